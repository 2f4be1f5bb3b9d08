/*
 * Drives the login screen, the side panel and the side menu of the home screen as a user would,
 * against the test server that AppTestBase starts. The helpers type credentials and wait until the
 * screen closes or a toast shows. They also advance the main looper's clock by exact amounts to
 * catch delayed hides, and read which resource a background was created from. Each test starts on
 * the home screen, logged out.
 */
package com.sylavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import snippet.LeftSliderLayout;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.LocationSourceActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.zxing.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	/** Types a name and password into the login screen and taps login. */
	static void logIn(LoadOrRegister login, String name, String pwd) {
		// Clearing the last toast means the wait below ends only on a toast from this attempt or
		// on the screen closing.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(pwd);
		login.findViewById(R.id.login_button).performClick();
		// The server answers the login later, so the wait ends on either outcome.
		waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs what falls due, so a delayed hide
		// can be caught just before and just at its time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int bg(Activity a, int id) {
		// The drawable resource the background was inflated from, compared against the lit and
		// unlit button images.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void loginIsCheckedByTheServer() {
		MainHomeActivity home = startHome();
		home.findViewById(R.id.more_menu).performClick();
		home.findViewById(R.id.iv_person).performClick();
		LoadOrRegister login = next(home, LoadOrRegister.class);
		// Name and password pairs. The first two pairs leave a field empty and get the prompt
		// toast; the last two are filled in and get the wrong-credentials toast.
		String[] bad = {"", "", "test", "", "test", "12345", "nobody", "123456"};
		for (int i = 0; i < bad.length; i += 2) {
			logIn(login, bad[i], bad[i + 1]);
			assertEquals(i < 4 ? "请输入用户名和密码" : "用户名或密码错误",
					ShadowToast.getTextOfLatestToast());
			// A refused login leaves the shared user id empty and the screen open.
			assertEquals("", AppShareData.userId);
			assertFalse(login.isFinishing());
		}
		logIn(login, "test", "123456");
		// With the stub data, test and 123456 log in as user id 1, and the screen closes into the
		// personal center.
		assertEquals("1", AppShareData.userId);
		assertTrue(login.isFinishing());
		next(login, PersonalCenterActivity.class);
	}

	@Test
	public void sidePanelShowsTheUserAndHidesLate() throws Exception {
		MainHomeActivity home = startHome();
		LeftSliderLayout slider = (LeftSliderLayout) home.findViewById(R.id.main_slider_layout);
		View panel = home.findViewById(R.id.main_other);
		ImageView photo = (ImageView) home.findViewById(R.id.iv_personpoto);
		TextView name = (TextView) home.findViewById(R.id.iv_personname);
		View menu = home.findViewById(R.id.more_menu);
		// The panel starts hidden and shows while the slider is open.
		assertEquals(View.GONE, panel.getVisibility());
		menu.performClick();
		assertTrue(slider.isOpen());
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Logged out, the photo is the app logo and the name asks the user to log in.
		assertEquals(R.drawable.logo_icon, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals("请登录", name.getText().toString());
		menu.performClick();
		assertFalse(slider.isOpen());
		// Closing the slider hides the panel 500 ms later: it is still visible at 499 ms and gone
		// at 500.
		idle(499);
		assertEquals(View.VISIBLE, panel.getVisibility());
		idle(1);
		assertEquals(View.GONE, panel.getVisibility());

		// Logged in: the photo opens nothing, the panel shows the user from the server.
		menu.performClick();
		home.findViewById(R.id.iv_person).performClick();
		// Waits out the 700 ms hide that a menu item starts, which the last test checks to the
		// millisecond.
		idle(700);
		LoadOrRegister login = next(home, LoadOrRegister.class);
		logIn(login, "test", "123456");
		next(login, PersonalCenterActivity.class);
		menu.performClick();
		// The name arrives from the server after the panel opens, so the test waits for it. The
		// photo must equal upload/user1.png from the data folder.
		waitUntil(() -> name.getText().toString().equals("张三"));
		assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(BitmapFactory
				.decodeFile(new File(DATA, "upload/user1.png").getPath())));
		photo.performClick();
		// Logged in, the photo starts nothing, and the person item opens the personal center
		// instead of the login screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.iv_person).performClick();
		next(home, PersonalCenterActivity.class);
	}

	@Test
	public void sideMenuOpensEachScreenAndRestoresTheHomeTab() {
		MainHomeActivity home = startHome();
		// Parallel arrays give each menu item, the background it lights, and the screen it opens.
		// The photo lights the home button rather than itself.
		int[] ids = {R.id.iv_home, R.id.iv_search, R.id.iv_map, R.id.iv_more, R.id.iv_person,
				R.id.iv_personpoto};
		int[] lit = {R.drawable.bt_home2, R.drawable.bt_search2, R.drawable.bt_map2,
				R.drawable.bt_more2, R.drawable.bt_person2, R.drawable.bt_home2};
		Class<?>[] screens = {MainHomeActivity.class, MainSearchActivity.class,
				LocationSourceActivity.class, MainSettingActivity.class, LoadOrRegister.class,
				LoadOrRegister.class};
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(R.id.more_menu).performClick();
			home.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The first four screens get Extra 0 and both login routes get 1. Only home is opened
			// with its title bar turned off.
			assertEquals(i < 4 ? 0 : 1, intent.getIntExtra("Extra", 0));
			assertEquals(i == 0, intent.hasExtra("ExtraTitleBarAble")
					&& !intent.getBooleanExtra("ExtraTitleBarAble", true));
			// Right after the tap, the chosen item shows lit.
			assertEquals(lit[i], bg(home, i == 5 ? R.id.iv_home : ids[i]));
			idle(699);
			assertEquals(View.VISIBLE, home.findViewById(R.id.main_other).getVisibility());
			idle(1);
			// At 700 ms the panel hides and the slider closes. The buttons go back to home lit,
			// with search and person unlit.
			assertEquals(View.GONE, home.findViewById(R.id.main_other).getVisibility());
			assertFalse(((LeftSliderLayout) home.findViewById(R.id.main_slider_layout)).isOpen());
			assertEquals(R.drawable.bt_home2, bg(home, R.id.iv_home));
			assertEquals(R.drawable.bt_search, bg(home, R.id.iv_search));
			assertEquals(R.drawable.bt_person, bg(home, R.id.iv_person));
		}
		home.findViewById(R.id.main_image_bianmin).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		assertEquals("0", scan.getStringExtra("flag"));
	}
}
