/*
 * Plain holder of a chapter entry's ids, link and title. The fields are reachable both directly
 * and through getters and setters, and toString prints all four.
 */
package app.reader.core.ui.chapter.model;

/**
 * One entry of the reader's chapter list (drawer and chapter loading).
 */
public class CategoryItem
{
    public long bookId;

    public long chapterId;

    /**
     * Tells the entry apart while its chapter is loading.
     */
    public String link;

    public String title;

    public long getBookId()
    {
        return bookId;
    }

    public void setBookId(long bookId)
    {
        this.bookId = bookId;
    }

    public long getChapterId()
    {
        return chapterId;
    }

    public void setChapterId(long chapterId)
    {
        this.chapterId = chapterId;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        // Link and title are quoted, so a null prints as 'null' inside the quotes.
        return "CategoryItem{bookId=" + bookId + ", chapterId=" + chapterId + ", link='" + link + "', title='" + title + "'}";
    }
}
