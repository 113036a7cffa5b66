/*
 * Base list adapter that keeps its rows in items and hands row views to ItemHolder objects from
 * createViewHolder. A new row inflates through its holder, stores the holder as the view's tag and
 * looks up child views once, while a recycled row reuses the tagged holder.
 */
package reader.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import reader.base.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T>
	extends BaseAdapter
{

	public List<T> items = new ArrayList<T>();

	/**
	 * 设置View每一项的内容
	 */
	public void setItems(List<T> items)
	{
		// Copies into the adapter's own list rather than keeping the caller's list, so later
		// changes to the argument do not show until setItems runs again.
		this.items.clear();
		this.items.addAll(items);

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public T getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public View getView(int position , View convertView , ViewGroup parent)
	{
		ItemHolder<T> holder;
		if ( convertView == null )
		{
			holder = createViewHolder( getItemViewType(position) );

			convertView = holder.createView(parent);
			convertView.setTag(holder);

			holder.bindViews();
		}
		else
		{
			holder = (ItemHolder<T>) convertView.getTag();
		}

		// bind the data with the holder.
		holder.bind(getItem(position), position);

		return convertView;
	}

	public abstract ItemHolder<T> createViewHolder(int viewType);
}
