package tsou.lib.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import tsou.lib.activity.AppStart;

/** Sizes views given in the 640-px design to the screen. */
public class UIResize {
	public static void setFrameResizeUINew3(View view, int width, int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.width = (int) (width * AppStart.scaleRate_W);
		lp.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(lp);
	}

	public static void setRelativeResizeUINew3(View view, int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.width = (int) (width * AppStart.scaleRate_W);
		lp.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(lp);
	}
}
