/*
 * Lists 30 rows through ParaAdapter and opens PdfActivity when one is tapped, passing the row's
 * position as the PARA_INDEX extra. The back button finishes the activity.
 */
package com.bridalix.salatnapali.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnapali.adapters.ParaAdapter;
import com.bridalix.salatnepali.R;

// Holy Quran
public class QuranActivity extends BaseActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so that the base class can find the action bar views.
		setContentView(R.layout.activity_quran);

		super.onCreate(savedInstanceState);
		initContentsArea();
	}

	@Override
	public void clickLeftButton(View view) {
		finish();
	}

	@Override
	public void clickRightButton(View view) {

	}

	// 描画に必要な決まっているものの設定
	private void initContentsArea() {

		// アクションバーの設定
		setActionBarTitle(getString(R.string.para_title));
		setLeftImageButton(R.drawable.back);

		ListView listView = (ListView) findViewById(R.id.paraListView);
		listView.setAdapter(new ParaAdapter(this, 30));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QuranActivity.this, PdfActivity.class);
				// The index is the zero-based list position, so with 30 rows it ranges from 0 to
				// 29.
				intent.putExtra("PARA_INDEX", position);
				startActivity(intent);
			}
		});

	}

}
