// Plain stand-in for Umeng's update SDK (not served): it only logs what it is asked.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("Umeng", "update check");
	}
}
