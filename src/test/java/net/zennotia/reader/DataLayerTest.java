/*
 * Checks the app's data layer under Robolectric without going through the network. Requests are
 * built, encrypted by EncryptBaseReq and read back with a local AES helper. Replies are parsed by
 * BaseResp.getData. Server text is converted to the script held in ReaderUserPrefs, and the saved
 * language starts from the device locale. All tests share the Robolectric application as their
 * context, and the locale tests depend on ReaderApp copying the locale's language into the saved
 * one at start.
 */
package net.zennotia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.device.ReaderUserPrefs;
import app.util.TextFormatter;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.ContentParam;
import net.zennotia.reader.api.request.EncryptBaseReq;
import net.zennotia.reader.api.response.ContentData;
import net.zennotia.reader.api.response.BaseResp;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reverses the request encryption so tests can compare plain JSON: Base64-decode, then AES/CBC
     * with PKCS5 padding, using the same 16 ASCII bytes as both key and IV, then read the result
     * as UTF-8. Input that is not whole blocks, or has bad padding, throws.
     */
    private static String decrypt(String base64) throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReaderApp);
        // ReaderApp.getInstance must hand back the very object Robolectric created, not a copy or
        // a second instance.
        assertSame(RuntimeEnvironment.getApplication(), ReaderApp.getInstance());
    }

    @Test
    public void requestIsEncryptedAndDecryptsBack() throws Exception {
        // The expected params string is matched exactly, so the JSON field order (novelId,
        // pageNum, pageSize, order) and number formatting both count.
        BaseReq req = new BaseReq(context, new ContentParam(7L, 2, 500, "asc"));
        JsonObject body = JsonParser.parseString(new EncryptBaseReq(req).toString()).getAsJsonObject();
        assertEquals("{\"novelId\":7,\"pageNum\":2,\"pageSize\":500,\"order\":\"asc\"}",
                decrypt(body.get("params").getAsString()));
        // headParam is encrypted separately from params and decrypts to its own JSON object; only
        // deviceType is checked here.
        JsonObject head = JsonParser.parseString(decrypt(body.get("headParam").getAsString())).getAsJsonObject();
        assertEquals("android", head.get("deviceType").getAsString());
        // A BaseReq built with no param object gives an empty params string rather than an
        // encrypted one.
        assertEquals("", new EncryptBaseReq(new BaseReq(context)).getParams());
    }

    @Test
    public void responseDataIsParsedOrNull() {
        // code 0 with a data object gives the parsed data, here a count of 3 and a first chapter
        // with id 9.
        ContentData data = BaseResp.getData(
                "{\"code\":0,\"data\":{\"count\":3,\"hasMore\":true,\"contents\":[{\"chapterId\":9}]}}", ContentData.class);
        assertEquals(3, data.getCount());
        assertEquals(9, data.getContents().get(0).getChapterId());
        // A non-zero code gives null rather than an empty object, and so does text that is not
        // JSON.
        assertNull(BaseResp.getData("{\"code\":1,\"success\":false}", ContentData.class));
        assertNull(BaseResp.getData("not json", ContentData.class));
    }

    @Test
    public void serverTextFollowsTheChosenScript() {
        // Each setLanguage call changes what toLocalChinese does with the same server text.
        // Simplified passes through unchanged. The Hong Kong setting maps characters one by one.
        // The Taiwan setting also changes words, as 软件 becomes 軟體.
        ReaderUserPrefs.setLanguage(context, "simplified");
        assertEquals("简体中文", TextFormatter.toLocalChinese(context, "简体中文"));
        ReaderUserPrefs.setLanguage(context, "traditional_hk");
        assertEquals("簡體中文", TextFormatter.toLocalChinese(context, "简体中文"));
        ReaderUserPrefs.setLanguage(context, "traditional_tw");
        assertEquals("軟體", TextFormatter.toLocalChinese(context, "软件"));
        // toSimplifiedChinese takes no context, so it ignores the saved language.
        assertEquals("简体", TextFormatter.toSimplifiedChinese("簡體"));
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+TW")
    public void languageComesFromTheLocaleUntilSaved() {
        // ReaderApp copies the new-language rule's answer into the saved language at start.
        assertEquals("traditional_tw", ReaderUserPrefs.getLanguage(context));
        // Once the saved language is cleared, getLanguage falls back to simplified, while
        // getNewLanguage still answers from the zh-Hans-TW locale. The locale therefore only
        // counts through the copy made at start.
        ReaderUserPrefs.setLanguage(context, "");
        assertEquals("simplified", ReaderUserPrefs.getLanguage(context));
        assertEquals("traditional_tw", ReaderUserPrefs.getNewLanguage(context));
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void hongKongLocaleGivesHongKongScript() {
        // Under a zh-HK locale both the saved language and the locale rule give the Hong Kong
        // script.
        assertEquals("traditional_hk", ReaderUserPrefs.getLanguage(context));
        assertEquals("traditional_hk", ReaderUserPrefs.getNewLanguage(context));
    }
}
