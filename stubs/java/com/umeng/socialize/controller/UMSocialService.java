// Plain stand-in for Umeng's share service (not served): it only logs what it is asked.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
	public static class Config {
		public UMSsoHandler getSsoHandler(int requestCode) {
			return new UMSsoHandler();
		}
	}

	public Config getConfig() {
		return new Config();
	}

	public void share(Context context, String text) {
		Log.i("Umeng", "share to WeChat: " + text);
	}
}
