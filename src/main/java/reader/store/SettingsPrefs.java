package reader.store;

import reader.util.Prefs;

/**
 * 阅读设置. The settings screen and the reader name two settings differently
 * (isVolumeKeyEnabled / isVolumeTurnPage, isKeepScreenOn / isScreenAlwaysOn): both names of each
 * read and write the same key.
 */
public class SettingsPrefs
{
    public static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";
    public static final String KEY_SCREEN_ALWAYS_ON = "screen_always_on";
    public static final String KEY_AUTO_BRIGHTNESS = "auto_brightness";
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_FONT_SIZE = "font_size";
    public static final String KEY_NIGHT_MODE = "night_mode";
    public static final String KEY_IMMERSIVE_MODE = "immersive_mode";
    public static final String KEY_OPERATE_TIP_SHOWN = "operate_tip_shown";

    public static volatile SettingsPrefs instance;

    public static SettingsPrefs getInstance()
    {
        if (instance == null)
        {
            synchronized (SettingsPrefs.class)
            {
                if (instance == null)
                {
                    instance = new SettingsPrefs();
                }
            }
        }
        return instance;
    }

    public boolean isVolumeTurnPage()
    {
        return Prefs.getInstance().getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean enabled)
    {
        Prefs.getInstance().putBoolean(KEY_VOLUME_TURN_PAGE, enabled);
    }

    public boolean isVolumeKeyEnabled()
    {
        return isVolumeTurnPage();
    }

    public void setVolumeKeyEnabled(boolean enabled)
    {
        setVolumeTurnPage(enabled);
    }

    public boolean isScreenAlwaysOn()
    {
        return Prefs.getInstance().getBoolean(KEY_SCREEN_ALWAYS_ON, false);
    }

    public void setKeepScreenOn(boolean keepScreenOn)
    {
        Prefs.getInstance().putBoolean(KEY_SCREEN_ALWAYS_ON, keepScreenOn);
    }

    public boolean isKeepScreenOn()
    {
        return isScreenAlwaysOn();
    }

    public boolean isAutoBrightness()
    {
        return Prefs.getInstance().getBoolean(KEY_AUTO_BRIGHTNESS, false);
    }

    public void setAutoBrightness(boolean auto)
    {
        Prefs.getInstance().putBoolean(KEY_AUTO_BRIGHTNESS, auto);
    }

    public int getBrightness()
    {
        return Prefs.getInstance().getInt(KEY_BRIGHTNESS, 40);
    }

    public void setBrightness(int brightness)
    {
        Prefs.getInstance().putInt(KEY_BRIGHTNESS, brightness);
    }

    /**
     * The text size; the reader shows (size - 20) / 2, from 12 to 40.
     */
    public int getFontSize()
    {
        return Prefs.getInstance().getInt(KEY_FONT_SIZE, 56);
    }

    public boolean isNightMode()
    {
        return Prefs.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public boolean isImmersiveMode()
    {
        return Prefs.getInstance().getBoolean(KEY_IMMERSIVE_MODE, false);
    }

    public boolean isOperateTipShown()
    {
        return Prefs.getInstance().getBoolean(KEY_OPERATE_TIP_SHOWN, false);
    }

    public void dismissOperateTip()
    {
        Prefs.getInstance().putBoolean(KEY_OPERATE_TIP_SHOWN, true);
    }
}
