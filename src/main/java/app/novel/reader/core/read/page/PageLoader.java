/*
 * Drives a paged reader on top of PageView. A subclass fills chapterList and calls
 * chapterListChanged, which restores the saved position and opens the chapter; loadPageList reads
 * the chapter text and loadPages breaks it into TxtPages. curChapterPos, curPageList, curPage and
 * status are the shared state that every turn, redraw and callback reads, while prePageList and
 * nextPageList cache the neighbouring chapters. prepareDisplay must run first, because paging
 * returns null until the view size is known. Each page turn snapshots the state with rememberPage
 * so that pageCancel can restore it.
 */
package app.novel.reader.core.read.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import app.novel.reader.core.read.page.anim.ScrollPageAnimation;
import app.novel.reader.read.book.page.PageMode;
import app.novel.reader.read.book.page.PageStyle;
import app.reader.core.ui.chapter.model.CategoryItem;
import app.util.TextFormatter;
import reader.store.RecordStore;
import reader.store.SettingsPrefs;
import reader.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.zennotia.reader.core.readactivity.view.PageView;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.bean.NovelRecordBean;

import novel.kuaikan.webnovel.ireader.R;

/**
 * 页面加载器: PageView's controller. It splits a chapter's text into lines and pages by the text
 * size and the view size, draws the title, the text and the status line (page, time, battery) on
 * the view's bitmaps, turns pages and chapters, and tells the listener about them. Where the
 * chapter text comes from is up to the subclass.
 */
public abstract class PageLoader {

    // 当前页面的状态
    public static final int STATUS_LOADING = 1;         // 正在加载
    /**
     * Only updateStatus sets this, when curPageList has at least one page. Page turns, drawing and
     * setPageProgress index curPageList and curPage only in this state.
     */
    public static final int STATUS_FINISH = 2;          // 加载完成
    public static final int STATUS_ERROR = 3;           // 加载错误, a tap in the centre reloads
    public static final int STATUS_EMPTY = 4;           // 空数据
    public static final int STATUS_CATEGORY_EMPTY = 5;  // 目录为空

    public interface PageListener {
        // 目录加载完成
        void onItemsLoaded(List<CategoryItem> items);

        // 当前章节的页数
        void onPageCountChange(int count);

        // 当前页码
        void onPageChanged(int pos);

        // 需要加载的章节
        void onChaptersRequested(List<CategoryItem> pendingChapters);

        // 章节切换
        void onChapterChanged(int pos);
    }

    /**
     * 一页: the first titleLines lines are the chapter title; a line ending in '\n' ends its
     * paragraph.
     */
    public static class TxtPage {
        /**
         * Index of the page in its chapter's list, assigned by loadPages; the status line shows it
         * plus one.
         */
        public int position;
        public String title;
        /**
         * Number of leading lines drawn with the title paint; only the first page or pages of a
         * chapter have any.
         */
        public int titleLines;
        public List<String> lines = new ArrayList<>();
    }

    public Context context;
    public PageView pageView;
    public NovelBean book;
    public PageListener pageListener;
    public List<CategoryItem> chapterList = new ArrayList<>();
    /**
     * The saved reading position, read once from RecordStore in chapterListChanged. Its chapter
     * sets curChapterPos there, and its page is used only for the first chapter opened.
     */
    public NovelRecordBean record;

    /**
     * Page lists of the previous, current and next chapter. A null neighbour list means it is not
     * loaded yet; a null curPageList means the chapter's text is not available.
     */
    public List<TxtPage> prePageList;
    public List<TxtPage> curPageList;
    public List<TxtPage> nextPageList;
    /**
     * Starts as an empty page at position 0, and is reset to an empty page whenever the chapter is
     * not in STATUS_FINISH.
     */
    public TxtPage curPage = new TxtPage();

