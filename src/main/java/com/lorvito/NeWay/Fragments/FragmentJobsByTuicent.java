/*
 * Shows job listings near the device's location and a horizontal row of cities to browse them by.
 * When the view is created it fetches the city list with a GET request, then asks for
 * fine-location permission through Dexter and reads the fused provider's last location; when there
 * is none it requests one fresh high-accuracy fix, whose callback repeats the lookup. A fix is
 * reverse-geocoded to a postal code saved under KEY_PINCODE in the USER_DATA preferences, and a
 * POST request sends the saved code to the job list endpoint. Jobs that come back with coordinates
 * are sorted by distance from the fix and listed; a failed request swaps in a no-connection layout
 * whose retry text rebuilds the fragment.
 */
package com.lorvito.NeWay.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.lorvito.NeWay.Adapters.AdapterJobsStateWise;
import com.lorvito.NeWay.Adapters.AdapterLatestJobs;
import com.lorvito.NeWay.Models.ModelJobsStateWise;
import com.lorvito.NeWay.Models.ModelLatestJobs;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LocationListener is implemented with empty bodies, since fixes arrive through the fused client
 * instead; AdapterJobsStateWise is given this fragment as its JobPositionListener, so positions
 * reach setJobValues.
 */
public class FragmentJobsByTuicent extends Fragment implements LocationListener, AdapterJobsStateWise.JobPositionListener {

