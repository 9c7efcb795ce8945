/*
 * Checks, through the log lines written by the SDK stubs, what UnityPlayerActivity does at launch,
 * across its lifecycle, in memory and input forwarding, banners and interstitials, rewarded
 * videos, the file store, Flurry events and the date it picks for ActionDate. Each test sets which
 * ad networks get no fill before launching. It then calls the activity's public methods and reads
 * the messages logged per tag, or advances the main looper to run posted loads. Logs pile up over
 * every launch within one test, which is why some assertions count messages across several
 * activities.
 */
package com.valbetec.fallencity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Tag under which the UnityPlayer stub logs each call forwarded to Unity and each message sent
     * to the game's scripts.
     */
    private static final String TO_UNITY = "UnityPlayer";

    @After
    public void clearNoFill() {
        // The property is JVM-wide and is read by every ad stub, so a test's no-fill set would
        // otherwise leak into the next test.
        System.clearProperty("stubs.nofill");
    }

    /** Launches the activity as Android does, with only the named ad networks left without fill. */
    private static ActivityController<UnityPlayerActivity> launch(String noFill, Intent intent) {
        // Must be set before setup, because the stubs read it when their posted loads run; the
        // match is by substring, so "admob,facebook" starves both networks.
        System.setProperty("stubs.nofill", noFill);
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    private static UnityPlayerActivity launch(String noFill) {
        return launch(noFill, null).get();
    }

    /**
     * Messages in the order they were logged, over every activity launched so far in the test.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static ViewGroup content(UnityPlayerActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Advances the paused main looper's clock and runs whatever becomes due, such as posted stub
     * loads or the activity's delayed tasks.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchStartsUnityTheAdsAndAnalytics() {
        ActivityController<UnityPlayerActivity> controller =
                launch("", new Intent(Intent.ACTION_MAIN).putExtra("campaign", "spring"));
        UnityPlayerActivity activity = controller.get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Each launch extra is logged as "Key: k Value: v".
        assertTrue(log("iz fcm").contains("Key: campaign Value: spring"));
        assertTrue(log("Fabric").contains("with Crashlytics"));
        // The Unity view must be the first child of the content frame; banner tests look for the
        // banners at index 1.
        assertSame(activity.mUnityPlayer, content(activity).getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        // These hold right after setup, so the loads posted by the stubs have already reported by
        // the time setup returns.
        assertTrue(log("FacebookAds").contains("interstitial loaded"));
        assertTrue(log("AdMob").containsAll(List.of("interstitial loaded", "rewarded video loaded", "banner loaded")));
        assertTrue(log("Heyzap").contains("incentivized fetched"));
        assertTrue(log("Flurry").contains("onStartSession " + activity.getString(R.string.Analytics)));

        Intent newest = new Intent(Intent.ACTION_VIEW);
        // The activity must replace its intent on a new one, or getIntent would still return the
        // launch intent.
        controller.newIntent(newest);
        assertSame(newest, activity.getIntent());
    }

    @Test
    public void lifecycleKeepsUnityAndTheAdsInStep() {
        ActivityController<UnityPlayerActivity> controller = launch("", null);
        controller.pause();
        // Pausing must reach Unity, the rewarded video and the Facebook app events together, and
        // resuming must undo all three.
        assertEquals("pause", last(TO_UNITY));
        assertEquals("rewarded video paused", last("AdMob"));
        assertEquals("deactivateApp", last("AppEventsLogger"));

        controller.resume();
        assertEquals("resume", last(TO_UNITY));
        assertEquals("rewarded video resumed", last("AdMob"));
        assertEquals("activateApp", last("AppEventsLogger"));

        controller.pause().stop().destroy();
        assertEquals("quit", last(TO_UNITY));
        assertEquals("rewarded video destroyed", last("AdMob"));
    }

    private static String last(String tag) {
        List<String> messages = log(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void onlyCriticalTrimAndLowMemoryReachUnityAndInputIsForwarded() {
        UnityPlayerActivity activity = launch("");
        // RUNNING_LOW must not reach Unity, while CRITICAL and onLowMemory each forward one
        // lowMemory, which gives the count of 2.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(log(TO_UNITY).contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(2, log(TO_UNITY).stream().filter("lowMemory"::equals).count());

        // Back and touch events must both be consumed and passed to Unity through injectEvent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(last(TO_UNITY).startsWith("injectEvent MotionEvent"));
        assertTrue(log(TO_UNITY).stream().anyMatch(message -> message.startsWith("injectEvent KeyEvent")));
    }

    @Test
    public void bannersShowAdMobFirstElseFacebookAndStayHiddenAfterHide() {
        UnityPlayerActivity activity = launch("");
        // The "w_ad" file names the banner network: "1" when AdMob filled, "2" below when AdMob
        // had no fill and Facebook stands in.
        assertEquals("1", activity.read("w_ad"));
        idle(3);
        activity.ShowBanner("unity");
        // Child 0 of the banner container is the AdMob view and child 1 is the Facebook view.
        ViewGroup banners = (ViewGroup) content(activity).getChildAt(1);
        assertEquals(View.VISIBLE, banners.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, banners.getChildAt(1).getVisibility());

        activity.HideBanner("unity");
        // Waits long enough for any delayed reload or re-show to run, and both banners must still
        // be hidden.
        idle(20);
        assertEquals(View.INVISIBLE, banners.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, banners.getChildAt(1).getVisibility());

        activity = launch("admob");
        assertEquals("2", activity.read("w_ad"));
        idle(3);
        activity.ShowBanner("unity");
        banners = (ViewGroup) content(activity).getChildAt(1);
        assertEquals(View.INVISIBLE, banners.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, banners.getChildAt(1).getVisibility());
    }

    @Test
    public void fileStoreReplacesAndReadsEmptyOrMissingAsEmpty() throws Exception {
        UnityPlayerActivity activity = launch("");
        activity.write("first", "save");
        activity.write("second", "save");
        assertEquals("second", activity.read("save"));
        activity.write("", "save");
        // The read runs on its own thread with a 10 s limit, so if reading an empty file hangs,
        // the test fails instead of hanging; as a daemon, a stuck reader does not keep the JVM
        // alive.
        FutureTask<String> emptyRead = new FutureTask<>(() -> activity.read("save"));
        Thread reader = new Thread(emptyRead);
        reader.setDaemon(true);
        reader.start();
        assertEquals("", emptyRead.get(10, TimeUnit.SECONDS));
        assertEquals("", activity.read("missing"));
    }

    @Test
    public void interstitialGateAllowsOnePer15Seconds() {
        UnityPlayerActivity activity = launch("");
        // lasttime is static and shared by every activity, so it is reset to 0 to open the gate.
        UnityPlayerActivity.lasttime = 0;
        assertTrue(activity.reklame_nono_timer());
        long started = UnityPlayerActivity.lasttime;
        // A second call within 15 s is refused and leaves the start time unchanged.
        assertFalse(activity.reklame_nono_timer());
        assertEquals(started, UnityPlayerActivity.lasttime);

        // 15001 ms is just past the 15 s window, so the gate opens and lasttime moves forward to
        // the current time.
        long longAgo = System.currentTimeMillis() - 15001;
        UnityPlayerActivity.lasttime = longAgo;
        assertTrue(activity.reklame_nono_timer());
        assertTrue(UnityPlayerActivity.lasttime > longAgo);
    }

    @Test
    public void interstitialComesFromAdMobElseFacebookElseHeyzapElseAFetch() {
        // Each case pairs a no-fill set with the network expected in the Answers log; starving
        // networks one by one walks the fallback order down to the last name, "NEMA".
        String[][] cases = {{"", "AdMob"}, {"admob", "FB"}, {"admob,facebook", "HeyZap"},
                {"admob,facebook,heyzap", "NEMA"}};
        for (String[] noFillAndNetwork : cases) {
            UnityPlayerActivity activity = launch(noFillAndNetwork[0]);
            UnityPlayerActivity.lasttime = 0;
            activity.Eclipse_Reklame("RetryGame");
            // Each interstitial request is also logged to Facebook as "e-" plus the name passed
            // in.
            assertEquals("logEvent e-RetryGame", last("AppEventsLogger"));
            assertEquals("logContentView Interstitial Prikazan/Ads/" + noFillAndNetwork[1] + " Interstitial", last("Answers"));
        }
        idle(1);
        // With all three networks starved, the activity posts a Heyzap fetch, and the idle runs
        // it.
        assertEquals("interstitial no fill", last("Heyzap"));

        UnityPlayerActivity.lasttime = 0;
        launch("").Eclipse_Reklame("Pause");
        // "Pause" must neither consume the gate nor show an ad; the 4 Answers lines are the one
        // logged per loop case.
        assertEquals(0, UnityPlayerActivity.lasttime);
        assertEquals(4, log("Answers").size());
    }

    @Test
    public void rewardVideoReadinessIsToldToUnityOnlyWhenOneIsReady() {
        String[] ready = {"", "admob"};
        for (String noFill : ready) {
            launch(noFill).ImaLiVideoReward("coins");
            // The status message goes to Unity when AdMob or, with AdMob starved, Heyzap has a
            // video ready.
            assertEquals("UnitySendMessage Ads.IzAS_statusRewardVideo(coins)", last(TO_UNITY));
        }

        launch("admob,heyzap").ImaLiVideoReward("lives");
        idle(1);
        // With both networks starved, Unity hears nothing, and both stubs last logged no fill.
        assertFalse(log(TO_UNITY).contains("UnitySendMessage Ads.IzAS_statusRewardVideo(lives)"));
        assertEquals("rewarded video no fill", last("AdMob"));
        assertEquals("incentivized no fill", last("Heyzap"));
    }

    @Test
    public void watchedRewardVideoFromEitherNetworkRewardsUnity() {
        // Each case starves one network; the other must show the video, and Unity is rewarded with
        // "test" either way.
        String[][] cases = {{"heyzap", "AdMob", "rewarded video shown"}, {"admob", "Heyzap", "incentivized shown"}};
        for (String[] noFillAndShown : cases) {
            launch(noFillAndShown[0]).ShowRewardVide0("coins");
            assertEquals(noFillAndShown[2], last(noFillAndShown[1]));
            assertEquals("UnitySendMessage Ads.IzAS_OdgledaoVideo(test)", last(TO_UNITY));
        }

        launch("admob,heyzap").ShowRewardVide0("coins");
        idle(1);
        // The count stays at the 2 rewards from the loop, so with no video from either network,
        // nothing is rewarded.
        assertEquals(2, log(TO_UNITY).stream().filter(message -> message.contains("IzAS_OdgledaoVideo")).count());
        assertEquals("incentivized no fill", last("Heyzap"));
    }

    @Test
    public void flurryCallsSplitTheEventAndItsParameters() {
        UnityPlayerActivity activity = launch("");
        activity.callFlurry_single("MainMenu");
        assertEquals("logEvent MainMenu", last("Flurry"));
        // "***" separates a parameter name from its value, and that name also becomes the event
        // name.
        activity.callFlurry("Level***5");
        assertEquals("logEvent Level {Level=5}", last("Flurry"));
        // "!!" separates the event name from each name***value pair; with no "!!", as with "Quit",
        // the parameter map is empty.
        activity.callFlurry_HashMap("Shop!!item***sword!!price***10");
        assertEquals("logEvent Shop {item=sword, price=10}", last("Flurry"));
        activity.callFlurry_HashMap("Quit");
        assertEquals("logEvent Quit {}", last("Flurry"));
    }

    @Test
    public void actionDateIsTheNextSaturdayOrWednesdayAtLeastADayAway() {
        UnityPlayerActivity activity = launch("");
        // Cases are {Saturday wanted, current day, current hour}. The result must fall at
        // 19:00:00, at least 24 h and at most 8 days ahead. For example, Saturday at 10:00 is only
        // 9 h before that day's 19:00, so the next Saturday is chosen, 7 days 9 h ahead; Friday at
        // 20:00 is 23 h before Saturday 19:00, which is too close, so the answer is 7 days 23 h
        // ahead.
        int[][] cases = {{1, Calendar.SATURDAY, 10}, {1, Calendar.SATURDAY, 20}, {1, Calendar.FRIDAY, 20},
                {0, Calendar.WEDNESDAY, 10}, {0, Calendar.WEDNESDAY, 20}, {0, Calendar.SUNDAY, 10}};
        for (int[] saturdayDayHour : cases) {
            Calendar date = actionDateAt(activity, saturdayDayHour[0] == 1, saturdayDayHour[1], saturdayDayHour[2]);
            assertEquals(saturdayDayHour[0] == 1 ? Calendar.SATURDAY : Calendar.WEDNESDAY, date.get(Calendar.DAY_OF_WEEK));
            assertEquals(19 * 3600, date.get(Calendar.HOUR_OF_DAY) * 3600 + date.get(Calendar.MINUTE) * 60 + date.get(Calendar.SECOND));
            long ahead = date.getTimeInMillis() - System.currentTimeMillis();
            assertTrue(ahead >= 24 * 3600_000L && ahead <= 8 * 24 * 3600_000L);
            assertTrue(last("Flurry").startsWith("logEvent Alarm Set -> {Date set="));
        }
    }

    /** Calls ActionDate with the local clock moved, through the time zone, to the given day of this week and hour. */
    private static Calendar actionDateAt(UnityPlayerActivity activity, boolean saturday, int dayOfWeek, int hour) {
        TimeZone zone = TimeZone.getDefault();
        // Sets a UTC calendar to the wanted day of the current week and hour; the distance from
        // now becomes the raw offset of a default zone, so the local wall clock reads that day and
        // hour, with minutes kept.
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = local.getTimeInMillis();
        local.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        local.set(Calendar.HOUR_OF_DAY, hour);
        try {
            TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "test"));
            return activity.ActionDate(saturday);
        } finally {
            // The default zone is JVM-wide, so it is restored even when ActionDate throws.
            TimeZone.setDefault(zone);
        }
    }
}
