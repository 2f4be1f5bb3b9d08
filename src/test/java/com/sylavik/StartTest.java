/*
 * Robolectric tests of app start-up: the home's grid must show exactly three channel titles in
 * this order, and the splash screen must start the home later than 3.5 s but by 4 s of main-looper
 * time.
 */
package com.sylavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void homeShowsTheServersChannelsAfterTheSplash() {
		MainHomeActivity home = startHome();
		GridView grid = (GridView) home.findViewById(R.id.gv_normal);
		assertEquals(Arrays.asList("淮北热点", "淘•优惠", "房屋租售"), texts(grid));
	}

	@Test
	public void splashLastsTheLaterConfiguredTime() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Idling 3500 ms and then 500 ms more brackets the hand-over: nothing has started at 3.5
		// s, and the home has started by 4 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertNull(shadowOf(start).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MainHomeActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
