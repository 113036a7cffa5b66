/*
 * Response data pairing an Author object with a list of Novel objects, via plain accessors.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class AuthorNovelData {

    /**
     * Empty by default, while author has no default and stays null until set.
     */
    private List<Novel> novels = new ArrayList<>();

    private Author author;

    public Author getAuthor() {
        return author;
    }

    public List<Novel> getNovels() {
        return novels;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setNovels(List<Novel> novels) {
        this.novels = novels;
    }
}
