/*
 * Lists articles and opens the tapped one in PdfArticleActivity, passing the row's item as the
 * articlename extra; the back button only finishes the screen.
 */
package com.bridalix.salatnapali.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnepali.R;

public class SiteActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_site);
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.site_title));
        setLeftImageButton(R.drawable.back);
        ((ListView) findViewById(R.id.siteListView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SiteActivity.this, PdfArticleActivity.class);
                // The row's item is passed as is, so the list must hold String items or this cast
                // throws ClassCastException.
                intent.putExtra("articlename", (String) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void clickLeftButton(View view) {
        finish();
    }

    @Override
    public void clickRightButton(View view) {
    }
}
