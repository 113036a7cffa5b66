/*
 * Builds a tab screen whose ViewPager2 holds three child pages (male, female, tag) selected by a
 * RadioGroup rather than by swiping. Checking a radio button moves the pager to the matching page
 * and uploads a click event through HttpService using the inherited activity and token fields. A
 * page change callback checks the matching radio button back, so the two widgets stay in step
 * whichever one changes first. A search button opens SearchActivity and reports its own event.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.ui.activity.SearchActivity;
import net.zennotia.reader.ui.adapter.PageAdapter;

import novel.kuaikan.webnovel.ireader.R;

public class TypeFragment extends BaseFragment {

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the tabs and search button below the
        // status bar.
        root.findViewById(R.id.root)
            .setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        root.findViewById(R.id.search).setOnClickListener(
            v -> onSearchClick(v));

        RadioGroup radioGroup = root.findViewById(R.id.radio_group);
        ViewPager2 viewPager = root.findViewById(R.id.pager);

        // With three pages, a limit of 3 keeps all of them attached, so switching tabs does not
        // rebuild a page.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is turned off, so page changes come from the radio group or from setCurrentItem
        // calls.
        viewPager.setUserInputEnabled(false);

        // List order fixes the pager positions used below: 0 male, 1 female, 2 tag.
        List<Fragment> fragments = createPageFragments();
        PageAdapter pageAdapter = new PageAdapter(
            getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pageAdapter);
        radioGroup.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.male) {
                    // Passing false jumps straight to the page without the scroll animation.
                    viewPager.setCurrentItem(0, false);
                    HttpService.uploadEventStat(activity, "click_male", "", token);
                }
                else if (checkedId == R.id.female) {
                    viewPager.setCurrentItem(1, false);
                    HttpService.uploadEventStat(activity, "click_female", "", token);
                }
                else if (checkedId == R.id.tag) {
                    viewPager.setCurrentItem(2, false);
                    HttpService.uploadEventStat(activity, "click_tag_tab", "", token);
                }
            }
        });
        // RadioGroup.check on the id that is already checked does not fire the change listener, so
        // a tap that moved the pager does not loop back or upload a second event.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) { 
                if (position == 0) {
                    radioGroup.check(R.id.male);
                }
                else if (position == 1) {
                    radioGroup.check(R.id.female);
                }
                else if (position == 2) {
                    radioGroup.check(R.id.tag);
                }
            }
        });    
    }

    private void onSearchClick(View v) {
        openSearchPage();
    }

    public final List<Fragment> createPageFragments() {
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(MaleFragment.newInstance());
        fragments.add(FemaleFragment.newInstance());
        fragments.add(TagFragment.newInstance());
        return fragments;
    }

    /**
     * Opens the search screen first and then records the click event.
     */
    public final void openSearchPage() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
        HttpService.uploadEventStat(activity, "click_search_2", "", token);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type;
    }

    public static TypeFragment newInstance() {
        return new TypeFragment();
    }

}
