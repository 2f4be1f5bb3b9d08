package tsou.lib.base;

public class AppShareData {
	/** The logged-in user's id; "" when logged out, never null. */
	public static String userId = "";
}
