package tsou.lib.config;

/** Drawables the framework takes from the app (AppResource sets them). */
public class TsouRescourse {
	public static class drawable {
		public static int MENU_BG;
		public static int NEEDS_RADIO_BUTTON_BG;
		public static int bg_body;
		public static int bg_inbody;
		public static int bg_head_small;
		public static int LIST_VIEW_EVEN_BG;
		public static int LIST_VIEW_ODD_BG;
		public static int[] GUARD_ARRAY;
		public static int[] ICON_ARRAY;
	}
}
