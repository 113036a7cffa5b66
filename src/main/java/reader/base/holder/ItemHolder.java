/*
 * Row holder contract used by ListAdapter: create the view, find children, bind data, release.
 */
package reader.base.holder;

import android.view.View;
import android.view.ViewGroup;

public interface ItemHolder<T>
{
	View createView(ViewGroup parent);

	void bindViews();

	void bind(T data, int position);

	void release();
}
