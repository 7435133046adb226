package com.pelsatra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.extend.util.SecondClickUtils;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.User;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the job tests share: the stand-in WMS server over the shipped data folder stubs/wms-data, pointed at through
 * the app's own server setting, a user logged in (the tests begin behind the login and its licence check), and taps
 * on the menus' tiles as a person would make them.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Starts the stand-in over stubs/wms-data, saves its URL as the server setting, starts the launcher Activity (which
	 * sets up the app's shared state) and logs a user in; returns the launcher.
	 */
	public static MainActivity startServerAndLogIn() throws Exception {
		freshApp();
		String url = WmsStubServer.start(new File("stubs/wms-data"), 0);
		Context context = RuntimeEnvironment.getApplication();
		SettingHelper.saveFirstTimeLogin(context, "2");
		SettingHelper.saveConfigList(context, url, "");
		// the double-tap guard's last tap is static: a tap of an earlier test on its own clock must not count
		java.lang.reflect.Field lastClick = SecondClickUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0L);
		// the stand-in reader's field is static too: tags an earlier test left near the reader are not in this one's
		com.zebra.rfid.api3.RFIDReader.clearField();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(100);
		User user = new User();
		user.setUserName("tester");
		user.setPassWord("secret");
		user.setApiKey("key-1");
		user.setWarehouseId("w1");
		user.setWarehouseCode("W01");
		user.setWarehouseName("一号仓");
		BaseAppActivity.userBusiness.saveOrUpdateUser(user);
		Config.setCurrentUser(user);
		Config.setWareHouseName(user.getWarehouseName());
		// the shop code the login keeps under the warehouse name key (LoginFragment)
		LoginHelper.saveWareHouseName(context, user.getWarehouseCode());
		return main;
	}

	/**
	 * Drops the app's shared objects, which outlive a test here (one process runs every test): the launcher builds
	 * them again over this test's application and fresh database, as a new process would.
	 */
	public static void freshApp() {
		BaseAppActivity.requestManager = null;
		ReflectionHelpers.setStaticField(RequestManager.class, "mInstance", null);
		Config.setCurrentUser(null);
		Config.setWareHouseName(null);
		// the reader's mode too: a screen an earlier test left in RFID read mode would drop this test's barcodes
		BmTC20Reader.getInstance().setMode(0);
	}

	/**
	 * Restarts the stand-in over a copy of the shipped data in dir in which path answers json (the stand-in answers a
	 * path alike for any body), saves its URL as the server setting and returns it.
	 */
	public static String serveWith(File dir, String path, String json) throws Exception {
		Path data = dir.toPath();
		Path shipped = new File("stubs/wms-data").toPath();
		try (Stream<Path> files = Files.walk(shipped)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path to = data.resolve(shipped.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(to);
				} else {
					Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		Files.write(data.resolve(path + ".json"), json.getBytes("UTF-8"));
		String url = WmsStubServer.start(dir, 0);
		SettingHelper.saveConfigList(RuntimeEnvironment.getApplication(), url, "");
		Config.apiUrl = url;
		return url;
	}

	/** The body of the last request the app sent to the stand-in on path, or null if it sent none. */
	public static String lastBody(String path) {
		String body = null;
		for (WmsStubServer.RecordedRequest r : WmsStubServer.requests()) {
			if (r.path.equals(path)) {
				body = r.body;
			}
		}
		return body;
	}

	/** Runs the main looper with its clock for ms (delayed work runs) while the stand-in's answers arrive. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			idle(10);
		}
	}

	/** Clicks a view past the double-tap guards, then lets the answers arrive. */
	public static void press(View view) {
		run(600);
		view.performClick();
		run(600);
	}

	/** Shows the screen again as the system makes it on a recreate: by its empty constructor, from the arguments it saved. */
	public static Fragment recreate(FragmentActivity activity, Fragment shown) {
		Fragment restored = Fragment.instantiate(activity, shown.getClass().getName(), shown.getArguments());
		BaseFragment.add(activity, restored, true);
		return restored;
	}

	/** Taps the main-menu tile with the label and returns the Intent it started. */
	public static Intent tapMainTile(Activity main, String label) {
		tap(main.getWindow().getDecorView(), label);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the Activity the Intent names, as the host does. */
	public static <T extends Activity> T start(Intent intent, Class<T> activity) {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		idle(300);
		return started;
	}

	/** Taps the clickable view that shows the text (a tile, a button): the view itself or the nearest clickable parent. */
	public static void tap(View root, String text) {
		TextView label = find(root, text);
		if (label == null) {
			throw new AssertionError("no view shows '" + text + "' among " + texts(root));
		}
		View view = label;
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		// a person's pause before the tap: the app's double-tap guard lets it through and delayed work has run
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		view.performClick();
		idle(300);
	}

	/**
	 * Lets the main looper run the posted work, and the answers of the stand-in arrive, for up to ms milliseconds; the
	 * app's clock moves on as the time passes, so delayed work runs too.
	 */
	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the visible views under root show, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
