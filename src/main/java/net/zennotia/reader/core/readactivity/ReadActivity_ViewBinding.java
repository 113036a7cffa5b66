/*
 * Holds the view bindings for a ReadActivity: the constructor looks up each view id in source and
 * writes the view into the matching activity field, and unbind sets those same fields back to
 * null. ButterKnife.bind on a ReadActivity returns an instance of this class as its Unbinder. If
 * ReadActivity is bound through BaseActivity, its onDestroy calls unbind. The two lists must stay
 * in step: a field assigned in the constructor but not cleared in unbind keeps its view referenced
 * after unbinding.
 */
package net.zennotia.reader.core.readactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import net.zennotia.reader.core.readactivity.view.PageView;

import novel.kuaikan.webnovel.ireader.R;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  public ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Lookups run in order, so a failure part-way leaves the earlier fields assigned and the
    // constructor never returns a binding.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mLlToc = Utils.findRequiredViewAsType(source, R.id.menu_toc, "field 'mLlToc'", LinearLayout.class);
    target.mLlNightMode = Utils.findRequiredViewAsType(source, R.id.menu_night_mode, "field 'mLlNightMode'", LinearLayout.class);
    target.mLlSettings = Utils.findRequiredViewAsType(source, R.id.menu_settings, "field 'mLlSettings'", LinearLayout.class);
    target.mIvToc = Utils.findRequiredViewAsType(source, R.id.iv_toc, "field 'mIvToc'", ImageView.class);
    target.mIvNightMode = Utils.findRequiredViewAsType(source, R.id.iv_night_mode, "field 'mIvNightMode'", ImageView.class);
    target.mIvSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mIvSettings'", ImageView.class);
    target.mTvToc = Utils.findRequiredViewAsType(source, R.id.tv_toc, "field 'mTvToc'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'mTvSettings'", TextView.class);
    // Field names do not always match their ids (mLvCategory is read from read_iv_category), so
    // renaming either the id or the field means editing the matching line here.
    target.slideContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'slideContainer'", LinearLayout.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
    // findRequiredView does no class check, so divide is a plain View and any widget with this id
    // satisfies it.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.operateTip = Utils.findRequiredViewAsType(source, R.id.operate_tip, "field 'operateTip'", LinearLayout.class);
    // Each settings label TextView and its control are looked up separately, so the layout needs
    // both ids for every setting.
    target.mSettingsContainer = Utils.findRequiredViewAsType(source, R.id.read_settings_container, "field 'mSettingsContainer'", LinearLayout.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    target.tvBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.tv_brightness_auto, "field 'tvBrightnessAuto'", TextView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.tvPageMode = Utils.findRequiredViewAsType(source, R.id.tv_page_mode, "field 'tvPageMode'", TextView.class);
    // The radio group and its four buttons are bound individually; each button id must resolve,
    // but nothing here checks that the buttons sit inside mRgPageMode.
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvVolumeTurnPage = Utils.findRequiredViewAsType(source, R.id.tv_volume_turn_page, "field 'tvVolumeTurnPage'", TextView.class);
    target.mVolumeTurnPage = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_volume_turn_page, "field 'mVolumeTurnPage'", CheckBox.class);
    target.tvScreenAlwaysOn = Utils.findRequiredViewAsType(source, R.id.tv_screen_always_on, "field 'tvScreenAlwaysOn'", TextView.class);
    target.mScreenAlwaysOn = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_screen_always_on, "field 'mScreenAlwaysOn'", CheckBox.class);
    // divide0 to divide4 are untyped like divide, yet each id must still resolve or binding fails.
    target.divide0 = Utils.findRequiredView(source, R.id.divide_0, "field 'divide0'");
    target.divide1 = Utils.findRequiredView(source, R.id.divide_1, "field 'divide1'");
    target.divide2 = Utils.findRequiredView(source, R.id.divide_2, "field 'divide2'");
    target.divide3 = Utils.findRequiredView(source, R.id.divide_3, "field 'divide3'");
    target.divide4 = Utils.findRequiredView(source, R.id.divide_4, "field 'divide4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second call throws instead of silently succeeding, because target is already null; callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A local copy is used for the clearing below because this.target is set to null first.
    this.target = null;

    // Every field assigned in the constructor is cleared here in the same order, which makes a
    // missing line easy to spot when the two lists are compared.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mLlToc = null;
    target.mLlNightMode = null;
    target.mLlSettings = null;
    target.mIvToc = null;
    target.mIvNightMode = null;
    target.mIvSettings = null;
    target.mTvToc = null;
    target.mTvNightMode = null;
    target.mTvSettings = null;
    target.slideContainer = null;
    target.categoryTitle = null;
    target.divide = null;
    target.mLvCategory = null;
    target.ivBack = null;
    target.operateTip = null;
    target.mSettingsContainer = null;
    target.tvBrightness = null;
    target.tvBrightnessAuto = null;
    target.mCbBrightnessAuto = null;
    target.mSbBrightness = null;
    target.tvFontSize = null;
    target.mTvFontMinus = null;
    target.mTvFont = null;
    target.mTvFontPlus = null;
    target.tvPageMode = null;
    target.mRgPageMode = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbNone = null;
    target.tvBackground = null;
    target.mRvBg = null;
    target.tvOther = null;
    target.tvVolumeTurnPage = null;
    target.mVolumeTurnPage = null;
    target.tvScreenAlwaysOn = null;
    target.mScreenAlwaysOn = null;
    target.divide0 = null;
    target.divide1 = null;
    target.divide2 = null;
    target.divide3 = null;
    target.divide4 = null;
  }
}
