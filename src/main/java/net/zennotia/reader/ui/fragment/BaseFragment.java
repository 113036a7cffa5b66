/*
 * Base for the app's fragments. It captures the hosting activity and the saved login token,
 * applies the stored Chinese variant to resources, and inflates the layout chosen by the subclass.
 * Subclasses supply getLayoutId and initView, which both run inside onCreateView, and they may
 * override afterViewCreated for work that needs the finished view. Because activity is set in
 * onAttach before onCreate reads preferences through it, subclasses can use it from onCreate
 * onward.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.device.ReaderUserPrefs;

import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    public AppCompatActivity activity;
    public String token;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity. Any other host throws
        // ClassCastException here.
        activity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation. A later login or logout does not change this field until the
        // fragment is created again.
        token = ReaderUserPrefs.getToken(getContext());
        // Apply the user's chosen Chinese variant to this fragment's resources
        String language = ReaderUserPrefs.getLanguage(activity);
        Locale locale = null;
        if ("simplified".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("traditional_hk".equals(language)) {
            locale = new Locale("zh", "HK");
        } else if ("traditional_tw".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        // getResources returns the host context's Resources, so the locale change also reaches
        // other code that uses them.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }

    /**
     * Empty hook. It is called from onViewCreated after initView has finished with the inflated
     * root.
     */
    public void afterViewCreated() {

    }

    public abstract int getLayoutId();

    /**
     * Receives the freshly inflated root during onCreateView, before the view is returned to the
     * framework.
     */
    public abstract void initView(View root, @Nullable Bundle savedInstanceState);
}
