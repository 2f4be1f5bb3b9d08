package tsou.lib.config;

public class NetworkConstant {
	/** The app server's base; uploaded images live under its upload/. */
	public static String sPortServe() {
		return "http://appserver.example/MobiSoftManage/";
	}
}
