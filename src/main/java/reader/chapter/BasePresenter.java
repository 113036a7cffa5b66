/*
 * Base presenter that stores the attached view. On detach it clears the view and disposes the
 * composite disposable if one was set; nothing here creates that disposable.
 */
package reader.chapter;

import io.reactivex.disposables.CompositeDisposable;

import reader.base.MvpView;
import reader.base.Presenter;

public class BasePresenter<T extends MvpView> implements Presenter<T>
{
    public T view;

    public CompositeDisposable disposable;

    @Override
    public void detach()
    {
        view = null;

        dispose();
    }

    @Override
    public void attachView(T view)
    {
        this.view = view;
    }

    public void dispose()
    {
        if (null != disposable)
        {
            disposable.dispose();
        }
    }
}
