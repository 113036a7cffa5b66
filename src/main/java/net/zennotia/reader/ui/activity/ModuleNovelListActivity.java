/*
 * Shows the novels of one module, passed in the intent, as a vertical list under the module title.
 * Tapping an item opens its details with "module" as the entrance and the module id as extra, and
 * records a click event.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueListener;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.ui.adapter.ModuleNovelAdapter;
import net.zennotia.reader.ui.bean.ModuleBean;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class ModuleNovelListActivity extends BaseActivity implements ValueListener {

    public ModuleBean module;

    public ImageView backButton;
    public TextView titleView;
    public RecyclerView novelList;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // initViews reads module directly, so the "module_bean" extra must be present before the
        // views are set up.
        module = intent.getParcelableExtra("module_bean");
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initViews() {
        View root = findViewById(R.id.root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        root.setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);

        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        novelList = findViewById(R.id.novel_list);

        titleView.setText(module.getModuleTitle());

        // The adapter gets the module's ranking flag along with its novels; item taps reach
        // onValue through the listener set here.
        ModuleNovelAdapter adapter = new ModuleNovelAdapter(this, module.isRanking(), module.getNovels());
        adapter.setItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        novelList.setAdapter(adapter);
        novelList.setLayoutManager(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_module_novel_list;
    }

    @Override
    public void onValue(int index) {
        NovelBean bean = module.getNovels().get(index);
        Intent intent = new Intent(this, NovelDetailsActivity.class);
        intent.putExtra("novel_id", bean.getNovelId());
        intent.putExtra("entrance", "module");
        // The module id is sent as a string, so id 12 becomes "12" here and the event label reads
        // "module:12".
        intent.putExtra("extra", String.valueOf(module.getModuleId()));
        startActivity(intent);

        HttpService.uploadEventStat(this, "novel_detail", "module:" + module.getModuleId(), token);
    }
}
