/*
 * Checks LuckyCrafting's ad timer and its Unity listener bookkeeping. It also holds the idleMillis
 * and adsLogged helpers that ControllerTest imports statically. The tests check that the launch
 * intent resolves to LuckyCrafting and that the first ad arrives after 99 s but by 130 s. They
 * check that pausing halts the timer and resuming restarts it. Recreating the activity must leave
 * one listener behind, and destroying it must remove that listener.
 */
package com.lorsalin.krafting20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyCraftingTest {
    /**
     * Advances the main looper's simulated clock, running every task that falls due.
     */
    static void idleMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Ads that the ad networks logged as shown ("show .*") or as loaded (".* loaded"). */
    static int adsLogged(String pattern) {
        int logged = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.matches(pattern)) {
                logged++;
            }
        }
        return logged;
    }

    @Test
    public void theLauncherStartsLuckyCraftingWhichShowsOneAdWithin130Seconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorsalin.krafting20");
        assertEquals(LuckyCrafting.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LuckyCrafting.class, launch).setup();
        // No show by 99 s and exactly one by 130 s puts the first ad in (99 s, 130 s].
        idleMillis(99000);
        assertEquals(0, adsLogged("show .*"));
        idleMillis(31000);
        assertEquals(1, adsLogged("show .*"));
    }

    @Test
    public void pauseStopsTheAdTimerAndResumeStartsItAgain() {
        ActivityController<LuckyCrafting> activity = Robolectric.buildActivity(LuckyCrafting.class).setup();
        activity.pause();
        // Ten paused minutes must show nothing.
        idleMillis(600000);
        assertEquals(0, adsLogged("show .*"));
        activity.resume();
        // Exactly one ad after resuming means the timer starts afresh and does not replay the
        // paused time.
        idleMillis(130000);
        assertEquals(1, adsLogged("show .*"));
    }

    @Test
    public void aRecreatedActivityLeavesOneUnityListenerAndDestroyRemovesIt() throws Exception {
        // The listener list is private and static, so reflection reads it, and "before" absorbs
        // entries already present.
        Field listeners = UnityAds.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        int before = ((List<?>) listeners.get(null)).size();
        ActivityController<LuckyCrafting> activity = Robolectric.buildActivity(LuckyCrafting.class).setup();
        activity.recreate();
        // recreate destroys the old instance, so only one added listener shows that the old one
        // was removed.
        assertEquals(before + 1, ((List<?>) listeners.get(null)).size());
        activity.pause().stop().destroy();
        assertEquals(before, ((List<?>) listeners.get(null)).size());
    }
}
