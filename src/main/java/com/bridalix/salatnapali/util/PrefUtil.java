/*
 * Reads and writes the app's settings in the private salat_prefs SharedPreferences file: the
 * tasbih phrase index, the prayer-time standard, the country, the cached yearly JSON and one alarm
 * flag per prayer. Each call looks the file up through prefs. Setters use apply, which writes to
 * disk in the background but updates the in-memory values at once, so a read right after a write
 * in the same process sees the new value.
 */
package com.bridalix.salatnapali.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("salat_prefs", Context.MODE_PRIVATE);
    }

    public static int getTasbihSettings(Context context) {
        // 0 when unset, the first entry of the phrase array TasbihCountActivity indexes.
        return prefs(context).getInt("tasbih", 0);
    }

    public static void setTasbihSettings(Context context, int method) {
        prefs(context).edit().putInt("tasbih", method).apply();
    }

    public static int getSelectStandard(Context context) {
        // Stored as the chosen position, 0 when unset.
        return prefs(context).getInt("standard", 0);
    }

    public static void setSelectStandard(Context context, int standard) {
        prefs(context).edit().putInt("standard", standard).apply();
    }

    public static String getUserCountry(Context context) {
        // Null until a country is saved.
        return prefs(context).getString("country", null);
    }

    public static void setUserCountry(Context context, String country) {
        prefs(context).edit().putString("country", country).apply();
    }

    public static String getYearlySalat(Context context) {
        // The whole year's answer as JSON; null until the first fetch stores it, which
        // getTodaysSalaat treats as having no times.
        return prefs(context).getString("yearly_salat", null);
    }

    public static void setYearlySalat(Context context, String json) {
        prefs(context).edit().putString("yearly_salat", json).apply();
    }

    public static boolean getFajrSalat(Context context) {
        // All five alarm flags default to false, so no prayer alarm is on before the user ticks
        // one.
        return prefs(context).getBoolean("fajr", false);
    }

    public static void setFajrSalat(Context context, boolean on) {
        prefs(context).edit().putBoolean("fajr", on).apply();
    }

    public static boolean getZuhrSalat(Context context) {
        // The zuhr key holds the flag for alarm type 1, which the time screen shows as Dhuhr.
        return prefs(context).getBoolean("zuhr", false);
    }

    public static void setZuhrSalat(Context context, boolean on) {
        prefs(context).edit().putBoolean("zuhr", on).apply();
    }

    public static boolean getAsrSalat(Context context) {
        return prefs(context).getBoolean("asr", false);
    }

    public static void setAsrSalat(Context context, boolean on) {
        prefs(context).edit().putBoolean("asr", on).apply();
    }

    public static boolean getMaghribSalat(Context context) {
        return prefs(context).getBoolean("maghrib", false);
    }

    public static void setMaghribSalat(Context context, boolean on) {
        prefs(context).edit().putBoolean("maghrib", on).apply();
    }

    public static boolean getIshaSalat(Context context) {
        return prefs(context).getBoolean("isha", false);
    }

    public static void setIshaSalat(Context context, boolean on) {
        prefs(context).edit().putBoolean("isha", on).apply();
    }
}
