package net.zennotia.reader.api.request;

/** 获取广告配置接口相关参数。 */
public class AdConfigParam extends BaseParam {
}
