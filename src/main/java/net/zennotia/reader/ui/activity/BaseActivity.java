/*
 * Base for the app's screens: applies the saved language to the resources, lays out the subclass's
 * view edge to edge, reads the token, and then calls initData, initViews, bindListeners and
 * loadData in that order. Subclasses supply getLayoutId and override the hooks they need.
 */
package net.zennotia.reader.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.device.ReaderUserPrefs;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    public String token;
    public String language;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        language = ReaderUserPrefs.getLanguage(this);
        Locale locale;
        // Any value but the two traditional ones, including null, ends as simplified Chinese;
        // calling equals on the literal keeps null from throwing.
        if ("simplified".equals(language))
            locale = Locale.SIMPLIFIED_CHINESE;
        else if ("traditional_hk".equals(language))
            locale = new Locale("zh", "HK");
        else if ("traditional_tw".equals(language))
            locale = Locale.TRADITIONAL_CHINESE;
        else
            locale = Locale.SIMPLIFIED_CHINESE;

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);

        // Inflated after updateConfiguration, so the layout's strings come from the chosen locale.
        setContentView(getLayoutId());

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // LAYOUT_FULLSCREEN lets content run under the transparent status bar, which is why
            // screens pad their root by the status bar height.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.WHITE);
        } else
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Read before the hooks, so loadData can send requests with it.
        token = ReaderUserPrefs.getToken(this);

        initData();
        initViews();
        bindListeners();
        loadData();
    }

    public abstract @LayoutRes int getLayoutId();

    public void initData() {

    }

    public void bindListeners() {

    }

    public void initViews() {
    }

    public void loadData() {

    }
}
