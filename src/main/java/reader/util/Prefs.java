/*
 * Lazily created singleton over the app's "reader_core" SharedPreferences, opened in multi-process
 * mode, with one shared Editor made in the constructor. Getters read straight from the preferences
 * and fall back to the caller's default. Each put goes through that editor and calls commit, which
 * writes synchronously, so the value is stored when the call returns.
 */
package reader.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.zennotia.reader.ReaderApp;

public class Prefs
{
    public static volatile Prefs instance;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    public Prefs()
    {
        prefs = ReaderApp.getInstance()
            .getSharedPreferences("reader_core", Context.MODE_MULTI_PROCESS);

        editor = prefs.edit();
    }

    public static Prefs getInstance()
    {
        if (instance == null)
        {
            synchronized (Prefs.class)
            {
                if (instance == null)
                {
                    instance = new Prefs();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean value)
    {
        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int value)
    {
        return prefs.getInt(key, value);
    }

    public void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value)
    {
        editor.putInt(key, value);
        editor.commit();
    }
}
