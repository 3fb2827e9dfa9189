/*
 * Shows today's five prayer times from the stored yearly data and lets the user tick an alarm for
 * each prayer. onCreate reads today's entry through SalaatUtil, or hands over to the settings
 * screen with show_done when there is none, then fills the time views and tick icons. A tap on a
 * tick flips that prayer's saved flag and schedules or cancels a broadcast for that prayer. It
 * then re-enables or disables SalaatAlarmReceiver and redraws the icon. TIME_IDS, ALARM_IDS, the
 * times array and the flag array all use one index order: Fajr, Dhuhr, Asr, Maghrib, Isha.
 */
package com.bridalix.salatnapali.Activitys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalix.salatnapali.Apis.Model.Items;
import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnapali.BroadcastReceivers.SalaatAlarmReceiver;
import com.bridalix.salatnapali.util.PrefUtil;
import com.bridalix.salatnapali.util.SalaatUtil;
import com.bridalix.salatnepali.R;

public class SalatTimeActivity extends BaseActionBarActivity {
    // Indexed by alarm type: 0 Fajr, 1 Dhuhr, 2 Asr, 3 Maghrib, 4 Isha.
    private static final int[] TIME_IDS = {R.id.fajrTime, R.id.dhuhrTime, R.id.asrTime, R.id.maghribTime, R.id.ishaTime};
    /**
     * Same index order as TIME_IDS; onAlarmClicked finds the tapped prayer by the view id's
     * position in this array.
     */
    private static final int[] ALARM_IDS = {R.id.fajrAlarm, R.id.dhuhrAlarm, R.id.asrAlarm, R.id.maghribAlarm, R.id.ishaAlarm};
    /**
     * Today's entry, set in onCreate and read again in onAlarmClicked to build the alarm's date
     * and time.
     */
    private Items items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_salat_time);
        super.onCreate(savedInstanceState);

        items = SalaatUtil.getTodaysSalaat(this);
        // Without times for today, the first-run settings fetch them.
        if (items == null) {
            startActivity(new Intent(this, SalatSettingsActivity.class).putExtra("show_done", true));
            finish();
            return;
        }
        setActionBarTitle(getString(R.string.salattime_title));
        setLeftImageButton(R.drawable.back);
        ((TextView) findViewById(R.id.dateText)).setText(items.getDate_for());
        String[] times = SalaatUtil.getSalaatTimes(items);
        // Read once, so each row's icon matches the saved flag when the screen opens.
        boolean[] on = alarmsOn();
        for (int type = 0; type < times.length; type++) {
            ((TextView) findViewById(TIME_IDS[type])).setText(times[type]);
            showAlarm(type, on[type]);
        }
    }

    @Override
    public void clickLeftButton(View view) {
        finish();
    }

    @Override
    public void clickRightButton(View view) {
    }

    public void onAlarmClicked(View view) {
        int type = 0;
        while (ALARM_IDS[type] != view.getId()) {
            type++;
        }
        // The new state is the opposite of the stored flag, not of the icon; the two agree because
        // showAlarm runs after every change.
        boolean on = !alarmsOn()[type];
        switch (type) {
            case 0:
                PrefUtil.setFajrSalat(this, on);
                break;
            case 1:
                PrefUtil.setZuhrSalat(this, on);
                break;
            case 2:
                PrefUtil.setAsrSalat(this, on);
                break;
            case 3:
                PrefUtil.setMaghribSalat(this, on);
                break;
            default:
                PrefUtil.setIshaSalat(this, on);
                break;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Using the type as request code gives each prayer its own PendingIntent, so cancelling
        // Fajr (0) leaves Isha (4) scheduled, and the same code on both paths lets cancel match
        // the alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, type, new Intent(this, SalaatAlarmReceiver.class), 0);
        if (on) {
            // Joins date_for with the prayer's time, e.g. a yyyy-M-d date plus " 7:15 pm", the
            // form parseSalaatTime reads; setAlarm moves a time already past to the next day.
            SalaatUtil.setAlarm(this, alarmManager, pendingIntent, items.getDate_for() + " " + SalaatUtil.getSalaatTimes(items)[type]);
        } else {
            alarmManager.cancel(pendingIntent);
        }
        // Runs after the preference write, so the receiver is enabled while any prayer is ticked
        // and disabled once none is.
        SalaatUtil.enableOrDisableBroadCastReceiver(this);
        showAlarm(type, on);
    }

    private boolean[] alarmsOn() {
        return new boolean[]{PrefUtil.getFajrSalat(this), PrefUtil.getZuhrSalat(this), PrefUtil.getAsrSalat(this),
                PrefUtil.getMaghribSalat(this), PrefUtil.getIshaSalat(this)};
    }

    private void showAlarm(int type, boolean on) {
        ((ImageView) findViewById(ALARM_IDS[type])).setImageResource(on ? R.drawable.tik : R.drawable.tik_box);
    }
}
