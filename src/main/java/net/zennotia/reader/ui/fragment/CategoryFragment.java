/*
 * Loads one kind of category list from the server and shows it as a three-column grid. Tapping a
 * cell opens CategoryNovelActivity for that category. Subclasses choose the kind by returning a
 * string from getCategoryType, which is sent as a CategoryParam. The request is made only on the
 * first resume, tracked by loaded. A failure shows a retry control that requests again. Results
 * reach onSuccess, which refills the list shared with the adapter and then switches to the grid on
 * the UI thread.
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

import app.device.ReaderUserPrefs;
import app.callback.ValueListener;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.CategoryParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Category;
import net.zennotia.reader.api.response.CategoryData;
import net.zennotia.reader.ui.activity.CategoryNovelActivity;
import net.zennotia.reader.ui.adapter.CategoryAdapter;
import net.zennotia.reader.ui.bean.CategoryBean;

import novel.kuaikan.webnovel.ireader.R;

public abstract class CategoryFragment extends BaseFragment implements Callback, ValueListener {

    /**
     * Set before the request is sent, so a failed first load is not repeated on later resumes.
     * Only the retry control requests again.
     */
    public boolean loaded = false;
    public List<CategoryBean> categories;
    public CategoryAdapter adapter;
    public LottieAnimationView progressBar;
    public LinearLayout retryContainer;
    public TextView retry;
    public RecyclerView categoryList;

    private void onRetryClick(View view) {
        // Hides the retry control and shows the progress animation before the new request, so a
        // second failure shows the retry control again.
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadCategories();
    }

    private void showError() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    private void showList() {
        progressBar.setVisibility(View.GONE);
        // Runs on the UI thread after onSuccess has already refilled categories, so the adapter
        // sees the new items when notified.
        adapter.notifyDataSetChanged();
        categoryList.setVisibility(View.VISIBLE);
    }

    public abstract String getCategoryType();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView(View root, @Nullable Bundle bundle) {
        progressBar = root.findViewById(R.id.progress_bar);
        retryContainer = root.findViewById(R.id.retry_container);
        retry = root.findViewById(R.id.retry);
        categoryList = root.findViewById(R.id.category_list);
        categories = new ArrayList<>();
        adapter = new CategoryAdapter(activity, categories);
        adapter.setClickListener(this);
        categoryList.setAdapter(adapter);
        categoryList.setLayoutManager(new GridLayoutManager(activity, 3));
        retry.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            loadCategories();
        }
    }

    @Override
    public void onSuccess(String resp, int identify) {
        CategoryData data = BaseResp.getData(activity, resp, CategoryData.class);
        if (data == null) {
            onFailure(identify);
        } else {
            // The local categories hides the field, which is why the adapter's list is reached as
            // this.categories. That list is cleared and refilled in place because the adapter
            // holds the same instance.
            List<Category> categories = data.getCategories();
            this.categories.clear();
            for (Category category : categories) {
                this.categories.add(new CategoryBean(category));
            }
            // A null data result goes to onFailure instead, which shows the retry control.
            activity.runOnUiThread(this::showList);
        }
    }

    @Override
    public void onFailure(int identify) {
        activity.runOnUiThread(this::showError);
    }

    public final void loadCategories() {
        BaseReq req = new BaseReq(activity);
        String categoryType = getCategoryType();
        req.setParams(new CategoryParam(categoryType));
        // The token is read from preferences here rather than from the token field. The identify 0 is
        // never checked on success.
        HttpService.getAllCategories(req, ReaderUserPrefs.getToken(activity), this, 0);
    }

    @Override public void onValue(int position) {
        // position indexes categories directly, which matches the adapter because both share that
        // list.
        CategoryBean category = categories.get(position);
        Intent intent = new Intent(getContext(), CategoryNovelActivity.class);
        intent.putExtra("category_id", category.getCategoryId());
        intent.putExtra("category_name", category.getCategoryName());
        startActivity(intent);
        // Reports the tap with the category id as text, using the token captured in
        // BaseFragment.onCreate.
        HttpService.uploadEventStat(activity, "click_category", String.valueOf(category.getCategoryId()), token);
    }
}
