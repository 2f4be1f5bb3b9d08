package tsou.lib.util;

import android.net.Uri;

import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/** The URLs that the app server answers. */
public class ServersPort {
	private static ServersPort sInstance;

	public static synchronized ServersPort getInstance() {
		if (sInstance == null) {
			sInstance = new ServersPort();
		}
		return sInstance;
	}

	/** The channel tree of the app cid. */
	public String Channel_Json(String cid) {
		return NetworkConstant.sPortServe() + "Channel_Json?cid=" + Uri.encode(cid);
	}

	/** One page of a channel's items, those whose title holds keyword when it is not empty. */
	public String List_Json(String chid, String keyword, int page) {
		return NetworkConstant.sPortServe() + "List_Json?chid=" + Uri.encode(chid)
				+ "&keyword=" + Uri.encode(keyword) + "&page=" + page;
	}

	public String Login(String name, String pwd) {
		return NetworkConstant.sPortServe() + "Login?name=" + Uri.encode(name) + "&pwd="
				+ Uri.encode(pwd);
	}

	/** The logged-in user. */
	public String User_Json() {
		return NetworkConstant.sPortServe() + "User_Json?id=" + Uri.encode(AppShareData.userId);
	}

	/** Puts goods gid into the logged-in user's cart. */
	public String Cart_Add(String isGroup, String gid) {
		return NetworkConstant.sPortServe() + "Cart_Add?uid=" + Uri.encode(AppShareData.userId)
				+ "&isgroup=" + Uri.encode(isGroup) + "&gid=" + Uri.encode(gid);
	}

	/** The weather of the app's city. */
	public String Weather_Json(String cid) {
		return NetworkConstant.sPortServe() + "Weather_Json?cid=" + Uri.encode(cid);
	}
}
