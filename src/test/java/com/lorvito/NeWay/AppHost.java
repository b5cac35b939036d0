package com.lorvito.NeWay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.karumi.dexter.Dexter;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.Splash;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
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

    /**
     * Cancels the requests still out when a test ends and waits until they have finished. An answer that landed after
     * the test would run while the next test sets up its application, before Robolectric has its ActivityThread.
     */
    @After
    public void cancelUnansweredRequests() {
        RequestQueue queue = SingletonRequestQueue.getInstance(context()).getRequestQueue();
        Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
        RequestQueue.RequestEventListener finished = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) unanswered.remove(request);
        };
        queue.addRequestEventListener(finished);
        try {
            queue.cancelAll(request -> unanswered.add(request));
            waitUntil("the cancelled requests", unanswered::isEmpty);
        } finally {
            queue.removeRequestEventListener(finished);
        }
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The session that the app keeps for the signed-in user. */
    protected SharedPreferences session() {
        return context().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
    }

    /** Stores the session that logging in as the demo user of data.json stores. */
    protected void signInDemoUser() {
        session().edit()
                .putString("KEY_USER_ID", "1").putString("KEY_NAME", "Demo Student")
                .putString("KEY_EMAIL", "demo.student@example.com").putString("KEY_MOBILE", DEMO_MOBILE)
                .putString("KEY_LOGIN_TYPE", "Student").commit();
    }

    /** The device's user allows the app to use the location. */
    protected void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Puts the device at a place and lets the app use it: the location providers report it and the geocoder names it. */
    protected void placeDevice(double latitude, double longitude, String locality, String postalCode) {
        allowLocation();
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

    /** Launches Splash and opens the screen it goes on to. */
    protected <T extends Activity> T fromSplash() {
        Activity splash = launch(Splash.class);
        settle(1600);
        return follow(splash);
    }

    /** Launches the home screen and waits for its lists. */
    protected ActivityHomeScreen launchHome() {
        ActivityHomeScreen home = launch(ActivityHomeScreen.class);
        waitForHomeLists(home);
        return home;
    }

    /** The demo user opens the home screen at the given place. */
    protected ActivityHomeScreen homeAt(double latitude, double longitude, String locality, String postalCode) {
        signInDemoUser();
        placeDevice(latitude, longitude, locality, postalCode);
        return launchHome();
    }

    /** Waits until the home tab's pickers and city strip hold their lists from the backend. */
    protected void waitForHomeLists(Activity home) {
        int[] pickers = {R.id.spinnerBoard, R.id.spinnerClass, R.id.spinnerSubjects, R.id.spinnerBranch, R.id.spinnerArea,
                R.id.spinnerSpecialCourses};
        waitUntil("the home lists", () -> Arrays.stream(pickers).allMatch(id -> ((Spinner) home.findViewById(id)).getAdapter() != null)
                && ((RecyclerView) home.findViewById(R.id.rvNearByLocations)).getAdapter() != null);
    }

    /** Taps More in the home screen's bottom navigation. */
    protected void moreTab(Activity home) {
        home.findViewById(R.id.navMore).performClick();
        settle(300);
    }

    /** Launches the home screen and, once its lists have loaded, opens its More tab. */
    protected ActivityHomeScreen homeOnMoreTab() {
        ActivityHomeScreen home = launchHome();
        moreTab(home);
        return home;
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

    /** Takes the step that sends a request to the url, runs leave as the request goes out, and waits for its answer to land. */
    protected void leaveBeforeTheAnswer(String url, Runnable leave, Runnable step) {
        RequestQueue queue = SingletonRequestQueue.getInstance(context()).getRequestQueue();
        AtomicBoolean answered = new AtomicBoolean();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (request.getUrl().equals(url) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                leave.run();
            } else if (request.getUrl().equals(url) && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.set(true);
            }
        };
        queue.addRequestEventListener(listener);
        try {
            step.run();
            waitUntil("the answer of " + url, answered::get);
        } finally {
            queue.removeRequestEventListener(listener);
        }
    }

    /**
     * Sends the requests to the urls through a proxy that holds them, opens and leaves a screen, then drops the held
     * requests, so that the screen's requests to those urls fail once it has gone, and waits until the failures have landed.
     */
    protected void failAfterLeaving(Runnable openAndLeave, String... urls) throws IOException {
        RequestQueue queue = SingletonRequestQueue.getInstance(context()).getRequestQueue();
        List<String> failing = Arrays.asList(urls);
        Set<String> asked = ConcurrentHashMap.newKeySet();
        AtomicInteger pending = new AtomicInteger();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (failing.contains(request.getUrl()) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                asked.add(request.getUrl());
                pending.incrementAndGet();
            } else if (failing.contains(request.getUrl()) && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.decrementAndGet();
            }
        };
        ProxySelector direct = ProxySelector.getDefault();
        List<Socket> held = new CopyOnWriteArrayList<>();
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread holder = new Thread(() -> {
                try {
                    while (true) held.add(proxy.accept());
                } catch (IOException closed) {
                    // the proxy has closed
                }
            });
            holder.setDaemon(true);
            holder.start();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return failing.contains(uri.toString()) ? List.of(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress())) : direct.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            queue.addRequestEventListener(listener);
            openAndLeave.run();
            assertEquals("the screen's requests", failing.size(), asked.size());
            waitUntil("the requests to reach the proxy", () -> held.size() >= pending.get());
            proxy.close();
            for (Socket request : held) request.close();
        } finally {
            ProxySelector.setDefault(direct);
        }
        try {
            waitUntil("the failed requests", () -> pending.get() == 0);
        } finally {
            queue.removeRequestEventListener(listener);
        }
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

    /** Waits until the latest toast shows the text. */
    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every text that a shown TextView in the tree holds. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the TextView with the id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the text into the field with the id and returns the field. */
    protected static EditText type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.setText(text);
        return field;
    }

    protected static EditText type(Activity activity, int id, String text) {
        return type(activity.getWindow().getDecorView(), id, text);
    }

    /** The error that the field with the id shows. */
    protected static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The number of rows of the list with the id. */
    protected static int rowCount(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** The row of the list that shows the text, scrolled into view. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = scrollTo(list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + rows(list));
    }

    /** The texts of every row of the list. */
    protected static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(scrollTo(list, i)));
        }
        return out.toString();
    }

    private static View scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    /** Waits until the activity starts a screen and takes its intent. */
    protected Intent waitForStarted(Activity activity) {
        waitUntil("a screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /** Taps the view with the id and opens the screen it started. */
    protected <T extends Activity> T tapAndFollow(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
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
