/*
 * Dialog that asks DevInit to spend COST points and, only if the spend goes through, reports the
 * device's IMEI and IMSI through DataUtil. DataUtil's answer is posted back on the main thread,
 * and only that answer closes the dialog and notifies the handler. Cancel gives button2 its hqmm
 * background back before closing.
 */
package com.hh.xl.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hh.xl.R;
import com.hh.xl.util.DataUtil;
import com.hhxlhhxlh.DevInit;

/**
 * Asks to spend points on the passwords. On success the server records this device and the
 * handler is sent SPEND_SCORE with the points spent.
 */
public class SweetAlertDialog extends Dialog {
	static final int COST = 100;

	public SweetAlertDialog(final Context context, int theme, final Handler myHandler, final Button button2) {
		super(context, theme);
		setContentView(R.layout.sweet_dialog);
		((TextView) findViewById(R.id.message)).setText("获取全部密码需要" + COST + "积分");
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button2.setBackgroundResource(R.drawable.hqmm);
				dismiss();
			}
		});
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A refused spend leaves the dialog open, so the user can still cancel.
				if (!DevInit.spendPoints(context, COST)) {
					Toast.makeText(context, "积分不足", Toast.LENGTH_LONG).show();
					return;
				}
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				DataUtil data = new DataUtil();
				data.SetFinishListener(new DataUtil.FinishListener() {
					public void success(String jsonString) {
						dismiss();
						// arg1 carries the 100 points spent, and arg2 is 0.
						myHandler.sendMessage(myHandler.obtainMessage(MainActivity.SPEND_SCORE, COST, 0));
					}
				});
				data.gotPasswords(tm.getDeviceId(), tm.getSubscriberId());
			}
		});
	}
}
