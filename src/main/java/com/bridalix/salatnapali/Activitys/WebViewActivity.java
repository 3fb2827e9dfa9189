/*
 * Loads a web page whose action bar title and address come from the TITLE and URL extras of the
 * starting intent.
 */
package com.bridalix.salatnapali.Activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnepali.R;

public class WebViewActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);

        // A missing TITLE extra gives null here.
        setActionBarTitle(getIntent().getStringExtra("TITLE"));
        setLeftImageButton(R.drawable.back);
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void clickLeftButton(View view) {
        finish();
    }

    @Override
    public void clickRightButton(View view) {
    }
}
