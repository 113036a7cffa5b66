package reader.chapter;

import reader.base.MvpView;
import reader.base.Presenter;

public class BasePresenter<T extends MvpView> implements Presenter<T>
{
    public T view;

    public d.a.r.a_2 disposable;

    /**
     * Drops the view, then disposes. A null disposable is skipped.
     */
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
            disposable.h();
        }
    }
}
