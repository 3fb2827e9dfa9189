/*
 * Shows the bundled asset "Nepali translation.pdf" in a PDFView under a fixed title with a back
 * button. The document opens at page 1 with vertical swiping and no minimap, and the back button
 * finishes the activity.
 */
package com.bridalix.salatnapali.Activitys;

import android.os.Bundle;
import android.view.View;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnepali.R;
import com.joanzapata.pdfview.PDFView;

// Holy Quran
public class PdfActivity extends BaseActionBarActivity {

	private String mFileName = "";
	private String mFileNamePrefix = "";

	private int mIndex;

	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so that the base class finds the action bar views.
		setContentView(R.layout.activity_pdf);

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

		PDFView pdfView = (PDFView) findViewById(R.id.pdfview);

		// アクションバーの設定
		setActionBarTitle("Holy Quran - Nepali");
		setLeftImageButton(R.drawable.back);

		pdfView.fromAsset("Nepali translation.pdf").defaultPage(1).showMinimap(false).enableSwipe(true)
				.swipeVertical(true).load();
	}

}
