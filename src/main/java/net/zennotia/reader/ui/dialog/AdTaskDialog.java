/*
 * Shows an ad task dialog with a title, a message built from a point count and step total, a
 * StepBar of finished steps, a loading overlay and watch-ad, remove-ad and close buttons. Settings
 * go into a Builder, build copies them into the fragment, and onCreateView pushes them into the
 * inflated views. Each button click is passed, with the dialog, to its listener when one was set,
 * and that listener decides what happens next, including closing. The public setters used after
 * showing write straight to the views, so they work only once onCreateView has run.
 */
package net.zennotia.reader.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.ReaderUserPrefs;

import java.util.Locale;

import net.zennotia.reader.ui.view.StepBar;

import novel.kuaikan.webnovel.ireader.R;

public class AdTaskDialog extends DialogFragment {

    public int titleRes;
    public int adPoints;
    public CharSequence title;
    public CharSequence watchAdText;
    public OnWatchAdListener watchAdListener;
    public OnRemoveAdListener removeAdListener;
    public OnCloseListener closeListener;
    public TextView titleView;
    public TextView removeAdView;
    public TextView watchAdView;
    public StepBar stepBar;
    public FrameLayout loadingView;
    /**
     * Mirrors the loading overlay's visibility; only setLoading changes it.
     */
    public boolean loading = false;
    /**
     * Pushed into the StepBar once in onCreateView; later step changes go to the StepBar, so these
     * fields keep their starting values.
     */
    public int maxStep;
    public int finishedStep;
    public int watchAdTextRes;

    /**
     * The framework uses this constructor when it re-creates the fragment, which leaves every
     * setting at its default.
     */
    public AdTaskDialog() {
    }

    public static class Builder {

        public CharSequence title;
        public int titleRes = 0;
        public int adPoints;
        public CharSequence watchAdText;
        public int watchAdTextRes = 0;

        public OnWatchAdListener watchAdListener;
        public OnRemoveAdListener removeAdListener;
        public OnCloseListener closeListener;

        /**
         * Defaults: six steps, none finished.
         */
        public int maxStep = 6;
        public int finishedStep = 0;

        /**
         * The dialog copies each field, so later Builder changes do not reach a built dialog.
         */
        public AdTaskDialog build() {
            return new AdTaskDialog(this);
        }

        public Builder setFinishedStep(int finishedStep) {
            this.finishedStep = finishedStep;
            return this;
        }

        public Builder setMaxStep(int maxStep) {
            this.maxStep = maxStep;
            return this;
        }

