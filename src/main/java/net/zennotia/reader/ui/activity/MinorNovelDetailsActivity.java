/*
 * Opens the full details screen for a tapped entry in the inherited moreNovels list, passing only
 * that novel's id.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;

import net.zennotia.reader.ui.bean.NovelBean;

public class MinorNovelDetailsActivity extends NovelDetailsActivity {

    @Override
    public void onValue(int index) {
        NovelBean bean = moreNovels.get(index);
        Intent intent = new Intent(this, NovelDetailsActivity.class);
        intent.putExtra("novel_id", bean.getNovelId());
        startActivity(intent);
    }
}
