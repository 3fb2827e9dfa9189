/*
 * Shows a fixed about text: the action bar gets a title and a back button, then the bundled asset
 * about.txt is read line by line into one string and placed in the screen's TextView. The back
 * button finishes the activity and the right button does nothing.
 */
package com.bridalix.salatnapali.Activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalix.salatnapali.BaseActionBarActivity;
import com.bridalix.salatnepali.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutUsActivity extends BaseActionBarActivity {

	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate because the base class looks up the action bar
		// views in it there.
		setContentView(R.layout.activity_about_us);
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
		setActionBarTitle(getString(R.string.aboutus_title));
		setLeftImageButton(R.drawable.back);
		String aboutcontent = loadAssetTextAsString(AboutUsActivity.this, "about.txt");
		// A read failure yields null, so the view falls back to showing empty text.
		if (aboutcontent == null) {
			aboutcontent = "";
		}

		TextView aboutus_text = (TextView) findViewById(R.id.textView);
		aboutus_text.setText(aboutcontent);

	}

	/**
	 * Joins the lines with a single '\n' between them, so a trailing line break is dropped and
	 * CRLF endings become LF: "a\r\nb\r\n" gives "a\nb". Returns null when opening or reading
	 * throws an IOException.
	 */
	private String loadAssetTextAsString(Context context, String name) {
		BufferedReader in = null;
		try {
			StringBuilder buf = new StringBuilder();
			InputStream is = context.getAssets().open(name);
			in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String str;
			boolean isFirst = true;
			while ((str = in.readLine()) != null) {
				if (isFirst) {
					isFirst = false;
				} else {
					buf.append('\n');
				}
				buf.append(str);
			}
			return buf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
