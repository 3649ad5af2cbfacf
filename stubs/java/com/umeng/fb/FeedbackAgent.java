// Plain stand-in for Umeng's feedback SDK (not served): it only logs what it is asked.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.i("Umeng", "feedback opened");
	}
}
