/*
 * Places home at fixed coordinates through homeAt, then searches special courses from its two
 * pickers. search selects the city and then the course, letting 200 ms pass after each, and
 * follows the results screen the second choice started. City index 0 is the placeholder and is
 * treated as every city. The tests check a result row and the details tabs with batch times,
 * gallery images and video descriptions, the not-found state, and a results screen opened directly
 * with only a batch name extra.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Activities.SearchSpecialCoursesNew;

import org.junit.Test;

public class SpecialCoursesTest extends AppHost {

    /**
     * Set by openHome and read by search, so openHome must run first in each test that searches.
     */
    private Activity home;

    /** Picks a city (0 is the "City" placeholder) and then a special course on the home tab. */
    private Activity search(int city, int course) {
        Spinner cities = home.findViewById(R.id.spinnerArea);
        Spinner courses = home.findViewById(R.id.spinnerSpecialCourses);
        // The pickers fill from loaded data, so selection waits until both have adapters; an
        // earlier setSelection would have nothing to select.
        waitUntil("pickers", () -> cities.getAdapter() != null && courses.getAdapter() != null);
        cities.setSelection(city);
        settle(200);
        // The course is chosen after the city, so the search started by this choice carries the
        // city already selected.
        courses.setSelection(course);
        settle(200);
        return follow(home);
    }

    private void openHome() {
        // The coordinates, city name and postal code together fix the location home starts from.
        home = homeAt(26.85, 80.95, "Lucknow", "226001");
    }

    @Test
    public void specialCourseOfACityLeadsToItsBatchesImagesAndVideos() {
        openHome();
        // City 2 with course 1 gives exactly one matching institute.
        Activity results = search(2, 1);
        waitForText(results, "Gomti Nagar");
        RecyclerView list = results.findViewById(R.id.rvSearchSpecialCourseNew);
        assertEquals(1, list.getAdapter().getItemCount());
        // texts joins each row's views with newlines, so the whole string pins the course name,
        // subject, classes and address, in that order.
        assertTrue(texts(list).contains("Spoken English\nEnglish\n8th,9th,10th\n12 Vibhuti Khand, Gomti Nagar, Lucknow - 226010\n"));
        row(list, "Gomti Nagar").findViewById(R.id.llKnowMoreSpecialNew).performClick();

        Activity details = follow(results);
        waitForText(details, "9:00 AM - 10:30 AM");
        assertTrue(texts(details.findViewById(R.id.rvInstitutesNew)).contains("Spoken English\nEnglish\n8th,9th,10th\n9:00 AM - 10:30 AM\nFee: \n5400,5400,5400\n"));
        TabLayout tabs = details.findViewById(R.id.tab_layoutInstitutesNew);
        tabs.getTabAt(1).select();
        RecyclerView gallery = details.findViewById(R.id.rvImagesSpecial);
        // Tab 1 shows the image gallery; one laid-out child means a single image was loaded.
        waitUntil("gallery", () -> gallery.getAdapter() != null && gallery.getChildCount() == 1);
        tabs.getTabAt(2).select();
        waitForText(details, "Cell structure");
        assertTrue(texts(details).contains("Description : Plant and animal cells compared."));
    }

    @Test
    public void cityPlaceholderSearchesEveryCityAndNoMatchShowsNotFound() {
        openHome();
        // Choosing city 0 searches every city, so results from a second city appear next to the
        // first.
        Activity everywhere = search(0, 1);
        waitForText(everywhere, "Gomti Nagar");
        String rows = rows(everywhere.findViewById(R.id.rvSearchSpecialCourseNew));
        assertTrue(rows, rows.contains("C-12, Sector 18, Noida - 201301"));

        // City 2 has no institute offering course 2, so the list is hidden and the not-found text
        // is shown.
        Activity none = search(2, 2);
        waitForText(none, "No special courses found");
        assertEquals(View.GONE, none.findViewById(R.id.rvSearchSpecialCourseNew).getVisibility());
    }

    @Test
    public void aCourseOpenedWithoutACityIsSearchedInEveryCity() {
        signInDemoUser();
        // Only the batch name is passed and no city, which the results screen also searches across
        // every city.
        Activity results = launch(SearchSpecialCoursesNew.class, new Intent(context(), SearchSpecialCoursesNew.class)
                .putExtra("KEY_SELECTED_BATCH_NAME", "Spoken English"));
        waitForText(results, "Gomti Nagar");
    }
}
