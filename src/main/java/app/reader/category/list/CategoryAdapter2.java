/*
 * List adapter for chapter-category rows that keeps a day/night flag and one selected position. It
 * recolours rows on every getView, so a change to either value reaches rows already on screen
 * after notifyDataSetChanged.
 */
package app.reader.category.list;

import android.view.View;
import android.view.ViewGroup;

import app.reader.core.ui.chapter.model.CategoryItem;
import reader.base.ListAdapter;
import reader.base.holder.ItemHolder;

public class CategoryAdapter2 extends ListAdapter<CategoryItem> {

    public boolean nightMode;

    public int selectedPosition = 0;

    public CategoryAdapter2(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public ItemHolder<CategoryItem> createViewHolder(int viewType) {
        return new CategoryViewHolder(nightMode);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    public void setDayMode() {
        this.nightMode = false;
        notifyDataSetChanged();
    }

    public void setNightMode() {
        this.nightMode = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // 日常颜色赋值
        final CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        // These setters run after super.getView returns, so the adapter's current flag overrides
        // any colour set during that call, including one the holder chose from its own
        // creation-time flag. The selected row then gets the accent colour on top.
        if (nightMode) {
            holder.setNightColors();
        } else {
            holder.setDayColors();
        }
        if (position == selectedPosition) {
            holder.setSelectedColors();
        }
        return view;
    }
}