        public Builder setCloseListener(OnCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setWatchAdListener(OnWatchAdListener listener) {
            this.watchAdListener = listener;
            return this;
        }

        public Builder setRemoveAdListener(OnRemoveAdListener listener) {
            this.removeAdListener = listener;
            return this;
        }

        public Builder setAdPoints(int points) {
            this.adPoints = points;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after a restart, the dialog has lost its settings and listeners and could not
        // be closed; the screen shows a new one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // Apply the Chinese variant chosen in the reader settings to this dialog's resources.
        Locale lang = null;
        String language = ReaderUserPrefs.getLanguage(getContext());
        // Any other stored value matches no branch and leaves lang null.
        if ("simplified".equals(language)) {
            lang = Locale.SIMPLIFIED_CHINESE;
        } else if ("traditional_hk".equals(language)) {
            lang = new Locale("zh", "HK");
        } else if ("traditional_tw".equals(language)) {
            lang = Locale.TRADITIONAL_CHINESE;
        }
        // getResources returns the host context's Resources and updateConfiguration changes it in
        // place, so later string lookups through it also use this locale.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(lang);
        res.updateConfiguration(conf, dm);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View parent = inflater.inflate(R.layout.dialog_ad_task, container, false);
        titleView = parent.findViewById(R.id.title);
        final TextView messageView = parent.findViewById(R.id.message);
        stepBar = parent.findViewById(R.id.step_bar);
        loadingView = parent.findViewById(R.id.loading_tip);
        watchAdView = parent.findViewById(R.id.watch_ad);
        removeAdView = parent.findViewById(R.id.remove_ad);
        final ImageView closeView = parent.findViewById(R.id.close);
        // Text set directly wins over a resource id; with neither, the layout's own title stays.
        if (title != null) {
            titleView.setText(title);
        } else if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        messageView.setText(buildMessage(adPoints, maxStep));
        stepBar.setMaxStep(maxStep);
        stepBar.setFinishedStep(finishedStep);

        if (watchAdText != null) {
            watchAdView.setText(watchAdText);
        } else if (watchAdTextRes != 0) {
            watchAdView.setText(watchAdTextRes);
        }
        // A button gets a click handler only when its listener was set; otherwise clicking it does
        // nothing.
        if (watchAdListener != null) {
            watchAdView.setOnClickListener(this::onWatchAdClick);
        }
        if (removeAdListener != null) {
            removeAdView.setOnClickListener(this::onRemoveAdClick);
        }
        // Close reports to the listener but does not dismiss; the listener must do that.
        if (closeListener != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
        return parent;
    }

    public final CharSequence buildMessage(int points, int maxStep) {
        String stepText;
        // Integer division gives the step count: 10 points give 2 and R.string.two, 7 give 1 and
        // R.string.one, 25 give the digits 5.
        final int step = points / 5;
        if (step == 1) {
            stepText = getString(R.string.one);
        } else if (step == 2) {
            stepText = getString(R.string.two);
        } else {
            stepText = String.valueOf(step);
        }
        String message = getString(R.string.ad_message, String.valueOf(points), stepText, String.valueOf(maxStep));
        // fromHtml parses the formatted resource string as HTML, giving styled text.
        return Html.fromHtml(message);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches do not close the dialog, so it ends only through a
            // listener or the host.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            final Window window = dialog.getWindow();
            // A transparent window background lets the layout's own shape show; the window wraps
            // its content and is centred.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }


    private void onWatchAdClick(View panel) {
        // The dialog is passed on so the listener can update steps and loading or dismiss it.
        watchAdListener.onWatchAd(this);
    }

    private void onRemoveAdClick(View panel) {
        removeAdListener.onRemoveAd(this);
    }

    private void onCloseClick(View view) {
        closeListener.onClose(this);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception while showing, such as one raised after the host has saved its state, is
        // dropped so the caller carries on.
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {

        }
    }

    /**
     * Needs the views bound by onCreateView.
     */
    public void setTitleRes(@StringRes int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }


    public interface OnWatchAdListener {
        void onWatchAd(AdTaskDialog dialog);
    }

    public interface OnCloseListener {
        void onClose(AdTaskDialog dialog);
    }

    public interface OnRemoveAdListener {
        void onRemoveAd(AdTaskDialog dialog);
    }

    public AdTaskDialog(Builder b) {
        this.title = b.title;
        this.titleRes = b.titleRes;
        this.adPoints = b.adPoints;
        this.maxStep = b.maxStep;
        this.finishedStep = b.finishedStep;
        this.watchAdText = b.watchAdText;
        this.watchAdTextRes = b.watchAdTextRes;
        this.watchAdListener = b.watchAdListener;
        this.removeAdListener = b.removeAdListener;
        this.closeListener = b.closeListener;
    }

    /**
     * Read from the StepBar, not the starting fields: 6 steps with 2 finished leave 4.
     */
    public int getRemainingSteps() {
        return stepBar.getMaxStep() - stepBar.getFinishedStep();
    }

    public boolean isStepComplete() {
        return stepBar.isCompleted();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setWatchAdTextRes(@StringRes int watchAdTextRes) {
        watchAdView.setText(watchAdTextRes);
    }

    public void setFinishedStep(int step) {
        stepBar.setFinishedStep(step);
    }

    /**
     * Keeps the flag and the overlay's visibility in step; needs onCreateView to have run.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
