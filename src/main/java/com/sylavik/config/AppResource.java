/*
 * Copies this app's drawable ids into the shared static TsouRescourse.drawable table. initResource
 * only delegates to initDrawable, which sets backgrounds, the needs radio-button background and a
 * two-image guide array, taking the small header from the library's R.
 */
package com.sylavik.config;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.config.TsouRescourse;

public class AppResource {
	public AppResource() {

	}

	public static void initResource() {
		initDrawable();
	}

	private static void initDrawable() {
		TsouRescourse.drawable.MENU_BG = -1;
		TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG = R.drawable.fb_radiobutton_bg;

		TsouRescourse.drawable.bg_body = R.drawable.bg_body;
		TsouRescourse.drawable.bg_inbody = R.drawable.bg_inbody;
		TsouRescourse.drawable.bg_head_small = tsou.lib.R.drawable.bg_header_small;
		TsouRescourse.drawable.GUARD_ARRAY = new int[] { R.drawable.guide1,
				R.drawable.guide2 };
	}
}
