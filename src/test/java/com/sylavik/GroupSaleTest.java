/*
 * Drives the group-sale list that the home's first tile opens and checks four things: each row's
 * countdown text, its colour and the buy button's drawable; the toasts a buy tap raises; the cart
 * file that a buy writes; and a sale whose start and end both pass while the screen is shown. Each
 * test calls openGroupSale first, because it sets the list field that row, time and buy read. The
 * last test overwrites the channel's items file and puts the saved bytes back in a finally block,
 * so the other tests still read the sample data.
 */
package com.sylavik;

import static com.sylavik.AccountTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.function.BooleanSupplier;

import tsou.lib.activity.ChannelListActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;

/**
 * The tall h2000dp screen gives the ListView room to lay out every row as a child. row(i) reads
 * laid-out children, not adapter items, so a shorter screen could leave later rows without a view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupSaleTest extends AppTestBase {
	/**
	 * Set by openGroupSale and read by row, time and buy; it stays null until a test opens the
	 * list.
	 */
	private ChannelListActivity list;

	/** Taps the home's 团购 tile and waits for n rows, shown no earlier than at. */
	private void openGroupSale(MainHomeActivity home, int n, long at) throws Exception {
		home.findViewById(R.id.iv_1).performClick();
		list = next(home, ChannelListActivity.class);
		// Sleeps until the wall-clock time at. With at of 0 or any past time, max(0, negative)
		// gives 0 and there is no sleep.
		Thread.sleep(Math.max(0, at - System.currentTimeMillis()));
		// Waits for exactly n laid-out rows, not merely some.
		waitUntil(() -> ((ListView) list.findViewById(R.id.list_view)).getChildCount() == n);
	}

	private View row(int i) {
		return ((ListView) list.findViewById(R.id.list_view)).getChildAt(i);
	}

	private String time(int i) {
		return ((TextView) row(i).findViewById(R.id.tvTime)).getText().toString();
	}

	private View buy(int i) {
		return row(i).findViewById(R.id.btnQiang);
	}

	/** The countdown starts with text in colour, the buy button shows button. */
	private void assertRow(int i, String text, int colour, int button) {
		assertTrue(time(i), time(i).startsWith(text));
		assertEquals(colour, ((TextView) row(i).findViewById(R.id.tvTime)).getCurrentTextColor());
		assertEquals(button, shadowOf(buy(i).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rowsCountDownToTheStartOrTheEnd() throws Exception {
		// An at of 0 means no sleep; the sample group channel yields four rows.
		openGroupSale(startHome(), 4, 0);
		assertRow(0, "距结束 ", Color.RED, R.drawable.qiang);
		assertRow(1, "距开始 ", Color.GRAY, R.drawable.qiang_not);
		buy(1).performClick();
		assertEquals("抢购还未开始，敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals("已结束", time(2));
		assertEquals(R.drawable.qiang_not, shadowOf(buy(2).getBackground()).getCreatedFromResId());
		assertFalse(buy(2).hasOnClickListeners());
		Spanned number = (Spanned) ((TextView) row(0).findViewById(R.id.group_number_1)).getText();
		ForegroundColorSpan[] spans = number.getSpans(0, number.length(), ForegroundColorSpan.class);
		// The span count is appended to the text so that one assert checks both: a single coloured
		// span.
		assertEquals("仅剩100份 1", number + " " + spans.length);
		// In 仅剩100份, characters 2 to 5 are the digits 100, and ffff0000 is opaque red.
		assertEquals("2-5 ffff0000", number.getSpanStart(spans[0]) + "-"
				+ number.getSpanEnd(spans[0]) + " " + Integer.toHexString(spans[0].getForegroundColor()));
		row(2).performClick(); // a row of one sale opens its own sale
		assertEquals("洗车年卡团购", content(list).get(0));
	}

	@Test
	public void buyingNeedsALoginAndAPriceAndFillsTheCart() throws Exception {
		File cart = new File(DATA, "cart/1.json");
		try {
			openGroupSale(startHome(), 4, 0);
			buy(0).performClick();
			// With no one logged in, the buy tap starts the login screen with Extra set to
			// TASK_FINISH.
			Intent intent = shadowOf(list).getNextStartedActivity();
			assertEquals(LoadOrRegister.TASK_FINISH, intent.getIntExtra("Extra", -1));
			LoadOrRegister login = Robolectric.buildActivity(LoadOrRegister.class, intent)
					.setup().get();
			AccountTest.logIn(login, "test", "123456");
			assertTrue(login.isFinishing());
			// After logging in, the login screen finishes and starts nothing further, so the test
			// is back on the list.
			assertNull(shadowOf(login).getNextStartedActivity());
			buy(3).performClick();
			assertEquals("暂无报价，不能购买，敬请期待！", ShadowToast.getTextOfLatestToast());
			assertFalse(cart.exists());
			buy(0).performClick();
			// Polls for the toast instead of asserting at once, so an add that completes a little
			// later still passes.
			waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("[{\"gid\":\"5006\",\"isgroup\":\"1\"}]",
					new String(Files.readAllBytes(cart.toPath()), "UTF-8"));
		} finally {
			cart.delete();
		}
	}

	@Test
	public void aSaleShownInItsLastSecondBeforeTheStartStartsAndEnds() throws Exception {
		File items = new File(DATA, "items/70004.json");
		byte[] sample = Files.readAllBytes(items.toPath());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			MainHomeActivity home = startHome();
			// The row is shown 700 ms before the start: not started yet, and it must start.
			long start = (System.currentTimeMillis() / 1000 + 3) * 1000;
			// The regtime and endtime values get a trailing .0 in the same way as the sample
			// items.
			Files.write(items.toPath(), ("[{\"iid\":\"1\",\"title\":\"t\",\"price2\":\"9\",\"gid\":\"1\","
					+ "\"regtime\":\"" + f.format(start) + ".0\",\"endtime\":\""
					+ f.format(start + 2000) + ".0\"}]").getBytes("UTF-8"));
			openGroupSale(home, 1, start - 700);
			assertRow(0, "距开始 ", Color.GRAY, R.drawable.qiang_not);
			tickUntil(() -> time(0).startsWith("距结束"));
			assertRow(0, "距结束 ", Color.RED, R.drawable.qiang);
			buy(0).performClick();
			// A running sale's button, tapped while logged out, opens the login screen.
			next(list, LoadOrRegister.class);
			tickUntil(() -> time(0).equals("已结束"));
			assertEquals(R.drawable.qiang_not, shadowOf(buy(0).getBackground()).getCreatedFromResId());
			assertFalse(buy(0).hasOnClickListeners());
		} finally {
			Files.write(items.toPath(), sample);
		}
	}

	/** Lets the countdown tick on the real clock until cond holds, for at most ten seconds. */
	private static void tickUntil(BooleanSupplier cond) throws InterruptedException {
		// Each round calls idle(1000) and then sleeps 250 ms of real time. Forty rounds give the
		// countdown about ten seconds of wall clock.
		for (int i = 0; i < 40 && !cond.getAsBoolean(); i++) {
			idle(1000);
			Thread.sleep(250);
		}
		// Fails here if cond never became true within the forty rounds.
		assertTrue(cond.getAsBoolean());
	}
}
