package com.sylavik.meilihuaibei.fhm.ui;

import android.app.Application;

import com.sylavik.config.AppConfig;
import com.sylavik.config.AppResource;

/** Fills the framework's settings and drawables before any screen starts. */
public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConstants();
		AppResource.initResource();
	}
}
