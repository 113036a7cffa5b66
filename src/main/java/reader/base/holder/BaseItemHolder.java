/*
 * Partial ItemHolder that inflates getLayoutId into parent without attaching it and keeps the
 * result in rootView, which findView searches. createView must therefore run before findView, and
 * release does nothing.
 */
package reader.base.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemHolder<T> implements ItemHolder<T>
{
    public View rootView;

    /**
     * 創建视图
     */
    @Override
    public View createView(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        rootView = inflater.inflate(getLayoutId(), parent, false);

        

        return rootView;
    }

    public abstract int getLayoutId();

    /**
     * 查找 View
     */
    public <V extends View> V findView(int id)
    {
        return rootView.findViewById(id);
    }

    @Override
    public void release()
    {
        
    }
}
