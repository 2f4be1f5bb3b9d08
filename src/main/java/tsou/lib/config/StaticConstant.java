package tsou.lib.config;

public class StaticConstant {
	/** The screen width in px, set by AppStart. */
	public static int sWidth;
}
