package net.zennotia.reader.api;

/** 接口调用回调。 */
public interface Callback {

    /** 接口调用成功。 */
    void onSuccess(String response, int requestId);

    /** 接口调用失败。 */
    void onFailure(int requestId);
}
