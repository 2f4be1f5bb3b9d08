/*
 * Exposes one permission name as a string constant in a nested class.
 */
package com.sylavik.meilihuaibei.fhm.ui;

public final class Manifest {
	public static final class permission {
		/** 权限常量 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
