package net.zennotia.reader;

import android.app.Application;

import app.device.ReaderUserPrefs;
import app.util.ChannelUtils;

public class ReaderApp extends Application {
    public static int channelId;
    public static ReaderApp instance;

    public static ReaderApp getInstance() {
        return instance;
    }

    public static int getChannelId() {
        return channelId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance() returns null and getChannelId() returns 0.
        instance = this;
        channelId = ChannelUtils.readChannelId(this);

        // 初始化语言设置
        ReaderUserPrefs.setLanguage(this, ReaderUserPrefs.getNewLanguage(this));
    }
}
