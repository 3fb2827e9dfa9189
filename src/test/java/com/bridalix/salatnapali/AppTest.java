/*
 * Robolectric tests that drive the app through its screens. They build activities, tap views found
 * by id or by visible text, follow the intents those taps start, and check views, stored
 * preferences, scheduled alarms and the receiver's state. startApi runs SalaatApiServer once for
 * the class on a free port and points salaat.api.url at it, so fetches from settings reach a local
 * server. storeToday sets the default time zone so that local time is 12 o'clock and stores a
 * one-day year, and the alarm tests depend on both.
 */
package com.bridalix.salatnapali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.bridalix.salatnapali.Activitys.*;
import com.bridalix.salatnapali.Apis.SalaatApis;
import com.bridalix.salatnapali.BroadcastReceivers.SalaatAlarmReceiver;
import com.bridalix.salatnapali.util.*;
import com.bridalix.salatnepali.R;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;

import salaatapi.SalaatApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /**
     * Set by storeToday in the same unpadded yyyy-M-d form as date_for; null in tests that don't
     * call it.
     */
    private String today;

    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 binds a free port, which is read back from the server's address.
        HttpServer server = SalaatApiServer.start(0);
        System.setProperty("salaat.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * setup takes the activity through create, start and resume, so the home screen is visible and
     * its click handlers are live.
     */
    private static SalatActivity home() {
        return Robolectric.buildActivity(SalatActivity.class).setup().get();
    }

    /**
     * Returns the next intent the activity started, or null if the click started none;
     * getNextStartedActivity consumes it, so each start is returned once.
     */
    private static Intent tap(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    /**
     * The text must equal a TextView's text exactly; with no match tap gets null and the test
     * fails with NullPointerException.
     */
    private static Intent tap(Activity activity, String text) {
        return tap(activity, find(activity.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first: a view is checked before its children, and the first match in child order wins.
     */
    private static View find(View view, String text) {
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * performItemClick with a null view calls the list's item listener with this position, using
     * the position as the id too.
     */
    private static Intent tapRow(Activity activity, int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds whichever activity class the intent names, with that intent, so its extras reach
     * onCreate.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the ImageView's drawable was made from, so icons can be compared with
     * R.drawable ids.
     */
    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Runs the main looper until the stored year is the API's answer to path.
    private void assertStored(String path) {
        // Fetches the path itself and re-serializes the answer with Gson, so the stored string
        // must match that form exactly.
        String expected = new Gson().toJson(SalaatApis.getInstance().getSalaatTime(path));
        // 200 steps of 50 ms give the background fetch up to 10 seconds of looper time before the
        // final assert.
        for (int i = 0; i < 200 && !expected.equals(PrefUtil.getYearlySalat(context)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(expected, PrefUtil.getYearlySalat(context));
    }

    // Stores today alone, where it is now 12:xx: Fajr is past, Dhuhr due, Isha to come.
    private void storeToday() {
        // The offset is 12 minus the current UTC hour, e.g. at 20:xx UTC it is GMT-8, so local
        // time is 12:xx with the minutes kept; the range runs from GMT+12 to GMT-11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // Formatted after the zone change, so it names the local date that getTodaysSalaat will
        // look for.
        today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        // The single quotes work because Gson's fromJson reads leniently.
        PrefUtil.setYearlySalat(context, "{'items':[{'date_for':'" + today + "','fajr':'5:00 am','dhuhr':'12:00 pm',"
                + "'asr':'3:30 pm','maghrib':'5:45 pm','isha':'7:15 pm'}]}");
    }

    /**
     * Epoch millis of a time on today's date plus whole days, e.g. at("5:00 am", 1) is tomorrow's
     * Fajr, which setAlarm picks once today's is past.
     */
    private long at(String time, int days) {
        return SalaatUtil.parseSalaatTime(today + " " + time).getTime() + days * AlarmManager.INTERVAL_DAY;
    }

    /**
     * True only for an explicit enabled state; the default state counts as off.
     */
    private boolean receiverOn() {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, SalaatAlarmReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Test
    public void theHomeScreenHidesItsBannerInLandscapeAndShowsItInPortrait() {
        ActivityController<SalatActivity> controller = Robolectric.buildActivity(SalatActivity.class).setup();
        assertEquals("Salat Nepali", text(controller.get(), R.id.include_actionbar_center_text));
        // configurationChange applies the new qualifiers to the running activity, which makes it
        // decide the banner's visibility again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, controller.get().findViewById(R.id.banner1).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.banner1).getVisibility());
    }

    @Test
    public void theFirstRunFetchesTheYearAndDoneOpensHome() throws Exception {
        // No times are stored yet, so the time screen finishes and starts settings with show_done.
        Activity times = open(tap(home(), "Salat Time"));
        Intent first = shadowOf(times).getNextStartedActivity();
        assertTrue(times.isFinishing() && first.getBooleanExtra("show_done", false));
        Activity settings = open(first);
        // Defaults of country 0 and standard 0 give bangladesh/yearly/1.json, so a standard's path
        // number is its position plus one.
        assertStored("bangladesh/yearly/1.json");
        // right_rl is the right action bar button; from first-run settings it opens home.
        assertEquals(SalatActivity.class.getName(), tap(settings, R.id.right_rl).getComponent().getClassName());
    }

    @Test
    public void offlineTheDialogShowsAndNothingIsStored() throws Exception {
        // A null active network makes isNetworkAvailable return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(new Intent(context, SalatSettingsActivity.class).putExtra("show_done", true));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(PrefUtil.getYearlySalat(context));
    }

    @Test
    public void choosingAStandardOrCountryRefetchesWithItsPath() throws Exception {
        Activity settings = open(tap(home(), R.id.right_rl));
        assertNull(ShadowDialog.getLatestDialog());
        ((Spinner) settings.findViewById(R.id.standardSpinner)).setSelection(6);
        assertStored("bangladesh/yearly/7.json");
        ((Spinner) settings.findViewById(R.id.countrySpinner)).setSelection(4);
        assertStored("saudiarabia/yearly/7.json");
        // A new screen must restore both choices from preferences.
        settings = open(new Intent(context, SalatSettingsActivity.class));
        assertEquals(6, ((Spinner) settings.findViewById(R.id.standardSpinner)).getSelectedItemPosition());
        assertEquals("Saudi Arabia", ((Spinner) settings.findViewById(R.id.countrySpinner)).getSelectedItem());
    }

    @Test
    public void aTickedTasbihMethodIsSavedAndShownAgain() throws Exception {
        // The tap on the method's tick must be saved, so a new screen shows it ticked and the
        // general method unticked.
        tap(open(new Intent(context, SalatSettingsActivity.class)), R.id.alhamdulliahMethod);
        Activity settings = open(new Intent(context, SalatSettingsActivity.class));
        assertEquals(R.drawable.tik, drawable(settings, R.id.alhamdulliahMethod));
        assertEquals(R.drawable.tik_box, drawable(settings, R.id.generalMethod));
    }

    @Test
    public void togglingAPrayerSchedulesAndCancelsItsAlarm() throws Exception {
        storeToday();
        Activity times = open(tap(home(), "Salat Time"));
        // The screen shows date_for and the stored Isha text unchanged.
        assertEquals(today + " 7:15 pm", text(times, R.id.dateText) + " " + text(times, R.id.ishaTime));
        // At 12:xx Isha (7:15 pm) is still ahead, so its alarm is today; Fajr (5:00 am) is past
        // and moves a day.
        tap(times, R.id.ishaAlarm);
        tap(times, R.id.fajrAlarm);
        assertEquals(R.drawable.tik, drawable(times, R.id.fajrAlarm));
        assertTrue(PrefUtil.getIshaSalat(context) && receiverOn());
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(at("7:15 pm", 0) + " " + at("5:00 am", 1), set.get(0).getTriggerAtMs() + " " + set.get(1).getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
        tap(times, R.id.fajrAlarm);
        tap(times, R.id.ishaAlarm);
        // Each prayer's own PendingIntent is cancelled, and with every flag false the receiver
        // ends up disabled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(PrefUtil.getFajrSalat(context) || receiverOn());
    }

    @Test
    public void theReceiverOpensTheAlarmScreenForTheDuePrayer() {
        storeToday();
        // At 12:xx Dhuhr (12:00 pm) is the nearest time, so the receiver reports type 1.
        new SalaatAlarmReceiver().onReceive(context, new Intent());
        Intent alarm = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(1, alarm.getIntExtra("alarm_type", -1));
        // Exactly the new-task flag, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, alarm.getFlags());
    }

    @Test
    public void theAlarmScreenRingsReschedulesAndStopsOnTap() throws Exception {
        storeToday();
        // Every media source gets a 1000 ms length and no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With Dhuhr ticked, the alarm screen must set Dhuhr again; today's 12:00 pm is past,
        // hence at("12:00 pm", 1).
        PrefUtil.setZuhrSalat(context, true);
        Activity alarm = open(new Intent(context, AlarmActivity.class).putExtra("alarm_type", 1));
        // Reads AlarmActivity's private field by name, so renaming mMediaPlayer breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(alarm, "mMediaPlayer");
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        ShadowKeyguardManager.ShadowKeyguardLock keyguard = shadowOf(context.getSystemService(KeyguardManager.class).newKeyguardLock(""));
        // Ringing means sound, vibration, a held wake lock and a disabled keyguard, all at once.
        assertTrue(player.isPlaying() && vibrator.isVibrating() && ShadowPowerManager.getLatestWakeLock().isHeld() && !keyguard.isEnabled());
        assertEquals(at("12:00 pm", 1), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        // Taps the root view of the content layout.
        tap(alarm, ((ViewGroup) alarm.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(vibrator.isVibrating() || ShadowPowerManager.getLatestWakeLock().isHeld() || !keyguard.isEnabled());
        assertTrue(alarm.isFinishing());
        // A screen destroyed without a tap must also leave sound, vibration, wake lock and
        // keyguard released.
        Robolectric.buildActivity(AlarmActivity.class).setup().destroy();
        assertFalse(vibrator.isVibrating() || ShadowPowerManager.getLatestWakeLock().isHeld() || !keyguard.isEnabled());
    }

    @Test
    public void theTasbihCounterCountsAndResetsUnderTheSavedPhrase() throws Exception {
        // Index 2 of tasbih_phrases is Alhamdulillah.
        PrefUtil.setTasbihSettings(context, 2);
        Activity tasbih = open(tap(home(), "Tasbih"));
        assertEquals("Alhamdulillah", text(tasbih, R.id.phraseText));
        // A tap on the count text itself counts.
        tap(tasbih, R.id.countText);
        tap(tasbih, R.id.countText);
        assertEquals("2", text(tasbih, R.id.countText));
        tap(tasbih, "Reset");
        assertEquals("0", text(tasbih, R.id.countText));
    }

    @Test
    public void giveAQuranOpensItsPageUnderItsTitle() throws Exception {
        Activity web = open(tap(home(), "Give a Quran"));
        assertEquals("Give a Quran", text(web, R.id.include_actionbar_center_text));
        assertEquals(web.getString(R.string.give_a_quran_url), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anArticleOpensItsPdf() throws Exception {
        // Row 1 of the site list is Fasting, which becomes the PDF screen's title.
        Activity article = open(tapRow(open(tap(home(), "Articles")), R.id.siteListView, 1));
        assertEquals("Fasting", text(article, R.id.include_actionbar_center_text));
        assertEquals("Fasting.pdf\nPage 1", text(article, R.id.pdfview));
    }

    @Test
    public void theQuranButtonAndAParaRowOpenTheQuranPdf() throws Exception {
        assertEquals("Nepali translation.pdf\nPage 1", text(open(tap(home(), "Holy Quran")), R.id.pdfview));
        Activity paras = open(new Intent(context, QuranActivity.class));
        Adapter rows = ((ListView) paras.findViewById(R.id.paraListView)).getAdapter();
        // The para list holds 30 rows numbered from 1, so row 4 reads Para 5 and sends PARA_INDEX
        // 4.
        assertEquals(30 + " Para 5", rows.getCount() + " " + rows.getItem(4));
        assertEquals(4, tapRow(paras, R.id.paraListView, 4).getIntExtra("PARA_INDEX", -1));
    }

    @Test
    public void aboutShowsTheAboutText() throws Exception {
        assertTrue(text(open(tap(home(), "About Us")), R.id.textView).startsWith("Salat Nepali\nYearly salat times"));
    }
}
