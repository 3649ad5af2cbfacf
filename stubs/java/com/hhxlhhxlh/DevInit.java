// Plain stand-in for the offer-wall ad SDK (not served). It keeps the points: 0 (unpaid) unless a
// test's own call sets them.
package com.hhxlhhxlh;

import android.content.Context;
import android.util.Log;

public class DevInit {
	private static int points;

	public static void showOffers(Context context) {
		Log.i("DevInit", "offer wall opened");
	}

	public static void setPoints(int value) {
		points = value;
	}

	public static int getPoints() {
		return points;
	}

	/** Spends the points if there are enough; false spends nothing. */
	public static boolean spendPoints(Context context, int cost) {
		if (points < cost) {
			return false;
		}
		points -= cost;
		return true;
	}
}