    /**
     * Public and static, so every instance shares them; they hold the coordinates of the first
     * geocoded address and stay null until a geocode returns an address.
     */
    public static Double jLatitude, jLongitude;
    private static final String TAG = "FragmentJobsByTuicent";
    private FusedLocationProviderClient mFusedLocation;
    private RecyclerView rvLatestJobs, rvVacancyByTuicentPopularLocation;
    private TextView tvCheckInternetJobsByTuicent;
    private FrameLayout frameJobsByTuicent;
    private ProgressBar pbJobsByTuicent, pbNoInternet;
    private LinearLayout llJobsByTuicentData, llJobsByTuicentNoInternet, llLatestJobs;
    private SharedPreferences sharedPreferences;
    private String mLocationPinCode, mPinCode;
    private Common common;
    /**
     * Becomes true once a geocode has returned an address; only after that does an empty geocode
     * result show the "Location not found" toast.
     */
    private boolean hasLocationFound = false;
    private SharedPreferences.Editor editor;
    private AdapterLatestJobs adapterLatestJobs;
    private List<ModelLatestJobs> listLatestJobs;
    private LocationManager locationManager;
    private List<ModelJobsStateWise> listJobsStateWise;
    private AdapterJobsStateWise adapterJobsStateWise;
    private Handler myHandler;
    Runnable runnable;
    private int mInterval = 5000;
    /**
     * Set by tapping the "Nearby" entry; the next jobs response with at least one row then shows
     * "List updated" once and clears it.
     */
    private boolean shouldShowSnack = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jobs_by_tuicent, container, false);
        common = new Common(getActivity());
        // The same USER_DATA preferences hold KEY_PINCODE, which the jobs request reads in
        // getParams, so a pin code saved in an earlier session is used until a new one is
        // geocoded.
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains("KEY_PINCODE")) {
            mPinCode = sharedPreferences.getString("KEY_PINCODE", "");
        }
        rvVacancyByTuicentPopularLocation = view.findViewById(R.id.rvVacancyByTuicentPopularLocation);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        llJobsByTuicentData = view.findViewById(R.id.llJobsByTuicentData);
        llJobsByTuicentNoInternet = view.findViewById(R.id.llJobsByTuicentNoInternet);
        tvCheckInternetJobsByTuicent = view.findViewById(R.id.tvCheckInternetJobsByTuicent);
        rvLatestJobs = view.findViewById(R.id.rvLatestJobs);
        pbJobsByTuicent = view.findViewById(R.id.pbJobsByTuicent);
        frameJobsByTuicent = view.findViewById(R.id.frameJobsByTuicent);
        llLatestJobs = view.findViewById(R.id.llLatestJobs);
        // Both sections stay hidden until a server response makes them visible, so only the
        // progress bar shows at first.
        llJobsByTuicentData.setVisibility(View.GONE);
        llLatestJobs.setVisibility(View.GONE);

        // The city request starts before the location lookup, and both responses hide
        // pbJobsByTuicent, so whichever arrives first hides it while the other may still be
        // pending.
        loadPopularLocation();
        mFusedLocation = LocationServices.getFusedLocationProviderClient(getActivity());
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The lookup below runs whether or not GPS is on; the dialog only offers a way to the
        // location settings screen.
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(getActivity(), "Please enable GPS", Toast.LENGTH_SHORT).show();
                showGPSDisabledAlertToUser();
            }
        }
        getCurrentLocation();

        tvCheckInternetJobsByTuicent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pbNoInternet.setVisibility(View.VISIBLE);
                // The 2000 ms delay keeps pbNoInternet visible before connectivity is checked
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (common.isConnectingToInternet()) {
                            pbNoInternet.setVisibility(View.GONE);
                            FragmentManager fragmentManager = getFragmentManager();
                            if (fragmentManager != null) {
                                // Popping the back stack and then detaching and attaching the
                                // fragment held in frameJobsByTuicent makes that fragment build
                                // its view again, so onCreateView repeats both network loads.
                                fragmentManager.popBackStack();
                            }
                            FragmentJobsByTuicent fragment = null;
                            if (getFragmentManager() != null) {
                                fragment = (FragmentJobsByTuicent) getFragmentManager().findFragmentById(R.id.frameJobsByTuicent);
                            }
                            if (getFragmentManager() != null && fragment != null) {
                                getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
                            }
                        } else {
                            pbNoInternet.setVisibility(View.GONE);
                            // When still offline, nothing is reloaded and the no-connection layout
                            // stays as it is.
                            common.showSnackBar(llJobsByTuicentData, "No connection...");
                        }
                    }
                }, 2000);
            }
        });
        return view;
    }

    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // With setCancelable(false), a back press or an outside tap can't dismiss it; one of the
        // two buttons must be pressed.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Please enable it to get nearby institutes accurately.")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    private void getCurrentLocation() {
        // Dexter shows the system permission dialog if needed; onSameThread delivers the listener
        // callbacks on the calling thread. This method is also the entry point reused by
        // setJobValues and mLocationCallback.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // Resolves with whatever fix the fused provider last cached, without
                        // waiting for a new one.
                        mFusedLocation.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {

                                // The result is null when the provider has no last known location,
                                // or when the task failed. Only the non-null branch below geocodes
                                // and loads jobs.
                                Location location = task.isSuccessful() ? task.getResult() : null;

                                if (myHandler != null) {
                                    myHandler.removeCallbacks(runnable);
                                }
                                if (myHandler != null) {
                                    myHandler.postDelayed(runnable = new Runnable() {
                                        public void run() {
                                            myHandler.postDelayed(runnable, mInterval);
                                        }
                                    }, mInterval);
                                }

                                if (location == null) {
                                    Log.e("klklklklklk", "jkjlkjkljklj");
                                    // mLocationCallback runs this lookup again once a fresh fix
                                    // has arrived, and that fix is then the last location.
                                    requestNewLocationData();
                                } else {
                                    // getFromLocation asks for at most one address. It throws
                                    // IOException when the geocoding service cannot be reached;
                                    // then jobs load for the pin code saved before.
                                    Geocoder gcd = new Geocoder(getActivity(), Locale.ENGLISH);
                                    try {
                                        List<Address> addresses =
                                                gcd.getFromLocation(location.getLatitude(),
                                                        location.getLongitude(), 1);
                                        if (addresses != null && !addresses.isEmpty()) {
                                            // getPostalCode can be null, and then nothing is saved
                                            // and the request below falls back to the pin code
                                            // stored earlier.
                                            mLocationPinCode = addresses.get(0).getPostalCode();
                                            jLatitude = addresses.get(0).getLatitude();
                                            jLongitude = addresses.get(0).getLongitude();
                                            Log.e(TAG, "onCompletemlocation: " + mLocationPinCode);
                                            // Only a non-empty code overwrites KEY_PINCODE, so an
                                            // address without a postal code never erases a saved
                                            // one.
                                            if (mLocationPinCode != null && !mLocationPinCode.equalsIgnoreCase("")) {
                                                editor.putString("KEY_PINCODE", mLocationPinCode);
                                                editor.commit();
                                                editor.apply();
                                            }
                                            // The request inside sends the saved pin code, the one
                                            // just found or else the one saved before.
                                            loadLatestJobs(task);
                                            // Set after loadLatestJobs is queued; the response
                                            // itself arrives later on the main thread.
                                            hasLocationFound = true;
                                        } else if (hasLocationFound) {
                                            Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "locatioioioioioii" + hasLocationFound);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // On a geocoder failure the request still goes out with
                                        // the previously saved pin code, and distances still use
                                        // this fix through task.
                                        loadLatestJobs(task);
                                    }
                                    Log.e(TAG, "onCompletelocaocpaoapc: " + location.getLatitude() + "---------" + location.getLongitude());
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        Toast.makeText(getActivity(), "GPS permission is required", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    private void loadLatestJobs(Task<Location> task) {
        // A new list is made on each call, so each load replaces earlier results instead of
        // appending to them.
        pbJobsByTuicent.setVisibility(View.VISIBLE);
        listLatestJobs = new ArrayList<>();
        listLatestJobs.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.JOB_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbJobsByTuicent.setVisibility(View.GONE);
                        llJobsByTuicentData.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onResponsejobbbbbss: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Any status but "1" shows the snackbar and leaves llLatestJobs
                            // hidden; a missing key throws JSONException, which is caught, so
                            // nothing is listed.
                            if (status.equals("1")) {
                                llLatestJobs.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String tbl_jobs_id = object.getString("tbl_jobs_id");
                                    String job_title = object.getString("job_title");
                                    String tbl_coaching_id = object.getString("tbl_coaching_id");
                                    String contact_no = object.getString("contact_no");
                                    String board_name = object.getString("board_name");
                                    String subject_name = object.getString("subject_name");
                                    String class_name = object.getString("class_name");
                                    String image = object.getString("image");
                                    String full_address = object.getString("full_address");
                                    String coaching_name = object.getString("coaching_name");
                                    String latitude = object.getString("latitude");
                                    String longitude = object.getString("longitude");
                                    // Jobs with an empty latitude or longitude are skipped, so
                                    // every kept row has two non-empty coordinate strings for the
                                    // distance loop below.
                                    if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                                        listLatestJobs.add(new ModelLatestJobs(tbl_jobs_id, tbl_coaching_id, job_title, image, full_address,
                                                latitude, longitude, class_name, subject_name, board_name, "", "", coaching_name, "", contact_no));
                                    }
                                    // Inside the loop, but it clears its own flag, so the snackbar
                                    // shows at most once per response and only when data has at
                                    // least one row.
                                    if (shouldShowSnack) {
                                        common.showSnackBarWithTime(frameJobsByTuicent, "List updated", 1500);
                                        shouldShowSnack = false;
                                    }
                                }
                                // loadLatestJobs is called only from the branch where the last
                                // location is non-null, so task here has a result and this point
                                // is the device fix.
                                Location currentLocation = new Location("HOME");
                                if (task.getResult() != null) {
                                    currentLocation.setLatitude(task.getResult().getLatitude());
                                    currentLocation.setLongitude(task.getResult().getLongitude());
                                    Log.e("dasdasdasdad", task.getResult().getLatitude() + "----" + task.getResult().getLongitude());
                                }
                                for (ModelLatestJobs tempPlace : listLatestJobs) {
                                    Log.e("ASdasdasdasd", "" + tempPlace);
                                    Log.e("bnbnbnbnbnbnb", "" + listLatestJobs.size());
                                    // A coordinate left unset stays 0.0, but the filter above
                                    // already keeps only rows with both values present;
                                    // Double.parseDouble throws NumberFormatException on a
                                    // non-numeric string, which the JSONException catch does not
                                    // handle.
                                    Location jobLocation = new Location("");
                                    if (tempPlace.getLatitude() != null && !tempPlace.getLatitude().equalsIgnoreCase("")) {
                                        jobLocation.setLatitude(Double.parseDouble(tempPlace.getLatitude()));
                                    }
                                    if (tempPlace.getLongitude() != null && !tempPlace.getLongitude().equalsIgnoreCase("")) {
                                        jobLocation.setLongitude(Double.parseDouble(tempPlace.getLongitude()));
                                    }
                                    Log.e("ASdasdasdd", tempPlace.getLatitude() + "-----" + tempPlace.getLongitude());
                                    // distanceTo returns metres along the earth's surface, stored
                                    // on each job for sorting and for the adapter.
                                    float distance = currentLocation.distanceTo(jobLocation);
                                    Log.e("ASDdasdasdas", "" + currentLocation);
                                    tempPlace.setPlaceJobDistance(distance);
                                    Log.e("ASDarerwrwere", "" + distance);
                                    Log.e("Dasdasdasdas", "" + tempPlace.getPlaceJobDistance());
                                }
                                // Ascending by distance, so the nearest job comes first; with
                                // distances 1200 and 350, the 350 m job is placed first.
                                Collections.sort(listLatestJobs, new Comparator<ModelLatestJobs>() {
                                    @Override
                                    public int compare(ModelLatestJobs o1, ModelLatestJobs o2) {
                                        return new Float(o1.getPlaceJobDistance()).compareTo(o2.getPlaceJobDistance());
                                    }
                                });

                                // A new adapter is set each time, so the latest sorted list
                                // replaces whatever the list showed before.
                                adapterLatestJobs = new AdapterLatestJobs(listLatestJobs, getActivity());
                                rvLatestJobs.hasFixedSize();
                                rvLatestJobs.setNestedScrollingEnabled(false);
                                rvLatestJobs.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rvLatestJobs.setAdapter(adapterLatestJobs);
                            } else {
                                common.showSnackBar(frameJobsByTuicent, "No near by jobs found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The no-connection layout's retry text then checks connectivity and rebuilds the
                // fragment.
                llJobsByTuicentData.setVisibility(View.GONE);
                llJobsByTuicentNoInternet.setVisibility(View.VISIBLE);
                pbJobsByTuicent.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server filters jobs by this "pincode" form field: the pin code saved last,
                // empty before any has been saved.
                params.put("pincode", sharedPreferences.getString("KEY_PINCODE", ""));
                return params;
            }
        };
        // The request goes onto the app-wide queue from SingletonRequestQueue, and Volley delivers
        // both listeners on the main thread, where views can be touched.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    private void loadPopularLocation() {
        // The list is created here, and the response clears it first, so a repeated response
        // doesn't leave duplicate cities.
        listJobsStateWise = new ArrayList<>();
        pbJobsByTuicent.setVisibility(View.VISIBLE);
        StringRequest stateListRequest = new StringRequest(Request.Method.GET, TuicentAPI.CITY_WISE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listJobsStateWise.clear();
                        Log.e("hjkhsdashdj", "" + response);
                        llJobsByTuicentData.setVisibility(View.VISIBLE);
                        pbJobsByTuicent.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            // "Nearby", with id "00" and no image, is always the first entry,
                            // which is why setJobValues treats position 0 as a request for jobs
                            // around the device.
                            listJobsStateWise.add(new ModelJobsStateWise("00", "Nearby", ""));
                            if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String stateID = object.getString("city_id");
                                    String stateName = object.getString("city_name");
                                    String stateImage = object.getString("city_image");
                                    // Cities follow in server order after "Nearby", so a city's
                                    // position is its index in data plus one.
                                    listJobsStateWise.add(
                                            new ModelJobsStateWise(stateID, stateName, stateImage));

                                    adapterJobsStateWise = new AdapterJobsStateWise(listJobsStateWise, getActivity(), FragmentJobsByTuicent.this);
                                    rvVacancyByTuicentPopularLocation.hasFixedSize();
                                    rvVacancyByTuicentPopularLocation.setNestedScrollingEnabled(false);
                                    rvVacancyByTuicentPopularLocation.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                                    rvVacancyByTuicentPopularLocation.setAdapter(adapterJobsStateWise);
                                }
                            } else {
                                // A status other than "1" shows the server's message both as a
                                // snackbar and as a toast.
                                common.showSnackBar(frameJobsByTuicent, message);
                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed city request only hides the progress bar and toasts; unlike the
                    // jobs request, it does not show the no-connection layout.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Hiding the progress bar
                        pbJobsByTuicent.setVisibility(View.GONE);
                        //Showing toast
                        Toast.makeText(getActivity(), "Check internet connection...",
                                Toast.LENGTH_SHORT).show();
                    }
                });

        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();

        //Adding request to the queue
        requestQueue.add(stateListRequest);

    }

    /**
     * Fixes come from the fused client and mLocationCallback, so these LocationListener callbacks
     * do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    // position 0 is the "Nearby" entry: reload jobs for the current location
    @Override
    public void setJobValues(int position) {
        // Only the "Nearby" entry acts here: it arms the "List updated" snackbar and runs the
        // whole lookup again; taps on any other position change nothing.
        if (position == 0) {
            shouldShowSnack = true;
            if (shouldShowSnack) {
                getCurrentLocation();
            }
        }
    }


    /**
     * A fresh fix is now the last location, so the lookup that geocodes it and loads jobs runs
     * again.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Once the fragment is detached, getActivity() returns null, so the repeat lookup is
            // skipped rather than handed a null activity.
            if (!isAdded()) return;
            locationResult.getLastLocation();
            Log.e(TAG, "onLocationResuldasjdadsadsat: " + locationResult);
            // The fresh fix is not read directly; getCurrentLocation fetches it again as the
            // provider's last location and geocodes it.
            getCurrentLocation();
        }
    };

    private void requestNewLocationData() {
        Log.e("sadsadhhhjujkhjkhjk", "requestNewLocationDatacallled: ");
        // High accuracy prefers GPS, updates are asked for every 10 s but accepted as often as
        // every 3 s, and setNumUpdates(1) stops the updates after the first fix, so the callback
        // fires once per request.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(3 * 1000);
        mLocationRequest.setNumUpdates(1);

        mFusedLocation = LocationServices.getFusedLocationProviderClient(getActivity());
        // Looper.myLooper() is the main looper here, since this runs from the onComplete callback,
        // so mLocationCallback also runs on the main thread.
        mFusedLocation.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.myLooper());
    }
}
