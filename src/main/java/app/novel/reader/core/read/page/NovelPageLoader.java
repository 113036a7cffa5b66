/*
 * Supplies PageLoader with its chapter list and its chapter text. notifyDataChanged turns the
 * book's content beans into CategoryItems and starts paging. The two data hooks look up each
 * chapter's saved file by book id and chapter id.
 */
package app.novel.reader.core.read.page;

import app.reader.core.ui.chapter.model.CategoryItem;
import reader.util.ChapterFiles;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.core.readactivity.view.PageView;
import net.zennotia.reader.ui.bean.ContentBean;
import net.zennotia.reader.ui.bean.NovelBean;

/**
 * 网络小说: the chapter list is the book's content beans, and each chapter's text is the file that
 * the chapter presenter saved; missing chapters are asked for through the listener.
 */
public class NovelPageLoader extends PageLoader {

    public NovelPageLoader(PageView pageView, NovelBean book) {
        super(pageView, book);
    }

    @Override
    public boolean hasChapterData(CategoryItem chapter) {
        // Both ids are turned into strings, and getChapterReader opens the file that the same pair
        // locates.
        return ChapterFiles.hasChapterFile(String.valueOf(chapter.getBookId()), String.valueOf(chapter.getChapterId()));
    }

    @Override
    public BufferedReader getChapterReader(CategoryItem chapter) throws IOException {
        // The caller must close the reader; loadPageList does so with try-with-resources.
        // FileReader decodes with the platform default charset.
        return new BufferedReader(new FileReader(
                ChapterFiles.getChapterFile(String.valueOf(chapter.getBookId()), String.valueOf(chapter.getChapterId()))));
    }

    @Override
    public void notifyDataChanged() {
        List<CategoryItem> items = new ArrayList<>();
        // A null content list leaves the chapter list empty, so openChapter shows the
        // empty-catalog status.
        if (book.getContentBeans() != null) {
            for (ContentBean bean : book.getContentBeans()) {
                CategoryItem item = new CategoryItem();
                item.setBookId(book.getNovelId());
                item.setChapterId(bean.getChapterId());
                item.setTitle(bean.getChapterName());
                item.setLink(String.valueOf(bean.getChapterId()));
                items.add(item);
            }
        }
        chapterList = items;
        chapterListChanged();
    }
}
