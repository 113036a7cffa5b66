package net.zennotia.reader.api.request;

/** 支付方式接口的相关参数。 */
public class PayTypeParam extends BaseParam {
}
