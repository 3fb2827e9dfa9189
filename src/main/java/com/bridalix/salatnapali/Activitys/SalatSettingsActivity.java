/*
 * Settings screen for the tasbih method, the prayer-time calculation standard and the country. The
 * tasbih choice is saved at once and shown as a single tick. A user change on either spinner is
 * saved to PrefUtil and starts GetSalaatTime, which downloads the yearly schedule for that country
 * and standard, stores it as JSON and reloads today's entry. When launched with show_done true,
 * the screen fetches at once, shows a Done text in place of a back button, and ignores back press.
 */
package com.bridalix.salatnapali.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bridalix.salatnapali.Apis.Model.Items;
import com.bridalix.salatnapali.Apis.Model.SalaatTime;
import com.bridalix.salatnapali.Apis.SalaatApis;
import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnapali.BroadcastReceivers.SalaatAlarmReceiver;
import com.bridalix.salatnapali.util.PrefUtil;
import com.bridalix.salatnapali.util.SalaatUtil;
import com.bridalix.salatnepali.R;
import com.google.gson.Gson;

import java.util.Arrays;

public class SalatSettingsActivity extends BaseActionBarActivity {
    private Items todaysSalat;
    private boolean showDone;
    /**
     * Spinner positions index this array. The saved standard is that position, and the download
     * path uses the position plus one, so "Muslim World League" at 4 requests .../yearly/5.json.
     */
    private String[] standardArray = {"Egyptian General Authority of Survey", "University Of Islamic Sciences, Karachi (Shafi)",
            "University Of Islamic Sciences, Karachi (Hanafi)", "Islamic Circle of North America",
            "Muslim World League", "Umm Al-Qura", "Fixed Isha"};
    private boolean stanrdardChanged;
    /**
     * A Spinner reports its initial selection through onItemSelected. These flags make the
     * listener drop that first call for each spinner, so showing the saved value does not count as
     * a change.
     */
    protected boolean autoStandardSelected;
    protected boolean autoCountrySelected;
    private boolean countryChanged;
    private Intent alarmIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        todaysSalat = null;
        showDone = false;
        stanrdardChanged = false;
        countryChanged = false;
        autoStandardSelected = true;
        autoCountrySelected = true;

        setContentView(R.layout.activity_salat_settings);

        super.onCreate(savedInstanceState);

