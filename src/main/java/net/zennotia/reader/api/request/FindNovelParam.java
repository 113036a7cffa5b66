/*
 * Carries a book request's title, author name and contact email as fields without getters.
 */
package net.zennotia.reader.api.request;

/** 求书的相关参数。 */
public class FindNovelParam extends BaseParam {
    private String novelName;
    private String authorName;
    /**
     * Stored without any format check.
     */
    private String email;

    /**
     * All three values are stored as given; an empty author name is sent as is.
     */
    public FindNovelParam(String novelName, String authorName, String email) {
        this.novelName = novelName;
        this.authorName = authorName;
        this.email = email;
    }
}
