/*
 * Shows every tag in a three-column grid and opens the tag's novel list on tap. The first onResume
 * starts the load, and tagsLoaded keeps later resumes from loading again. onSuccess refills the
 * tags list on the UI thread and reveals the grid, while a null parse or a failure shows the retry
 * panel, whose button repeats the request. The tags list is shared by reference with TagAdapter,
 * so it is refilled in place instead of being replaced.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.device.ReaderUserPrefs;
import app.callback.ValueListener;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Tag;
import net.zennotia.reader.api.response.TagData;
import net.zennotia.reader.ui.activity.TagNovelActivity;
import net.zennotia.reader.ui.adapter.TagAdapter;
import net.zennotia.reader.ui.bean.TagBean;

import novel.kuaikan.webnovel.ireader.R;

public class TagFragment extends BaseFragment implements Callback, ValueListener {

    public RecyclerView tagList;

    public List<TagBean> tags;

    public TagAdapter tagAdapter;

    public LottieAnimationView progressBar;

    public LinearLayout retryContainer;

    public TextView retryButton;

    /**
     * Set before the first request, so a failed load is not retried on resume; only the retry
     * button asks again.
     */
    public boolean tagsLoaded = false;

    public static TagFragment newInstance() {
        return new TagFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag;
    }

    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadTags();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progress_bar);
        retryContainer = view.findViewById(R.id.retry_container);
        retryButton = view.findViewById(R.id.retry);
        tagList = view.findViewById(R.id.tag_list);

        tags = new ArrayList<>();
        tagAdapter = new TagAdapter(activity, tags);
        tagAdapter.setListener(this);
        tagList.setAdapter(tagAdapter);
        tagList.setLayoutManager(new GridLayoutManager(activity, 3));

        retryButton.setOnClickListener(v -> onRetryClick(v));
    }

    @Override
    public void onValue(int position) {
        // position indexes tags, the list the adapter was built on. The tag name goes to
        // TagNovelActivity as the tag_name extra and is also sent as the click_tag event value.
        TagBean tag = tags.get(position);
        Intent intent = new Intent(getContext(), TagNovelActivity.class);
        intent.putExtra("tag_name", tag.getTagName());
        startActivity(intent);
        HttpService.uploadEventStat(this.activity, "click_tag", String.valueOf(tag.getTagName()), token);
    }

    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int type) {
        activity.runOnUiThread(this::showRetry);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tagsLoaded) {
            tagsLoaded = true;
            loadTags();
        }
    }

    public final void loadTags() {
        BaseReq param = new BaseReq(activity);
        // Reads the token stored in preferences at each call instead of using the inherited token
        // field that the other requests pass.
        String token = ReaderUserPrefs.getToken(activity);
        HttpService.getAllTags(param, token, this, 0);
    }

    /**
     * Leaves retryContainer as it is; onRetryClick has already hidden it before a retried load.
     */
    private void showTags () {
        progressBar.setVisibility(View.GONE);
        tagAdapter.notifyDataSetChanged();
        tagList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String json, int type) {
        TagData data = BaseResp.getData(activity, json, TagData.class);
        if (data == null) {
            onFailure(type);
            return;
        }
        List<Tag> tagList = data.getTags();
        // Clear and refill happen in one UI runnable, so the adapter never draws a half-built
        // list.
        activity.runOnUiThread(() -> {
            tags.clear();
            for (Tag tag : tagList) {
                tags.add(new TagBean(tag));
            }
            showTags();
        });
    }
}
