/*
 * Shows a dialog with three buttons for Simplified Chinese, Hong Kong Traditional and Taiwan
 * Traditional. Each click dismisses the dialog and reports 0, 1 or 2 to the listener given through
 * the Builder. Like the other dialogs, it first applies the Chinese variant stored in the reader
 * settings to the resources it inflates with.
 */
package net.zennotia.reader.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.ReaderUserPrefs;

import java.util.Locale;

import novel.kuaikan.webnovel.ireader.R;

public class LanguageDialog extends DialogFragment {

    /**
     * Set only by the Builder; an instance the framework re-creates has none, so its buttons do
     * nothing.
     */
    public OnLanguageSelectedListener listener;

    public LanguageDialog() {
    }

    public LanguageDialog(Builder b) {
        this.listener = b.listener;
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(LanguageDialog dialog, int selected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the Chinese variant chosen in the reader settings to this dialog's resources.
        Locale lang = null;
        String language = ReaderUserPrefs.getLanguage(getContext());
        if ("simplified".equals(language)) {
            lang = Locale.SIMPLIFIED_CHINESE;
        } else if ("traditional_hk".equals(language)) {
            lang = new Locale("zh", "HK");
        } else if ("traditional_tw".equals(language)) {
            lang = Locale.TRADITIONAL_CHINESE;
        }
        // Resources come from the host context and are changed in place, so the locale also
        // applies to later lookups there.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(lang);
        res.updateConfiguration(conf, dm);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View parent = inflater.inflate(R.layout.dialog_language, container, false);
        // Without a listener no button is wired, since each handler calls it unconditionally.
        if (listener != null) {
            parent.findViewById(R.id.simplified_chinese).setOnClickListener(this::onSimplifiedChineseClick);
            parent.findViewById(R.id.traditional_hk).setOnClickListener(this::onTraditionalHkClick);
            parent.findViewById(R.id.traditional_tw).setOnClickListener(this::onTraditionalTwClick);
        }
        return parent;
    }

    /**
     * Unlike the ad dialog it leaves the dialog cancelable, so back can close it without calling
     * the listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Exceptions while showing are dropped, so the caller continues without a dialog.
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {

        }
    }

    private void onSimplifiedChineseClick(View view) {
        // Dismissal comes before the callback, so the listener runs with the dialog already
        // closing.
        dismissAllowingStateLoss();
        listener.onLanguageSelected(this, 0);
    }

    private void onTraditionalHkClick(View view) {
        dismissAllowingStateLoss();
        listener.onLanguageSelected(this, 1);
    }

    private void onTraditionalTwClick(View view) {
        dismissAllowingStateLoss();
        listener.onLanguageSelected(this, 2);
    }

    public static class Builder {

        public OnLanguageSelectedListener listener;

        /**
         * Copies the listener into a new dialog.
         */
        public LanguageDialog build() {
            return new LanguageDialog(this);
        }

        public Builder setListener(OnLanguageSelectedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
