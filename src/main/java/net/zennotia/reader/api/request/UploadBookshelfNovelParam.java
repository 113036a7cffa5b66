/*
 * Request parameter carrying a list of bookshelf entries to upload.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

public class UploadBookshelfNovelParam extends BaseParam {

    /**
     * Initialized empty; the getter hands back this same list, so entries can be appended without
     * calling the setter.
     */
    private List<BookshelfNovel> bookshelfNovels = new ArrayList<>();

    public List<BookshelfNovel> getBookshelfNovels() {
        return bookshelfNovels;
    }

    public void setBookshelfNovels(List<BookshelfNovel> bookshelfNovels) {
        this.bookshelfNovels = bookshelfNovels;
    }
}
