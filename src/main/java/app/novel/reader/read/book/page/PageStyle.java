/*
 * Pairs each reader background with a text colour and a background colour resource. Settings store
 * a style by its ordinal, and the background picker maps list positions to ordinals, so the
 * declaration order must stay fixed.
 */
package app.novel.reader.read.book.page;

import androidx.annotation.ColorRes;

import novel.kuaikan.webnovel.ireader.R;

/**
 * 页面背景. The first five follow the background list in the reader settings, in order; NIGHT is
 * used in night mode.
 */
public enum PageStyle {
    BG_1(R.color.nb_read_font_day, R.color.nb_read_bg_1),
    BG_2(R.color.nb_read_font_day, R.color.nb_read_bg_2),
    BG_3(R.color.nb_read_font_day, R.color.nb_read_bg_3),
    BG_4(R.color.nb_read_font_day, R.color.nb_read_bg_4),
    BG_5(R.color.nb_read_font_day, R.color.nb_read_bg_5),
    /**
     * All five day styles share the day text colour; only NIGHT changes it.
     */
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night);

    private final int fontColorRes;
    private final int colorRes;

    PageStyle(@ColorRes int fontColorRes, @ColorRes int colorRes) {
        this.fontColorRes = fontColorRes;
        this.colorRes = colorRes;
    }

    public int getFontColorRes() {
        return fontColorRes;
    }

    /**
     * The page background colour.
     */
    public int getColorRes() {
        return colorRes;
    }
}
