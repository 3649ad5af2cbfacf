/*
 * Popup as wide as the screen and as tall as its content: one button passes the text to the share
 * service and closes the popup, the other only closes it.
 */
package com.hh.xl.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hh.xl.R;
import com.umeng.socialize.controller.UMSocialService;

/** The share panel: WeChat hands the text (or the app's share line) to the share service. */
public class SharePopupWindow extends PopupWindow {
	public SharePopupWindow(final Activity activity, final String text, final UMSocialService service) {
		// With a null root, the layout's own root size is ignored, and the two values passed here
		// set the window's size.
		super(activity.getLayoutInflater().inflate(R.layout.share, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getContentView().findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				service.share(activity, text.isEmpty() ? activity.getString(R.string.share) : text);
				dismiss();
			}
		});
		getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
