/*
 * Checks each part of the home screen against the sample channel data: the channel grid, the nine
 * tiles, the follow card, the house gallery and its dots, the deals grid and the channel pager.
 * Each part is then opened to the screen it leads to. The static helpers tiles, list, child and
 * dot wait for views or read what a click started, and the tests call them after startHome. The
 * last two tests overwrite channel/1820.json under DATA to change how many channels there are,
 * then write the saved text back in finally so the other tests read the sample.
 */
package com.sylavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylavik.meilihuaibei.fhm.ui.R;
import com.sylavik.widget.OtherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tsou.lib.activity.ChannelListActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
	/**
	 * Tile ids in click order, so index k of tiles() holds the title for tile k + 1.
	 */
	static final int[] TILES = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6,
			R.id.iv_7, R.id.iv_8, R.id.iv_9};

	/** The titles of the channels the nine tiles open, clicked in turn. */
	static List<String> tiles(Activity home) {
		List<String> out = new ArrayList<String>();
		for (int id : TILES) {
			home.findViewById(id).performClick();
			// getNextStartedActivity takes each intent off the queue, so each title belongs to the
			// tile just clicked. A tile that started nothing would return null and throw here.
			out.add(((ChannelBean) shadowOf(home).getNextStartedActivity()
					.getSerializableExtra(ChannelListActivity.EXTRA_CHANNEL)).getTitle());
		}
		return out;
	}

	/** The list screen that home opened, once its rows came from the server. */
	static ListView list(Activity home, String title, Class<?> adapter) {
		ChannelListActivity screen = next(home, ChannelListActivity.class);
		// Checks that the screen's title matches before looking at its rows.
		assertEquals(title, ((TextView) screen.findViewById(R.id.list_title)).getText().toString());
		ListView lv = (ListView) screen.findViewById(R.id.list_view);
		// The adapter class must match the one TsouConfig names for that channel type.
		assertEquals(adapter, lv.getAdapter().getClass());
		// Waits until the adapter holds at least one item.
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T child(View parent, int i) {
		// Waits until parent holds more than i children. The unchecked cast to T fails at the
		// caller's assignment if the child has another type.
		waitUntil(() -> ((ViewGroup) parent).getChildCount() > i);
		return (T) ((ViewGroup) parent).getChildAt(i);
	}

	@Test
	public void channelsFillTheGridAndTilesAndOpenTheirLists() {
		MainHomeActivity home = startHome();
		GridView grid = (GridView) home.findViewById(R.id.gv_normal);
		// The grid holds the first three channels of the sample.
		assertEquals(Arrays.asList("淮北热点", "淘•优惠", "房屋租售"), texts(grid));
		assertEquals(Arrays.asList("团购", "商家", "图片", "博客", "供求", "展会", "产品", "美食", "相册"),
				tiles(home));
		home.findViewById(R.id.iv_1).performClick();
		assertEquals(4, list(home, "团购", TsouConfig.ADAPTER_GROUP).getAdapter().getCount());
		grid.getChildAt(1).performClick(); // five goods, two a row
		// Five goods at two a row make (5 + 2 - 1) / 2 = 3 adapter rows.
		assertEquals(3, list(home, "淘•优惠", TsouConfig.ADAPTER_PRODUCT).getAdapter().getCount());
	}

	@Test
	public void followCardShowsTheFirstHotItemFullWidthAndOpensIt() {
		MainHomeActivity home = startHome();
		View card = child(home.findViewById(R.id.gv_normal2), 0);
		// The follow grid holds one card.
		assertEquals(1, ((GridView) home.findViewById(R.id.gv_normal2)).getCount());
		assertEquals(Arrays.asList("淮北新建城市公园开园"), texts(card));
		// The card's logo is laid out at the full screen width, StaticConstant.sWidth.
		assertEquals(StaticConstant.sWidth, card.findViewById(R.id.groupLogo).getLayoutParams().width);
		card.performClick();
		assertEquals(Arrays.asList("淮北新建城市公园开园", "市民周末可免费入园游览。"), content(home));
	}

	static int dot(View group, int i) {
		// The drawable resource that the i-th dot's background was built from.
		return shadowOf(((ViewGroup) group).getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void houseGalleryShowsThreeItemsWithDotsFollowingTheSelection() {
		MainHomeActivity home = startHome();
		View loupan = child(home.findViewById(R.id.linear_loupan), 0);
		Gallery gallery = (Gallery) loupan.findViewById(R.id.gallery);
		View group = loupan.findViewById(R.id.viewGroup);
		assertEquals(3, gallery.getCount());
		assertEquals(3, ((ViewGroup) group).getChildCount());
		int on = R.drawable.bg_roll_coloum2, off = R.drawable.bg_roll_coloum;
		// The middle of the three dots lights first, so the gallery starts on item 1.
		waitUntil(() -> dot(group, 1) == on);
		assertEquals(Arrays.asList(off, on, off), Arrays.asList(dot(group, 0), dot(group, 1), dot(group, 2)));
		gallery.setSelection(2);
		waitUntil(() -> dot(group, 2) == on);
		assertEquals(Arrays.asList(off, off, on), Arrays.asList(dot(group, 0), dot(group, 1), dot(group, 2)));
		gallery.setSelection(0); // a swipe back at the first item stays there
		waitUntil(() -> dot(group, 0) == on);
		long t = SystemClock.uptimeMillis();
		// An x movement from 10 to 200 with a positive velocity of 3000 is a rightward fling,
		// toward earlier items, and there is none before item 0.
		gallery.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0),
				MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 10, 0), 3000, 0);
		// Waits for the gallery to stay on 0 and for dot 0 to remain lit.
		waitUntil(() -> gallery.getSelectedItemPosition() == 0 && dot(group, 0) == on);
		gallery.setSelection(2);
		waitUntil(() -> dot(group, 2) == on);
		// Clicking position 2 opens the third house item.
		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		assertEquals("南湖壹号即将交房", content(home).get(0));
	}

	@Test
	public void dealsGridShowsFourWithPricesAndOpensTheProduct() {
		MainHomeActivity home = startHome();
		GridView deals = (GridView) home.findViewById(R.id.gv_normal3);
		View cell = child(deals, 0);
		assertEquals(4, deals.getCount());
		assertEquals(Arrays.asList("夏季纯棉T恤", "￥59.0", "￥99.0", "透气舒适的纯棉短袖，欢迎选购。"),
				texts(cell));
		TextView old = (TextView) cell.findViewById(R.id.text_price1);
		// The old price is drawn struck through.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		cell.findViewById(R.id.news_item_image).performClick();
		assertEquals(Arrays.asList("夏季纯棉T恤", "￥59.0", "透气舒适的纯棉短袖"), content(home));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void channelPagerShowsFourAPageAndOpensTheList() throws Exception {
		MainHomeActivity home = startHome();
		// Reads the private fields mView and listbean by reflection, so renaming either field
		// breaks this test.
		Field f = MainHomeActivity.class.getDeclaredField("mView");
		f.setAccessible(true);
		OtherView other = (OtherView) f.get(home);
		f = OtherView.class.getDeclaredField("listbean");
		f.setAccessible(true);
		// typePager returns a detached view. addContentView attaches it so that the pager and its
		// grids lay out children.
		View pagerView = other.typePager((List<ChannelBean>) f.get(other));
		home.addContentView(pagerView, new ViewGroup.LayoutParams(-1, -1));
		ViewPager pager = (ViewPager) pagerView.findViewById(tsou.lib.R.id.pager);
		// Three pages at four a page fit between nine and twelve channels.
		assertEquals(3, pager.getAdapter().getCount());
		GridView page = child(pager, 0);
		// The fourth cell of the first page is 团购.
		View cell = child(page, 3);
		assertEquals(Arrays.asList("淮北热点", "淘•优惠", "房屋租售", "团购"), texts(page));
		cell.performClick();
		// list() asserts the title and adapter class of the screen that was opened.
		list(home, "团购", TsouConfig.ADAPTER_GROUP);
	}

	@Test
	public void elevenChannelsShowTwoInTheGridAndFollowTheSecondTravelChild() throws Exception {
		// The sample less 相册; 美食 becomes 淮北旅游 with 淮北热点's children swapped, so only its
		// second child (71001) has items.
		File file = new File(DATA, "channel/1820.json");
		// Kept so that finally can write the sample back byte for byte.
		String sample = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		JsonArray channels = JsonParser.parseString(sample).getAsJsonArray();
		channels.remove(11);
		JsonObject travel = channels.get(10).getAsJsonObject();
		travel.addProperty("title", "淮北旅游");
		// deepCopy leaves channel 0's own son array untouched. Moving its first element to the end
		// swaps a pair: [x, y] becomes [y, x].
		JsonArray sons = channels.get(0).getAsJsonObject().getAsJsonArray("son").deepCopy();
		sons.add(sons.remove(0));
		travel.add("son", sons);
		// Until finally runs, every startHome in this test reads the edited list of eleven
		// channels.
		Files.write(file.toPath(), channels.toString().getBytes(StandardCharsets.UTF_8));
		try {
			MainHomeActivity home = startHome();
			// With eleven channels the grid takes two, and the nine tiles take channels 3 to 11 in
			// order.
			assertEquals(Arrays.asList("淮北热点", "淘•优惠"), texts(home.findViewById(R.id.gv_normal)));
			assertEquals(Arrays.asList("房屋租售", "团购", "商家", "图片", "博客", "供求", "展会", "产品", "淮北旅游"),
					tiles(home));
			View card = child(home.findViewById(R.id.gv_normal2), 0);
			// The follow card still shows the hot item, now reached through the travel channel.
			assertEquals(Arrays.asList("淮北新建城市公园开园"), texts(card));
		} finally {
			Files.write(file.toPath(), sample.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void threeChannelsWithoutATravelChannelFillTheGridAndTheFirstTile() throws Exception {
		File file = new File(DATA, "channel/1820.json");
		String sample = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		JsonArray channels = JsonParser.parseString(sample).getAsJsonArray();
		// Keeps only the first three channels.
		while (channels.size() > 3) {
			channels.remove(3);
		}
		Files.write(file.toPath(), channels.toString().getBytes(StandardCharsets.UTF_8));
		try {
			MainHomeActivity home = startHome();
			// Three channels put two in the grid, and the third goes to tile 1.
			assertEquals(Arrays.asList("淮北热点", "淘•优惠"), texts(home.findViewById(R.id.gv_normal)));
			home.findViewById(R.id.iv_1).performClick();
			assertEquals("房屋租售", ((ChannelBean) shadowOf(home).getNextStartedActivity()
					.getSerializableExtra(ChannelListActivity.EXTRA_CHANNEL)).getTitle());
			home.findViewById(R.id.iv_2).performClick();
			// Tile 2 has no channel left, so clicking it starts nothing.
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			Files.write(file.toPath(), sample.getBytes(StandardCharsets.UTF_8));
		}
	}
}
