/*
 * Read-only author id and name, copied into AuthorBean for search rows.
 */
package net.zennotia.reader.api.response;

public class Author {

    private long authorId;

    private String authorName;

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }
}
