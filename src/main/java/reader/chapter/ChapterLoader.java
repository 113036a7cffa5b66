/*
 * Presenter for ChapterView that adds loading a list of a novel's chapters.
 */
package reader.chapter;

import android.content.Context;

import app.reader.core.ui.chapter.model.CategoryItem;
import reader.base.Presenter;

import java.util.List;

public interface ChapterLoader extends Presenter<ChapterView> {

    void loadChapters(Context context, long novelId, List<CategoryItem> chapters);
}
