package com.hh.xl.util;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks the app's server off the main thread and hands the body back on it. The server's address
 * is the setting xl.server.
 */
public class DataUtil {
	public interface FinishListener {
		void success(String jsonString);
	}

	private FinishListener listener;

	public void SetFinishListener(FinishListener listener) {
		this.listener = listener;
	}

	public void getData(String imei, String imsi, String pageNo) {
		ask("list?imei=" + imei + "&imsi=" + imsi + "&pageNo=" + pageNo);
	}

	/** Tells the server that this device has got the passwords. */
	public void gotPasswords(String imei, String imsi) {
		ask("got?imei=" + imei + "&imsi=" + imsi);
	}

	private void ask(final String path) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try (InputStream in = new URL(System.getProperty("xl.server", "http://127.0.0.1:8080/") + path).openStream()) {
					final String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					handler.post(new Runnable() {
						public void run() {
							listener.success(body);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
