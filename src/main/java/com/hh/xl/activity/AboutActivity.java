/*
 * Activity that only shows the about layout and has no logic of its own.
 */
package com.hh.xl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hh.xl.R;

public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
