/*
 * Holds one category row's TextView and colours it for the day, night or selected state.
 */
package app.reader.category.list;

import android.graphics.Color;
import android.widget.TextView;

import app.reader.core.ui.chapter.model.CategoryItem;
import reader.base.holder.BaseItemHolder;

import novel.kuaikan.webnovel.ireader.R;

public class CategoryViewHolder extends BaseItemHolder<CategoryItem> {

    public TextView categoryView;
    public final boolean nightMode;

    public CategoryViewHolder(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public void bindViews() {
        categoryView = findView(R.id.category_tv_chapter);
    }

    @Override
    public void bind(CategoryItem data, int position) {
        // bind resets the selection mark and uses the night flag fixed at construction, so a
        // recycled holder keeps its original mode until the adapter recolours it in getView.
        categoryView.setSelected(false);

        if (nightMode) {
            categoryView.setTextColor(Color.parseColor("#F8F3F2"));
        } else {
            categoryView.setTextColor(Color.parseColor("#242323"));
        }
        categoryView.setText(data.getTitle());
    }

    public void setDayColors() {
        categoryView.setTextColor(Color.parseColor("#242323"));
    }

    public void setNightColors() {
        categoryView.setTextColor(Color.parseColor("#F8F3F2"));
    }

    /**
     * Also marks the view selected, which bind clears on the next bind.
     */
    public void setSelectedColors() {
        categoryView.setTextColor(Color.parseColor("#EE9664"));
        categoryView.setSelected(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }
}
