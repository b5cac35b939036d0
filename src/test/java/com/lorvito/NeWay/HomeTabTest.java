/*
 * Robolectric tests of the home screen and the screens it opens: the filter spinners, the nearby
 * list that follows the device's location, the location permission asked through Dexter's screen,
 * favourites, filtered and keyword search, and answers that arrive after leaving. The helpers wait
 * until a spinner has an adapter, or a list has an adapter and the expected number of rows, before
 * reading it. sharedQueueRequests attaches a listener to the app's singleton Volley queue. It
 * counts how many requests to one URL are queued during a step, so tests can show that favourites
 * and search use that queue.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.karumi.dexter.DexterActivity;
import com.like.LikeButton;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Activities.ActivitySearch;
import com.lorvito.NeWay.Activities.ActivitySearchInstitute;
import com.lorvito.NeWay.Activities.ActivityStateWiseInstitutes;
import com.lorvito.NeWay.Activities.SearchCategoryService;
import com.lorvito.NeWay.Activities.favorite_Institute_List;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeTabTest extends AppHost {

    /**
     * These coordinates put the device in Noida, where two institutes are nearby.
     */
    private ActivityHomeScreen homeNearApex() {
        return homeAt(28.6265, 77.3640, "Noida", "201309");
    }

    private Spinner spinner(Activity home, int id) {
        Spinner spinner = home.findViewById(id);
        // The resource entry name goes into the wait's message, so a timeout names the spinner
        // that never filled.
        waitUntil("the list of " + home.getResources().getResourceEntryName(id), () -> spinner.getAdapter() != null);
        return spinner;
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh item view for each position; each one
            // is expected to be a TextView.
            names.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return names;
    }

    private RecyclerView institutes(Activity home, int rows) {
        RecyclerView list = home.findViewById(R.id.rvInstitutes);
        // The list counts only once its child count equals the expected number, so a partly
        // laid-out list is not read.
        waitUntil(rows + " institutes", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /** Counts the requests to the address that the app's shared queue takes while the step runs. */
    private int sharedQueueRequests(String url, Runnable step) {
        RequestQueue queue = SingletonRequestQueue.getInstance(context()).getRequestQueue();
        // A one-element array serves as a counter that the listener lambda can change.
        int[] seen = {0};
        RequestQueue.RequestEventListener count = (request, event) -> {
            // Only REQUEST_QUEUED events for exactly this URL are counted, so other events of the
            // same request do not add to the total.
            if (request.getUrl().equals(url) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) seen[0]++;
        };
        queue.addRequestEventListener(count);
        try {
            step.run();
        } finally {
            // The listener is removed even if the step throws, so it never counts requests from
            // later tests on the singleton queue.
            queue.removeRequestEventListener(count);
        }
        return seen[0];
    }

    @Test
    public void homeListsFillTheSpinners() {
        ActivityHomeScreen home = homeNearApex();
        // Every spinner except branch starts with a label entry such as "Board", which stands for
        // nothing chosen.
        assertEquals(List.of("Board", "CBSE", "ICSE", "State Board"), names(spinner(home, R.id.spinnerBoard)));
        assertEquals(List.of("Class", "8th", "9th", "10th", "11th", "12th"), names(spinner(home, R.id.spinnerClass)));
        assertEquals(List.of("Subject", "Mathematics", "Physics", "Chemistry", "Biology", "English", "Computer Science",
                "Accountancy"), names(spinner(home, R.id.spinnerSubjects)));
        assertEquals(List.of("Science", "Commerce", "Arts"), names(spinner(home, R.id.spinnerBranch)));
        assertEquals(List.of("City", "Noida", "Lucknow", "Jaipur", "Pune", "Kanpur"), names(spinner(home, R.id.spinnerArea)));
    }

    @Test
    public void nearbyInstitutesComeNearestFirstWithTheirFavouriteState() {
        ActivityHomeScreen home = homeNearApex();
        RecyclerView list = institutes(home, 2);
        assertEquals("Apex Coaching Centre", text(list.getChildAt(0), R.id.tvInstituteName));
        assertEquals("B-45, Sector 62, Noida - 201309", text(list.getChildAt(0), R.id.tvLocationInstitute));
        assertEquals("Bright Minds Academy", text(list.getChildAt(1), R.id.tvInstituteName));
        assertFalse(((LikeButton) list.getChildAt(0).findViewById(R.id.lb_favoritelist_button)).isLiked());
        // Loading the nearby list also stores the device's pin code in the session under
        // KEY_PINCODE.
        assertEquals("201309", session().getString("KEY_PINCODE", ""));
    }

    @Test
    public void aPlaceWithoutInstitutesSaysSo() {
        ActivityHomeScreen home = homeAt(26.4499, 80.3319, "Kanpur", "208001");
        waitForText(home, "No nearby institutes found");
        // With no institutes at this place, the list is hidden and a message shows instead.
        assertEquals(View.GONE, home.findViewById(R.id.rvInstitutes).getVisibility());
    }

    @Test
    public void theLocationIsAskedForThroughDextersScreenAndThenNearbyInstitutesShow() {
        signInDemoUser();
        placeDevice(28.6265, 77.3640, "Noida", "201309");
        // Both location permissions are denied first, so the home screen has to ask for them.
        shadowOf((Application) context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityHomeScreen home = launch(ActivityHomeScreen.class);
        Intent asking = nextStarted(home);
        // resolveActivity returns null if the manifest does not declare Dexter's screen, which
        // would make open() meaningless.
        assertNotNull("Dexter's screen is not declared", context().getPackageManager().resolveActivity(asking, 0));
        DexterActivity dexter = open(asking);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Only fine location is requested, even though coarse location was denied as well.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        allowLocation();
        // The grant is delivered to Dexter's screen directly, as the system would after the
        // dialog.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Apex Coaching Centre", text(institutes(home, 2).getChildAt(0), R.id.tvInstituteName));
    }

    @Test
    public void aNearbyAnswerThatLandsAfterLeavingTheHomeTabIsDropped() {
        ActivityHomeScreen home = homeAt(26.4499, 80.3319, "Kanpur", "208001");
        waitForText(home, "No nearby institutes found");
        // More is tapped as the nearby request goes out, so its "not found" answer lands after the home tab has gone.
        leaveBeforeTheAnswer(TuicentAPI.NEAR_BY_INSTITUTES, () -> home.findViewById(R.id.navMore).performClick(), () -> tapCity(home, "Nearby"));
        // The More tab's privacy-policy row is still present after the late answer lands, so the
        // answer did not bring the home content back.
        assertNotNull(home.findViewById(R.id.llPrivacyPolicy));
    }

    @Test
    public void failuresThatLandAfterLeavingTheHomeTabAreDropped() throws Exception {
        signInDemoUser();
        placeDevice(28.6265, 77.3640, "Noida", "201309");
        // The step launches home and goes straight to More; the listed endpoints are the home
        // tab's requests whose failures land after that.
        failAfterLeaving(() -> moreTab(launch(ActivityHomeScreen.class)),
                TuicentAPI.BOARD_LIST, TuicentAPI.SUBJECT_LIST, TuicentAPI.CLASS_LIST,
                TuicentAPI.STREAM_LIST, TuicentAPI.NEAR_BY_INSTITUTES);
    }

    @Test
    public void withoutALastLocationAFreshFixLoadsTheNearbyInstitutes() {
        signInDemoUser();
        placeDevice(28.6265, 77.3640, "Noida", "201309");
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // The known fix is saved before every provider's last location is cleared, then delivered
        // after launch as a live update.
        Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setLastKnownLocation(provider, null);
        }
        ActivityHomeScreen home = launchHome();
        shadowOf(locations).simulateLocation(fix);
        assertEquals("Apex Coaching Centre", text(institutes(home, 2).getChildAt(0), R.id.tvInstituteName));
    }

    @Test
    public void aPlaceWithoutALocalityIsAskedForWithAnEmptyCity() {
        // A null locality gives an empty city; the page still shows its data layout along with the
        // not-found message.
        ActivityHomeScreen home = homeAt(26.4499, 80.3319, null, "208001");
        waitForText(home, "No nearby institutes found");
        assertEquals(View.VISIBLE, home.findViewById(R.id.llFragHomeScreenData).getVisibility());
    }

    @Test
    public void favouritesAreLikedOnTheHomeListAndRemovedFromTheFavouritesList() {
        ActivityHomeScreen home = homeNearApex();
        RecyclerView list = institutes(home, 2);
        // Liking, unliking and liking again checks that each tap flips the stored state; both rows
        // end up liked.
        toggle(list, 0, true);
        toggle(list, 0, false);
        toggle(list, 0, true);
        toggle(list, 1, true);

        moreTab(home);
        Activity favourites = tapAndFollow(home, R.id.ll_favorite_Institue_List);
        RecyclerView rows = favourites.findViewById(R.id.rv_Institutes_favlist);
        waitUntil("two favourites", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // The favourites list's order is not assumed, so the row is picked by its name.
        View apex = text(rows.getChildAt(0), R.id.tvInstitute_favlist).equals("Apex Coaching Centre") ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals("Chemistry, Computer Science", text(apex, R.id.tvSubjects_favlist));
        RecyclerView.Adapter<?> before = rows.getAdapter();
        apex.findViewById(R.id.iv_deletefromfavlist).performClick();
        // The list is reloaded by replacing its adapter, so the test waits for a different adapter
        // and one remaining row.
        waitUntil("the list reloaded", () -> rows.getAdapter() != before && rows.getChildCount() == 1);
        assertEquals("Bright Minds Academy", text(rows.getChildAt(0), R.id.tvInstitute_favlist));
    }

    @Test
    public void likingAndUnlikingGoThroughTheSharedQueue() {
        RecyclerView list = institutes(homeNearApex(), 2);
        // Each tap on the heart queues exactly one request, one to add and one to remove.
        assertEquals(1, sharedQueueRequests(TuicentAPI.ADD_FAVORITE_INSTITUTE, () -> toggle(list, 0, true)));
        assertEquals(1, sharedQueueRequests(TuicentAPI.REMOVE_COCHNG_FROM_FAVORITE_LIST, () -> toggle(list, 0, false)));
    }

    @Test
    public void theFavouritesListLoadsThroughTheSharedQueue() {
        signInDemoUser();
        assertEquals(1, sharedQueueRequests(TuicentAPI.FAVORITE_COCHNG_LIST, () -> launch(favorite_Institute_List.class)));
    }

    /** Taps the row's heart and waits for the list to reload with the state the backend stored. */
    private void toggle(RecyclerView list, int row, boolean liked) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        list.getChildAt(row).findViewById(R.id.lb_favoritelist_button).performClick();
        waitUntil("the list reloaded", () -> list.getAdapter() != before && list.getChildCount() == 2);
        assertEquals(liked, ((LikeButton) list.getChildAt(row).findViewById(R.id.lb_favoritelist_button)).isLiked());
    }

    @Test
    public void searchListsTheMatchingBatches() {
        ActivityHomeScreen home = homeNearApex();
        Spinner subjects = spinner(home, R.id.spinnerSubjects);
        Spinner cities = spinner(home, R.id.spinnerArea);
        // Items are chosen by name, since the spinners' positions include the label entries.
        subjects.setSelection(names(subjects).indexOf("Mathematics"));
        cities.setSelection(names(cities).indexOf("Noida"));
        settle(200);
        ActivitySearchInstitute results = tapAndFollow(home, R.id.tvSearchInstitutes);
        waitForText(results, "Foundation Maths");
        // Only one batch matches Mathematics in Noida, and a batch in a different city is left
        // out.
        assertEquals("1", text(results, R.id.tvTotalInstitutes));
        assertFalse(texts(results).contains("Maths Olympiad"));

        subjects.setSelection(names(subjects).indexOf("Biology"));
        settle(200);
        // The home screen keeps its spinners, so changing only the subject and searching again
        // opens a second results screen.
        Activity none = tapAndFollow(home, R.id.tvSearchInstitutes);
        waitForText(none, "No institutes found");
    }

    @Test
    public void aNoResultAnswerThatLandsAfterTheSearchWentToTheBackgroundIsShown() {
        signInDemoUser();
        // "Board" and "Class" are the spinners' label entries, so only subject and city filter
        // this search.
        Intent biology = new Intent(context(), ActivitySearchInstitute.class).putExtra("KEY_SUBJECT", "Biology")
                .putExtra("KEY_BOARD", "Board").putExtra("KEY_CLASS", "Class").putExtra("KEY_SELECTED_CITY", "Noida");
        // The screen is paused, its state saved and then stopped before the answer can arrive, yet
        // the no-result toast must still show.
        Robolectric.buildActivity(ActivitySearchInstitute.class, biology).create().start().resume()
                .pause().saveInstanceState(new Bundle()).stop();
        waitForToast("Sorry, no institutes found");
    }

    @Test
    public void noFavouritesShowTheEmptyState() {
        ActivityHomeScreen home = homeNearApex();
        moreTab(home);
        waitForText(tapAndFollow(home, R.id.ll_favorite_Institue_List), "No favourite institutes yet");
    }

    @Test
    public void searchWithNothingChosenAsksForCourses() {
        ActivityHomeScreen home = homeNearApex();
        // The spinners are only waited on here, so all of them are loaded but still on their label
        // entries.
        for (int id : new int[]{R.id.spinnerBoard, R.id.spinnerClass, R.id.spinnerSubjects, R.id.spinnerArea}) {
            spinner(home, id);
        }
        settle(200);
        home.findViewById(R.id.tvSearchInstitutes).performClick();
        waitForText(home, "Please select your courses");
        // Besides the message, no activity may be started, so the search screen is never opened.
        assertNull(nextStarted(home));
    }

    @Test
    public void aCityOfTheStripListsItsInstitutes() {
        ActivityHomeScreen home = homeNearApex();
        tapCity(home, "Lucknow");
        ActivityStateWiseInstitutes city = follow(home);
        waitForText(city, "Scholars Point");
        waitForText(city, "Vidya Classes");
        // The total is the count of Lucknow's institutes, and institutes from other cities are
        // left out.
        assertEquals("2", text(city, R.id.tvTotalStateWiseInstitutes));
        assertFalse(texts(city).contains("Apex Coaching Centre"));
    }

    @Test
    public void aCityWithoutInstitutesShowsTheNotFoundView() {
        ActivityHomeScreen home = homeNearApex();
        tapCity(home, "Kanpur");
        ActivityStateWiseInstitutes city = follow(home);
        waitForText(city, "No institutes found");
    }

    private void tapCity(Activity home, String name) {
        RecyclerView strip = home.findViewById(R.id.rvNearByLocations);
        // Each tile is scrolled into view first, because findViewHolderForAdapterPosition finds
        // only laid-out rows.
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            strip.scrollToPosition(i);
            settle(50);
            View tile = strip.findViewHolderForAdapterPosition(i).itemView;
            if (text(tile, R.id.tvNameNearBy).equals(name)) {
                tile.performClick();
                return;
            }
        }
        // Reached only when no tile's text matches the name, which fails the test with that name.
        fail("no city " + name);
    }

    @Test
    public void keywordSearchListsResultsAndOpensTheInstitute() {
        ActivityHomeScreen home = homeNearApex();
        ActivitySearch search = tapAndFollow(home, R.id.rv_toolbar);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("P");
        // Typing the first letter starts SearchCategoryService; the test runs that service itself,
        // since Robolectric does not run started services.
        Intent service = shadowOf((Application) context()).getNextStartedService();
        Robolectric.buildService(SearchCategoryService.class, service).create().startCommand(0, 1);
        box.setText("Physics");
        RecyclerView results = search.findViewById(R.id.rvSearchActivity);
        // "Physics" matches two institutes, and their order in the list is checked.
        waitUntil("results", () -> results.getAdapter() != null && results.getChildCount() == 2);
        assertEquals("Bright Minds Academy", text(results.getChildAt(0), R.id.tvInstituteNameSearch));
        assertEquals("Pinnacle Tutorials", text(results.getChildAt(1), R.id.tvInstituteNameSearch));
        results.getChildAt(1).performClick();
        // Tapping a result opens that institute's short-details screen, which then loads its
        // batches.
        Activity institute = open(nextStarted(search));
        assertTrue(institute instanceof ActivityInstituteShortDetails);
        waitForText(institute, "Board Exam Science");

        box.setText("Astronomy");
        // A keyword with no matches gives a toast instead of results.
        waitForToast("No result found");
    }

    @Test
    public void typingAfterClearingRestartsTheSearchService() {
        ActivitySearch search = launch(ActivitySearch.class);
        type(search, R.id.etSearch, "P");
        assertNotNull(shadowOf((Application) context()).getNextStartedService());
        // Clearing the text and typing again must start the service once more, so two starts are
        // seen.
        search.findViewById(R.id.iv_clearText).performClick();
        type(search, R.id.etSearch, "Physics");
        assertNotNull(shadowOf((Application) context()).getNextStartedService());
    }

    @Test
    public void keywordSearchesGoThroughTheSharedQueue() {
        // Creating the service registers its receiver, which turns a broadcast carrying the search
        // text into a request.
        Robolectric.buildService(SearchCategoryService.class).create();
        assertEquals(1, sharedQueueRequests(TuicentAPI.SEARCH, () -> {
            context().sendBroadcast(new Intent(SearchCategoryService.SERVICE_RECIEVER).putExtra(SearchCategoryService.SEARCH_TEXT, "Physics"));
            // The main looper is idled inside the step so the broadcast is delivered and the
            // request is queued while the listener is attached.
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }
}
