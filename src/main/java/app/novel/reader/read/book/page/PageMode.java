/*
 * Lists the page-turn modes; settings store a mode by its ordinal, so order matters.
 */
package app.novel.reader.read.book.page;

/**
 * 翻页模式. ReadActivity offers the first four; SCROLL and LEFT_HAND are PageView's own.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL, LEFT_HAND
}
