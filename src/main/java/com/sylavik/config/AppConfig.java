/*
 * Sets, in one call, the static settings this app inherits from TsouConfig. These cover category,
 * boot splash and guide, home layout parts, bottom tab, ad pager, grid and list sizes, share
 * identifiers, and the adapter and view classes used for each list type. initConstants only
 * assigns fields, so code that reads them before it runs sees whatever they held earlier. The
 * statements run top to bottom, so where a field is set twice the later value is the one that
 * holds.
 */
package com.sylavik.config;

import android.view.Gravity;

import com.sylavik.adapter.BlogAdapter;
import com.sylavik.adapter.CompanyAdapter;
import com.sylavik.adapter.GroupAdapter;
import com.sylavik.adapter.ImageAdapter;
import com.sylavik.adapter.NeedsAdapter;
import com.sylavik.adapter.NewsListAdapter;
import com.sylavik.adapter.ProductAdapter;
import com.sylavik.adapter.ShowAdapter;
import com.sylavik.widget.OtherView;

import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

public class AppConfig extends TsouConfig {
	public static void initConstants() {
		APP_CATEGORY = Category.SHOPPING;
		BOOT_NEED_SPLASH = true;
		BOOT_NEED_GUIDE = true;
		BOOT_SPLASH_TIME = 3000;
		BOOT_HAS_MULTI_SPLASH = false;
		BOOT_SPLASH_MULTI_NUM = 3;
		// Each array lists enum members: the home has one defined part and the bottom bar one tab,
		// matching TAB_DEFAULT_CHECKED below.
		HOME_DEFINED_TYPE = new HomePart[]{HomePart.OTHER};
		TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME };
		USER_TYPE_NEED_TO_SCROLL = new HomePart[] { HomePart.LIST,HomePart.MENU,HomePart.PAGER};
		APP_CID = "1820";
		APP_SHARE_URL_INDENT = "9jaMXU";
		IS_UPDATE = true;

		NEEDS_SEPARATE = true;
		BOOT_HAS_MULTI_SPLASH = false;// 是否开启多个启动页
		BOOT_SPLASH_MULTI_NUM = 3; 
		// Overrides the 3000 set above, so 4000 is the splash time that holds.
		BOOT_SPLASH_TIME = 4000;

		HOME_IS_WEATHER_FIXED = false;
		HOME_HAS_WEATHER = true;
		HOME_HAS_TITLE_BAR = false;
		HOME_INCLUDE_SEARCH = false;
		HOME_HAS_BOTTOM_TAB = false;
		HOME_HAS_EXTRA_TOP = false;

		TAB_HAS_TOP = false;
		TAB_DEFAULT_CHECKED = BottomType.HOME;
		TAB_WIDTH = 160;
		TAB_HEIGHT = 116;

		AD_HAS_TITLE = false;
		// A bit-or of two Gravity flags: bottom edge, centred horizontally.
		AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		AD_AUTO_SCROLL = true;
		 // Overrides the true set above, so the weather part stays off.
		 HOME_HAS_WEATHER = false;
		 HOME_WEATHER_CLICKEABLE = false;
		 PAGER_IS_SHOW_POINT = false;
		 
		 HORIZONTAL_NUM = 5;
		HORIZONTAL_MARGIN = 0;

		VERTICAL_SHOW_TYPE = 2;

		METRO_HAS_TEXT_SHOW = false;
		GRID_HAS_TITLE = false;
		GRID_COLUMN = 4;
		GRID_WIDTH = 151;
		GRID_HEIGHT = 179;
		GRID_DATA_START = 0;
		GRID_DATA_END = -1;

		LISTVIEW_HAS_BG_INCLUDE_ICON = false;
		LISTVIEW_HAS_DIFFERENT_BG = false;
		LISTVIEW_HAS_DIFFERENT_BG_TYPE_ARRAY = null;
		LISTVIEW_HAS_DIVIDER = true;

		SEARCH_TYPE_ARRAY = new String[]{};
		SPECIAL_POS_ARRAY = new int[] { 0 };

		ADAPTER_PRODUCT = ProductAdapter.class;

		AD_SIZE = 10;

		LIST_HAS_COLUMN_TITLE = false;

		MULTI_GRID = false; // 是否嵌套列表与grid
		MULTI_GRID_COLUMN = new int[0];// 嵌套的grid的列数组
		MULTI_GRID_WIDTH = new int[0];// 嵌套的grid每个格子的宽度
		MULTI_GRID_HEIGHT = new int[0];// 嵌套的grid的每个格子的高度

		// With MULTI_GRID false, every multi-grid array is set to zero length rather than null.
		MULTI_GRID_START = new int[0];
		MULTI_GRID_END = new int[0];
		MULTI_GRID_TOTAL_SCALE = new float[0];

		MULTI_GRID_HORIZONTAL_SPACING_ARRAY = new int[0];
		MULTI_GRID_VERTICAL_SPACING_ARRAY = new int[0];

		// 新闻列表的item的 adapter
		ADAPTER_NEWS = NewsListAdapter.class;
		// 博客特有
		ADAPTER_BLOG = BlogAdapter.class;
		// 公司列表的item的 adapter
		ADAPTER_COMPANY = CompanyAdapter.class;
		// 社区的分组列表的区,供 adapter 使用.
		ADAPTER_GROUP = GroupAdapter.class;
		// 自定义的图片的adapter
		ADAPTER_IMAGE = ImageAdapter.class;

		VIEW_OTHER = OtherView.class;

		ADAPTER_NEEDS = NeedsAdapter.class;
		ADAPTER_SHOW = ShowAdapter.class;
		
		LIST_HAS_DIVIDER_TYPE_ARRAY = new String[]{TypeConstant.COMPANY};
		PAGER_COUNT = 4;
		HAS_BOOK = true;
	}

}
