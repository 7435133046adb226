package com.pelsatra;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object. It keeps the activities that opened a module screen, in the order they
 * were registered.
 */
public class CatchApplication extends Application {

    /**
     * Static so code without a Context can reach the application object through getInstance.
     */
    private static CatchApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static CatchApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate; from here on getInstance returns this object.
        instance = this;
    }

    /**
     * An activity already registered is not added a second time.
     */
    public void addActivity(Activity activity) {
        // Activity keeps Object.equals, so this skips only the same instance being added again.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
