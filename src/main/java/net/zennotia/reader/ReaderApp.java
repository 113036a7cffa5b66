/*
 * Application subclass that, when the process starts, publishes itself and the status bar height
 * through static fields read by the static getters. It then applies the language returned by
 * ReaderUserPrefs.getNewLanguage through ReaderUserPrefs.setLanguage.
 */
package net.zennotia.reader;

import android.app.Application;

import app.device.ReaderUserPrefs;
import app.util.ChannelUtils;

public class ReaderApp extends Application {
    public static int statusBarHeight;
    public static ReaderApp instance;

    public static ReaderApp getInstance() {
        return instance;
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance() returns null and getStatusBarHeight() returns 0.
        instance = this;
        statusBarHeight = ChannelUtils.readStatusBarHeight(this);

        // 初始化语言设置
        ReaderUserPrefs.setLanguage(this, ReaderUserPrefs.getNewLanguage(this));
    }
}
