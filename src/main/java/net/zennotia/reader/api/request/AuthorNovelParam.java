/*
 * Carries the author id for an author's novel list request.
 */
package net.zennotia.reader.api.request;

/** 作者作品列表的相关参数。 */
public class AuthorNovelParam extends BaseParam {
    private long authorId;

    public AuthorNovelParam(long authorId) {
        this.authorId = authorId;
    }
}
