/*
 * Shows a full-window prompt whose message is filled with two coin amounts, and passes taps on its
 * recharge and close controls to listeners supplied by the caller. Callers set coins, bonusCoins
 * and the two listeners before the view is created, because onCreateView reads them only once.
 * onCreate first switches the fragment's resources to the Chinese variant saved in user
 * preferences, so the message formatted in onCreateView comes from that locale. onViewCreated then
 * makes the dialog non-cancelable and stretches its window to full size.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.ReaderUserPrefs;

import java.util.Locale;

import novel.kuaikan.webnovel.ireader.R;

public class RechargeTipDialog extends DialogFragment {

    /**
     * Becomes the first argument of the message string through String.valueOf, so 120 is inserted
     * as the text 120. It is read only during view creation, so later changes do not update the
     * text.
     */
    public int coins;
    public int bonusCoins;
    public RechargeClickListener rechargeListener;
    public CloseClickListener closeListener;

    /**
     * Called only if rechargeListener was non-null when the view was created. The listener
     * receives this dialog instance.
     */
    private void onRechargeClick(View v) {
        rechargeListener.onClick(this);
    }

    private void onCloseClick(View v) {
        closeListener.onClick(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the user's chosen Chinese variant to this dialog's resources
        String language = ReaderUserPrefs.getLanguage(getContext());
        // Maps the stored preference to a locale: simplified to zh-CN, traditional_hk to zh-HK,
        // and traditional_tw to zh-TW. Any other value leaves locale null.
        Locale locale = null;
        if ("simplified".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("traditional_hk".equals(language)) {
            locale = new Locale("zh", "HK");
        } else if ("traditional_tw".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        // The Resources configuration is updated in place, so strings fetched afterwards resolve
        // against the chosen locale, including the message in onCreateView.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_recharge_tip, container, false);
        TextView message = root.findViewById(R.id.message);
        TextView recharge = root.findViewById(R.id.recharge);
        ImageView close = root.findViewById(R.id.close);
        message.setText(getString(R.string.recharge_tip_message, String.valueOf(coins), String.valueOf(bonusCoins)));
        // A listener assigned after this point is never attached, and its control keeps no click
        // handler.
        if (rechargeListener != null) {
            recharge.setOnClickListener(this::onRechargeClick);
        }
        if (closeListener != null) {
            close.setOnClickListener(this::onCloseClick);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps cannot dismiss the dialog, so closing it depends on
            // the listeners or other code calling dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A5000000")));
            // MATCH_PARENT in both directions makes the window cover the screen, with the content
            // centered. getDialog returns null when the fragment is not shown as a dialog, which
            // is why the check above is there.
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception e) {
            // Failures while showing the dialog are ignored
        }
    }

    /**
     * The dialog passes itself, so the listener can act on the same instance, for example by
     * dismissing it.
     */
    public interface RechargeClickListener {
        void onClick(RechargeTipDialog dialog);
    }

    public interface CloseClickListener {
        void onClick(RechargeTipDialog dialog);
    }
}
