/*
 * Shows the reader settings screen: two switches for volume key use and keeping the screen on, and
 * a dialog that picks the display language. Switch values come from SettingsPrefs and every toggle
 * writes straight back to it, while a language choice is stored through ReaderUserPrefs.
 */
package net.zennotia.reader.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import app.device.ReaderUserPrefs;
import reader.store.SettingsPrefs;

import net.zennotia.reader.ui.dialog.LanguageDialog;

import novel.kuaikan.webnovel.ireader.R;

public class SettingsActivity extends BaseActivity {
    public boolean volumeKeyEnabled;
    public boolean keepScreenOn;

    public SwitchButton volumeSwitch;
    public SwitchButton screenSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initData() {
        // Values are read once here. initViews needs them before it can set the switches.
        volumeKeyEnabled = SettingsPrefs.getInstance().isVolumeKeyEnabled();
        keepScreenOn = SettingsPrefs.getInstance().isKeepScreenOn();
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.change_language).setOnClickListener(this::onChangeLanguageClick);
        // Each toggle is saved at once; there is no separate save step when leaving.
        volumeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsPrefs.getInstance().setVolumeKeyEnabled(isChecked));
        screenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsPrefs.getInstance().setKeepScreenOn(isChecked));
    }

    @Override
    public void initViews() {
        volumeSwitch = findViewById(R.id.volume_switch_button);
        // The state is restored before the listeners from bindListeners are attached, so restoring
        // it doesn't write the same values back.
        volumeSwitch.setChecked(volumeKeyEnabled);
        screenSwitch = findViewById(R.id.screen_switch_button);
        screenSwitch.setChecked(keepScreenOn);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onChangeLanguageClick(View view) {
        showLanguageDialog();
    }

    public final void showLanguageDialog() {
        LanguageDialog.Builder builder = new LanguageDialog.Builder();
        builder.setListener(this::onLanguageSelected);
        builder.build().showNow(getSupportFragmentManager(), LanguageDialog.class.getSimpleName());
    }

    private void onLanguageSelected(LanguageDialog languageDialog, int position) {
        // Positions 0, 1 and 2 map to three language codes; any other position stores nothing but
        // still shows the tip toast.
        if(position == 0) {
            ReaderUserPrefs.setNewLanguage(this, "simplified");
        }
        else if(position == 1) {
            ReaderUserPrefs.setNewLanguage(this, "traditional_hk");
        }
        else if(position == 2) {
            ReaderUserPrefs.setNewLanguage(this, "traditional_tw");
        }
        Toast.makeText(this, R.string.change_language_tip, Toast.LENGTH_SHORT).show();
    }
}
