/*
 * Collects device, locale, app and user-preference values as plain strings and ints, reading each
 * one straight from Android system services, Build constants, the package manager or
 * ReaderUserPrefs. The methods are independent and keep no state, and the Context-taking ones need
 * a live Context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.TimeZone;

import app.device.ReaderUserPrefs;

public class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * ISO 3166-1 alpha-2
     */

    public static String getSimCountryIso2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tm.getSimCountryIso();
        // TextUtils.isEmpty also covers null, so callers always get a non-null string: "" when the
        // SIM reports nothing, otherwise the code in upper case.
        return TextUtils.isEmpty(simCountryIso) ? "" : simCountryIso.toUpperCase();
    }

    public static String getNetworkCountryIso2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = tm.getNetworkCountryIso();
        // Same rule as the SIM variant, but it reads the country of the registered mobile network,
        // which can differ from the SIM's.
        return TextUtils.isEmpty(networkCountryIso) ? "" : networkCountryIso.toUpperCase();
    }

    public static String getLocale(Context context) {
        // Uses the first locale in the configuration's preference list; Locale.toString gives
        // forms such as "en_US".
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }

    public static String getCountry2(Context context) {
        // The country part of that same first locale, which is empty when the locale has no
        // region.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static int getTimeZoneOffset() {
        // The raw offset from UTC in milliseconds, without daylight-saving adjustment.
        return TimeZone.getDefault().getRawOffset();
    }

    public static String getChineseType(Context context) {
        return ReaderUserPrefs.getLanguage(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field, and falls back to 0 if the app's own package can't
            // be found.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Falls back to "" only when the package lookup throws.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getGender(Context context) {
        return ReaderUserPrefs.getGender(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
