/*
 * Novel summary shared across UI screens, built from an API novel, a bookshelf row or a browsing
 * history row, and passed between components as a Parcelable. Each source fills a different subset
 * of fields: the API novel fills all but latestChapterIdOnClick, the bookshelf row skips banner,
 * summary, category and tags, and the history row sets only id, name and cover. Fields a source
 * leaves out keep Java defaults or the empty lists from the initializers. writeToParcel and the
 * Parcel constructor share one fixed order of 18 fields, and contentBeans is not part of it.
 */
package net.zennotia.reader.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;

public class NovelBean implements Parcelable {

    private long novelId;
    private String novelName;
    private long authorId;
    private String authorName;
    private String coverUrl;
    private String bannerUrl;
    private String summary;
    private long categoryId;
    private String categoryName;
    /**
     * Starts as an empty list so beans from the bookshelf or history constructors return a list
     * rather than null; the API constructor replaces it with whatever the novel returns.
     */
    private List<String> tag = new ArrayList<>();
    private int chapterCount;
    private int wordCount;
    private String status;
    private long latestChapterId;
    private String latestChapterTitle;
    /**
     * Set only by the bookshelf constructor and its setter; kept apart from latestChapterId and
     * written to the parcel right after latestChapterTitle.
     */
    private long latestChapterIdOnClick;
    private boolean free;
    private int freeChapters;

    /**
     * Not written to the parcel, so a bean rebuilt from a parcel starts with this empty list
     * whatever the sender held.
     */
    private List<ContentBean> contentBeans = new ArrayList<>();

    /**
     * Leaves ids and counts at 0, strings null, free false and both lists empty.
     */
    public NovelBean() {

    }

    public NovelBean(Novel novel) {
        this.novelId = novel.getNovelId();
        this.novelName = novel.getNovelName();
        this.authorId = novel.getAuthorId();
        this.authorName = novel.getAuthorName();
        this.coverUrl = novel.getCoverUrl();
        this.bannerUrl = novel.getBannerUrl();
        this.summary = novel.getSummary();
        this.categoryId = novel.getCategoryId();
        this.categoryName = novel.getCategoryName();
        // Takes the novel's list reference itself, so later changes to that list show through
        // getTag.
        this.tag = novel.getTag();
        this.chapterCount = novel.getChapterCount();
        this.wordCount = novel.getWordCount();
        this.status = novel.getStatus();
        this.latestChapterId = novel.getLatestChapterId();
        this.latestChapterTitle = novel.getLatestChapterTitle();
        this.free = novel.isFree();
        this.freeChapters = novel.getFreeChapters();
    }

    /**
     * Tags stay the empty initializer list, and bannerUrl, summary and the category fields stay
     * unset.
     */
    public NovelBean(BookshelfEntity entity) {
        this.novelId = entity.getNovelId();
        this.novelName = entity.getNovelName();
        this.authorId = entity.getAuthorId();
        this.authorName = entity.getAuthorName();
        this.coverUrl = entity.getCoverUrl();
        this.chapterCount = entity.getChapterCount();
        this.wordCount = entity.getWordCount();
        this.status = entity.getStatus();
        this.latestChapterId = entity.getLatestChapterId();
        this.latestChapterTitle = entity.getLatestChapterTitle();
        this.latestChapterIdOnClick = entity.getLatestChapterIdOnClick();
        this.free = entity.isFree();
        this.freeChapters = entity.getFreeChapters();
    }

    /**
     * Only three fields are set; authorName stays null and counts stay 0, so screens fed from
     * history get no author or chapter totals.
     */
    public NovelBean(BrowsingHistoryEntity entity) {
        this.novelId = entity.getNovelId();
        this.novelName = entity.getNovelName();
        this.coverUrl = entity.getCoverUrl();
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * Returns the live list; callers that add to it change this bean.
     */
    public List<ContentBean> getContentBeans() {
        return contentBeans;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFreeChapters() {
        return freeChapters;
    }

    public long getLatestChapterId() {
        return latestChapterId;
    }

    public long getLatestChapterIdOnClick() {
        return latestChapterIdOnClick;
    }

    public String getLatestChapterTitle() {
        return latestChapterTitle;
    }

    public long getNovelId() {
        return novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isFree() {
        return free;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setContentBeans(List<ContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreeChapters(int freeChapters) {
        this.freeChapters = freeChapters;
    }

    public void setLatestChapterId(long latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public void setLatestChapterIdOnClick(long latestChapterIdOnClick) {
        this.latestChapterIdOnClick = latestChapterIdOnClick;
    }

    public void setLatestChapterTitle(String latestChapterTitle) {
        this.latestChapterTitle = latestChapterTitle;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.novelId);
        dest.writeString(this.novelName);
        dest.writeLong(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.coverUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.summary);
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        // writeStringList records the list size before the strings, and the Parcel constructor
        // reads it back with createStringArrayList into a new list.
        dest.writeStringList(this.tag);
        dest.writeInt(this.chapterCount);
        dest.writeInt(this.wordCount);
        dest.writeString(this.status);
        dest.writeLong(this.latestChapterId);
        dest.writeString(this.latestChapterTitle);
        dest.writeLong(this.latestChapterIdOnClick);
        // free is stored as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeInt(this.freeChapters);
    }

    /**
     * Field initializers run before this body, so contentBeans starts empty and tag is then
     * replaced by the list read from the parcel. Reads must match writeToParcel one for one, so a
     * new field has to be added at the same place in both.
     */
    public NovelBean(Parcel in) {
        this.novelId = in.readLong();
        this.novelName = in.readString();
        this.authorId = in.readLong();
        this.authorName = in.readString();
        this.coverUrl = in.readString();
        this.bannerUrl = in.readString();
        this.summary = in.readString();
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        this.tag = in.createStringArrayList();
        this.chapterCount = in.readInt();
        this.wordCount = in.readInt();
        this.status = in.readString();
        this.latestChapterId = in.readLong();
        this.latestChapterTitle = in.readString();
        this.latestChapterIdOnClick = in.readLong();
        this.free = in.readByte() != 0;
        this.freeChapters = in.readInt();
    }

    /**
     * Used by ModuleBean's createTypedArrayList call and by Android whenever a NovelBean is read
     * from a parcel.
     */
    public static final Creator<NovelBean> CREATOR = new Creator<NovelBean>() {
        @Override
        public NovelBean createFromParcel(Parcel source) {
            return new NovelBean(source);
        }

        @Override
        public NovelBean[] newArray(int size) {
            return new NovelBean[size];
        }
    };
}
