/*
 * Builds a small modal dialog, entirely in code, that shows a large spinner with a white "Loading
 * Ads..." caption beneath it. The constructor removes the title bar, then initViewDialog lays out
 * a RelativeLayout that holds both views, with sizes converted from dp through dptopx.
 */
package com.lorsalin.krafting20;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogLoading extends Dialog {
	
	private RelativeLayout rootView;
	private ProgressBar progress;
	private TextView txtLoad;
	Context context;

	public DialogLoading(Context context) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		// requestFeature must come before any content is set, or Android throws, so it runs before
		// initViewDialog.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		initViewDialog(context);
	}

	/**
	 * Converts dp to pixels with the screen density and rounds the result; at density 2.0, 40 dp
	 * becomes 80 px.
	 */
	private int dptopx(int dp) {
		Resources r = context.getResources();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
	}

	private void initViewDialog(Context context) {
		try {
			//init rootview
			rootView = new RelativeLayout(context);
			ViewGroup.LayoutParams paramsroot = new ViewGroup.LayoutParams(dptopx(40), dptopx(40));
			rootView.setLayoutParams(paramsroot);
			
			
			progress =  new ProgressBar(context, null,
					android.R.attr.progressBarStyleLarge);
			RelativeLayout.LayoutParams paramprogress = new RelativeLayout.LayoutParams(dptopx(41),dptopx(41) );
			paramprogress.addRule(RelativeLayout.CENTER_HORIZONTAL);
			progress.setLayoutParams(paramprogress);
			// The BELOW rule for the caption refers to this id, so both must use the same value.
			progress.setId(11);
			rootView.addView(progress);
			
			
			txtLoad = new TextView(context);
			RelativeLayout.LayoutParams paramstxtLoad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
			paramstxtLoad.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Places the caption under the spinner with a 5 dp gap.
			paramstxtLoad.addRule(RelativeLayout.BELOW,11);
			paramstxtLoad.setMargins(0, dptopx(5), 0, 0);
			txtLoad.setLayoutParams(paramstxtLoad);
			txtLoad.setText("Loading Ads...");
			txtLoad.setTextColor(Color.WHITE);
			txtLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			rootView.addView(txtLoad);
			
			
			
			
			
			setContentView(rootView);

		} catch (Exception e) {

		}

	}

	
	
}
