/*
 * Shows short toasts through one shared instance bound to the application context. getInstance
 * replaces that instance whenever the caller's application context is not the stored one.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {
	private static ToastShow sInstance;
	private final Context mContext;

	public ToastShow(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ToastShow getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new ToastShow(context);
		}
		return sInstance;
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
