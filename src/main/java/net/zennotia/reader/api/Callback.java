package net.zennotia.reader.api;

/** 接口调用回调。 */
public interface Callback {

    /** 接口调用成功。 */
    void onSuccess(String apiName, int businessCode);

    /** 接口调用失败。 */
    void onFailure(int errCode);
}
