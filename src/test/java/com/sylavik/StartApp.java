package com.sylavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylavik.meilihuaibei.fhm.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import tsou.lib.activity.MainHomeActivity;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=StartApp): the server replacement on the
 * sample data, AppStart, past the splash to the home; prints the home's texts and writes its
 * picture, whole, to target/home.png and, with the side panel open, to target/panel.png. Its name
 * keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1100dp")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws IOException {
		MainHomeActivity home = startHome();
		waitUntil(() -> texts(home.getWindow().getDecorView()).size() > 12);
		View root = home.getWindow().getDecorView();
		System.out.println("The home shows: " + texts(root));
		picture(root, "target/home.png");
		home.findViewById(R.id.more_menu).performClick();
		waitUntil(() -> !root.isLayoutRequested());
		picture(root, "target/panel.png");
	}

	private static void picture(View root, String file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Its picture: " + file);
	}
}
