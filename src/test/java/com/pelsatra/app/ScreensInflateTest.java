package com.pelsatra.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen must come up: each layout of src/main/res inflates with the app theme (so each view
 * class it names exists and takes its attributes), and each Activity the manifest declares starts.
 * All failures are gathered and reported together.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        // The path is relative to the working directory, so the test must run from the module
        // root. listFiles gives null when the directory is absent, and the next check catches
        // that.
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue("no layouts found", files != null && files.length > 0);
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            // The file name without .xml must match an R.layout field. A file with no field makes
            // getField throw, which is recorded like any other failure.
            String name = file.getName().replaceFirst("\\.xml$", "");
            try {
                // A parent is given with attachToRoot false, so the root's layout attributes are
                // resolved against a FrameLayout without the view being kept.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(themed), false);
            } catch (Throwable e) {
                // Throwable is caught so errors, not only exceptions, are gathered and the loop
                // goes on to the next layout.
                failed.add(name + ": " + rootCause(e));
            }
        }
        assertTrue(failed.size() + " layouts fail to inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // First run already done and the server setting on this machine, so no start reaches the
        // addresses the code names.
        SettingHelper.saveFirstTimeLogin(app, "2");
        SettingHelper.saveConfigList(app, "http://127.0.0.1:9/", "");
        // The static field is set as well as the saved setting, so code that reads Config.apiUrl
        // gets the same address.
        Config.apiUrl = "http://127.0.0.1:9/";
        // Behind the login, as the module screens are used.
        User user = new User();
        user.setUserName("tester");
        user.setWarehouseId("w1");
        user.setWarehouseCode("W01");
        user.setWarehouseName("W01");
        // A user with a warehouse is in place before any screen starts, so screens that read it
        // find values.
        Config.setCurrentUser(user);
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue("no activities declared", activities != null && activities.length > 0);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // setup() drives the activity through create, start, resume and visible, so a
                // failure in any of those is reported.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + rootCause(e));
            }
        }
        assertTrue(failed.size() + " activities fail to start:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static String rootCause(Throwable e) {
        // Walks down to the innermost cause, the exception that began the chain.
        while (e.getCause() != null && e.getCause() != e) {
            e = e.getCause();
        }
        // Reports the first frame in the app's own packages, so the message points into app code.
        // When there is none, the bare exception is reported.
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.pelsatra")) {
                return e + " at " + frame;
            }
        }
        return e.toString();
    }
}