        initContentsArea();
    }

    // 描画に必要な決まっているものの設定
    private void initContentsArea() {

        setActionBarTitle(getString(R.string.salatsettings_title));

        showDone = getIntent().getBooleanExtra("show_done", false);
        if (showDone) {
            setRightTextView(getString(R.string.done));
            // Without a network, only a dialog is shown and no schedule is stored.
            if (SalaatUtil.isNetworkAvailable(this)) {
                new GetSalaatTime().execute();
            } else {
                SalaatUtil.isNetworkAvailableDialog(this);
            }
        } else {
            setLeftImageButton(R.drawable.back);
        }


        // All four boxes are cleared first so that at most one tick remains.
        resetTasbihMethod();

        // Stored values map to 3 subhanallah, 2 alhamdulillah, 1 allahuakbar and 0 general; any
        // other value leaves all four boxes empty.
        switch (PrefUtil.getTasbihSettings(this)) {
            case 3:
                ((ImageView) findViewById(R.id.subhanallahMethod)).setImageResource(R.drawable.tik);
                break;
            case 2:
                ((ImageView) findViewById(R.id.alhamdulliahMethod)).setImageResource(R.drawable.tik);
                break;
            case 1:
                ((ImageView) findViewById(R.id.allahuakbarMethod)).setImageResource(R.drawable.tik);
                break;
            case 0:
                ((ImageView) findViewById(R.id.generalMethod)).setImageResource(R.drawable.tik);
            default:
                break;
        }

        Spinner standardSpinner = (Spinner) findViewById(R.id.standardSpinner);
        standardSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, standardArray));
        // The saved standard is used as the position itself, matching how onItemSelected stores
        // it.
        standardSpinner.setSelection(PrefUtil.getSelectStandard(this));
        standardSpinner.setOnItemSelectedListener(choiceListener);
        Spinner countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        // indexOf gives -1 for a country missing from R.array.countries or for none stored, and
        // Math.max turns that into the first entry.
        countrySpinner.setSelection(Math.max(0, Arrays.asList(getResources().getStringArray(R.array.countries))
                .indexOf(PrefUtil.getUserCountry(this))));
        countrySpinner.setOnItemSelectedListener(choiceListener);

        alarmIntent = new Intent(this, SalaatAlarmReceiver.class);
        todaysSalat = SalaatUtil.getTodaysSalaat(this);

        populateView();

    }

    @Override
    public void clickLeftButton(View view) {
        finish();
    }

    @Override
    public void clickRightButton(View view) {
        startActivity(new Intent(this, SalatActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // In show_done mode, back does nothing, so Done is the way out.
        if (!showDone) {
            super.onBackPressed();
        }
    }

    public void onTasbihMethodClicked(View view) {
        resetTasbihMethod();
        switch (view.getId()) {
            case R.id.subhanallahMethod:
                PrefUtil.setTasbihSettings(this, 3);
                ((ImageView) findViewById(R.id.subhanallahMethod)).setImageResource(R.drawable.tik);
                break;
            case R.id.alhamdulliahMethod:
                PrefUtil.setTasbihSettings(this, 2);
                ((ImageView) findViewById(R.id.alhamdulliahMethod)).setImageResource(R.drawable.tik);
                break;
            case R.id.allahuakbarMethod:
                PrefUtil.setTasbihSettings(this, 1);
                ((ImageView) findViewById(R.id.allahuakbarMethod)).setImageResource(R.drawable.tik);
                break;
            case R.id.generalMethod:
                PrefUtil.setTasbihSettings(this, 0);
                ((ImageView) findViewById(R.id.generalMethod)).setImageResource(R.drawable.tik);
            default:
                break;
        }
    }

    /**
     * Shared by both spinners and told apart by parent id; any spinner other than the standard one
     * is treated as the country spinner.
     */
    private final AdapterView.OnItemSelectedListener choiceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.standardSpinner) {
                if (autoStandardSelected) {
                    autoStandardSelected = false;
                    return;
                }
                // The standard is stored as the position and the country as the item's text, which
                // the download later lowercases and strips of spaces.
                PrefUtil.setSelectStandard(SalatSettingsActivity.this, position);
                stanrdardChanged = true;
            } else {
                if (autoCountrySelected) {
                    autoCountrySelected = false;
                    return;
                }
                PrefUtil.setUserCountry(SalatSettingsActivity.this, (String) parent.getItemAtPosition(position));
                countryChanged = true;
            }
            callApi();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private void resetTasbihMethod() {
        ((ImageView) findViewById(R.id.generalMethod)).setImageResource(R.drawable.tik_box);
        ((ImageView) findViewById(R.id.allahuakbarMethod)).setImageResource(R.drawable.tik_box);
        ((ImageView) findViewById(R.id.alhamdulliahMethod)).setImageResource(R.drawable.tik_box);
        ((ImageView) findViewById(R.id.subhanallahMethod)).setImageResource(R.drawable.tik_box);
    }

    private void populateView() {
        if (todaysSalat == null) {

        }
    }

    private void callApi() {
        // The flags are cleared only when a request starts; offline they stay set and the dialog
        // is shown.
        if (stanrdardChanged || countryChanged) {
            if (SalaatUtil.isNetworkAvailable(this)) {
                new GetSalaatTime().execute();
                stanrdardChanged = false;
                countryChanged = false;
            } else {
                SalaatUtil.isNetworkAvailableDialog(this);
            }
        }
    }

    public void givequranClicked(View view) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("TITLE", getResources().getString(R.string.givequran_title));
        i.putExtra("URL", getResources().getString(R.string.give_a_quran_url));
        startActivity(i);
    }

    /**
     * The download runs off the UI thread, with onPreExecute and onPostExecute on the UI thread
     * around it, so the progress dialog covers the whole request.
     */
    private class GetSalaatTime extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;
        SalaatTime salaatTime = null;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SalatSettingsActivity.this, "", "Please Wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            int standard = PrefUtil.getSelectStandard(SalatSettingsActivity.this);
            String selectedCountry = PrefUtil.getUserCountry(SalatSettingsActivity.this);
            // With no stored country the code falls back to "bangladesh". A stored country is
            // lowercased and its spaces removed, so "Saudi Arabia" with standard 4 requests
            // "saudiarabia/yearly/5.json".
            if (selectedCountry == null) {
                selectedCountry = "bangladesh";
            } else {
                selectedCountry = selectedCountry.toLowerCase().replaceAll(" ", "");
            }
            salaatTime = SalaatApis.getInstance().getSalaatTime(selectedCountry + "/yearly/" + (standard + 1) + ".json");
            // The result string is unused; onPostExecute reads salaatTime instead.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A null result leaves the stored schedule and todaysSalat unchanged.
            if (salaatTime != null) {
                // The schedule is saved as JSON before today's entry is fetched again through
                // SalaatUtil.getTodaysSalaat.
                PrefUtil.setYearlySalat(SalatSettingsActivity.this, new Gson().toJson(salaatTime));
                todaysSalat = SalaatUtil.getTodaysSalaat(SalatSettingsActivity.this);
                populateView();
            }
        }
    }
}
