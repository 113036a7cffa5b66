/*
 * Wire form of a BaseReq: the head and the parameters are each turned into AES-encrypted JSON
 * strings at construction, and toString renders both strings as JSON.
 */
package net.zennotia.reader.api.request;

import androidx.annotation.NonNull;

import app.util.JsonUtils;

/** 接口请求参数。 */
public class EncryptBaseReq {
    /**
     * Stays empty, not null, when the BaseReq carries no params.
     */
    private String params = "";
    private String headParam;

    public EncryptBaseReq(BaseReq baseReq) {
        // baseReq and its head must be non-null here.
        this.headParam = baseReq.getHead().toEncryptedData();

        if (baseReq.getParams() != null) {
            this.params = baseReq.getParams().toEncryptedData();
        }
    }

    public String getHeadParam() {
        return headParam;
    }

    public void setHeadParam(String headParam) {
        this.headParam = headParam;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
