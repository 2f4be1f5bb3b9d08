package com.sylavik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import appserver.AppServer;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.base.AppShareData;

/** Runs the server replacement on a copy of stubs/data and starts the app as a user does. */
public abstract class AppTestBase {
	/** The data folder the server answers from; tests may change files in it. */
	public static final File DATA = new File("target/server-data");

	@Before
	public void startServer() throws IOException {
		// One server a JVM, shared by every Robolectric sandbox.
		if (System.getProperty("appserver.running") == null) {
			copy(new File(System.getProperty("appserver.data", "stubs/data")).toPath(), DATA.toPath());
			try {
				AppServer.start(DATA, 80);
			} catch (BindException e) {
				throw new IllegalStateException("port 80 is taken", e);
			}
			System.setProperty("appserver.running", "1");
		}
		AppShareData.userId = "";
	}

	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** Starts AppStart, waits out the splash and returns the home once its channels show. */
	public static MainHomeActivity startHome() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		Intent home = shadowOf(start).getNextStartedActivity();
		assertNotNull("the splash opened nothing", home);
		MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class, home)
				.setup().get();
		waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("淮北热点"));
		return activity;
	}

	/** Idles the main looper until cond holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Opens the screen that activity started last. */
	public static <T extends Activity> T next(Activity activity, Class<T> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing was opened", intent);
		assertTrue(intent.getComponent().getClassName(),
				intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of the content screen that activity opened last. */
	public static List<String> content(Activity activity) {
		return texts(next(activity, ContentActivity.class).getWindow().getDecorView());
	}

	/** The texts of the visible TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		if (root.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (root instanceof TextView) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}
}
