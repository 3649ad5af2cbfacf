// Plain stand-in for Umeng's analytics SDK (not served): it only logs what it is asked.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("Umeng", "analytics onResume");
	}

	public static void onPause(Context context) {
		Log.i("Umeng", "analytics onPause");
	}
}
