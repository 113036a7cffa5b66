/*
 * Response wrapping a list of BookshelfNovel entries, reusing the type from the request package.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.request.BookshelfNovel;

public class QueryBookshelfNovelData {

    /**
     * Empty by default rather than null.
     */
    private List<BookshelfNovel> bookshelfNovels = new ArrayList<>();

    public List<BookshelfNovel> getBookshelfNovels() {
        return bookshelfNovels;
    }

    public void setBookshelfNovels(List<BookshelfNovel> bookshelfNovels) {
        this.bookshelfNovels = bookshelfNovels;
    }
}
