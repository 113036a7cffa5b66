package net.zennotia.reader.api.request;

/** 激活数据统计相关参数。 */
public class ActiveStatParam extends BaseParam {
}
