package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import tsou.lib.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

/** The launcher: measures the screen, shows the splash, then opens the home. */
public class AppStart extends Activity {
	/** Screen width over the 640-px width the layouts are designed for. */
	public static float scaleRate_W = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		scaleRate_W = StaticConstant.sWidth / 640f;
		setContentView(R.layout.app_start);
		Runnable toHome = new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(AppStart.this, MainHomeActivity.class));
				finish();
			}
		};
		if (TsouConfig.BOOT_NEED_SPLASH) {
			new Handler().postDelayed(toHome, TsouConfig.BOOT_SPLASH_TIME);
		} else {
			toHome.run();
		}
	}
}
