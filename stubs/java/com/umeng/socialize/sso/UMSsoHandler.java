// Plain stand-in for Umeng's SSO handler (not served): it only logs what it is asked.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.i("Umeng", "SSO result " + requestCode + "/" + resultCode);
	}
}
