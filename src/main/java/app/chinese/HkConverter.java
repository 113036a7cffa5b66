/*
 * Thin static wrappers over opencc4j's Hong Kong converter, between simplified and Hong Kong
 * traditional Chinese.
 */
package app.chinese;

import com.github.houbb.opencc4j.util.ZhHkConverterUtil;

/** 简体与香港繁体互转（opencc4j）。 */
public class HkConverter {

    public static String toTraditional(String text) {
        return ZhHkConverterUtil.toTraditional(text);
    }

    public static String toSimplified(String text) {
        return ZhHkConverterUtil.toSimple(text);
    }

    /**
     * True when opencc4j finds any traditional characters in the text.
     */
    public static boolean containsTraditional(String text) {
        return ZhHkConverterUtil.containsTraditional(text);
    }
}
