/*
 * Checks for a connected active network and keeps at most one static progress dialog at a time.
 */
package tsou.lib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	private static ProgressDialog sDialog;

	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Shows a waiting dialog until onfinishDialog. */
	public static void onCreateDialog(Context context, String message) {
		// Dismisses any dialog still showing first, so it is not left on screen once sDialog
		// points at the new one.
		onfinishDialog();
		sDialog = ProgressDialog.show(context, null, message);
	}

	public static void onfinishDialog() {
		if (sDialog != null && sDialog.isShowing()) {
			sDialog.dismiss();
		}
		sDialog = null;
	}
}
