/*
 * Shared helpers for network checks, today's times, time parsing and alarms. getTodaysSalaat
 * parses the cached yearly JSON and returns the entry whose date_for is today. getSalaatTimes
 * turns that entry into the five-slot array that the screens and the receiver index by alarm type.
 * parseSalaatTime and setAlarm turn a date plus time into an RTC_WAKEUP alarm, and
 * enableOrDisableBroadCastReceiver keeps the receiver's enabled state in step with the five alarm
 * flags.
 */
package com.bridalix.salatnapali.util;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridalix.salatnapali.Apis.Model.Items;
import com.bridalix.salatnapali.Apis.Model.SalaatTime;
import com.bridalix.salatnapali.BroadcastReceivers.SalaatAlarmReceiver;
import com.google.gson.Gson;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SalaatUtil {
    public static boolean gotoSettings;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network and also when the active one is not yet connected.
        return info != null && info.isConnected();
    }

    public static void isNetworkAvailableDialog(Context context) {
        new AlertDialog.Builder(context).setMessage("No internet connection.")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static Items getTodaysSalaat(Context context) {
        String json = PrefUtil.getYearlySalat(context);
        if (json == null) {
            return null;
        }
        // Month and day are unpadded (M, d) to match date_for; with MM or dd a single-digit day
        // would never match. The default time zone decides which day is today.
        String today = new SimpleDateFormat("yyyy-M-d", Locale.US).format(new Date());
        // Parses the whole year on every call and returns the first matching day; null when no day
        // matches.
        for (Items items : new Gson().fromJson(json, SalaatTime.class).getItems()) {
            if (today.equals(items.getDate_for())) {
                return items;
            }
        }
        return null;
    }

    // In alarm type order: 0 Fajr, 1 Dhuhr, 2 Asr, 3 Maghrib, 4 Isha.
    public static String[] getSalaatTimes(Items items) {
        return new String[]{items.getFajr(), items.getDhuhr(), items.getAsr(), items.getMaghrib(), items.getIsha()};
    }

    // Parses "date_for time", such as "2026-12-17 5:22 am".
    public static Date parseSalaatTime(String dateTime) {
        // With a ParsePosition, parse returns null instead of throwing when the text does not fit
        // the pattern.
        return new SimpleDateFormat("yyyy-M-d h:mm a", Locale.US).parse(dateTime, new ParsePosition(0));
    }

    public static void setAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, String dateTime) {
        long time = parseSalaatTime(dateTime).getTime();
        // A time equal to now also counts as past; e.g. at 12:10 pm Fajr 5:00 am is past, so
        // INTERVAL_DAY (86,400,000 ms) moves it to 5:00 am tomorrow.
        if (time <= System.currentTimeMillis()) {
            // A past moment rings the next day.
            time += AlarmManager.INTERVAL_DAY;
        }
        // set replaces an alarm that was set with an equal PendingIntent; on newer Android
        // versions its timing may be inexact.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    public static void enableOrDisableBroadCastReceiver(Context context) {
        boolean anyOn = PrefUtil.getFajrSalat(context) || PrefUtil.getZuhrSalat(context) || PrefUtil.getAsrSalat(context)
                || PrefUtil.getMaghribSalat(context) || PrefUtil.getIshaSalat(context);
        // The receiver is enabled while at least one alarm flag is true; DONT_KILL_APP keeps the
        // running app alive when the setting changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SalaatAlarmReceiver.class),
                anyOn ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
