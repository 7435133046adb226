package com.pelsatra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.MainActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (tools/start.sh): the host's part and no more. Starts the stand-in WMS server over the data folder
 * named by -Dwms.data (default stubs/wms-data), saves its URL as the app's server setting, starts the launcher
 * Activity under Robolectric and prints the texts the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// -Dwms.data picks the data folder. The URL returned is saved as the app's server setting
		// below.
		String url = WmsStubServer.start(new File(System.getProperty("wms.data", "stubs/wms-data")), 0);
		// The server is stopped in finally, so it ends even if start-up throws.
		try {
			SettingHelper.saveConfigList(RuntimeEnvironment.getApplication(), url, "");
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs the work posted during start-up so the screen's texts are filled in before
			// printing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Server: " + url);
			print(activity.getWindow().getDecorView());
		} finally {
			WmsStubServer.stop();
		}
	}

	private static void print(View view) {
		// A hidden view and everything under it are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
