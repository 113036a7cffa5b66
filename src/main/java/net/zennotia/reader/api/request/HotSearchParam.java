package net.zennotia.reader.api.request;

/** 热门搜索的相关参数。 */
public class HotSearchParam extends BaseParam {
}
