/*
 * Abstract base for screens that include a custom action bar in their layout. onCreate looks up
 * the bar's title, left and right buttons and right text. It also wires the left_rl and right_rl
 * click areas to the abstract clickLeftButton and clickRightButton. Subclasses must therefore set
 * their content view before calling super.onCreate. Each setter makes its element visible and
 * fills it, and does nothing when the layout lacks that view.
 */
package com.bridalix.salatnapali;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalix.salatnepali.R;

public abstract class BaseActionBarActivity extends Activity {

	private TextView mActionBarTitle = null;
	private ImageButton mLeftImageButton = null;
	private ImageButton mRightButton = null;
	private TextView rightTextView = null;
	private View mActionBar = null;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Without an earlier setContentView, these lookups all return null and every setter
		// becomes a no-op.
		mActionBar = findViewById(R.id.include_actionbar_bg);

		mActionBarTitle = (TextView) findViewById(R.id.include_actionbar_center_text);

		mLeftImageButton = (ImageButton) findViewById(R.id.include_actionbar_left_button);

		mRightButton = (ImageButton) findViewById(R.id.include_actionbar_right_button);
		rightTextView = (TextView) findViewById(R.id.rightTextView);

		RelativeLayout left_rl = (RelativeLayout) findViewById(R.id.left_rl);
		// The click areas are optional; without them, the click callbacks are never triggered from
		// here.
		if (left_rl != null)
			left_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickLeftButton(v);
				}
			});

		RelativeLayout right_rl = (RelativeLayout) findViewById(R.id.right_rl);
		if (right_rl != null)
			right_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickRightButton(v);
				}
			});

	}

	public void setActionbarColor(int color) {

		if (mActionBar != null)
			mActionBar.setBackgroundColor(color);
	}

	/**
	 * The left icon is set as the button's background, while the right one is set as its image
	 * content.
	 */
	public void setLeftImageButton(int back) {
		if (mLeftImageButton != null) {
			mLeftImageButton.setVisibility(View.VISIBLE);
			mLeftImageButton.setBackgroundResource(back);
		}
	}

	public void setRightImageButton(int image) {
		if (mRightButton != null) {
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setImageResource(image);
		}
	}

	public void setRightTextView(String string) {
		if (rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(string);
		}
	}

	public void setActionBarTitle(String title) {
		if (mActionBarTitle != null) {
			mActionBarTitle.setText(title);
		}
	}

	public abstract void clickLeftButton(View view);

	public abstract void clickRightButton(View view);

}
