package tsou.lib.tools;

import android.view.View;
import android.widget.LinearLayout;

import tsou.lib.activity.AppStart;

/** Sizes views given in the 640-px design to the screen. */
public class UIResize {
	public static void setLinearResizeUINew2(View view, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = (int) (width * AppStart.scaleRate_W);
		lp.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(lp);
	}
}
