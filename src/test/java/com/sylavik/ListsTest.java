/*
 * Opens each channel type's list the way a user does. It either clicks the channel view found on
 * the home, or hands a ChannelBean built from chid, type and typeid to Skip, and then checks row
 * texts, visibility, drawables and what a tap opens. Tests that need data the sample lacks write
 * items/<chid>.json under DATA through items(). items() records each file in written, so
 * removeItems deletes it after every test. rebinds and looks check that a row view reused for
 * another item matches a fresh one, view by view.
 */
package com.sylavik;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylavik.meilihuaibei.fhm.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.activity.ChannelListActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/** Each channel type's list, opened as a user opens it, and the rules its rows rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ListsTest extends AppTestBase {
	/**
	 * Files written by items() during the current test; JUnit creates a new instance for each
	 * test, so the list starts empty.
	 */
	private final List<File> written = new ArrayList<File>();

	@After
	public void removeItems() {
		// Deletes every recorded file after each test, so one test's items never reach another.
		for (File f : written) {
			f.delete();
		}
	}

	@Test
	public void productsPairWithBadgesAndOpenFromImageOrBadge() {
		// Finds the home's channel by its title and clicks it.
		ChannelListActivity a = open("淘•优惠");
		ListView l = list(a);
		// Goods come two to a row. An item without a price shows 暂无报价, and the fifth good sits
		// alone in row 2.
		assertEquals(asList("夏季纯棉T恤", "￥59.0", "不锈钢保温杯", "￥79.0"), texts(l.getChildAt(0)));
		assertEquals(asList("蓝牙无线耳机", "￥199.0", "家用电饭煲", "暂无报价"), texts(l.getChildAt(1)));
		assertEquals(asList("儿童益智积木", "￥98.0"), texts(l.getChildAt(2)));
		// The badge drawable differs from row to row, and the second cell carries its own badge.
		assertEquals(R.drawable.classify28, bg(l.getChildAt(0), R.id.imageViewList_));
		assertEquals(R.drawable.classify27, bg(l.getChildAt(1), R.id.imageViewList_));
		assertEquals(R.drawable.classfiy29_1, bg(l.getChildAt(1), R.id.imageViewList_1));
		// In row 1, imageViewList1 is the second cell, which is the fourth item.
		l.getChildAt(1).findViewById(R.id.imageViewList1).performClick();
		assertEquals(asList("家用电饭煲", "暂无报价", "智能预约多种功能"), content(a));
		// The first cell's badge opens its item too.
		l.getChildAt(2).findViewById(R.id.imageViewList_).performClick();
		assertEquals("儿童益智积木", content(a).get(0));
	}

	@Test
	public void newsShowLogoFrameTimeOrDescriptionByChid() throws IOException {
		// The shared tail closes each object with a comma; items() drops the last comma before the
		// closing bracket.
		String t = ",regtime:'2026-05-01 12:30:45.0'},";
		items("70001", "[{iid:1,chid:60836,title:A,logo:x.png,des:dA" + t
				+ "{iid:2,chid:71001,title:B,logo:x.png,des:dB" + t
				+ "{iid:3,chid:68613,title:C,logo:x.png,des:dC" + t
				+ "{iid:4,chid:68685,title:D,logo:'0.gif',des:dD" + t
				+ "{iid:5,chid:63370,title:E,logo:'',des:dE" + t + "]");
		ChannelListActivity a = open("淮北热点");
		ListView l = list(a);
		// Visibility of frame_1 then frame_2 for each row, which varies with the item's chid.
		String[] frames = {"01", "10", "00", "00", "00"};
		// Rows A to C show the regtime with .0 cut off. D, whose logo is 0.gif, shows its
		// description, and E, whose logo is empty, shows only its title.
		List<?>[] rows = {asList("A", "2026-05-01 12:30:45"), asList("B", "2026-05-01 12:30:45"),
				asList("C", "2026-05-01 12:30:45"), asList("D", "dD"), asList("E")};
		for (int i = 0; i < 5; i++) {
			assertEquals(frames[i], shown(l.getChildAt(i), R.id.frame_1, R.id.frame_2));
			assertEquals(rows[i], texts(l.getChildAt(i)));
		}
		// An item click on row 1 opens item B with its description.
		l.performItemClick(l.getChildAt(1), 1, 1);
		assertEquals(asList("B", "dB"), content(a));
	}

	@Test
	public void blogsShowTheDateBeforeTheDotAndOpen() {
		ChannelListActivity a = open("博客");
		// The blog's time is shown up to the dot, without the .0.
		assertEquals(asList("周末登山小记", "2026-04-10 20:00:00"), texts(list(a).getChildAt(0)));
		list(a).performItemClick(list(a).getChildAt(2), 2, 2);
		assertEquals(asList("读书笔记：平凡的世界", "记录阅读中的感想。"), content(a));
	}

	@Test
	public void companiesShowAddressAndPhoneAndOpen() {
		ChannelListActivity a = open("商家");
		assertEquals(asList("相山家电城", "淮北市相山区人民路10号", "0561-305010", "品牌家电一站购齐"),
				texts(list(a).getChildAt(0)));
		list(a).performItemClick(list(a).getChildAt(1), 1, 1);
		assertEquals("淮海眼镜店", content(a).get(0));
	}

	@Test
	public void groupListsPairTheirItemsAndOpenEachFromItsImage() {
		// Opened through Skip with typeid 2, which puts two items in each row.
		ChannelListActivity a = open(startHome(), "70004", "group", "2");
		View row = list(a).getChildAt(1);
		// At two a row, row 1 holds items 2 and 3 (counting from 0).
		assertEquals(asList("洗车年卡团购", "免费试吃蛋糕团购"), texts(row));
		list(a).performItemClick(row, 1, 1); // a title tap opens no other row's sale
		assertNull(shadowOf(a).getNextStartedActivity());
		// The second cell's image opens its own item.
		row.findViewById(R.id.imageViewList1).performClick();
		assertEquals("免费试吃蛋糕团购", content(a).get(0));
	}

	@Test
	public void imagesShowTitleAndDescriptionAndOpen() {
		ChannelListActivity a = open("图片");
		assertEquals(asList("南湖夜色", "南湖湖畔的夜景"), texts(list(a).getChildAt(1)));
		list(a).performItemClick(list(a).getChildAt(2), 2, 2);
		assertEquals("老街风貌", content(a).get(0));
	}

	@Test
	public void needsShowTheTimeToTheMinuteAndOpen() {
		ChannelListActivity a = open("供求");
		// Needs show their time to the minute only.
		assertEquals(asList("供应新鲜有机蔬菜", "2026-04-16 10:40"), texts(list(a).getChildAt(1)));
		list(a).performItemClick(list(a).getChildAt(1), 1, 1);
		assertEquals(asList("供应新鲜有机蔬菜", "基地直供，每日配送。"), content(a));
	}

	@Test
	public void showsGivePlaceDatesAndARedStatusOnlyWhileOn() {
		ChannelListActivity a = open("展会");
		ListView l = list(a);
		// Place and dates carry their labels; the dates keep their .0.
		assertEquals(asList("淮北春季车展", "参展地点：淮北市会展中心一号馆",
				"参展时间：2026-05-01 09:00:00.0至2026-05-07 17:00:00.0", "进行中"), texts(l.getChildAt(0)));
		// Only the first show's status is red.
		int[] colors = {Color.RED, Color.GRAY, Color.GRAY};
		for (int i = 0; i < 3; i++) {
			assertEquals(colors[i], ((TextView) l.getChildAt(i).findViewById(R.id.item_status))
					.getCurrentTextColor());
		}
		l.performItemClick(l.getChildAt(1), 1, 1);
		assertEquals("农产品博览会", content(a).get(0));
	}

	/**
	 * Over the seven items of 相册 each "type typeid cells" gives rows of that many cells; the last
	 * row hides its empty cells, a recycled row shows them again, and the last row opens item 7.
	 */
	@Test
	public void rowsPerTypeidHideEmptyCellsAndOpenTheirOwnItem() {
		MainHomeActivity home = startHome();
		// Each entry is "type typeid cells", checked over the same seven-item channel.
		for (String c : new String[] {"product 0 2", "product 1 1", "product 2 1", "company 1000 1",
				"company 2501 1", "company 0 1", "company 2 1", "company 3 3", "company 5 1",
				"company 10 1", "company 1 1", "company 400 1", "company 7 2", "group 2 2",
				"image 0 1", "image 1000 1", "image 400 1", "image 3 3", "image 10 1", "image 11 1",
				"image 2 1", "image 7 2"}) {
			String[] p = c.split(" ");
			// rows = ceil(7 / k). For k = 2 that is (7 + 1) / 2 = 4, for k = 3 it is 9 / 3 = 3,
			// and for k = 1 it is 7.
			int k = Integer.parseInt(p[2]), rows = (7 + k - 1) / k;
			ChannelListActivity a = open(home, "70012", p[0], p[1]);
			ListView l = list(a);
			assertEquals(c, rows, l.getCount());
			// A fresh last row. 7 = 3×2 + 1 = 2×3 + 1, so for k of 1, 2 or 3 the last row holds
			// one image.
			View last = l.getAdapter().getView(rows - 1, null, l);
			assertEquals(c, 1, images(last));
			// Reusing the last row's view for row rows - 2 must show all k images again.
			assertEquals(c, k, images(l.getAdapter().getView(rows - 2, last, l)));
			// Binds the last row again into the reused view, so the view clicked next has just
			// been reused.
			last = l.getAdapter().getView(rows - 1, last, l);
			// Some row types open from a view with its own listener, and others through the list's
			// item click.
			View own = listening(last);
			if (own != null) {
				own.performClick();
			} else {
				l.performItemClick(last, rows - 1, rows - 1);
			}
			// Either path must open item 7.
			assertEquals(c, "相册：星空", content(a).get(0));
		}
	}

	@Test
	public void productPricesByChidAndApp() throws IOException {
		MainHomeActivity home = startHome();
		// Chid 68620 and chid 7 format prices differently.
		items("99001", "[{iid:1,chid:68620,title:a,price1:'9',price2:'5',isHot:'0',isNew:'0'},"
				+ "{iid:2,chid:7,title:b,price1:'8',price2:'3',isHot:'0',isNew:'0'}]");
		View row = list(open(home, "99001", "product", "0")).getChildAt(0);
		// Item a shows ￥5 and a struck-through old price ￥9元; item b shows only ￥3.
		assertEquals(asList("a", "￥5", "￥9元", "b", "￥3"), texts(row));
		assertTrue((((TextView) row.findViewById(R.id.price_old)).getPaintFlags()
				& Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(asList("口子窖白酒礼盒", "￥:358.0"), texts(list(open("产品")).getChildAt(0)));
		// APP_CID is static and outlives this test, so finally sets it back to 1820 for the tests
		// that follow.
		TsouConfig.APP_CID = "886";
		try {
			// With APP_CID 886 the same product shows an empty price.
			assertEquals(asList("口子窖白酒礼盒", ""),
					texts(list(open(home, "70010", "product", "1")).getChildAt(0)));
		} finally {
			TsouConfig.APP_CID = "1820";
		}
	}

	@Test
	public void imagesAndButtonsByLogoAndChid() throws IOException {
		MainHomeActivity home = startHome();
		String t = ",regtime:'2026-01-01 10:00:00.0'},";
		items("99003", "[{iid:1,chid:7,title:a,logo:''" + t + "{iid:2,chid:7,title:b,logo:'0.gif'" + t
				+ "{iid:3,chid:7,title:c,logo:x.png" + t + "]");
		ListView l = list(open(home, "99003", "blog", "0"));
		// With typeid 0, frame_1 shows only for the real logo x.png, not for the empty logo or
		// 0.gif.
		assertEquals("001", shown(l.getChildAt(0), R.id.frame_1) + shown(l.getChildAt(1), R.id.frame_1)
				+ shown(l.getChildAt(2), R.id.frame_1));
		ChannelListActivity a = open(home, "99003", "blog", "1000");
		// With typeid 1000, each row's btnDetail opens that row's item.
		list(a).getChildAt(2).findViewById(R.id.btnDetail).performClick();
		assertEquals("c", content(a).get(0));

		items("99004", "[{iid:1,chid:68664,title:a,tel:'0561-1'},{iid:2,chid:7,title:b,tel:'0561-2'}]");
		a = open(home, "99004", "company", "1000");
		// Chid 68664 hides the image and shows the call button; chid 7 does the reverse.
		assertEquals("01", shown(list(a).getChildAt(0), R.id.item_image, R.id.iv_call));
		assertEquals("10", shown(list(a).getChildAt(1), R.id.item_image, R.id.iv_call));
		list(a).getChildAt(0).findViewById(R.id.iv_call).performClick();
		// The call button starts an intent whose data is the tel: URI of the item's phone.
		assertEquals("tel:0561-1", shadowOf(a).getNextStartedActivity().getDataString());

		items("99005", "[{iid:1,chid:67835,title:a,logo:'0.gif'" + t + "{iid:2,chid:7,title:b,logo:''" + t
				+ "]");
		l = list(open(home, "99005", "needs", "0"));
		// The needs icon is needs_gongying for chid 67835 and needs_qiugou for the other chid.
		assertEquals(R.drawable.needs_gongying, shadowOf(((ImageView) l.getChildAt(0)
				.findViewById(R.id.imageViewList)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.needs_qiugou, shadowOf(((ImageView) l.getChildAt(1)
				.findViewById(R.id.imageViewList)).getDrawable()).getCreatedFromResId());
	}

	/** A recycled row shows no price, date, address, phone, overlay or call button of its last item. */
	@Test
	public void aRecycledRowShowsWhatANewRowShows() throws IOException {
		MainHomeActivity home = startHome();
		items("99007", "[{iid:1,chid:68620,title:a,logo:x.png,price1:'9',price2:'5',isHot:'0',isNew:'0'},"
				+ "{iid:2,chid:7,title:b,logo:x.png,price1:'8',price2:'3',isHot:'0',isNew:'0'},"
				+ "{iid:3,chid:7,title:c,logo:x.png,isHot:'0',isNew:'0'},"
				+ "{iid:4,chid:68620,title:d,logo:x.png,price1:'7',price2:'4',isHot:'0',isNew:'0'}]");
		// Typeid 7 for each of the three types, over items that mix chids, prices and missing
		// prices.
		for (String type : new String[] {"product", "image", "company"}) {
			ListView l = list(open(home, "99007", type, "7"));
			// Checks reuse in both directions, since a view can carry over a value from either
			// item.
			rebinds(l, 0, 1);
			rebinds(l, 1, 0);
		}
		items("99008", "[{iid:1,chid:68664,title:a,tel:'0561-1'},{iid:2,chid:7,title:b,tel:'0561-2',"
				+ "address:'路1'},{iid:3,chid:68645,title:c},{iid:4,chid:68665,title:d}]");
		ChannelListActivity a = open(home, "99008", "company", "1000");
		rebinds(list(a), 0, 1);
		rebinds(list(a), 2, 1);
		list(a).getChildAt(3).findViewById(R.id.iv_call).performClick(); // no phone to dial
		assertNull(shadowOf(a).getNextStartedActivity());
		String t = ",logo:'',regtime:'2026-05-01 12:30:45.0'},";
		items("99009", "[{iid:1,chid:63370,title:a,des:da" + t + "{iid:2,chid:7,title:b,des:db" + t
				+ "{iid:3,chid:7,title:c,des:''" + t + "]");
		ListView l = list(open(home, "99009", "news", "0"));
		rebinds(l, 0, 1);
		rebinds(l, 1, 2);
		// Only the first show has an address.
		items("99010", "[{iid:1,title:a,address:x,status:s},{iid:2,title:b,status:s}]");
		rebinds(list(open(home, "99010", "show", "0")), 0, 1);
	}

	/** Binding item to into the row that showed item from looks as binding it into a new row. */
	private static void rebinds(ListView l, int from, int to) {
		ListAdapter a = l.getAdapter();
		// Compares a fresh view for item to against a view first built for from and then reused;
		// from>to names the pair in a failure.
		assertEquals(from + ">" + to, looks(a.getView(to, null, l)), looks(a.getView(to, a.getView(from, null, l), l)));
	}

	/** The size and text of each visible view in v. */
	private static String looks(View v) {
		// A hidden view adds an empty string, so hidden children do not count toward the look.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		ViewGroup.LayoutParams p = v.getLayoutParams();
		// For example, a visible TextView with width -1, height -2 and text a gives (-1x-2 a), and
		// children nest inside their parent's brackets.
		String s = "(" + (p == null ? "" : p.width + "x" + p.height + " ")
				+ (v instanceof TextView ? ((TextView) v).getText() : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += looks(((ViewGroup) v).getChildAt(i));
		}
		return s + ")";
	}

	@Test
	public void aListThatFailsToLoadSaysSoInShortAndStaysEmpty() throws IOException {
		MainHomeActivity home = startHome();
		// An array of numbers rather than item objects makes the load fail.
		items("99006", "[1,2]");
		// Clears any earlier toast so that the wait below sees only this list's toast.
		ShadowToast.reset();
		// Uses skip, not open, because loaded would wait for rows that never come.
		ChannelListActivity a = skip(home, "99006", "product", "0");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(a).getCount());
	}

	/** Writes the items of a channel the sample data lacks (a last comma dropped); removed after. */
	private void items(String chid, String json) throws IOException {
		File f = new File(DATA, "items/" + chid + ".json");
		// Replaces every ",]" with "]", so "[{a},]" is written as "[{a}]".
		Files.write(f.toPath(), json.replace(",]", "]").getBytes("UTF-8"));
		written.add(f);
	}

	/** Opens the home's channel titled title and waits for its rows. */
	private static ChannelListActivity open(String title) {
		MainHomeActivity home = startHome();
		// Throws if no clickable view tagged with that channel exists on the home.
		channel(home.getWindow().getDecorView(), title).performClick();
		return loaded(next(home, ChannelListActivity.class));
	}

	private static View channel(View v, String title) {
		// Searches depth first and returns the first view in child order that has a click listener
		// and is tagged with a ChannelBean of that title.
		if (v.hasOnClickListeners() && v.getTag() instanceof ChannelBean
				&& title.equals(((ChannelBean) v.getTag()).getTitle())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = channel(((ViewGroup) v).getChildAt(i), title);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list of a channel that the home has not, opened through Skip as the home opens one. */
	private static ChannelListActivity open(Activity home, String chid, String type, String typeid) {
		return loaded(skip(home, chid, type, typeid));
	}

	private static ChannelListActivity skip(Activity home, String chid, String type, String typeid) {
		// Builds the bean from chid, type and typeid alone, so this is a channel the home does not
		// show.
		new Skip(home).skipToListActivity(new Gson().fromJson("{chid:" + chid + ",type:" + type
				+ ",typeid:'" + typeid + "'}", ChannelBean.class));
		return next(home, ChannelListActivity.class);
	}

	private static ChannelListActivity loaded(ChannelListActivity a) {
		// Waits until the list has laid out at least one row.
		waitUntil(() -> list(a).getChildCount() > 0);
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_view);
	}

	private static int bg(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** 1 for each view of ids that is visible, 0 for one that is not. */
	private static String shown(View row, int... ids) {
		// For example, a visible frame_1 and a hidden frame_2 give "10".
		String s = "";
		for (int id : ids) {
			s += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return s;
	}

	/** The images shown in v. */
	private static int images(View v) {
		// Counts XImageView instances in the subtree.
		int n = v instanceof XImageView ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += images(((ViewGroup) v).getChildAt(i));
		}
		// A hidden view returns 0 for its whole subtree, so hidden cells do not count.
		return v.getVisibility() == View.VISIBLE ? n : 0;
	}

	/** The first view in v that has its own click listener. */
	private static View listening(View v) {
		// Checks the view itself before its children, depth first.
		if (v.hasOnClickListeners()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = listening(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
