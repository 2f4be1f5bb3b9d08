package tsou.lib.util;

public class AdapterUtils {
	/** The height in px of an image px high in the 640-px design, at the screen's scale. */
	public static float getImageHeight(float scale, int px) {
		return px * scale;
	}
}