    // 翻页取消时恢复的位置
    public TxtPage cancelPage;
    public int cancelChapterPos;
    public List<TxtPage> cancelPrePages, cancelCurPages, cancelNextPages;
    public int cancelStatus;

    public int curChapterPos = 0;
    public int status = STATUS_LOADING;
    /**
     * True once chapterList has been filled. Page turns and the catalog title in the header wait
     * for it, and release clears it.
     */
    public boolean isChapterListPrepared = false;
    // the first chapter has been shown, at the saved page
    public boolean isChapterOpen = false;

    public Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Filled by prepareDisplay. visibleWidth and visibleHeight are the display less a margin on
     * each side; for example, a width of 1080 with a marginWidth of 45 gives 990.
     */
    public int displayWidth, displayHeight;
    public int marginWidth, marginHeight;
    public int visibleWidth, visibleHeight;
    /**
     * Derived from the text size in applyTextSize. loadPages and drawLines must use the same
     * values, or lines would overflow the page.
     */
    public int textSize, titleSize, textInterval, titleInterval, textPara, titlePara;
    public int textColor, bgColor;

    public PageMode pageMode;
    public PageStyle pageStyle;
    public boolean nightMode;
    public int batteryLevel = 100;
    // 刘海屏顶部安全距离, set by ReadActivity
    public int safeInsetTop = 0;

    /**
     * Lets the scroll animation ask for neighbouring pages through drawNearbyPage.
     */
    public ScrollPageAnimation.ScrollCallback scrollCallback = this::drawNearbyPage;

    /**
     * context and pageView must be set before applyColors, which reads resources and passes the
     * background colour to the view.
     */
    public PageLoader(PageView pageView, NovelBean book) {
        this.pageView = pageView;
        this.book = book;
        context = pageView.getContext();

        SettingsPrefs settings = SettingsPrefs.getInstance();
        pageMode = settings.getPageMode();
        pageStyle = settings.getPageStyle();
        nightMode = settings.isNightMode();
        marginWidth = ScreenUtils.dpToPx(15);
        marginHeight = ScreenUtils.dpToPx(28);
        tipPaint.setTextSize(ScreenUtils.dpToPx(12));
        titlePaint.setFakeBoldText(true);
        applyTextSize(settings.getFontSize());
        applyColors();
    }

    // 章节是否已保存, and its text
    public abstract boolean hasChapterData(CategoryItem chapter);

    public abstract BufferedReader getChapterReader(CategoryItem chapter) throws IOException;

    // 目录数据更新: the book's chapter list has changed
    public abstract void notifyDataChanged();

    public NovelBean getBook() {
        return book;
    }

    /**
     * A listener set after the chapter list is ready still receives the list at once; one set
     * earlier gets it from chapterListChanged.
     */
    public void setPageListener(PageListener listener) {
        pageListener = listener;
        if (isChapterListPrepared) {
            listener.onItemsLoaded(chapterList);
        }
    }

