package tsou.lib.tools;

import android.view.View;

/** Sizes views given in the 640-px design to the screen. */
public class UIResize {
	public static void setLinearResizeUINew2(View view, int width, int height) {
		tsou.lib.util.UIResize.resize(view, width, height);
	}
}
