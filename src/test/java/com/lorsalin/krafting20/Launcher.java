package com.lorsalin.krafting20;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric: the launcher activity that the manifest names is created
 * and resumed, and the main looper runs for -Dminutes simulated minutes (3 by default). What the app logs is
 * printed. Run it with: mvn test -Dtest=Launcher -Dminutes=10
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorsalin.krafting20");
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.getLong("minutes", 3)));
    }
}