    public int getPageStatus() {
        return status;
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    // 当前章节位置
    public int getCurrentPosition() {
        return curChapterPos;
    }

    // 目录条数
    public int getChapterCount() {
        return chapterList.size();
    }

    // 当前页码
    public int getPageProgress() {
        return curPage.position;
    }

    /**
     * The area a tap reloads a failed chapter in: the middle of the page.
     */
    public RectF getCenterArea() {
        // For a 1080 × 1920 display the area spans 360 to 720 across and 640 to 1280 down.
        return new RectF(displayWidth / 3f, displayHeight / 3f, displayWidth * 2 / 3f, displayHeight * 2 / 3f);
    }

    /**
     * Called with the view size. It fixes the text area, then either opens the first chapter once
     * the list is ready or re-pages a shown chapter for the new size; otherwise it only redraws.
     */
    public void prepareDisplay(int w, int h) {
        displayWidth = w;
        displayHeight = h;
        visibleWidth = displayWidth - marginWidth * 2;
        visibleHeight = displayHeight - marginHeight * 2;
        pageView.setPageMode(pageMode);

        if (!isChapterOpen) {
            if (isChapterListPrepared) {
                openChapter();
                // openChapter redraws by itself, so the refresh below is skipped.
                return;
            }
        } else if (status == STATUS_FINISH) {
            // 重新分页 for the new size, staying on the same page number
            clearNearbyPages();
            curPageList = loadPageList(curChapterPos);
            // getPage clamps, so a page number beyond the new, shorter list lands on its last
            // page.
            curPage = getPage(curPageList, curPage.position);
        }
        pageView.refreshPage(false);
    }

    /**
     * The chapter list is new or longer; the first time, the saved chapter opens.
     */
    public void chapterListChanged() {
        isChapterListPrepared = true;
        if (pageListener != null) {
            pageListener.onItemsLoaded(chapterList);
        }
        if (!isChapterOpen) {
            // The record is loaded only once, so a later list change keeps curChapterPos as it is.
            if (record == null) {
                record = RecordStore.getInstance().getRecord(book.getNovelId());
                if (record == null) {
                    record = new NovelRecordBean(book.getNovelId(), 0, 0);
                }
                // Clamped into the list: a saved chapter 12 with 10 chapters opens chapter 9, and
                // an empty list gives 0.
                curChapterPos = Math.max(0, Math.min(record.getChapterPosition(), chapterList.size() - 1));
            }
            openChapter();
        }
    }

    // 打开当前章节
    public void openChapter() {
        // While the view is not ready nothing happens; prepareDisplay opens the chapter later if
        // it is still unopened.
        if (!pageView.isReady()) {
            return;
        }
        if (!isChapterListPrepared) {
            status = STATUS_LOADING;
            pageView.refreshPage(false);
            return;
        }
        if (chapterList.isEmpty()) {
            status = STATUS_CATEGORY_EMPTY;
            pageView.refreshPage(false);
            return;
        }
        curPageList = loadPageList(curChapterPos);
        updateStatus();
        if (status == STATUS_FINISH) {
            // Only the first successful open restores the saved page, and every later chapter
            // opens at page 0. isChapterOpen stays false while the text is missing, so the saved
            // page is kept for the retry.
            curPage = getPage(curPageList, isChapterOpen ? 0 : record.getPagePosition());
            isChapterOpen = true;
        } else {
            curPage = new TxtPage();
        }
        chapterChangeCallback();
        // Asks the listener for this chapter's and the next chapter's text when unsaved;
        // notifyPageReady reopens the chapter while it is still loading.
        requestChapters();
        pageView.refreshPage(false);
        pageChanged();
    }

    // 章节加载完成, ReadActivity's answer to showContent while loading
    public void notifyPageReady() {
        // Only STATUS_LOADING reopens; a finished or failed page is left as it is.
        if (status == STATUS_LOADING) {
            openChapter();
        }
    }

    // 加载失败: the error page; a tap in the centre asks again
    public void showLoadError() {
        status = STATUS_ERROR;
        pageView.refreshPage(false);
    }

    // 跳转到指定章节
    public void selectChapter(int pos) {
        if (pos < 0 || pos >= chapterList.size()) {
            return;
        }
        curChapterPos = pos;
        // Sets the saved page to 0 so that, if this is the first open, the chosen chapter starts
        // at its first page rather than at the saved one.
        if (record != null) {
            record.setPagePosition(0);
        }
        // The cached neighbours belong to the old chapter and must not be reused.
        clearNearbyPages();
        openChapter();
    }

    /**
     * 上一章: opens the previous chapter when there is one; false at the first chapter.
     */
    public boolean openPrevChapter() {
        if (curChapterPos <= 0) {
            return false;
        }
        selectChapter(curChapterPos - 1);
        return true;
    }

    /**
     * 下一章: opens the next chapter when there is one; false at the last chapter.
     */
    public boolean openNextChapter() {
        if (curChapterPos + 1 >= chapterList.size()) {
            return false;
        }
        selectChapter(curChapterPos + 1);
        return true;
    }

    // 跳转到当前章节的指定页
    public void setPageProgress(int pos) {
        // Ignored unless pages exist. pos is clamped, so any larger value shows the last page.
        if (status != STATUS_FINISH) {
            return;
        }
        curPage = getPage(curPageList, pos);
        pageView.refreshPage(false);
        pageChanged();
    }

    public boolean prevPageByKey() {
        return pageView.turnToPreviousPage();
    }

    public boolean nextPageByKey() {
        return pageView.turnToNextPage();
    }

    /**
     * 翻到上一页, into the previous chapter's last page at a chapter's start. True when the
     * loader moved and drew the page.
     */
    public boolean prev() {
        if (!isChapterListPrepared) {
            return false;
        }
        // Inside the chapter only curPage moves; the page lists stay as they are.
        if (status == STATUS_FINISH && curPage.position > 0) {
            rememberPage();
            curPage = curPageList.get(curPage.position - 1);
            pageView.resetPage();
            pageChanged();
            return true;
        }
        // At the first chapter there is nowhere to go, and the turn is refused without a snapshot.
        if (curChapterPos <= 0) {
            return false;
        }
        rememberPage();
        // Reuses the cached previous chapter when drawNearbyPage has already loaded it, and pages
        // it now otherwise. The old current list becomes the next-chapter cache, so turning
        // straight back needs no re-paging.
        List<TxtPage> pages = prePageList != null ? prePageList : loadPageList(curChapterPos - 1);
        nextPageList = curPageList;
        curPageList = pages;
        prePageList = null;
        curChapterPos--;
        updateStatus();
        // A previous chapter whose text is missing or empty shows an empty page in the loading or
        // empty status.
        curPage = status == STATUS_FINISH ? curPageList.get(curPageList.size() - 1) : new TxtPage();
        chapterChangeCallback();
        requestChapters();
        pageView.resetPage();
        pageChanged();
        return true;
    }

    /**
     * 翻到下一页, into the next chapter's first page at a chapter's end.
     */
    public boolean next() {
        if (!isChapterListPrepared) {
            return false;
        }
        // Mirrors prev: it moves within the chapter first, then into the next chapter, reusing
        // nextPageList and keeping the old list as prePageList.
        if (status == STATUS_FINISH && curPage.position < curPageList.size() - 1) {
            rememberPage();
            curPage = curPageList.get(curPage.position + 1);
            pageView.resetPage();
            pageChanged();
            return true;
        }
        if (curChapterPos + 1 >= chapterList.size()) {
            return false;
        }
        rememberPage();
        List<TxtPage> pages = nextPageList != null ? nextPageList : loadPageList(curChapterPos + 1);
        prePageList = curPageList;
        curPageList = pages;
        nextPageList = null;
        curChapterPos++;
        updateStatus();
        // The next chapter opens at its first page when it has pages.
        curPage = status == STATUS_FINISH ? curPageList.get(0) : new TxtPage();
        chapterChangeCallback();
        requestChapters();
        pageView.resetPage();
        pageChanged();
        return true;
    }

    // 取消翻页: back to the page (and chapter) shown before the turn
    public void pageCancel() {
        if (cancelPage == null) {
            return;
        }
        // Restores the lists and status only when the turn crossed a chapter; within a chapter
        // only curPage changed.
        if (curChapterPos != cancelChapterPos) {
            curChapterPos = cancelChapterPos;
            prePageList = cancelPrePages;
            curPageList = cancelCurPages;
            nextPageList = cancelNextPages;
            status = cancelStatus;
            chapterChangeCallback();
        }
        curPage = cancelPage;
        pageChanged();
    }

    /**
     * Called before each move in prev and next, so pageCancel can undo exactly the last turn.
     */
    public void rememberPage() {
        cancelPage = curPage;
        cancelChapterPos = curChapterPos;
        cancelPrePages = prePageList;
        cancelCurPages = curPageList;
        cancelNextPages = nextPageList;
        cancelStatus = status;
    }

    public void saveProgress() {
        // Before the first chapter is shown, curPage is the empty page, so this check keeps page 0
        // from overwriting the stored position.
        if (!isChapterOpen) {
            return;
        }
        RecordStore.getInstance().saveRecord(new NovelRecordBean(book.getNovelId(), curChapterPos, curPage.position));
    }

    public void release() {
        // Clears the flags, listener and lists, so a reused loader starts again from
        // chapterListChanged.
        isChapterListPrepared = false;
        isChapterOpen = false;
        pageListener = null;
        chapterList = new ArrayList<>();
        clearNearbyPages();
        curPageList = null;
        cancelPage = null;
    }

    public void onBatteryChanged(int level) {
        // The level is clamped to 0..100 only when drawn, so an out-of-range value is stored as
        // given.
        batteryLevel = level;
        pageView.refreshPage(true);
    }

    public void onTimeTick() {
        pageView.refreshPage(true);
    }

    /**
     * 字体大小, in pixels; the chapter is paged again and shows page pagePos.
     */
    public void setFontSize(int textSize, int pagePos) {
        applyTextSize(textSize);
        SettingsPrefs.getInstance().setFontSize(textSize);
        clearNearbyPages();
        // Only a shown chapter is re-paged now; any other chapter is paged with the new size when
        // it opens. The neighbour caches were dropped above because their pages used the old size.
        if (status == STATUS_FINISH) {
            curPageList = loadPageList(curChapterPos);
            updateStatus();
            curPage = status == STATUS_FINISH ? getPage(curPageList, pagePos) : new TxtPage();
            if (pageListener != null) {
                // The page count changes with the size, for example from 8 to 11 pages for a
                // smaller font, so the listener is told.
                pageListener.onPageCountChange(curPageList != null ? curPageList.size() : 0);
            }
            pageChanged();
        }
        pageView.refreshPage(false);
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
        SettingsPrefs.getInstance().setPageMode(mode);
        pageView.setPageMode(mode);
        pageView.refreshPage(false);
    }

    /**
     * 页面背景; choosing one also leaves night mode.
     */
    public void setPageStyle(PageStyle style) {
        // NIGHT is not stored as the day style, so turning night mode off later returns to the
        // last chosen background.
        if (style != PageStyle.NIGHT) {
            pageStyle = style;
            SettingsPrefs.getInstance().setPageStyle(style);
        }
        nightMode = style == PageStyle.NIGHT;
        SettingsPrefs.getInstance().setNightMode(nightMode);
        applyColors();
        pageView.refreshPage(false);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        SettingsPrefs.getInstance().setNightMode(nightMode);
        applyColors();
        pageView.refreshPage(false);
    }

    public void applyTextSize(int size) {
        textSize = size;
        // Derived sizes, for example size 48 with dpToPx(4) = 12: title 60, line gaps 24 and 30,
        // paragraph gaps 48 and 60.
        titleSize = size + ScreenUtils.dpToPx(4);
        textInterval = textSize / 2;
        titleInterval = titleSize / 2;
        textPara = textSize;
        titlePara = titleSize;
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
    }

    public void applyColors() {
        // Night mode overrides the chosen style, and every paint shares one text colour.
        PageStyle style = nightMode ? PageStyle.NIGHT : pageStyle;
        textColor = ContextCompat.getColor(context, style.getFontColorRes());
        bgColor = ContextCompat.getColor(context, style.getColorRes());
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(textColor);
        batteryPaint.setColor(textColor);
        pageView.setBgColor(bgColor);
    }

    public void updateStatus() {
        // null means the text is not saved or could not be read, shown as loading. An empty list
        // means neither the title nor the text produced a line.
        if (curPageList == null) {
            status = STATUS_LOADING;
        } else if (curPageList.isEmpty()) {
            status = STATUS_EMPTY;
        } else {
            status = STATUS_FINISH;
        }
    }

    public void clearNearbyPages() {
        prePageList = null;
        nextPageList = null;
    }

    public void chapterChangeCallback() {
        if (pageListener != null) {
            pageListener.onChapterChanged(curChapterPos);
            pageListener.onPageCountChange(curPageList != null ? curPageList.size() : 0);
        }
    }

    public void pageChanged() {
        if (pageListener != null) {
            pageListener.onPageChanged(curPage.position);
        }
    }

    /**
     * Asks for the current and the next chapter when their text is not saved yet.
     */
    public void requestChapters() {
        List<CategoryItem> pending = new ArrayList<>();
        // Checks at most two chapters: with curChapterPos 9 of 10, only chapter 9 is checked.
        for (int pos = curChapterPos; pos <= curChapterPos + 1 && pos < chapterList.size(); pos++) {
            if (!hasChapterData(chapterList.get(pos))) {
                pending.add(chapterList.get(pos));
            }
        }
        if (!pending.isEmpty() && pageListener != null) {
            pageListener.onChaptersRequested(pending);
        }
    }

    public static TxtPage getPage(List<TxtPage> pages, int pos) {
        // Clamps pos into the list: pos 7 in 5 pages gives page 4, and pos -1 gives page 0. pages
        // must not be empty.
        return pages.get(Math.max(0, Math.min(pos, pages.size() - 1)));
    }

    /**
     * The chapter's pages, or null while its text is not saved (or can't be read).
     */
    public List<TxtPage> loadPageList(int chapterPos) {
        // visibleWidth is 0 before prepareDisplay, and paging would then break every line after
        // one character.
        if (chapterPos < 0 || chapterPos >= chapterList.size() || visibleWidth <= 0) {
            return null;
        }
        CategoryItem chapter = chapterList.get(chapterPos);
        if (!hasChapterData(chapter)) {
            return null;
        }
        List<String> paragraphs = new ArrayList<>();
        // The title is always paragraph 0, which loadPages lays out with the title paint.
        paragraphs.add(chapter.getTitle() == null ? "" : chapter.getTitle());
        try (BufferedReader reader = getChapterReader(chapter)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank lines dropped, so the file's own spacing adds no
                // empty paragraphs. Each kept line passes through TextFormatter and is indented
                // with two ideographic spaces.
                line = line.trim();
                if (!line.isEmpty()) {
                    paragraphs.add("\u3000\u3000" + TextFormatter.toLocalChinese(context, line));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure yields null, so updateStatus shows the chapter as loading.
            return null;
        }
        return loadPages(chapter.getTitle(), paragraphs);
    }

    // 分页: lines are broken at the visible width and pages filled to the visible height
    public List<TxtPage> loadPages(String title, List<String> paragraphs) {
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = new TxtPage();
        int used = 0;
        for (int p = 0; p < paragraphs.size(); p++) {
            boolean isTitle = p == 0;
            Paint paint = isTitle ? titlePaint : textPaint;
            int size = isTitle ? titleSize : textSize;
            String rest = paragraphs.get(p);
            while (!rest.isEmpty()) {
                // Starts a new page when the next line would pass visibleHeight, but never leaves
                // a page empty, so a line taller than the page is still placed.
                if (used + size > visibleHeight && !page.lines.isEmpty()) {
                    page.position = pages.size();
                    page.title = title;
                    pages.add(page);
                    page = new TxtPage();
                    used = 0;
                }
                // breakText counts the characters that fit in visibleWidth. At least 1 is taken,
                // so a character wider than the line still advances and the loop ends.
                int count = Math.max(1, paint.breakText(rest, true, visibleWidth, null));
                String line = rest.substring(0, count);
                rest = rest.substring(count);
                // Each line uses its size plus a line gap, and a paragraph's last line also adds
                // the paragraph gap. With textSize 40 (gap 20, paragraph gap 40) and visibleHeight
                // 600, a one-line paragraph uses 100. Six fit, and a seventh would start at 600
                // and break the page.
                used += size + (isTitle ? titleInterval : textInterval);
                if (rest.isEmpty()) {
                    // The '\n' marks the paragraph end for drawLines, which strips it and adds the
                    // same gap.
                    line += "\n";
                    used += isTitle ? titlePara : textPara;
                }
                page.lines.add(line);
                if (isTitle) {
                    page.titleLines++;
                }
            }
        }
        // The last, partly filled page is kept; an empty chapter with an empty title gives no
        // pages.
        if (!page.lines.isEmpty()) {
            page.position = pages.size();
            page.title = title;
            pages.add(page);
        }
        return pages;
    }

    /**
     * PageView's redraw: with isUpdate only the status line changes.
     */
    public void drawPage(Bitmap bitmap, boolean isUpdate) {
        // The view's background bitmap gets the status line, and the given bitmap gets the text.
        drawBackground(pageView.getBgBitmap(), isUpdate);
        if (!isUpdate) {
            drawContent(bitmap);
        }
        pageView.invalidate();
    }

    public void drawBackground(Bitmap bitmap, boolean isUpdate) {
        Canvas canvas = new Canvas(bitmap);
        int tipSize = (int) tipPaint.getTextSize();
        // Baseline of the bottom tips, centred in the bottom margin: displayHeight 1920,
        // marginHeight 84 and tip size 36 give 1920 − 24 = 1896.
        float tipBottom = displayHeight - (marginHeight - tipSize) / 2f;
        if (!isUpdate) {
            canvas.drawColor(bgColor);
            // 章节名
            String title = null;
            // Shows the page's title when paged and the catalog title otherwise, so the header is
            // there while loading.
            if (status == STATUS_FINISH) {
                title = curPage.title;
            } else if (isChapterListPrepared && curChapterPos < chapterList.size()) {
                title = chapterList.get(curChapterPos).getTitle();
            }
            if (title != null) {
                canvas.drawText(title, marginWidth, safeInsetTop + (marginHeight + tipSize) / 2f, tipPaint);
            }
        } else {
            // For an update only the right half of the bottom margin, which holds time and
            // battery, is cleared; the page number on the left stays.
            Paint bgPaint = new Paint();
            bgPaint.setColor(bgColor);
            canvas.drawRect(displayWidth / 2f, displayHeight - marginHeight, displayWidth, displayHeight, bgPaint);
        }
        // 页码
        if (!isUpdate && status == STATUS_FINISH) {
            // Shown 1-based, for example "3/12" for position 2 of 12 pages.
            canvas.drawText((curPage.position + 1) + "/" + curPageList.size(), marginWidth, tipBottom, tipPaint);
        }
        // 电池
        int batteryWidth = tipSize * 2, batteryHeight = tipSize;
        float right = displayWidth - marginWidth;
        float top = tipBottom - batteryHeight;
        batteryPaint.setStyle(Paint.Style.FILL);
        // Draws the battery's cap, a sixth of its height wide and half its height tall, at the
        // right edge.
        canvas.drawRect(right - batteryHeight / 6f, top + batteryHeight / 4f, right, top + batteryHeight * 3 / 4f, batteryPaint);
        float bodyRight = right - batteryHeight / 6f;
        batteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(bodyRight - batteryWidth, top, bodyRight, tipBottom, batteryPaint);
        batteryPaint.setStyle(Paint.Style.FILL);
        // Fill width inside a 2 px border: tipSize 36 gives a body 72 wide, so level 50 fills (72
        // − 4) × 0.5 = 34.
        float inner = (batteryWidth - 4) * Math.max(0, Math.min(100, batteryLevel)) / 100f;
        canvas.drawRect(bodyRight - batteryWidth + 2, top + 2, bodyRight - batteryWidth + 2 + inner, tipBottom - 2, batteryPaint);
        // 时间
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // Right-aligned before the battery body, half a tip size away.
        canvas.drawText(time, bodyRight - batteryWidth - tipPaint.measureText(time) - tipSize / 2f, tipBottom, tipPaint);
    }

    public void drawContent(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // In scroll mode the content bitmap is cleared to transparent, and text starts at its top
        // instead of below the top margin.
        boolean scroll = pageMode == PageMode.SCROLL;
        if (scroll) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        if (status != STATUS_FINISH) {
            int tip;
            switch (status) {
                case STATUS_ERROR:
                    tip = R.string.page_view_load_fail;
                    break;
                case STATUS_EMPTY:
                    tip = R.string.page_view_chapter_content_null;
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = R.string.page_view_toc_null;
                    break;
                default:
                    tip = R.string.page_view_loading;
                    break;
            }
            String text = context.getString(tip);
            // Centred vertically on the visible area in scroll mode and on the whole display
            // otherwise.
            float y = scroll ? visibleHeight / 2f : displayHeight / 2f;
            canvas.drawText(text, (bitmap.getWidth() - textPaint.measureText(text)) / 2, y, textPaint);
            return;
        }
        drawLines(canvas, curPage, marginWidth, scroll ? 0 : marginHeight);
    }

    /**
     * y advances by the line size before drawing, because drawText takes the baseline, and then by
     * the gaps. These sums match the ones loadPages used to fill the page.
     */
    public void drawLines(Canvas canvas, TxtPage page, float left, float top) {
        float y = top;
        for (int n = 0; n < page.lines.size(); n++) {
            boolean isTitle = n < page.titleLines;
            String line = page.lines.get(n);
            boolean paraEnd = line.endsWith("\n");
            if (paraEnd) {
                line = line.substring(0, line.length() - 1);
            }
            if (isTitle) {
                y += titleSize;
                // Title lines are centred in visibleWidth, and text lines start at the left
                // margin.
                canvas.drawText(line, left + (visibleWidth - titlePaint.measureText(line)) / 2, y, titlePaint);
                y += titleInterval + (paraEnd ? titlePara : 0);
            } else {
                y += textSize;
                canvas.drawText(line, left, y, textPaint);
                y += textInterval + (paraEnd ? textPara : 0);
            }
        }
    }

    /**
     * Scroll mode: draws the text of the page offset pages away (-1 or 1) on a clear bitmap.
     */
    public boolean drawNearbyPage(Bitmap bitmap, int offset) {
        if (status != STATUS_FINISH) {
            return false;
        }
        // An offset past either end of the page list reaches into the neighbouring chapter: its
        // last page for -1 and its first for +1.
        int pos = curPage.position + offset;
        TxtPage page = null;
        if (pos >= 0 && pos < curPageList.size()) {
            page = curPageList.get(pos);
        } else if (pos < 0 && curChapterPos > 0) {
            // Neighbour lists load lazily and stay cached, so prev and next can take them over
            // without paging again.
            if (prePageList == null) {
                prePageList = loadPageList(curChapterPos - 1);
            }
            page = prePageList == null || prePageList.isEmpty() ? null : prePageList.get(prePageList.size() - 1);
        } else if (pos > 0 && curChapterPos + 1 < chapterList.size()) {
            if (nextPageList == null) {
                nextPageList = loadPageList(curChapterPos + 1);
            }
            page = nextPageList == null || nextPageList.isEmpty() ? null : nextPageList.get(0);
        }
        // With no page (at the first or last chapter, or when the text is not saved) the method
        // returns false without touching the bitmap.
        if (page == null) {
            return false;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        drawLines(new Canvas(bitmap), page, marginWidth, 0);
        return true;
    }
}
