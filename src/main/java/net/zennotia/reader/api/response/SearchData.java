/*
 * Search results holding two separate lists, Author matches and Novel matches.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

    /**
     * Both lists start empty, so a result with no authors still returns a list.
     */
    private List<Author> authors = new ArrayList<>();
    private List<Novel> novels = new ArrayList<>();

    public List<Author> getAuthors() {
        return authors;
    }

    public List<Novel> getNovels() {
        return novels;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public void setNovels(List<Novel> novels) {
        this.novels = novels;
    }
}
