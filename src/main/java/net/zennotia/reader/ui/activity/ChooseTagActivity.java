/*
 * Onboarding screen where the user picks a reading language and one or more categories, then
 * presses start. The intent carries two category lists. cate_data is indexed by id in cateMap, and
 * converted_cate_data is the list shown in the grid. Checking a shown item adds or removes the
 * matching cate_data bean in selectedCates and keeps a male/female tally. Start checks that a
 * language and at least one category are chosen. It then stores gender and language, uploads the
 * categories, marks the step done, logs an event and opens MainActivity after one second.
 */
package net.zennotia.reader.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;

import reader.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.Cate;
import net.zennotia.reader.api.request.UploadCateParam;
import net.zennotia.reader.ui.adapter.CateAdapter;
import net.zennotia.reader.ui.bean.CateBean;

import novel.kuaikan.webnovel.ireader.R;

public class ChooseTagActivity extends BaseActivity {
    private FrameLayout waitingTip;
    /**
     * Keyed by category id, so a shown item can be mapped back to the bean from cate_data that
     * gets uploaded.
     */
    private final Map<Long, CateBean> cateMap = new HashMap<>();
    private final Set<CateBean> selectedCates = new HashSet<>();
    private String chosenLanguage;
    private Vibrator vibrator;
    private Animator languageAnimator;
    private Animator categoryAnimator;
    /**
     * Counts of currently checked categories; any gender other than "male" is counted as female.
     */
    private int maleCount = 0;
    private int femaleCount = 0;

    private void onStartClick(TextView start, View v) {
        if (TextUtils.isEmpty(chosenLanguage)) {
            // Shakes the language title, and the vibration pattern waits 0 ms, buzzes 28 ms,
            // pauses 100 ms and buzzes 28 ms again without repeating.
            languageAnimator.start();
            vibrator.vibrate(new long[]{0, 28, 100, 28}, -1);
            Toast.makeText(this, R.string.language_tip, Toast.LENGTH_SHORT).show();
        } else if (selectedCates.size() == 0) {
            categoryAnimator.start();
            vibrator.vibrate(new long[]{0, 28, 100, 28}, -1);
            Toast.makeText(this, R.string.tag_tip, Toast.LENGTH_SHORT).show();
        } else {
            // Disabled so the one-second wait before leaving cannot start a second submission.
            start.setEnabled(false);
            waitingTip.setVisibility(View.VISIBLE);
            // The gender with more chosen categories wins; ties go to male
            ReaderUserPrefs.setGender(this, maleCount >= femaleCount ? "male" : "female");
            ReaderUserPrefs.setNewLanguage(this, chosenLanguage);
            ReaderUserPrefs.setLanguage(this, chosenLanguage);
            UploadCateParam param = new UploadCateParam();

            for (CateBean cate : selectedCates) {
                param.getCates().add(new Cate(cate));
            }

            BaseReq req = new BaseReq(this, param);
            // Sent with no callback, so its result is not waited for and does not change what
            // happens next.
            HttpService.uploadCates(req, token, null, 0);

            ReaderBehaviorPrefs.setChooseTag(this);

            HttpService.uploadEventStat(this,
                    "submit_label", "", token);

            // Opens the main screen after 1000 ms while the waiting tip is shown.
            new Handler().postDelayed(this::goToMain, 1000);
        }
    }

    /**
     * Uses the shown item's checked state to decide whether to add or remove. Every check adds one
     * to a tally and every uncheck takes one away, so the counts follow the current selection.
     */
    private void onCateChecked(ArrayList<CateBean> chCateList, int position) {
        CateBean chCate = chCateList.get(position);

        if (chCate.isChecked()) {
            selectedCates.add(cateMap.get(chCate.getCategoryId()));

            if ("male".equals(chCate.getGender())) {
                ++maleCount;
            } else {
                ++femaleCount;
            }
        } else {
            selectedCates.remove(cateMap.get(chCate.getCategoryId()));

            if ("male".equals(chCate.getGender())) {
                --maleCount;
            } else {
                --femaleCount;
            }
        }
    }

    /**
     * Ids not listed leave chosenLanguage as it was.
     */
    private void onLanguageChecked(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.simplified) {
            chosenLanguage = "simplified";
        } else if (checkedId == R.id.traditional_hk) {
            chosenLanguage = "traditional_hk";
        } else if (checkedId == R.id.traditional_tw) {
            chosenLanguage = "traditional_tw";
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that going back from the main screen does not return here.
        finish();
    }

    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Moves the title from 0 to 12 dp and back; CycleInterpolator(2) makes two full shakes
        // that end where they started.
        languageAnimator = ObjectAnimator.ofFloat(findViewById(R.id.choose_language_title),
                "translationX", 0, ScreenUtils.dpToPx(12));
        languageAnimator.setInterpolator(new CycleInterpolator(2));

        categoryAnimator = ObjectAnimator.ofFloat(findViewById(R.id.choose_category_title),
                "translationX", 0, ScreenUtils.dpToPx(12));
        categoryAnimator.setInterpolator(new CycleInterpolator(2));

        RecyclerView cateList = findViewById(R.id.cate_list);

        // Beans that are uploaded on start, indexed by id below.
        ArrayList<CateBean> cates = getIntent().getParcelableArrayListExtra("cate_data");

        for (CateBean c : cates) {
            cateMap.put(c.getCategoryId(), c);
        }

        // The list shown in the grid; its items are looked up in cateMap by category id.
        ArrayList<CateBean> chCateList = getIntent().getParcelableArrayListExtra("converted_cate_data");
        CateAdapter cateAdapter = new CateAdapter(this, chCateList);
        cateAdapter.setClickListener(position -> onCateChecked(chCateList, position));
        // The categories are laid out three to a row.
        GridLayoutManager cateLayout = new GridLayoutManager(this, 3);
        cateList.setAdapter(cateAdapter);
        cateList.setLayoutManager(cateLayout);

        RadioGroup languageGroup = findViewById(R.id.language_group);
        languageGroup.setOnCheckedChangeListener((radioGroup, checkedId) ->
                onLanguageChecked(radioGroup, checkedId));

        // The listener is registered first, so this preselection also sets chosenLanguage. A user who
        // keeps the current language can then press start without choosing again.
        if ("simplified".equals(language)) {
            languageGroup.check(R.id.simplified);
        } else if ("traditional_hk".equals(language)) {
            languageGroup.check(R.id.traditional_hk);
        } else if ("traditional_tw".equals(language)) {
            languageGroup.check(R.id.traditional_tw);
        }

        TextView start = findViewById(R.id.start);
        start.setOnClickListener(v -> onStartClick(start, v));
        waitingTip = findViewById(R.id.waiting_tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_tag;
    }
}
