/*
 * Checks the Android services behind the game's helpers under Robolectric: rewarded video
 * callbacks, the in-app review flow and its store-page fallback, the reminder alarm and
 * notification, and the A/B group chosen at start. GameHost.start boots the launcher, while
 * GameHost.idle and GameHost.frame advance background and game-thread work. The A/B tests read the
 * group from the USER_DATA_ZEN preferences and the reported version from the FirebaseAnalytics log
 * tag.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewManager;

import connect.wordgame.adventure.puzzle.data.UserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reviewWorks() {
        // requestFails is static, so it is reset after every test; left true, it would send later
        // rating tests to the store page.
        ReviewManager.requestFails = false;
    }

    @Test
    public void closedVideoRewardsOnTheGameThread() {
        GameHost.start();
        DoodleHelper helper = PlatformManager.instance.zenWordGame.doodleHelper;
        int[] rewards = {0};
        assertTrue(PlatformManager.instance.isRewardVideoReady());
        // As BaseStage.showVideo: the ad first, then the reward for its closing.
        helper.showVideoAds();
        // The closing runnable is attached after showVideoAds, in the same order the game uses.
        helper.setVideoClosedRunnable(() -> rewards[0]++);
        GameHost.idle();
        // Idling alone pays nothing: the reward runs only once a game frame is processed.
        assertEquals(0, rewards[0]);
        GameHost.frame();
        assertEquals(1, rewards[0]);
    }

    @Test
    public void ratingShowsTheReviewFlowAndNoStorePage() {
        AndroidLauncher launcher = GameHost.start().get();
        // Clears activities started during launch, so the null check below sees only what rating
        // starts.
        shadowOf(launcher).clearNextStartedActivities();
        PlatformManager.instance.zenWordGame.doodleHelper.rating();
        GameHost.idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void failedReviewFlowOpensTheStorePage() {
        AndroidLauncher launcher = GameHost.start().get();
        // Forces the review request to fail, which should make rating open the store page instead.
        ReviewManager.requestFails = true;
        PlatformManager.instance.zenWordGame.doodleHelper.rating();
        GameHost.idle();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals("market://details?id=" + launcher.getPackageName(), store.getDataString());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void backgroundSchedulesAReminderThatOpensTheGame() {
        ActivityController<AndroidLauncher> controller = GameHost.start();
        // The launcher asks for the notification permission at start; granting it lets the
        // reminder post its notification.
        String asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0];
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked);
        shadowOf(app).grantPermissions(asked);
        controller.pause();
        // Pausing should have scheduled the reminder alarm. Firing it by hand then posts the
        // notification once the looper idles.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms().fireAlarm(alarm);
        GameHost.idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // Tapping the notification must reopen AndroidLauncher.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void resumeCancelsTheReminder() {
        ActivityController<AndroidLauncher> controller = GameHost.start().pause();
        controller.resume();
        // Resuming after a pause leaves no alarm scheduled.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void bellOffSchedulesNothing() {
        ActivityController<AndroidLauncher> controller = GameHost.start();
        // With BellSetting false, pausing schedules no alarm.
        UserData.setBoolean("BellSetting", false);
        controller.pause();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    private SharedPreferences userData() {
        return app.getSharedPreferences("USER_DATA_ZEN", 0);
    }

    private String reportedVersion() {
        String property = "user property experiment_1=";
        // Keeps the last FirebaseAnalytics log line that sets experiment_1 and returns the text
        // after the prefix; get() fails the test if no such line was logged.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).filter(m -> m.startsWith(property))
                .reduce((a, b) -> b).get().substring(property.length());
    }

    @Test
    public void newUserGetsARandomGroup() {
        GameHost.start();
        String group = userData().getString("Version", null);
        assertTrue(group.equals("A") || group.equals("B"));
        // Group A maps to abtest 0 and B to 1; ver104 is stored as true once the user has been
        // sorted.
        assertEquals(group.equals("A") ? 0 : 1, Configuration.abtest);
        assertTrue(userData().getBoolean("ver104", false));
        assertEquals("1.0.5" + group, reportedVersion());
    }

    @Test
    public void oldUserStaysOutOfTheTest() {
        // A stored Login flag marks an existing user. The group is stored as an empty string,
        // abtest ends at 0 even though it was set to 1 beforehand, and the version has no suffix.
        userData().edit().putBoolean("Login", true).commit();
        Configuration.abtest = 1;
        GameHost.start();
        assertEquals("", userData().getString("Version", null));
        assertEquals(0, Configuration.abtest);
        assertEquals("1.0.5", reportedVersion());
    }

    @Test
    public void returningUserKeepsTheStoredGroup() {
        // With B stored and ver104 set, the stored group is kept: abtest goes from 0 to 1 and the
        // report gets the B suffix.
        userData().edit().putString("Version", "B").putBoolean("ver104", true).commit();
        Configuration.abtest = 0;
        GameHost.start();
        assertEquals(1, Configuration.abtest);
        assertEquals("1.0.5B", reportedVersion());
    }
}
