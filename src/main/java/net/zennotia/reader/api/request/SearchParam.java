/*
 * Search request holding a keyword and an original keyword, both given to the only constructor and
 * replaceable later through setters.
 */
package net.zennotia.reader.api.request;

public class SearchParam extends BaseParam {

    private String keyword;
    private String originalKeyword;

    /**
     * No no-argument constructor is declared, so each instance must be built with both strings;
     * nothing here rejects null for either.
     */
    public SearchParam(String keyword, String originalKeyword) {
        this.keyword = keyword;
        this.originalKeyword = originalKeyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOriginalKeyword() {
        return originalKeyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOriginalKeyword(String originalKeyword) {
        this.originalKeyword = originalKeyword;
    }
}
