// The start, not a test: runs the server replacement, launches MainActivity in its host,
// Robolectric, and prints what the screen shows. `mvn test` leaves it out; the README runs it.
package com.hh.xl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.xl.activity.MainActivity;
import com.hh.xl.server.AccountServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts AccountServer, points xl.server at it, opens MainActivity, idles the main looper until
 * the list has an adapter, at most 500 times, then prints the page and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AccountServer server = new AccountServer(Integer.getInteger("xl.port", 8080), Paths.get("stubs/accounts.json"));
		System.setProperty("xl.server", "http://127.0.0.1:" + server.getPort() + "/");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.listview);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop();
		View screen = list.getRootView();
		System.out.println("page " + text(screen, R.id.listdqy) + " of " + text(screen, R.id.listzgy));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.listzhsj) + "  " + text(row, R.id.listmmsj) + "  " + text(row, R.id.listfbsj)
					+ (row.findViewById(R.id.gf).getVisibility() == View.VISIBLE ? "  官方" : ""));
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
