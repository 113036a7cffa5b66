/*
 * String keys E_1 to E_7 naming entry points; the key values, not the constant names, carry the
 * meaning.
 */
package net.zennotia.reader.api.request;

/**
 * 入口
 */
public class Entrance {

    public static final String E_1 = "find";
    public static final String E_2 = "module";
    public static final String E_3 = "guess";
    public static final String E_4 = "category";
    public static final String E_5 = "search";
    public static final String E_6 = "hot_search";
    public static final String E_7 = "tag";
}
