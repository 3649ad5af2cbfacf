// Plain stand-in for Umeng's push SDK (not served): it only logs what it is asked.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void onAppStart() {
		Log.i("Umeng", "push started");
	}
}
