/*
 * Exercises ADLayout2 and BannerGallery2 the way an app screen would. show() starts home and sets
 * a fresh banner as its content view. It then loads the product items of chid 70002 through Async
 * and waits for the gallery's first children. The tests read the dot drawables, pass time in 10 ms
 * frames with play, and send touches timed by the shadow clock. They cover the first display,
 * replacing and emptying the data, auto scroll on a bare gallery and on the layout, rounded
 * corners, swipes, and clicks with and without a network.
 */
package com.sylavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sylavik.adapter.BananerItemAdapter2;
import com.sylavik.meilihuaibei.fhm.ui.R;
import com.sylavik.widget.ADLayout2;
import com.sylavik.widget.BannerGallery2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;

/** The banner as a caller builds it in an app screen, fed the items of 淘•优惠 (chid 70002). */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AppTestBase {
	MainHomeActivity home;
	ADLayout2 ad;
	BannerGallery2 gallery;
	List<TsouBean> items;
	/**
	 * The drawable of the selected dot and that of every other dot.
	 */
	final int on = R.drawable.bg_roll_coloum2, off = R.drawable.bg_roll_coloum;

	void show() {
		home = startHome();
		ad = new ADLayout2(home);
		home.setContentView(ad);
		gallery = (BannerGallery2) ad.getGallery();
		List<List<TsouBean>> loaded = new ArrayList<>();
		// Loads page 1 of the channel's product items; the callback collects the list so the test
		// can wait for the asynchronous load.
		new Async(home).taskGetList("70002", "product", "0", null, 1, (s, r, f) -> loaded.add(r.list));
		waitUntil(() -> !loaded.isEmpty());
		items = loaded.get(0);
		ad.setDataSource(items);
		// Waits until the gallery has laid out at least one item view.
		waitUntil(() -> gallery.getChildCount() > 0);
	}

	/** The resource of each dot. */
	List<Integer> dots() {
		List<Integer> out = new ArrayList<>();
		ViewGroup dots = ad.getADPointLayout();
		for (int i = 0; i < dots.getChildCount(); i++) {
			out.add(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		return out;
	}

	/** Lets ms pass in 10 ms frames: the gallery's scroll reposts itself, so idle() never ends. */
	static void play(long ms) {
		for (long t = 0; t < ms; t += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			// Runs at most nine tasks per frame, and only while due tasks remain, so a task that
			// reposts itself cannot spin forever inside one frame.
			for (int i = 0; i < 9 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	void touch(int action, float x) {
		// Event times come from the shadow clock that play also advances, at a fixed y of 50. Each
		// event then moves the clock 10 ms so the gesture has a real duration.
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 50, 0));
		ShadowSystemClock.advanceBy(Duration.ofMillis(10));
	}

	@Test
	public void showsEachItemWithOneDotEachOnceTheLogosLoaded() {
		show();
		assertEquals(Arrays.asList("夏季纯棉T恤", "¥59.0", "¥99.0元", "已售 120个"),
				texts(gallery.getSelectedView()));
		// Five items with the first selected, so only the first dot is lit.
		assertEquals(Arrays.asList(on, off, off, off, off), dots());
	}

	@Test
	public void aNewListShowsOnceItsLogosLoadedAndAnEmptyOneEmptiesTheBanner() {
		show();
		ImageListBean a = new Gson().fromJson("{title:甲,logo:img1.png}", ImageListBean.class);
		ImageListBean b = new Gson().fromJson("{title:乙,logo:img1.png}", ImageListBean.class);
		ad.setDataSource(Arrays.asList(a, b)); // two items share a logo
		// The new list shows once its logos load: two dots and the first item selected.
		waitUntil(() -> dots().size() == 2 && gallery.getSelectedView() != null
				&& texts(gallery.getSelectedView()).contains("甲"));
		// Robolectric's spinner reports a selection even without items; a device does not.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			// An empty list must remove every dot and leave the gallery with no items.
			ad.setDataSource(new ArrayList<TsouBean>());
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		waitUntil(() -> dots().isEmpty());
		assertEquals(0, gallery.getCount());
	}

	@Test
	public void aGalleryInAFrameAutoScrollsOnAnAdapterOfItsOwn() {
		show();
		BannerGallery2 framed = new BannerGallery2(home);
		FrameLayout frame = new FrameLayout(home);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
		lp.leftMargin = 4;
		frame.addView(framed, lp);
		home.setContentView(frame);
		// The gallery gets its own adapter rather than one from ADLayout2, and sits in a
		// FrameLayout with a 4-px left margin.
		framed.setAdapter(new BananerItemAdapter2(home, items));
		framed.openAutoScroll();
		play(5500);
		// After 5.5 s of frames, the framed gallery has moved exactly one item on.
		assertEquals(1, framed.getSelectedItemPosition());
		assertEquals("不锈钢保温杯", texts(framed.getSelectedView()).get(0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachCornerIsRoundedByItsOwnRadius() {
		Context c = RuntimeEnvironment.getApplication();
		// Only the bottom-right radius is set, to 40, so the other corners should stay square.
		BannerGallery2 g = new BannerGallery2(c, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.is_round_corner, "true")
				.addAttribute(R.attr.radii_bottom_right, "40").build());
		View red = new View(c);
		red.setBackgroundColor(Color.RED);
		red.setLayoutParams(new Gallery.LayoutParams(-1, -1));
		// The adapter returns the red view itself, filling the 200x100 gallery.
		g.setAdapter(new ArrayAdapter<View>(c, 0, Arrays.asList(red)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getItem(position);
			}
		});
		g.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		g.layout(0, 0, 200, 100);
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		g.draw(new Canvas(b));
		assertEquals(Color.RED, b.getPixel(0, 0));
		assertEquals(Color.RED, b.getPixel(199, 0));
		// The top corners stay red, while the bottom-right pixel is cut away to transparent.
		assertEquals(0, b.getPixel(199, 99));
	}

	@Test
	public void selectionMovesTheDotAndAClickOnlineOpensTheItem() {
		show();
		List<Object> told = new ArrayList<>();
		// position % 5 maps the gallery position to an index among the five items; the listener
		// records that index with the title.
		ad.setOnItemSelectedListener((a, position, bean) -> told.add(position % 5 + bean.getTitle()));
		// A swipe to the right from the first item shows the last one.
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 150);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_UP, 200);
		// 600 ms of frames lets the fling settle on the new item.
		play(600);
		assertEquals("4儿童益智积木", told.get(told.size() - 1));
		assertEquals(4, gallery.getSelectedItemPosition() % 5);
		// Item index 4 lights the fifth dot.
		assertEquals(Arrays.asList(off, off, off, off, on), dots());
		assertEquals("儿童益智积木", texts(gallery.getSelectedView()).get(0));

		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, a tap opens nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		// A tap at x 160 is a down and an up with no movement in between.
		touch(MotionEvent.ACTION_DOWN, 160);
		touch(MotionEvent.ACTION_UP, 160);
		play(100);
		assertNull(shadowOf(home).getNextStartedActivity());

		// Restoring the network makes the same tap open the content screen for the selected item.
		shadowOf(cm).setActiveNetworkInfo(online);
		touch(MotionEvent.ACTION_DOWN, 160);
		touch(MotionEvent.ACTION_UP, 160);
		play(100);
		ContentActivity content = next(home, ContentActivity.class);
		assertEquals(Arrays.asList("儿童益智积木", "￥98.0", "安全环保的拼搭玩具"),
				texts(content.getWindow().getDecorView()));
	}

	@Test
	public void autoScrollAdvancesOnItsPeriodAndShortPeriodsAreRefused() {
		show();
		ad.setPeriod(4000);
		// 4000 ms is accepted; 2999 is below what setPeriod allows and throws.
		assertThrows(IllegalArgumentException.class, () -> ad.setPeriod(2999));
		ad.openAutoScroll();
		int first = gallery.getSelectedItemPosition();
		play(2000);
		ad.openAutoScroll(); // a second call, as on a resume, restarts the one loop
		// Counted from the restart at 2000 ms, 3900 ms is just short of one period, so nothing has
		// moved yet; by 4500 ms one step has happened.
		play(3900);
		assertEquals(first, gallery.getSelectedItemPosition());
		play(600);
		assertEquals(first + 1, gallery.getSelectedItemPosition());
		assertEquals("不锈钢保温杯", texts(gallery.getSelectedView()).get(0));
		// One more period brings exactly one more step, so the second openAutoScroll did not start
		// a second loop.
		play(4000);
		assertEquals(first + 2, gallery.getSelectedItemPosition());
	}
}
