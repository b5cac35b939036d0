/*
 * Drives the notification screens and the push-message service under Robolectric, using the
 * AppHost helpers for signing in, launching screens and waiting on text. Each list test starts
 * from a signed-in session, or from a user id written straight into the session preferences. It
 * opens the tab-wise list, taps a row through openRow and checks the description screen that row
 * leads to. Other tests check that reading one notification hides the unseen dot and leaves a
 * count badge, and that a list request failing after its screen is destroyed is dropped. The last
 * test feeds a message intent to the messaging service and follows the posted notification back
 * into the app.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.MainActivity;
import com.lorvito.NeWay.Activities.NotificationDescription;
import com.lorvito.NeWay.Activities.NotificationTabWise;
import com.lorvito.NeWay.Activities.Splash;
import com.lorvito.NeWay.Notification.MyFirebaseMessenging;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class NotificationsTest extends AppHost {

    /**
     * Waits until the list shows the title, then clicks the card of the first laid-out child, so
     * the wanted notification must be the top row. The title check on the opened screen confirms
     * that the right row was followed.
     */
    private NotificationDescription openRow(Activity list, int recycler, String title) {
        RecyclerView rows = list.findViewById(recycler);
        waitForText(rows, title);
        rows.getChildAt(0).findViewById(R.id.cardViewNotification).performClick();
        NotificationDescription description = follow(list);
        assertEquals(title, text(description, R.id.tvNotificationTitle));
        return description;
    }

    @Test
    public void openingANotificationMarksItSeenAndTheBadgeCountsTheRest() {
        signInDemoUser();
        ActivityHomeScreen home = fromSplash();
        // The dot is visible before anything is read, which gives the GONE check at the end its
        // meaning.
        waitUntil("unseen dot", () -> home.findViewById(R.id.ivNotificationDot).getVisibility() == View.VISIBLE);
        NotificationTabWise tabs = tapAndFollow(home, R.id.bellNotification);
        NotificationDescription description = openRow(tabs, R.id.rvNotificationForMe, "Instalment due");
        waitForText(description, "Your next instalment for Foundation Maths is due on 05-01-2027.");
        // Gives the description screen 2100 ms of settled time before the test goes back to home.
        settle(2100);

        ((BottomNavigationView) home.findViewById(R.id.btmNavigation)).setSelectedItemId(R.id.navHome);
        // Idling the main looper runs the home-item selection made just above. The badge must then
        // show 1 unread notification, and the dot must be gone now that one has been seen.
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = home.findViewById(R.id.tvNotificationCount);
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.ivNotificationDot).getVisibility());
    }

    @Test
    public void aFailureThatLandsAfterLeavingIsDropped() throws Exception {
        // The screen is built and taken through pause, stop and destroy. The helper makes the
        // notification endpoint fail only after that.
        failAfterLeaving(() -> Robolectric.buildActivity(NotificationTabWise.class).setup().pause().stop().destroy(), TuicentAPI.API_NOTIFICATION);
    }

    @Test
    public void forMeShowsItsEmptyStateAndForAllListsTheGeneralOnes() {
        // Committing user id 2 before the launch means the screen reads it when it is created.
        // That user has no personal notifications, so For Me shows its empty state while For All
        // still lists the general ones.
        session().edit().putString("KEY_USER_ID", "2").commit();
        NotificationTabWise tabs = launch(NotificationTabWise.class);
        waitForText(tabs.findViewById(R.id.tvNoNotificationForMe), "No notifications yet");
        ((TabLayout) tabs.findViewById(R.id.tab_layoutInstitutesNew)).getTabAt(1).select();
        // The tab at index 1 is For All, so openRow reads that tab's recycler rather than the For
        // Me one.
        NotificationDescription description = openRow(tabs, R.id.rvNotificationForAll, "New batches in Noida");
        waitForText(description, "Foundation Maths and Physics Booster batches are open for admission.");
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() {
        // Gives ShadowMediaPlayer media info for the raw message tone: 1000 ms long with no
        // preparation delay. A MediaPlayer pointed at that resource can then prepare instead of
        // failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.message_tone),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent message = new Intent().putExtra("title", "Exam results").putExtra("message", "Results are out.");
        // The title and message travel as extras on the start intent, and startCommand(0, 1)
        // delivers it with start id 1.
        Robolectric.buildService(MyFirebaseMessenging.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted. Its body is read from EXTRA_BIG_TEXT, the slot
        // a big-text style fills.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Exam results", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Results are out.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Opens the activity saved in the notification's content intent. With no session signed in
        // here, the splash screen hands over to the login screen after 1600 ms.
        Activity splash = open(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(Splash.class, splash.getClass());
        settle(1600);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
