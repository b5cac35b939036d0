package com.lorvito.NeWay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for the tests: the backend replacement, a device location, a signed-in user, and
 * waiting for Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceGeocoder.class)
public abstract class AppHost {
    public static final String DEMO_MOBILE = "9876543210";
    public static final String DEMO_PASSWORD = "secret";

    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.shared();
        server.reset();
        DeviceGeocoder.addresses = new ArrayList<>();
    }

    /** A fresh process has no permission request open: Dexter's one is static and outlives a test. */
    @Before
    public void forgetPermissionRequests() throws ReflectiveOperationException {
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the session that logging in as the demo user of data.json stores. */
    protected void signInDemoUser() {
        context().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_ID", "1").putString("KEY_NAME", "Demo Student")
                .putString("KEY_EMAIL", "demo.student@example.com").putString("KEY_MOBILE", DEMO_MOBILE)
                .putString("KEY_LOGIN_TYPE", "Student").putString("KEY_PASSWORD", DEMO_PASSWORD).commit();
    }

    /** Puts the device at a place: the location providers report it and the geocoder names it. */
    protected void placeDevice(double latitude, double longitude, String locality, String postalCode) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(locality);
        address.setPostalCode(postalCode);
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(context(), activityClass));
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive there). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its delayed tasks included, for a while of real time. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() >= end;
        });
    }

    /** Waits until the text shows anywhere in the view tree. */
    protected void waitForText(View root, String text) {
        waitUntil("\"" + text + "\"", () -> texts(root).contains(text));
    }

    protected void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Every text that a shown TextView in the tree holds. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The view tree of the bottom sheet or dialog fragment shown under the tag. */
    protected View sheet(FragmentActivity activity, String tag) {
        waitUntil("sheet " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that the activity started last, as Android would. */
    protected <T extends Activity> T follow(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("no screen was started", next);
        return open(next);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's geocoding service: names the place that placeDevice set. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}
