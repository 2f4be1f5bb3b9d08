/*
 * Fetches the weather JSON for TsouConfig.APP_CID on a new background thread. The reply is parsed
 * with Gson into a WeatherJsonBean, and the bean is handed to the callback on the main thread.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

/** Fetches the weather of the app's city from the server. */
public class WeatherUtil {
	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					final WeatherJsonBean bean = new Gson().fromJson(Protocol.getInstance(context)
							.getJsonData(ServersPort.getInstance().Weather_Json(
									TsouConfig.APP_CID)), WeatherJsonBean.class);
					// Posting to the main looper lets the callback touch views. A failed fetch or
					// parse only prints its stack trace, and the callback is then never called.
					new Handler(context.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callBack.back(bean);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
