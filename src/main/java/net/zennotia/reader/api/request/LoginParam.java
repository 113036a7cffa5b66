package net.zennotia.reader.api.request;

/** 登录相关接口的相关参数。 */
public class LoginParam extends BaseParam {
}
