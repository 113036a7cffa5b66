/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. encryptAes encodes the input as UTF-8 and encrypts it with a key and IV built from a fixed
 * string. It then hands the bytes to the nested Base64Encoder, whose static tables are filled once
 * when the class loads. Any failure is printed and becomes an empty string.
 */
package app.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String encryptAes(String data) {
        try {
            String keyStr = "0123456789abcdef";
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key spec and the IV spec are both built from the US-ASCII bytes of keyStr.
            SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(StandardCharsets.US_ASCII), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(keyStr.getBytes(StandardCharsets.US_ASCII));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return Base64Encoder.encode(encrypted);
        } catch (Exception exception) {
            // Every exception, including the one a null data raises, ends here, so callers get ""
            // instead of an exception.
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Base64 encoder using '+', '/' and '=' padding that turns each 3-byte group into 4 characters
     * from encodeTable.
     */
    public static class Base64Encoder {
        public static final byte[] decodeTable;
        public static final char[] encodeTable;

        static {
            decodeTable = new byte['\u0080'];
            for (int i = 0; i < 128; ++i) Base64Encoder.decodeTable[i] = -1;
            for (int i = 65; i <= 90; ++i) Base64Encoder.decodeTable[i] = (byte) (i - 65);
            for (int i = 97; i <= 122; ++i) Base64Encoder.decodeTable[i] = (byte) (i - 97 + 26);
            for (int i = 48; i <= 57; ++i) Base64Encoder.decodeTable[i] = (byte) (i - 48 + 52);
            Base64Encoder.decodeTable[43] = 62;
            Base64Encoder.decodeTable[47] = 63;
            // Index 0-25 maps to 'A'-'Z', 26-51 to 'a'-'z', 52-61 to '0'-'9', then '+' and '/'.
            encodeTable = new char[64];
            for (int i = 0; i <= 25; ++i) Base64Encoder.encodeTable[i] = (char) (65 + i);
            int k = 0;
            for (int i = 26; i <= 51; ++i, ++k) Base64Encoder.encodeTable[i] = (char) (97 + k);
            k = 0;
            for (int i = 52; i <= 61; ++i, ++k) Base64Encoder.encodeTable[i] = (char) (48 + k);
            Base64Encoder.encodeTable[62] = '+';
            Base64Encoder.encodeTable[63] = '/';
        }

        public static String encode(byte[] data) {
            if (data == null) {
                return null;
            }

            // The length is counted in bits, and each 24 bits becomes 4 chars; a partial group
            // still takes 4 chars with '=' padding. For 5 bytes, len is 40, giving one full group
            // with mod 16, so out_len is 8.
            int len = data.length * 8;
            if (len == 0) {
                return "";
            }

            int mod = len % 24;
            int out_len = len / 24;

            if (mod != 0) {
                out_len += 1;
            }

            out_len *= 4;
            char[] out = new char[out_len];
            int b = 0;
            int i = 0;
            int j = 0;
            for (; i < len / 24; ++i) {
                byte d1 = data[j++];
                byte d2 = data[j++];
                byte d3 = data[j++];

                byte e1 = (byte) (d2 & 15);
                byte e2 = (byte) (d1 & 3);
                // Java shifts a negative byte arithmetically and fills the top with ones, so XOR
                // clears those bits back to 0-63. For d1 = -1, -1 >> 2 is -1, and after the XOR
                // with 192 the cast gives 63.
                byte e3 = (byte) ((d1 & -128) == 0 ? d1 >> 2 : d1 >> 2 ^ 192);
                byte e4 = (byte) ((d2 & -128) == 0 ? d2 >> 4 : d2 >> 4 ^ 240);
                byte e5 = (byte) ((d3 & -128) == 0 ? d3 >> 6 : d3 >> 6 ^ 252);

                // For "Man" (77, 97, 110) this gives indexes 19, 22, 5 and 46, so the output is
                // "TWFu".
                out[b++] = Base64Encoder.encodeTable[e3];
                out[b++] = Base64Encoder.encodeTable[e4 | e2 << 4];
                out[b++] = Base64Encoder.encodeTable[e5 | e1 << 2];
                out[b++] = Base64Encoder.encodeTable[d3 & 63];
            }

            // mod 8 means one byte is left over: its bits make two chars, followed by two '=' pads
            // (61 is '=').
            if (mod == 8) {
                byte d1 = data[j++];
                byte e1 = (byte) (d1 & 3);
                byte e2 = (byte) ((d1 & -128) == 0 ? d1 >> 2 : d1 >> 2 ^ 192);

                out[b++] = Base64Encoder.encodeTable[e2];
                out[b++] = Base64Encoder.encodeTable[e1 << 4];
                out[b++] = 61;
                out[b++] = 61;
            } else if (mod == 16) {
                byte d1 = data[j++];
                byte d2 = data[j++];

                byte e1 = (byte) (d2 & 15);
                byte e2 = (byte) (d1 & 3);
                byte e3 = (byte) ((d1 & -128) == 0 ? d1 >> 2 : d1 >> 2 ^ 192);
                byte e4 = (byte) ((d2 & -128) == 0 ? d2 >> 4 : d2 >> 4 ^ 240);
                out[b++] = Base64Encoder.encodeTable[e3];
                out[b++] = Base64Encoder.encodeTable[e4 | e2 << 4];
                out[b++] = Base64Encoder.encodeTable[e1 << 2];
                out[b++] = '=';
            }
            return new String(out);
        }
    }
}
