/*
 * Shows a general dialog with an optional title, message and two optional buttons. The Builder
 * collects texts, listeners and flags, build copies them into the fragment, onCreateView shows
 * only the parts that were given, and onViewCreated applies the cancel flags. Each of the title,
 * message and button parts takes text set directly over a resource id and is hidden when neither
 * was set. Either button runs its listener, if any, and then dismisses the dialog.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.ReaderUserPrefs;

import java.util.Locale;

import novel.kuaikan.webnovel.ireader.R;

public class NormalDialog extends DialogFragment {

    public CharSequence title;
    public int titleRes;
    public CharSequence message;
    public int messageRes;
    public CharSequence positiveText;
    public int positiveTextRes;
    public OnButtonClickListener positiveListener;
    public CharSequence negativeText;
    public int negativeTextRes;
    public OnButtonClickListener negativeListener;
    /**
     * Both flags come from the Builder, where they default to true, and reach the dialog in
     * onViewCreated.
     */
    public boolean canceledOnTouchOutside;
    public boolean cancelable;
    /**
     * When set, the shown title or message is centred; a hidden one is unaffected.
     */
    public boolean titleCenter;
    public boolean messageCenter;

    /**
     * Used when the framework re-creates the fragment; all fields keep Java defaults, so there is
     * no text and both cancel flags are false.
     */
    public NormalDialog() {
    }

    public interface OnButtonClickListener {
        void onClick(NormalDialog dialog);
    }

    /**
     * Copies every Builder field, so changing the Builder after build has no effect on this
     * dialog.
     */
    public NormalDialog(Builder b) {
        this.title = b.title;
        this.titleRes = b.titleRes;
        this.message = b.message;
        this.messageRes = b.messageRes;
        this.positiveText = b.positiveText;
        this.positiveTextRes = b.positiveTextRes;
        this.positiveListener = b.positiveListener;
        this.negativeText = b.negativeText;
        this.negativeTextRes = b.negativeTextRes;
        this.negativeListener = b.negativeListener;
        this.canceledOnTouchOutside = b.canceledOnTouchOutside;
        this.cancelable = b.cancelable;
        this.titleCenter = b.titleCenter;
        this.messageCenter = b.messageCenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the Chinese variant chosen in the reader settings to this dialog's resources.
        Locale lang = null;
        String language = ReaderUserPrefs.getLanguage(getContext());
        // Any other stored value leaves lang null.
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
        final View parent = inflater.inflate(R.layout.dialog_normal, container, false);
        final TextView titleView = parent.findViewById(R.id.title);
        final TextView messageView = parent.findViewById(R.id.message);
        final TextView cancelView = parent.findViewById(R.id.cancel);
        final View spaceView = parent.findViewById(R.id.space);
        final TextView okView = parent.findViewById(R.id.confirm);

        // A zero resource id means not set; with no text either, the title view is hidden.
        if (title != null || titleRes != 0) {
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText(titleRes);
            }
            if (titleCenter) {
                titleView.setGravity(Gravity.CENTER);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (message != null || messageRes != 0) {
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setText(messageRes);
            }
            if (messageCenter) {
                messageView.setGravity(Gravity.CENTER);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Hiding either button also hides the spacer, so the spacer shows only when both buttons
        // do.
        if (positiveText != null || positiveTextRes != 0) {
            if (positiveText != null) {
                okView.setText(positiveText);
            } else {
                okView.setText(positiveTextRes);
            }
        } else {
            okView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        // The handler is set even when the button is hidden; a hidden view cannot be tapped, so it
        // stays idle.
        okView.setOnClickListener(this::onPositiveClick);

        if (negativeText != null || negativeTextRes != 0) {
            if (negativeText != null) {
                cancelView.setText(negativeText);
            } else {
                cancelView.setText(negativeTextRes);
            }
        } else {
            cancelView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(this::onNegativeClick);
        return parent;
    }

    /**
     * Applies the cancel flags and makes the window a transparent, content-sized, centred frame
     * around the layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            final Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * The listener runs before dismissal, so it sees the dialog still shown; without a listener
     * the click only dismisses.
     */
    private void onPositiveClick(View view) {
        if (positiveListener != null) {
            positiveListener.onClick(this);
        }
        dismissAllowingStateLoss();
    }

    private void onNegativeClick(View view) {
        if (negativeListener != null) {
            negativeListener.onClick(this);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Exceptions while showing are dropped, so the caller continues without a dialog.
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {

        }
    }

    public static class Builder {

        public CharSequence title;
        public int titleRes = 0;
        public CharSequence message;
        public int messageRes = 0;
        public CharSequence positiveText;
        public int positiveTextRes = 0;
        public CharSequence negativeText;
        public int negativeTextRes = 0;
        public OnButtonClickListener positiveListener;
        public OnButtonClickListener negativeListener;
        /**
         * A built dialog can be closed by back and outside touches unless these are changed.
         */
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable = true;
        public boolean titleCenter = false;
        public boolean messageCenter = false;

        public NormalDialog build() {
            return new NormalDialog(this);
        }

        /**
         * Sets the button text and listener together; if both text and resource id are set the
         * text wins, and a later call replaces the listener.
         */
        public Builder setNegativeButton(int textRes, OnButtonClickListener listener) {
            this.negativeTextRes = textRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean b) {
            this.cancelable = b;
            return this;
        }

        /**
         * Same rules as the negative button: text over resource id, last listener kept.
         */
        public Builder setPositiveButton(int textRes, OnButtonClickListener listener) {
            this.positiveTextRes = textRes;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * A message set by setMessage wins over this id when both are given.
         */
        public Builder setMessageRes(int res) {
            this.messageRes = res;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageCenter(boolean b) {
            this.messageCenter = b;
            return this;
        }

        /**
         * A title set by setTitle wins over this id when both are given.
         */
        public Builder setTitleRes(int res) {
            this.titleRes = res;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleCenter(boolean b) {
            this.titleCenter = b;
            return this;
        }

    }
}
