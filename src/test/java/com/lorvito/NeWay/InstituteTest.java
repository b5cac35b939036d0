/*
 * Drives the institute screens under Robolectric: a city list opens an institute's details, whose
 * three tabs show batches, an image gallery with a zoom dialog, and videos that open a web-view
 * player. Other tests cut the network through the shadowed ConnectivityManager to check the
 * offline panel and its retry. Some build activities with ActivityController so they can be torn
 * down while retries or failing requests are still due, and pass only if nothing throws
 * afterwards. Pictures are told apart by their centre colour.
 */
package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Activities.ActivityStateWiseInstitutes;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Native graphics gives decoded bitmaps real pixel data, which pixel needs to tell one loaded
 * picture from another.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstituteTest extends AppHost {

    @Test
    public void instituteDetailsListBatchesZoomImagesAndPlayVideos() {
        signInDemoUser();
        Activity city = launch(ActivityStateWiseInstitutes.class, new Intent(context(), ActivityStateWiseInstitutes.class)
                .putExtra("KEY_STATE", "Noida").putExtra("KEY_SPECIAL_OR_NOT", "no"));
        waitForText(city, "Bright Minds Academy");
        // The know-more view inside the matching row starts the details screen, and follow takes
        // up the activity that click started.
        row(city.findViewById(R.id.rvStateWiseInstitutes), "Bright Minds Academy").findViewById(R.id.llKnowMoreStateWise).performClick();
        Activity details = follow(city);
        waitForText(details, "Foundation Maths");
        // Each row's texts are joined by newlines, so this string fixes the label order and the
        // fee values exactly.
        assertTrue(rows(details.findViewById(R.id.rvBatches)).contains("Physics Booster\nPhysics\n11th,12th\n6:00 PM - 8:00 PM\nFee: \n18000,19200\nDuration (months): \n6\nSeats: \n25\n   Left: \n25"));

        tab(details, 1);
        RecyclerView gallery = details.findViewById(R.id.rvImages);
        // The gallery gets its adapter only once images arrive, so the wait checks both the
        // adapter and the two laid-out children.
        waitUntil("gallery", () -> gallery.getAdapter() != null && gallery.getChildCount() == 2);
        gallery.getChildAt(0).findViewById(R.id.ivInstituteImages).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        ImageView image = zoom.findViewById(R.id.ivZoomImage);
        // pixel returns 0 until a bitmap is set, so a non-zero centre colour marks the first
        // picture as loaded; that colour is kept to recognise it later.
        waitUntil("first image", () -> pixel(image) != 0);
        int first = pixel(image);
        zoom.findViewById(R.id.tvNext).performClick();
        // Next must show another picture, so the colour has to be both set and different from the
        // first.
        waitUntil("next image", () -> pixel(image) != 0 && pixel(image) != first);
        int second = pixel(image);
        zoom.findViewById(R.id.tvNext).performClick();
        // With two images a second Next is already at the end; settling first gives any wrong load
        // time to happen before checking the picture stayed the second.
        settle(500);
        waitUntil("still the last image", () -> pixel(image) == second);
        zoom.findViewById(R.id.tvPrevious).performClick();
        waitUntil("previous image", () -> pixel(image) == first);

        tab(details, 2);
        waitForText(details, "Quadratic equations");
        assertTrue(texts(details.findViewById(R.id.rvVideos)).contains("Description : Class 10 solving quadratic equations by factorisation."));
        row(details.findViewById(R.id.rvVideos), "Laws of motion").performClick();
        Activity player = follow(details);
        // The shadow's last loaded URL shows which video the tapped row handed to the player.
        assertEquals("https://www.youtube.com/embed/Rz4kTn8WvHa", shadowOf((WebView) player.findViewById(R.id.wvYouTube)).getLastLoadedUrl());
    }

    @Test
    public void instituteWithoutVideosShowsTheEmptyState() {
        // Institute 4 has batches but no videos, so its videos tab shows the empty text and hides
        // the list.
        Activity details = launch(ActivityInstituteShortDetails.class, new Intent(context(), ActivityInstituteShortDetails.class)
                .putExtra("KEY_TUICENT_NAME", "Vidya Classes").putExtra("KEY_INSTITUTE_ID", "4"));
        waitForText(details, "Maths Olympiad");
        tab(details, 2);
        waitForText(details, "No videos available");
        assertEquals(View.GONE, details.findViewById(R.id.rvVideos).getVisibility());
    }

    @Test
    public void batchesRetriedAfterBeingOfflineReloadTheSameInstitute() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen shows its offline panel at once; the saved network is
        // put back before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity details = launch(ActivityInstituteShortDetails.class, new Intent(context(), ActivityInstituteShortDetails.class)
                .putExtra("KEY_TUICENT_NAME", "Vidya Classes").putExtra("KEY_INSTITUTE_ID", "4"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llNoInternetBatch).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        details.findViewById(R.id.tvCheckInternet).performClick();
        // Settling lets the delayed retry run; it starts the same screen again, which is then
        // opened to see the batches load.
        settle(2500);
        Intent reload = waitForStarted(details);
        assertEquals(ActivityInstituteShortDetails.class.getName(), reload.getComponent().getClassName());
        Activity reloaded = open(reload);
        waitForText(reloaded, "Maths Olympiad");
    }

    private Intent institute(Class<? extends Activity> screen, String id) {
        return new Intent(context(), screen).putExtra("KEY_TUICENT_NAME", "Institute").putExtra("KEY_INSTITUTE_ID", id);
    }

    @Test
    public void retriesThatComeDueAfterLeavingDoNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The same steps run on both details screens, since each has its own pager and retry
        // buttons.
        for (Class<? extends Activity> screen : List.of(ActivityInstituteShortDetails.class, ActivityShortDetailsSpecial.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, institute(screen, "2")).setup();
            View root = controller.get().getWindow().getDecorView();
            // tapEach clicks every view with this id, because each page's offline panel reuses it;
            // after moving to the videos page a second pass reaches that page's button too.
            tapEach(root, R.id.tvCheckInternet);
            ((ViewPager) root.findViewById(screen == ActivityShortDetailsSpecial.class ? R.id.viewPagerInstitutesNew : R.id.viewPagerInstitutes)).setCurrentItem(2);
            settle(100);
            tapEach(root, R.id.tvCheckInternet);
            // The screen is destroyed while retries are pending; restoring the network and
            // settling 2.5 seconds lets them come due against the dead screen.
            controller.pause().stop().destroy();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online);
        settle(2500);
    }

    @Test
    public void failuresThatLandAfterLeavingAreDropped() throws Exception {
        failAfterLeaving(() -> Robolectric.buildActivity(ActivityInstituteShortDetails.class,
                institute(ActivityInstituteShortDetails.class, "1")).setup().pause().stop().destroy(), TuicentAPI.NEAR_BY_BATCH_LIST);
        // The special screen requests videos only once its pager reaches page 2, so it is moved
        // there and settled before leaving, leaving that request open.
        failAfterLeaving(() -> {
            ActivityController<ActivityShortDetailsSpecial> controller = Robolectric.buildActivity(ActivityShortDetailsSpecial.class,
                    institute(ActivityShortDetailsSpecial.class, "2")).setup();
            ((ViewPager) controller.get().findViewById(R.id.viewPagerInstitutesNew)).setCurrentItem(2);
            settle(100);
            controller.pause().stop().destroy();
        }, TuicentAPI.BATCH_VIDEOS);
    }

    @Test
    public void aGalleryThatFailsToLoadStopsItsSpinner() {
        String images = TuicentAPI.BATCH_IMAGES;
        // The static URL is shared by all tests, so it is pointed at a missing page only inside
        // try and restored in finally.
        TuicentAPI.BATCH_IMAGES = server.siteUrl() + "missing";
        try {
            Activity details = launch(ActivityInstituteShortDetails.class, institute(ActivityInstituteShortDetails.class, "1"));
            // The spinner hiding is the visible sign the gallery's error path ran.
            waitUntil("the gallery's failure", () -> details.findViewById(R.id.pbImages).getVisibility() == View.GONE);
        } finally {
            TuicentAPI.BATCH_IMAGES = images;
        }
    }

    /**
     * Depth-first walk that clicks the view itself before its children, so every matching view at
     * any depth is clicked once.
     */
    private static void tapEach(View view, int id) {
        if (view.getId() == id) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapEach(((ViewGroup) view).getChildAt(i), id);
            }
        }
    }

    static void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layoutInstitutes)).getTabAt(index).select();
    }

    /** The centre colour of the picture the view shows, 0 while it has none. */
    static int pixel(ImageView view) {
        // Null or any non-bitmap drawable counts as no picture.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Integer halves pick the centre, e.g. a 5x4 bitmap gives pixel (2, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
