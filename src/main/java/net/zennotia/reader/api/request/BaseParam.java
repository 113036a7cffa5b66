/*
 * Base for request parameters; each subclass inherits AES encryption of its own JSON form.
 */
package net.zennotia.reader.api.request;

import app.util.AesUtils;
import app.util.JsonUtils;

/** 接口调用参数。 */
public class BaseParam {

    /** 加密参数。 */
    public String toEncryptedData() {
        return AesUtils.encryptAes(JsonUtils.toJson(this));
    }
}
