/*
 * Home screen. The action bar's settings button opens SalatSettingsActivity, and view click
 * handlers open the Quran PDF, prayer times, the tasbih counter, a web page, the site screen and
 * the about screen. The web page gets its give-a-Quran title and URL from resources. The banner
 * image is hidden in landscape and shown in portrait when configuration changes reach the
 * activity.
 */
package com.bridalix.salatnapali.Activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnapali.util.SalaatUtil;
import com.bridalix.salatnepali.R;

// Salaat Activity
public class SalatActivity extends BaseActionBarActivity {
    ImageView banner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout comes first because the base class looks up the action bar views in
        // super.onCreate.
        setContentView(R.layout.activity_salat);

        super.onCreate(savedInstanceState);
        banner1 = (ImageView) findViewById(R.id.banner1);
        initContentsArea();
    }

    @Override
    public void clickLeftButton(View view) {
    }

    @Override
    public void clickRightButton(View view) {
        SalaatUtil.gotoSettings = true;
        startActivity(new Intent(this, SalatSettingsActivity.class));
    }

    // Initial
    private void initContentsArea() {

        // アクションバーの設定
        setActionBarTitle(getString(R.string.home_title));
        setRightImageButton(R.drawable.setting);
    }

    public void quranClicked(View view) {
        startActivity(new Intent(this, PdfActivity.class));
    }

    public void salatClicked(View view) {
        startActivity(new Intent(this, SalatTimeActivity.class));
    }

    public void tasbihClicked(View view) {
        startActivity(new Intent(this, TasbihCountActivity.class));
    }

    public void givequranClicked(View view) {
        Intent i = new Intent(this, WebViewActivity.class);
        // SalatSettingsActivity.givequranClicked sends the same TITLE and URL pair.
        i.putExtra("TITLE", getResources().getString(R.string.givequran_title));
        i.putExtra("URL", getResources().getString(R.string.give_a_quran_url));
        startActivity(i);
    }

    public void siteClicked(View view) {
        startActivity(new Intent(this, SiteActivity.class));
    }

    public void aboutClicked(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Any other orientation value, such as undefined, leaves the banner as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            banner1.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            banner1.setVisibility(View.VISIBLE);
        }
    }

}
