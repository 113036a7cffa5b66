/*
 * Copies an Author's id and name at construction; later changes to that Author are not reflected.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.Author;

/**
 * An author row in the search results.
 */
public class AuthorBean {

    private long authorId;
    private String authorName;

    /**
     * author must be non-null, because its getters are called directly.
     */
    public AuthorBean(Author author) {
        this.authorId = author.getAuthorId();
        this.authorName = author.getAuthorName();
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }
}
