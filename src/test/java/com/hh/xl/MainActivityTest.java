/*
 * Runs MainActivity under Robolectric against an AccountServer on a free local port. It checks
 * paging, masking, point spending and menus through clicks and through the views, toasts, dialogs,
 * popups and clipboard that the clicks change. DataUtil reads xl.server for each request and posts
 * answers back from its own thread. So start sets the property before building the activity, and
 * await idles the main looper until an answer is shown.
 */
package com.hh.xl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hh.xl.activity.*;
import com.hh.xl.entity.Account;
import com.hh.xl.server.AccountServer;
import com.hh.xl.util.ListUtil;
import com.hhxlhhxlh.DevInit;

import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private AccountServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Port 0 picks a free port, which getPort reports back for the URL.
	 */
	private void start(Path data) throws Exception {
		server = new AccountServer(0, data);
		System.setProperty("xl.server", "http://127.0.0.1:" + server.getPort() + "/");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The total-page text is filled only once the first list answer has been handled.
		await(() -> text(R.id.listzgy).length() > 0);
	}

	private void start() throws Exception {
		// Relative path, so the tests must run from the directory that holds stubs.
		start(Paths.get("stubs/accounts.json"));
	}

	@After
	public void stop() {
		// Null when start never ran, as in listUtilPagesByFour.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the main looper so that
	 * DataUtil's posted callbacks run; the last check fails on timeout.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return text(list().getRootView(), id);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private ListView list() {
		return activity.findViewById(R.id.listview);
	}

	/**
	 * A fresh row with no recycled view, so it shows the adapter's current data and carries its
	 * listeners.
	 */
	private View row(int position) {
		return list().getAdapter().getView(position, null, list());
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private String clipboard() {
		// String.valueOf turns a null clipboard text into "null" instead of throwing.
		return String.valueOf(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
	}

	@Test
	public void startShowsPageOneOfMaskedAccounts() throws Exception {
		start();
		// Expects two pages, four rows, masked passwords, and the gf marker on row 0 only.
		assertEquals("2", text(R.id.listzgy));
		assertEquals(4, list().getAdapter().getCount());
		assertEquals("******", text(row(0), R.id.listmmsj));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.gf).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.gf).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.button2).getVisibility());
	}

	@Test
	public void emptyListWithoutNetworkShowsTotalZero() throws Exception {
		// Set before start so the activity sees no network from the first moment; an empty list
		// gives (0 + pageSize - 1) / pageSize = 0 pages.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(Files.writeString(Files.createTempFile("accounts", ".json"), "[]"));
		assertEquals("0", text(R.id.listzgy));
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagingStopsAtBothEnds() throws Exception {
		start();
		// Previous on page 1 and next on the last page leave the page unchanged.
		view(R.id.listsyy).performClick();
		assertEquals("1", text(R.id.listdqy));
		view(R.id.listxyy).performClick();
		view(R.id.listxyy).performClick();
		assertEquals("2", text(R.id.listdqy));
		assertEquals("xl_vip05", text(row(0), R.id.listzhsj));
		assertEquals(2, list().getAdapter().getCount());
		view(R.id.listsyy).performClick();
		assertEquals("1", text(R.id.listdqy));
		assertEquals("xl_vip01", text(row(0), R.id.listzhsj));
	}

	@Test
	public void listUtilPagesByFour() {
		// Null accounts are enough because only sizes count: (6+3)/4 and (8+3)/4 both give 2
		// pages.
		List<Account> six = Arrays.asList(new Account[6]);
		assertEquals(4, new ListUtil(1, 4, six).getPagerList().size());
		assertEquals(2, new ListUtil(2, 4, six).getPagerList().size());
		assertEquals(2, new ListUtil(1, 4, six).getTotalPage());
		assertEquals(2, new ListUtil(1, 4, Arrays.asList(new Account[8])).getTotalPage());
	}

	@Test
	public void rowCopiesUsernameAndMaskedPasswordOpensDialog() throws Exception {
		start();
		// A masked password opens the dialog instead of copying, so the clipboard keeps the
		// username.
		row(1).findViewById(R.id.listzhbt).performClick();
		assertEquals("xl_share02", clipboard());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		View password = row(0).findViewById(R.id.listmmbt);
		assertEquals(R.drawable.getpasswordxl, background(password));
		password.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("xl_share02", clipboard());
	}

	@Test
	public void tooFewPointsSpendNothingAndCancelRestoresButton() throws Exception {
		start();
		// With fewer than 100 points, confirm only shows a toast and the dialog stays open; cancel
		// restores the background that the click changed to hqmmdj.
		view(R.id.button2).performClick();
		assertEquals(R.drawable.hqmmdj, background(view(R.id.button2)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.hqmm, background(view(R.id.button2)));
		assertEquals("******", text(row(0), R.id.listmmsj));
	}

	@Test
	public void pointsFromRowRevealPasswords() throws Exception {
		start();
		// Exactly COST, so the spend leaves 0; after the server answers, the list is back on page
		// 1 with the real passwords.
		DevInit.setPoints(100);
		view(R.id.listxyy).performClick();
		row(0).findViewById(R.id.listmmbt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		await(() -> view(R.id.button2).getVisibility() == View.GONE);
		assertEquals(0, DevInit.getPoints());
		assertEquals("1", text(R.id.listdqy));
		assertEquals("k8Fq2m", text(row(0), R.id.listmmsj));
		row(0).findViewById(R.id.listmmbt).performClick();
		assertEquals("k8Fq2m", clipboard());
	}

	@Test
	public void menuOpensOnceAndKongClosesIt() throws Exception {
		start();
		// A second click reuses the same menu; kong closes it, hides itself and restores the an
		// background.
		view(R.id.button1).performClick();
		PopupWindow menu = popup();
		view(R.id.button1).performClick();
		assertSame(menu, popup());
		assertEquals(R.drawable.an2, background(view(R.id.button1)));
		view(R.id.kong).performClick();
		assertFalse(menu.isShowing());
		assertEquals(View.INVISIBLE, view(R.id.kong).getVisibility());
		assertEquals(R.drawable.an, background(view(R.id.button1)));
	}

	@Test
	public void menuItemsOpenAboutAndShare() throws Exception {
		start();
		view(R.id.button1).performClick();
		PopupWindow menu = popup();
		menu.getContentView().findViewById(R.id.gywmButton).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		menu.getContentView().findViewById(R.id.shareBut).performClick();
		assertFalse(menu.isShowing());
		assertTrue(popup() instanceof SharePopupWindow && popup().isShowing());
	}

	@Test
	public void lifecycleReachesStandIns() throws Exception {
		start();
		// Pause and the activity result add to the lines logged at setup, for five Umeng entries
		// in all.
		controller.pause();
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivityForResult(intent, 1);
		shadowOf(activity).receiveResult(intent, 0, null);
		assertEquals(5, ShadowLog.getLogsForTag("Umeng").size());
	}
}
