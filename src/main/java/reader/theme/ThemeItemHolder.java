/*
 * Row holder for reading background choices: each row shows a Drawable as its background and has a
 * check mark that bind hides. The caller must call showChecked after bind to mark the selected
 * row.
 */
package reader.theme;

import android.graphics.drawable.Drawable;
import android.view.View;

import reader.base.holder.BaseItemHolder;

import novel.kuaikan.webnovel.ireader.R;

public class ThemeItemHolder extends BaseItemHolder<Drawable>
{
    public View bgView;

    public View checkedView;

    @Override
    public void bindViews()
    {
        bgView = findView( R.id.read_bg_view);

        checkedView = findView(R.id.read_bg_iv_checked);
    }

    @Override
    public void bind(Drawable drawable, int position)
    {
        bgView.setBackground(drawable);

        checkedView.setVisibility(View.GONE);
    }

    public void showChecked()
    {
        checkedView.setVisibility( View.VISIBLE );
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_read_bg;
    }
}
