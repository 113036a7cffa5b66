/*
 * Thin static wrappers over opencc4j's Taiwan converter, between simplified and Taiwan traditional
 * Chinese.
 */
package app.chinese;

import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

/** 简体与台湾繁体互转（opencc4j）。 */
public class TwConverter {

    public static String toTraditional(String text) {
        return ZhTwConverterUtil.toTraditional(text);
    }

    public static String toSimplified(String text) {
        return ZhTwConverterUtil.toSimple(text);
    }

    /**
     * True when opencc4j finds any traditional characters in the text.
     */
    public static boolean containsTraditional(String text) {
        return ZhTwConverterUtil.containsTraditional(text);
    }
}
