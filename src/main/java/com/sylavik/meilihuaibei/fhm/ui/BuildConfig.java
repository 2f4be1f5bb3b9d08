package com.sylavik.meilihuaibei.fhm.ui;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
