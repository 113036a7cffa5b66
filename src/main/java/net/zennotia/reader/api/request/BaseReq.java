/*
 * Pairs a device Head, built from the given Context at construction, with optional parameters.
 * EncryptBaseReq later encrypts each part, and toString gives the plain JSON of both.
 */
package net.zennotia.reader.api.request;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.JsonUtils;

/** 接口请求参数。 */
public class BaseReq {
    private Head head;
    private BaseParam params;

    public BaseReq(Context context) {
        this.head = new Head(context);
        // A null params makes EncryptBaseReq leave its own params as the empty string.
        this.params = null;
    }

    public BaseReq(Context context, BaseParam params) {
        this.head = new Head(context);
        this.params = params;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public BaseParam getParams() {
        return params;
    }

    public void setParams(BaseParam params) {
        this.params = params;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
