package tsou.lib.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tsou.lib.config.NetworkConstant;

/** HTTP access to the app server. Call it off the main thread. */
public class Protocol {
	private static Protocol sInstance;

	public Protocol(Context context) {
	}

	public static synchronized Protocol getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Protocol(context);
		}
		return sInstance;
	}

	/** GETs the url and returns the body as a String. */
	public String getHttpGep(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			return new String(read(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** The server's JSON answer to url. */
	public String getJsonData(String url) throws IOException {
		return getHttpGep(url);
	}

	/** The uploaded image named logo, or null when it can't be had. */
	public Bitmap getBitmapFromNet(String logo) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					NetworkConstant.sPortServe() + "upload/" + logo).openConnection();
			try {
				byte[] bytes = read(conn.getInputStream());
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
