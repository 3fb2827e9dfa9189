/*
 * A tap counter shown under the tasbih phrase chosen in settings. The phrase is the entry of
 * R.array.tasbih_phrases at the index saved by PrefUtil.setTasbihSettings (0 when unset); taps on
 * the count raise it by one and reset sets it back to 0.
 */
package com.bridalix.salatnapali.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnapali.util.PrefUtil;
import com.bridalix.salatnepali.R;

public class TasbihCountActivity extends BaseActionBarActivity {
    /**
     * Held only in memory, so it starts at 0 each time the activity is created.
     */
    private int count;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tasbih_count);
        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.tasbih_title));
        setLeftImageButton(R.drawable.back);
        ((TextView) findViewById(R.id.phraseText))
                .setText(getResources().getStringArray(R.array.tasbih_phrases)[PrefUtil.getTasbihSettings(this)]);
        countText = (TextView) findViewById(R.id.countText);
    }

    @Override
    public void clickLeftButton(View view) {
        finish();
    }

    @Override
    public void clickRightButton(View view) {
    }

    public void onCountClicked(View view) {
        count++;
        countText.setText(String.valueOf(count));
    }

    public void onResetClicked(View view) {
        count = 0;
        countText.setText(String.valueOf(count));
    }
}
