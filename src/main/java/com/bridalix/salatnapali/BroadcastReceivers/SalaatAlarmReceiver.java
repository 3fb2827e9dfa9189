/*
 * Runs when a scheduled prayer alarm fires and opens AlarmActivity in a new task with the prayer's
 * index as alarm_type, or with -1 when no times are stored for today.
 */
package com.bridalix.salatnapali.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridalix.salatnapali.Activitys.AlarmActivity;
import com.bridalix.salatnapali.Apis.Model.Items;
import com.bridalix.salatnapali.util.SalaatUtil;

// The alarm's intent carries no type: the due prayer is the one of today's times nearest to now.
public class SalaatAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmType = -1;
        Items items = SalaatUtil.getTodaysSalaat(context);
        if (items != null) {
            long now = System.currentTimeMillis();
            // Picks the time closest to now in either direction, e.g. at 12:03 pm Dhuhr (12:00 pm,
            // 3 minutes off) beats Asr (3:30 pm); on a tie the strict < keeps the earlier prayer.
            long nearest = Long.MAX_VALUE;
            String[] times = SalaatUtil.getSalaatTimes(items);
            for (int i = 0; i < times.length; i++) {
                long distance = Math.abs(SalaatUtil.parseSalaatTime(items.getDate_for() + " " + times[i]).getTime() - now);
                if (distance < nearest) {
                    nearest = distance;
                    alarmType = i;
                }
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        context.startActivity(new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("alarm_type", alarmType));
    }
}
