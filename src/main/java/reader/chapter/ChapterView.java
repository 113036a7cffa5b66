/*
 * Callbacks the chapter presenter uses to report a saved chapter or a failure.
 */
package reader.chapter;

import reader.base.MvpView;

public interface ChapterView extends MvpView
{
    void showContent();

    void showError();
}
