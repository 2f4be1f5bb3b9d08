/*
 * Holds the framework's settings as mutable static fields with no defaults beyond Java's zero,
 * false and null. The app's subclass must fill them in Application.onCreate, before the launcher
 * reads any. Screens read them directly: AppStart reads the splash flags, MainHomeActivity builds
 * VIEW_OTHER, and ChannelListActivity picks an ADAPTER_ class by channel type.
 */
package tsou.lib.config;

import tsou.lib.base.TsouAdapter;
import tsou.lib.view.BaseView;

/**
 * The framework's settings. The app fills them in its subclass (AppConfig.initConstants) before
 * any screen reads them.
 */
public class TsouConfig {
	/**
	 * Category, HomePart and BottomType fix the values that APP_CATEGORY, the HomePart arrays and
	 * the TAB_ type fields can take.
	 */
	public enum Category {
		SHOPPING
	}

	public enum HomePart {
		OTHER, LIST, MENU, PAGER
	}

	public enum BottomType {
		HOME
	}

	public static Category APP_CATEGORY;
	/**
	 * MainHomeActivity loads the channel tree from this root; the value is passed unchanged to the
	 * channel request.
	 */
	public static String APP_CID;
	public static String APP_SHARE_URL_INDENT;
	public static boolean IS_UPDATE;
	public static boolean NEEDS_SEPARATE;
	public static boolean HAS_BOOK;

	/**
	 * When BOOT_NEED_SPLASH is true, AppStart waits BOOT_SPLASH_TIME milliseconds, as postDelayed
	 * reads it, before opening the home. When it is false, the home opens at once and the time is
	 * ignored.
	 */
	public static boolean BOOT_NEED_SPLASH;
	public static boolean BOOT_NEED_GUIDE;
	public static int BOOT_SPLASH_TIME;
	public static boolean BOOT_HAS_MULTI_SPLASH;
	public static int BOOT_SPLASH_MULTI_NUM;

	public static HomePart[] HOME_DEFINED_TYPE;
	public static HomePart[] USER_TYPE_NEED_TO_SCROLL;
	public static boolean HOME_IS_WEATHER_FIXED;
	public static boolean HOME_HAS_WEATHER;
	public static boolean HOME_WEATHER_CLICKEABLE;
	public static boolean HOME_HAS_TITLE_BAR;
	public static boolean HOME_INCLUDE_SEARCH;
	public static boolean HOME_HAS_BOTTOM_TAB;
	public static boolean HOME_HAS_EXTRA_TOP;

	public static BottomType[] TAB_BOTTOM_TYPE;
	public static boolean TAB_HAS_TOP;
	public static BottomType TAB_DEFAULT_CHECKED;
	public static int TAB_WIDTH;
	public static int TAB_HEIGHT;

	public static boolean AD_COMPATIBLE;
	public static boolean AD_HAS_TITLE;
	public static boolean AD_HAS_POINTS;
	public static boolean AD_NAV_ABLE;
	public static int AD_POINTS_POSITION;
	public static boolean AD_AUTO_SCROLL;
	public static int AD_SIZE;

	public static boolean PAGER_IS_SHOW_POINT;
	public static int PAGER_COUNT;
	public static int HORIZONTAL_NUM;
	public static int HORIZONTAL_MARGIN;
	public static int VERTICAL_SHOW_TYPE;
	public static boolean METRO_HAS_TEXT_SHOW;

	public static boolean GRID_HAS_TITLE;
	public static int GRID_COLUMN;
	public static int GRID_WIDTH;
	public static int GRID_HEIGHT;
	public static int GRID_DATA_START;
	public static int GRID_DATA_END;

	public static boolean LISTVIEW_HAS_BG_INCLUDE_ICON;
	public static boolean LISTVIEW_HAS_DIFFERENT_BG;
	public static String[] LISTVIEW_HAS_DIFFERENT_BG_TYPE_ARRAY;
	public static boolean LISTVIEW_HAS_DIVIDER;
	public static String[] LISTVIEW_HAS_ICON_TYPE_ARRAY;
	public static boolean LIST_HAS_COLUMN_TITLE;
	public static String[] LIST_HAS_DIVIDER_TYPE_ARRAY;
	public static String[] SEARCH_TYPE_ARRAY;
	public static int[] SPECIAL_POS_ARRAY;

	public static boolean MULTI_GRID;
	public static int[] MULTI_GRID_COLUMN;
	public static int[] MULTI_GRID_WIDTH;
	public static int[] MULTI_GRID_HEIGHT;
	public static int[] MULTI_GRID_START;
	public static int[] MULTI_GRID_END;
	public static float[] MULTI_GRID_TOTAL_SCALE;
	public static int[] MULTI_GRID_HORIZONTAL_SPACING_ARRAY;
	public static int[] MULTI_GRID_VERTICAL_SPACING_ARRAY;

	/** The home screen's view, built through its (Context) constructor. */
	public static Class<? extends BaseView> VIEW_OTHER;

	/** List adapters per channel type, built through their (Context) constructors. */
	public static Class<? extends TsouAdapter> ADAPTER_NEWS;
	/**
	 * Like ADAPTER_NEWS, each of these must name a TsouAdapter subclass with a public (Context)
	 * constructor. One left null makes ChannelListActivity throw IllegalStateException when a
	 * channel of that type opens.
	 */
	public static Class<? extends TsouAdapter> ADAPTER_PRODUCT;
	public static Class<? extends TsouAdapter> ADAPTER_COMPANY;
	public static Class<? extends TsouAdapter> ADAPTER_GROUP;
	public static Class<? extends TsouAdapter> ADAPTER_IMAGE;
	public static Class<? extends TsouAdapter> ADAPTER_BLOG;
	public static Class<? extends TsouAdapter> ADAPTER_NEEDS;
	public static Class<? extends TsouAdapter> ADAPTER_SHOW;
}
