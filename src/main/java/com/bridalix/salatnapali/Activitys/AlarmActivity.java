/*
 * Full-screen alarm shown when a prayer time fires. It wakes the screen, lifts the keyguard, and
 * loops a sound and a vibration. When it is launched with an alarm_type of 0 to 4 and that
 * prayer's alarm is enabled, it hands the same prayer's time from today's schedule to
 * SalaatUtil.setAlarm. Tapping the view ends everything through onViewClicked, and onDestroy runs
 * the same teardown if the wake lock is still held.
 */
package com.bridalix.salatnapali.Activitys;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;

import com.bridalix.salatnapali.Apis.Model.Items;
import com.bridalix.salatnapali.BroadcastReceivers.SalaatAlarmReceiver;
import com.bridalix.salatnapali.util.PrefUtil;
import com.bridalix.salatnapali.util.SalaatUtil;
import com.bridalix.salatnepali.R;

public class AlarmActivity extends Activity {

    private Vibrator mVibrator;
    private MediaPlayer mMediaPlayer;

    PowerManager.WakeLock wakeLock;
    KeyguardManager.KeyguardLock klock;
    /**
     * Tag shared by the wake lock and the keyguard lock.
     */
    public static final String ALARMLOCK = "alarm_lock";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // Wake up screen and dismiss keyguard
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // This lock is released in onViewClicked (or onDestroy), and back press is ignored, so
        // tapping is the way out.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, ALARMLOCK);
        wakeLock.acquire();

        KeyguardManager kgm = (KeyguardManager)getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        klock= kgm.newKeyguardLock(ALARMLOCK);
        klock.disableKeyguard();

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrate for 1000 milliseconds
        // Sleep for 2000 milliseconds
        long[] vibrator_pattern = {0, 1000, 2000};
        mMediaPlayer = MediaPlayer.create(this,R.raw.salat_alarm);
        mMediaPlayer.start();
        mVibrator.vibrate(vibrator_pattern, 0);
        // -1 means the alarm_type extra is absent; then nothing is scheduled and only the sound
        // and vibration run.
        int alarmType = getIntent().getIntExtra("alarm_type", -1);
        if (alarmType != -1) {

            Items items = SalaatUtil.getTodaysSalaat(this);
            // Without today's schedule, no alarm is set and the receiver call below is skipped,
            // but the sound and vibration keep going.
            if (items == null)
                return;

            Intent intent = new Intent(this, SalaatAlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntenet;
            String salatTime = "";
            // Each prayer uses its own request code (0 Fajr, 1 Dhuhr, 2 Asr, 3 Maghrib, 4 Isha) so
            // that their PendingIntents stay distinct. The time passed is today's date_for, a
            // space, and that prayer's time.
            switch (alarmType) {
                case 0:
                    if (PrefUtil.getFajrSalat(this)) {
                        pendingIntenet = PendingIntent.getBroadcast(this, 0, intent, 0);
                        salatTime = items.getFajr();
                        SalaatUtil.setAlarm(this, alarmManager, pendingIntenet, items.getDate_for() + " " + salatTime);
                    }
                    break;

                case 1:
                    if (PrefUtil.getZuhrSalat(this)) {
                        pendingIntenet = PendingIntent.getBroadcast(this, 1, intent, 0);
                        salatTime = items.getDhuhr();
                        SalaatUtil.setAlarm(this, alarmManager, pendingIntenet, items.getDate_for() + " " + salatTime);
                    }
                    break;
                case 2:
                    if (PrefUtil.getAsrSalat(this)) {
                        pendingIntenet = PendingIntent.getBroadcast(this, 2, intent, 0);
                        salatTime = items.getAsr();
                        SalaatUtil.setAlarm(this, alarmManager, pendingIntenet, items.getDate_for() + " " + salatTime);
                    }
                    break;
                case 3:
                    if (PrefUtil.getMaghribSalat(this)) {
                        pendingIntenet = PendingIntent.getBroadcast(this, 3, intent, 0);
                        salatTime = items.getMaghrib();
                        SalaatUtil.setAlarm(this, alarmManager, pendingIntenet, items.getDate_for() + " " + salatTime);
                    }
                    break;
                case 4:
                    if (PrefUtil.getIshaSalat(this)) {
                        pendingIntenet = PendingIntent.getBroadcast(this, 4, intent, 0);
                        salatTime = items.getIsha();
                        SalaatUtil.setAlarm(this, alarmManager, pendingIntenet, items.getDate_for() + " " + salatTime);
                    }
                    break;
                default:
                    break;
            }

            // Reached only when an alarm_type was given and today's schedule exists.
            SalaatUtil.enableOrDisableBroadCastReceiver(this);
        }
    }

    /**
     * Stops the vibration, releases the wake lock, re-enables the keyguard and tears down the
     * player. Player errors are caught so finish() still runs.
     */
    public void onViewClicked(View view){
        wakeLock.release();
        klock.reenableKeyguard();
        mVibrator.cancel();
        try {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed without a tap, the wake lock is still held, so the tap
        // teardown runs to release it and restore the keyguard. The null view is not used there.
        if (wakeLock.isHeld())
            onViewClicked(null);
    }

    @Override
    public void onBackPressed() {
        // Disable back press
    }
}
