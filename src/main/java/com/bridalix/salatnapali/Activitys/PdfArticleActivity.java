/*
 * Shows a PDF asset named by the "articlename" intent extra and uses the same name as the action
 * bar title. The back button finishes the activity.
 */
package com.bridalix.salatnapali.Activitys;

import android.os.Bundle;
import android.view.View;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnepali.R;
import com.joanzapata.pdfview.PDFView;

public class PdfArticleActivity extends BaseActionBarActivity {

	private String mFileName = "";
	private String mFileNamePrefix = "";

	String articlename;
	private int mIndex;

	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_pdf_article);

		super.onCreate(savedInstanceState);

		// Read before initContentsArea, which needs it for both the title and the file name.
		articlename = getIntent().getStringExtra("articlename");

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
		setActionBarTitle("" + articlename);
		setLeftImageButton(R.drawable.back);

		// The asset name is the extra plus ".pdf", so "Article1" opens "Article1.pdf"; a missing
		// extra gives "null.pdf".
		pdfView.fromAsset(articlename + ".pdf").defaultPage(1).showMinimap(false).enableSwipe(true)
				.swipeVertical(true).load();
	}

}
