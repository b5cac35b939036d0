/*
 * Home screen of the app as a fragment: it fills the subject, class, board, branch, city and
 * special-course spinners and two lists from Volley requests, finds the device's location and
 * loads institutes for the geocoded city, sorted by distance from that fix. onCreateView queues
 * the nearby-city request at once and, when the device is online, the other loaders, which run in
 * parallel and each fill their own widget from their response. The location path runs
 * getLastLocation, then the geocoder, then loadInstitutes; when no cached fix exists, a one-shot
 * fresh request calls getLastLocation again. Spinner listeners store the chosen names in fields,
 * which the search button and the special-course spinner read to build the intents they start.
 * Notification dot state and the postal code persist in the USER_DATA preferences between runs.
 */
package com.lorvito.NeWay.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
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
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Activities.ActivitySearch;
import com.lorvito.NeWay.Activities.ActivitySearchInstitute;
import com.lorvito.NeWay.Activities.NotificationTabWise;
import com.lorvito.NeWay.Activities.SearchSpecialCoursesNew;
import com.lorvito.NeWay.Adapters.AdapterInstitutes;
import com.lorvito.NeWay.Adapters.AdapterNearBy;
import com.lorvito.NeWay.Adapters.AdapterSpinnerArea;
import com.lorvito.NeWay.Adapters.AdapterSpinnerBoards;
import com.lorvito.NeWay.Adapters.AdapterSpinnerBranch;
import com.lorvito.NeWay.Adapters.AdapterSpinnerClassData;
import com.lorvito.NeWay.Adapters.AdapterSpinnerSubjects;
import com.lorvito.NeWay.Models.ModelBoardSpinner;
import com.lorvito.NeWay.Models.ModelBranchData;
import com.lorvito.NeWay.Models.ModelCitySpinner;
import com.lorvito.NeWay.Models.ModelClassSpinner;
import com.lorvito.NeWay.Models.ModelInstitutes;
import com.lorvito.NeWay.Models.ModelNearBy;
import com.lorvito.NeWay.Models.ModelSpecialBatch;
import com.lorvito.NeWay.Models.ModelSubjectData;
import com.lorvito.NeWay.Models.ModelTest;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.io.IOException;
import java.util.ArrayList;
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
 * Implements AdapterNearBy.DataTransferInterface so the nearby-city adapter can be given this
 * fragment and call setValues; the LocationManager callbacks at the end of the class only log.
 */
public class FragmentHomeScreen extends Fragment implements LocationListener, AdapterNearBy.DataTransferInterface {

    /**
     * Set to this instance in onCreateView and returned by homeScreenInstance; because it is
     * static, it keeps the last instance whose view was created, even after that view is gone.
     */
    public static FragmentHomeScreen fragmentHomeScreen;
    private static final String TAG = "FragmentHomeScreen";
    private ImageView bellNotification;
    private RecyclerView rvNearByLocations, rvInstitutes;
    private ImageView ivBackFullDescription;
    private ImageView iv_BackFullDescription;
    private Spinner spinnerSubjects;
    private Spinner spinnerBranch;
    private Spinner spinnerClass;
    private Spinner spinnerSpecialCourses;
    private Spinner spinnerArea;
    private Spinner spinnerBoard;
    RelativeLayout rv_toolbar;
    private ImageView ivLogoToolbar;
    private TextView tvNotificationCount;
    private TextView tvSearchInstitutes;
    private TextView tvCheckInternet;
    private LinearLayout llFragHomeScreenData;
    private LinearLayout llFragHSNoInternet;
    private Common common;
    /**
     * Overwritten for each parsed institute in loadInstitutes, so after a load latitude and
     * longitude hold the coordinates of the last array element, in server order, before any
     * sorting.
     */
    private String latitude;
    private String longitude;
    private ImageView ivNotificationDot;
    private FusedLocationProviderClient mFusedLocation;
    public static Location loc;
    /**
     * Read from KEY_USER_ID in onCreateView; when the key is absent it keeps whatever value an
     * earlier instance left, since the field is static.
     */
    public static String UserId;
    private List<ModelBranchData> listBranchData;
    private List<ModelBoardSpinner> listBoardData;
    private List<ModelSubjectData> listSubjectData;
    private List<ModelClassSpinner> listClassData;
    private List<ModelInstitutes> list;
    private ProgressBar pbHomeScreen;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private AdapterNearBy adapterNearBy;
    /**
     * Copied from the latitude and longitude fields at the end of each successful institute load,
     * and left untouched when those strings are empty.
     */
    public static Double mLatitude;
    public static Double mLongitude;
    public static String usersPinCode;
    private AdapterInstitutes adapterInstitutes;
    /**
     * User id sent as user_id by checkNewNotification and loadInstitutes. onCreateView assigns it
     * after the loaders are queued, and the requests read it in getParams, which Volley calls when
     * it builds the request body rather than when the request is queued.
     */
    public static String mUserID;
    private List<ModelCitySpinner> listCitySpinner;
    /**
     * Postal code of the geocoded fix; it is copied to KEY_PINCODE only when it is neither null
     * nor empty.
     */
    private String mLocationPinCode;
    private ProgressBar pbNoInternet;
    private LinearLayout llNoInstitutesFound;
    private List<ModelNearBy> listNearBy;
    /**
     * Display names of the current spinner choices. Each stays null until its spinner has an
     * adapter and has reported its first selection, and the search button treats a null name as a
     * list that failed to load.
     */
    private String mSelectedSubject;
    private String mSelectedBoard;
    private String mSelectedBranch;
    private String mSelectedClass;
    private String mSelectedCity;
    /**
     * Each holds String.valueOf of whatever the spinner's adapter returns from getItemAtPosition,
     * not the index itself; the search button compares these strings with "0".
     */
    private String mSelectedSubjectPosition;
    private String mSelectedClassPosition;
    private String mSelectedBoardPosition;
    private String mSelectedBranchPosition;
    private String mSelectedCityPosition;
    /**
     * Locality of the first geocoded address, sent as the city parameter of loadInstitutes; it is
     * null when the address has no locality.
     */
    private String mcity;
    private TextView tv_NotificationCount;
    private boolean isGPSEnabled = false;
    private LocationManager locationManager;
    /**
     * Error flags set by the failing loaders. Among them, only hasInstituteLoadError changes
     * another loader's behaviour, in loadBranchSpinner's error handler, and hasLocationFound
     * silences the "Location not found" toast once a lookup has succeeded.
     */
    private boolean hasBranchSpinnerError;
    private boolean hasInstituteLoadError;
    private boolean hasSubjectError;
    private boolean hasClassError;
    private boolean hasLocationFound;

    /**
     * Returns the instance registered in onCreateView, or null before any view of this fragment
     * has been created.
     */
    public static FragmentHomeScreen homeScreenInstance() {
        return fragmentHomeScreen;
    }

    /**
     * Builds the view, wires the widgets and starts the loaders. llFragHomeScreenData stays hidden
     * until loadBranchSpinner's response reveals it, and that is the only response handler here
     * that shows it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        fragmentHomeScreen = this;
        // requireNonNull fails at once when the fragment has no activity. The same USER_DATA file
        // holds the user id, the postal code, the stored notification count and the seen flag.
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains("KEY_USER_ID")) {
            // The same key is read again into mUserID further down, so UserId and mUserID end up
            // with the same value.
            UserId = sharedPreferences.getString("KEY_USER_ID", "");
        }

        rvNearByLocations = view.findViewById(R.id.rvNearByLocations);
        rvInstitutes = view.findViewById(R.id.rvInstitutes);
        ivBackFullDescription = view.findViewById(R.id.ivBackFullDescription);
        iv_BackFullDescription = view.findViewById(R.id.iv_BackFullDescription);
        spinnerSubjects = view.findViewById(R.id.spinnerSubjects);
        spinnerBranch = view.findViewById(R.id.spinnerBranch);
        spinnerClass = view.findViewById(R.id.spinnerClass);
        spinnerArea = view.findViewById(R.id.spinnerArea);
        spinnerSpecialCourses = view.findViewById(R.id.spinnerSpecialCourses);
        spinnerBoard = view.findViewById(R.id.spinnerBoard);
        bellNotification = view.findViewById(R.id.bellNotification);
        rv_toolbar = view.findViewById(R.id.rv_toolbar);
        tvSearchInstitutes = view.findViewById(R.id.tvSearchInstitutes);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);
        pbHomeScreen = view.findViewById(R.id.pbHomeScreen);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        llNoInstitutesFound = view.findViewById(R.id.llNoInstitutesFound);
        llFragHomeScreenData = view.findViewById(R.id.llFragHomeScreenData);
        llFragHSNoInternet = view.findViewById(R.id.llFragHSNoInternet);
        tvNotificationCount = view.findViewById(R.id.tvNotificationCount);
        ivNotificationDot = view.findViewById(R.id.ivNotificationDot);
        // The location client is created here and replaced by a new one in requestNewLocationData;
        // getLastLocation always uses the current field.
        mFusedLocation = LocationServices.getFusedLocationProviderClient(getActivity());
        common = new Common(getActivity());


        // btmNavigation is a static view of ActivityHomeScreen. It is shown while online and
        // hidden whenever the no-internet layout takes over, here and in the error handlers below.
        ActivityHomeScreen.btmNavigation.setVisibility(View.VISIBLE);
        // Hidden until loadBranchSpinner's response arrives; if that request fails, the data
        // layout stays hidden.
        llFragHomeScreenData.setVisibility(View.GONE);
        iv_BackFullDescription.setVisibility(View.GONE);
        hideKeyBoard();

        // Queued before the connectivity check, so it is sent even when offline; its error handler
        // is empty, so an offline failure shows nothing.
        loadNearByRecyclerView();

        // The GPS check only warns and opens a dialog. The loaders below run whether GPS is on or
        // not, and setValues reuses this locationManager for the same check.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(getActivity(), "Please enable GPS", Toast.LENGTH_SHORT).show();
                showGPSDisabledAlertToUser();
            }
        // The loaders share pbHomeScreen, except the city, special-course and notification
        // requests, which leave it alone. Each one shows it when it starts and hides it when its
        // own response arrives, so the bar disappears at the first finished response, not the
        // last.
        if (common.isConnectingToInternet()) {
            loadBranchSpinner();
            apiLoadClassSpinner();
            apiLoadSubjects();
            loadAreaSpinner();
            loadSpinnerBoard();
            loadSpecialCoursesSpinner();
            // The location lookup ends in loadInstitutes, so the institute list needs permission,
            // a fix and a geocoded address, not just a network connection.
            getLastLocation();
            checkNotification();
            checkNewNotification();
            ActivityHomeScreen.btmNavigation.setVisibility(View.VISIBLE);
        } else {
            // Offline path: the retry text in the no-internet layout calls checkConnectionAgain,
            // which rebuilds this fragment once a connection is back.
            pbHomeScreen.setVisibility(View.GONE);
            ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);
            llFragHSNoInternet.setVisibility(View.VISIBLE);
            llFragHomeScreenData.setVisibility(View.GONE);
            pbHomeScreen.setVisibility(View.GONE);
            ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);
            Log.e(TAG, "noconnectionnnnn: dsadad");
        }
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        // Retry tap on the no-internet layout.
        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnectionAgain();
            }
        });

        // The bell opens the tabbed notification screen and later marks all notifications as seen.
        bellNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openTabWiseNotification();

            }
        });


        rv_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchActivity();
            }
        });

        // Search button: it checks the four stored spinner choices and starts the institute search
        // with their names.
        tvSearchInstitutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClickdsadasd: " + mSelectedSubject + mSelectedBranch + mSelectedClass + mSelectedBoard + mSelectedCityPosition + "CIty--" + mSelectedCityPosition);
                // The four names are null until each spinner has loaded and reported its first
                // selection, so a null here means a list request failed or is still pending. The
                // branch choice is neither required nor sent.
                if (mSelectedSubject != null && mSelectedClass != null && mSelectedBoard != null && mSelectedCity != null) {
                    Log.e("asdadasdad", mSelectedBoardPosition + "<-Board-" + mSelectedClassPosition + "<--Classs" + mSelectedSubjectPosition + "<--Subject");
                    Log.e("hujihuhuhuhuh", mSelectedCity + mSelectedCityPosition);
                    // The search is refused only when all four position strings equal "0". A
                    // single real choice is enough to pass, and the other three are then sent as
                    // whatever name their index-0 placeholder entry holds.
                    if (mSelectedSubjectPosition.equals("0") && mSelectedClassPosition.equals("0") && mSelectedBoardPosition.equals("0") && mSelectedCityPosition.equalsIgnoreCase("0")) {
                        Log.e("asdadasdad", mSelectedBoardPosition + "<-Board-" + mSelectedClassPosition + "<--Classs" + mSelectedSubjectPosition + "<--Subject");

                        common.showSnackBar(llFragHomeScreenData, "Please select your courses");
                    } else {
                        // Only the display names go to the search screen; the ids held by the
                        // models are not sent.
                        Intent intentSearchInstitute = new Intent(getActivity(), ActivitySearchInstitute.class);
                        intentSearchInstitute.putExtra("KEY_SUBJECT", mSelectedSubject);
                        intentSearchInstitute.putExtra("KEY_CLASS", mSelectedClass);
                        intentSearchInstitute.putExtra("KEY_BOARD", mSelectedBoard);
                        intentSearchInstitute.putExtra("KEY_SELECTED_CITY", mSelectedCity);
                        startActivity(intentSearchInstitute);
                    }
                } else {
                    Toast.makeText(getActivity(), "Network or server error...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The back arrow hands over to the activity's own back handling.
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });
        return view;
    }

    /**
     * Runs after onCreateView. The listener it builds is passed to AdapterInstitutes by each
     * loadInstitutes response.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapterRefreshCallback();
    }

    /**
     * AdapterInstitutes calls Refreshlist. The institutes are reloaded only once a location task
     * has completed, because loadInstitutes reads task for the origin of its distances.
     */
    private void adapterRefreshCallback() {
        onRefreshListener = new AdapterInstitutes.LoadfavlistData() {
            @Override
            public void Refreshlist() {
                if (task != null ) {
                    loadInstitutes();
                }
                Log.d("onRefreshListener","onRefreshListener");
            }
        };
    }

    /**
     * Posts user_id and shows the count badge when the returned count parses to more than zero.
     * Example: "3" shows the badge with 3, while "0" or an empty string hides it. A status other
     * than "1", a JSONException or a network error leaves the badge and the dot as they are.
     */
    public void checkNewNotification() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.INDIVIDUAL_NOTIFICATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("hjkhklhkjh", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        String notificationCount = jsonObject.getString("count");
                        if (!notificationCount.equalsIgnoreCase("")) {
                            if (Integer.parseInt(notificationCount) > 0) {
                                tvNotificationCount.setVisibility(View.VISIBLE);
                                tvNotificationCount.setText(notificationCount);
                            } else {
                                tvNotificationCount.setVisibility(View.GONE);
                            }
                        } else {
                            tvNotificationCount.setVisibility(View.GONE);
                        }
                        // Here the count badge and the dot are not left showing together. If
                        // checkNotification has already shown the dot, the dot wins; otherwise the
                        // badge hides the dot. A checkNotification response that arrives later can
                        // still show the dot, and then both are visible.
                        if (ivNotificationDot.getVisibility() == View.VISIBLE) {
                            tvNotificationCount.setVisibility(View.GONE);
                        }
                        if (tvNotificationCount.getVisibility() == View.VISIBLE) {
                            ivNotificationDot.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(getContext()).getRequestQueue().add(stringRequest);
    }

    /**
     * Opens the notification screen and, 2000 ms later, records ALL_NOTIFICATION_SEEN as "Yes",
     * the flag that checkNotification tests. The Handler binds to the calling thread's looper,
     * which is the main thread for a click.
     */
    private void openTabWiseNotification() {
        startActivity(new Intent(getActivity(), NotificationTabWise.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editor.putString("ALL_NOTIFICATION_SEEN", "Yes");
                editor.commit();
                editor.apply();
            }
        }, 2000);
    }

    /**
     * Fetches the notification list and decides the dot by comparing its size with the LENGTH
     * stored from the previous response. A non-empty list shows the dot unless its size is
     * unchanged and ALL_NOTIFICATION_SEEN is "Yes". Example: with 5 stored and the flag "Yes", 5
     * items hide the dot, while 6 items show it and store 6. An empty list, another status or an
     * error changes nothing, LENGTH included.
     */
    private void checkNotification() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.API_NOTIFICATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("asdasdasdasd", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            ivNotificationDot.setVisibility(View.VISIBLE);
                            // Stays 0 when no LENGTH was ever stored. That can never equal a
                            // non-empty array's length, so on a first run the dot stays visible.
                            int oldArrayLength = 0;
                            if (sharedPreferences.contains("LENGTH")) {
                                oldArrayLength = sharedPreferences.getInt("LENGTH", 0);
                                // Equal sizes count as nothing new, and the seen flag then
                                // decides; a stored LENGTH without a seen flag leaves the dot on.
                                if (oldArrayLength == jsonArray.length()) {
                                    if (sharedPreferences.contains("ALL_NOTIFICATION_SEEN")) {
                                        String seenFlag = sharedPreferences.getString("ALL_NOTIFICATION_SEEN", "");
                                        Log.e("ASdasdasd", "dasdasdasda");
                                        if (seenFlag.equals("Yes") && oldArrayLength == jsonArray.length()) {
                                            ivNotificationDot.setVisibility(View.GONE);
                                            Log.e("asdasdasa", "" + oldArrayLength + jsonArray.length());
                                        } else {
                                            ivNotificationDot.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // A different size means the list grew or shrank since the
                                    // stored count, so the dot stays on.
                                    ivNotificationDot.setVisibility(View.VISIBLE);
                                }

                            }
                            // Repeats the seen test outside the LENGTH branch. With no stored
                            // LENGTH, its comparison against 0 fails for any non-empty list.
                            boolean isAllSeen = false;
                            String seenFlag = null;
                            if (sharedPreferences.contains("ALL_NOTIFICATION_SEEN")) {
                                seenFlag = sharedPreferences.getString("ALL_NOTIFICATION_SEEN", "");
                                Log.e("ASdasdasd", "dasdasdasda");
                                if (seenFlag.equals("Yes") && oldArrayLength == jsonArray.length()) {
                                    ivNotificationDot.setVisibility(View.GONE);
                                    Log.e("asdasdasa", "" + oldArrayLength + jsonArray.length());
                                }
                            } else {
                                if (isAllSeen && seenFlag.equals("Yes") && oldArrayLength != jsonArray.length()) {
                                    ivNotificationDot.setVisibility(View.VISIBLE);
                                    Log.e("asdasdasa", "" + oldArrayLength + jsonArray.length());
                                }
                            }

                            // Stored after the checks, so the next response is compared with the
                            // size of this one.
                            editor.putInt("LENGTH", jsonArray.length());
                            editor.commit();
                            editor.apply();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Non-cancelable dialog, so it closes only through one of its two buttons. The positive button
     * opens the system location settings, and Cancel just dismisses it.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("GPS is disabled in your device. Please enable it to get nearby institutes accurately.")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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

    /**
     * Waits 2000 ms under a progress bar, then tests the connection again. When online, it pops
     * the back stack and detaches and re-attaches this fragment, which destroys and recreates its
     * view so that onCreateView runs every loader again. When still offline, it shows a snackbar
     * and stays on the no-internet layout.
     */
    private void checkConnectionAgain() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llFragHomeScreenData.setVisibility(View.VISIBLE);
                    llFragHSNoInternet.setVisibility(View.GONE);
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                    FragmentHomeScreen fragment = null;
                    if (getFragmentManager() != null) {
                        // The cast requires the frameFragmentHomeScreen container to hold a
                        // FragmentHomeScreen at this point.
                        fragment = (FragmentHomeScreen) getFragmentManager().findFragmentById(R.id.frameFragmentHomeScreen);
                    }
                    if (getFragmentManager() != null && fragment != null) {
                        getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
                    }
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvSearchInstitutes, "No connection...");
                }
            }
        }, 2000);

    }

    /**
     * Fills the board spinner with a "Board" placeholder at index 0, followed by the server's
     * boards. Selecting an entry stores its name and position string for the search button. A
     * status other than "1" is silently ignored.
     */
    private void loadSpinnerBoard() {
        pbHomeScreen.setVisibility(View.VISIBLE);
        listBoardData = new ArrayList<>();
        listBoardData.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.BOARD_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbHomeScreen.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String boardMessage = jsonObject.getString("message");

                    if (status.equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The placeholder has an empty id and is the first item the spinner shows.
                        listBoardData.add(new ModelBoardSpinner("", "Board"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String boardId = jsonObject1.getString("tbl_admin_board_id");
                            String boardName = jsonObject1.getString("name");
                            listBoardData.add(new ModelBoardSpinner(boardId, boardName));
                            // The adapter and listener are set again for each element, so the
                            // spinner holds the full list after the last one. With an empty data
                            // array, the spinner gets no adapter and mSelectedBoard stays null.
                            AdapterSpinnerBoards adapterSpinnerBoards = new AdapterSpinnerBoards(getActivity(), listBoardData);
                            spinnerBoard.setAdapter(adapterSpinnerBoards);
                            spinnerBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    mSelectedBoard = listBoardData.get(i).getName();
                                    mSelectedBoardPosition = String.valueOf(adapterView.getItemAtPosition(i));
                                    Log.e("ghgjhgjhgjhgjhhgj", mSelectedBoard + "----" + adapterView.getItemAtPosition(i));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns early when the fragment has left its activity, so neither the views nor
                // getActivity are touched after detachment.
                if (!isAdded()) return;
                pbHomeScreen.setVisibility(View.GONE);
                // getMessage can be null, and the string concatenation then shows "null" in the
                // toast.
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);


    }

    /**
     * Same shape as the board loader, with a "Subject" placeholder at index 0. A failed request,
     * unlike a failed board request, switches the screen to the no-internet layout and hides the
     * bottom navigation.
     */
    private void apiLoadSubjects() {
        listSubjectData = new ArrayList<>();
        listSubjectData.clear();
        pbHomeScreen.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.SUBJECT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbHomeScreen.setVisibility(View.GONE);
                Log.e(TAG, "responsesubject: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("1")) {
                        listSubjectData.add(new ModelSubjectData("", "Subject"));
                        JSONArray jsonArraySubjects = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArraySubjects.length(); i++) {
                            JSONObject dataSubjects = jsonArraySubjects.getJSONObject(i);
                            String id = dataSubjects.getString("tbl_subject_admin_id");
                            String name = dataSubjects.getString("name");
                            listSubjectData.add(new ModelSubjectData(id, name));
                            AdapterSpinnerSubjects adapterSpinnerSubjects = new AdapterSpinnerSubjects(getActivity(), listSubjectData);
                            spinnerSubjects.setAdapter(adapterSpinnerSubjects);
                            spinnerSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    mSelectedSubject = listSubjectData.get(i).getName();
                                    mSelectedSubjectPosition = String.valueOf(adapterView.getItemAtPosition(i));
                                    Log.e("dsddasdasdasd", mSelectedSubject + "----" + mSelectedSubjectPosition);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    } else {
                        // The toast text is the server message followed by the digit 1; the class
                        // loader appends 2 in the same place.
                        Toast.makeText(getActivity(), message + 1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbHomeScreen.setVisibility(View.GONE);
                hasSubjectError = true;
                if (hasSubjectError) {
                    Toast.makeText(getActivity(), "Subjects not loaded", Toast.LENGTH_SHORT).show();
                    llFragHSNoInternet.setVisibility(View.VISIBLE);
                    llFragHomeScreenData.setVisibility(View.GONE);
                    ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);
                    Log.e(TAG, "subjectspinnernotloaded" + hasBranchSpinnerError);

                }
            }
        });


        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Class loader with a "Class" placeholder at index 0. Its error path also replaces the data
     * with the no-internet layout and hides the bottom navigation.
     */
    private void apiLoadClassSpinner() {
        pbHomeScreen.setVisibility(View.VISIBLE);
        listClassData = new ArrayList<>();
        listClassData.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.CLASS_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbHomeScreen.setVisibility(View.GONE);
                Log.e(TAG, "responseclassspinner: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("1")) {
                        listClassData.add(new ModelClassSpinner("", "Class"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String classId = jsonObject1.getString("tbl_admin_class_id");
                            String name = jsonObject1.getString("name");
                            listClassData.add(new ModelClassSpinner(classId, name));
                            AdapterSpinnerClassData customAdapter = new AdapterSpinnerClassData(getActivity(), listClassData);
                            spinnerClass.setAdapter(customAdapter);
                            spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    mSelectedClass = listClassData.get(i).getName();
                                    mSelectedClassPosition = String.valueOf(adapterView.getItemAtPosition(i));

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), message + 2, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbHomeScreen.setVisibility(View.GONE);
                hasClassError = true;
                if (hasClassError) {
                    Toast.makeText(getActivity(), "Classes not loaded", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "classssspinnernotloaded" + hasBranchSpinnerError);
                    llFragHSNoInternet.setVisibility(View.VISIBLE);
                    llFragHomeScreenData.setVisibility(View.GONE);
                    ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);

                }
            }
        });


        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Unlike the other spinners, it adds no placeholder, so index 0 is the first real branch and
     * mSelectedBranch gets that name on the first selection. The adapter and listener are set
     * once, after the loop.
     */
    private void loadBranchSpinner() {
        listBranchData = new ArrayList<>();
        listBranchData.clear();
        pbHomeScreen.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.STREAM_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "responsebranchspinner: " + response);
                // Revealed before the status is checked, so a failed status or malformed JSON
                // still shows the data layout.
                llFragHomeScreenData.setVisibility(View.VISIBLE);
                pbHomeScreen.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String branchMessage = jsonObject.getString("message");

                    if (status.equalsIgnoreCase("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String branchId = jsonObject1.getString("tbl_stream_subject_admin_id");
                            String branchName = jsonObject1.getString("name");
                            listBranchData.add(new ModelBranchData(branchId, branchName));
                        }

                        AdapterSpinnerBranch customAdapter = new AdapterSpinnerBranch(getActivity(), listBranchData);
                        spinnerBranch.setAdapter(customAdapter);
                        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                mSelectedBranch = listBranchData.get(i).getName();
                                mSelectedBranchPosition = String.valueOf(adapterView.getItemAtPosition(i));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                    } else {
                        // A status other than "1" toasts the server message, and the spinner keeps
                        // whatever adapter it had before.
                        Toast.makeText(getActivity(), "" + branchMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                hasBranchSpinnerError = true;
                pbHomeScreen.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                // The no-internet layout is shown here only when an institute load has already
                // failed; otherwise a branch failure shows just the error toast.
                if (hasInstituteLoadError) {
                    Toast.makeText(getActivity(), "Branch not loaded", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "branchspinnernotloaded" + hasBranchSpinnerError);
                    llFragHSNoInternet.setVisibility(View.VISIBLE);
                    llFragHomeScreenData.setVisibility(View.GONE);
                    ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);

                }
            }
        });

        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Receives the one-shot fix from requestNewLocationData and runs the lookup again with it.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // The callback can arrive after the fragment has left its activity; the guard keeps
            // getLastLocation, which needs an activity for Dexter, from running then.
            if (!isAdded()) return;
            Location location = locationResult.getLastLocation();
            Log.e(TAG, "onLocationResuldasjdadsadsat: " + locationResult);
            // The fresh fix is now the last location, so the lookup loads institutes with it.
            getLastLocation();
        }

    };

    boolean isNetworkEnabled = false;
    /**
     * The last completed getLastLocation task. loadInstitutes reads its result as the origin of
     * its distances, and the refresh listener reloads only once it is set.
     */
    Task<Location> task;
    /**
     * Scratch list that testForMap clears and refills on each call.
     */
    private List<ModelTest> listTest = new ArrayList<>();

    /**
     * Asks for fine location through Dexter, then reads the fused provider's cached fix. A fix is
     * reverse-geocoded to a postal code and a city, and loadInstitutes runs for that city. With no
     * cached fix, it asks requestNewLocationData for one fresh fix, whose callback calls this
     * method again, so the cycle repeats until a fix exists.
     */
    public void getLastLocation() {
        pbHomeScreen.setVisibility(View.VISIBLE);

        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // When neither location permission is held, it returns without hiding
                        // pbHomeScreen, which then waits for another loader's response to hide it.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }
                        mFusedLocation.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> t) {
                                task = t;
                                pbHomeScreen.setVisibility(View.GONE);
                                // A failed task is handled the same way as a missing fix and leads
                                // to a fresh location request.
                                Location location = task.isSuccessful() ? task.getResult() : null;

                                // The polling block runs only when myHandler is set. Removing the
                                // pending runnable first leaves one runnable posting itself every
                                // mInterval ms, and each run reads the task's result again.
                                if (myHandler != null) {
                                    myHandler.removeCallbacks(runnable);
                                }
                                if (myHandler != null) {
                                    myHandler.postDelayed(runnable = new Runnable() {
                                        public void run() {
                                            testForMap(task.getResult().getLongitude(), task.getResult().getLatitude(), task);
                                            myHandler.postDelayed(runnable, mInterval);
                                        }
                                    }, mInterval);
                                }
                                if (location == null) {
                                    Log.e("klklklklklk", "jkjlkjkljklj");
                                    requestNewLocationData();
                                } else {
                                    // Locale.ENGLISH asks for address fields in English.
                                    // getFromLocation runs synchronously on the main thread here
                                    // and throws IOException when the lookup cannot be made, which
                                    // skips loadInstitutes for this fix.
                                    Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
                                    try {
                                        // Only one address is requested, and its postal code and
                                        // locality drive the rest of the lookup.
                                        List<Address> addressesList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                        if (addressesList != null && !addressesList.isEmpty()) {
                                            Address address = addressesList.get(0);

                                            mLocationPinCode = address.getPostalCode();
                                            mcity = addressesList.get(0).getLocality();
                                            Log.e(TAG, "onCompletemlocation: " + mLocationPinCode);

                                            if (mLocationPinCode != null) {
                                                if (!mLocationPinCode.equalsIgnoreCase("")) {
                                                    // Saved to KEY_PINCODE so the value outlives this
                                                    // screen; nothing is written for a missing or empty
                                                    // code.
                                                    editor.putString("KEY_PINCODE", mLocationPinCode);
                                                    editor.commit();
                                                    editor.apply();
                                                }
                                            }
                                            // mcity may be null when the address has no locality;
                                            // it is then sent as an empty "city" parameter.
                                            loadInstitutes();
                                            // Set after the first successful lookup, so a later
                                            // lookup that finds no address stays silent.
                                            hasLocationFound = true;
                                        } else if (!hasLocationFound) {
                                            Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "locatioioioioioii" + hasLocationFound);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e(TAG, "onCompletelocaocpaoapc: " + location.getLatitude() + "---------" + location.getLongitude());
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // Denial loads no institutes and leaves pbHomeScreen showing until another
                        // loader's response hides it.
                        Toast.makeText(getActivity(), "GPS permission is required", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Continues the request so the system permission dialog is shown instead
                        // of stopping at the rationale.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();

    }

    /**
     * Fills listTest with fixed coordinate pairs, sets each entry's distance in metres from the
     * given point using Location.distanceTo, sorts the entries by that distance and logs them. The
     * sorted list is only logged here.
     */
    private void testForMap(double longitude, double latitude, Task<Location> task) {
        listTest.clear();
        Log.e("asddasdasd", "Dasdasdas");
        listTest.add(new ModelTest("28.573223", "77.259011"));
        listTest.add(new ModelTest("28.694391", "77.032490"));
        listTest.add(new ModelTest("28.544721", "77.304319"));
        listTest.add(new ModelTest("28.545897", "77.306536"));
        listTest.add(new ModelTest("28.543288", "77.300970"));
        listTest.add(new ModelTest("28.544183", "77.299650"));
        listTest.add(new ModelTest("28.544697", "77.304330"));
        listTest.add(new ModelTest("28.546087", "77.296732"));


        Location currentLocation = new Location("HOME");
        currentLocation.setLatitude(latitude);
        currentLocation.setLongitude(longitude);

        for (ModelTest tempPlace : listTest) {
            Location placeLocation = new Location("");
            placeLocation.setLatitude(Double.parseDouble(tempPlace.getmLongitude()));
            placeLocation.setLongitude(Double.parseDouble(tempPlace.getmLatitude()));

            float distance = currentLocation.distanceTo(placeLocation);

            tempPlace.setPlaceDistance(distance);
        }
        // Ascending float comparison, so the nearest entry comes first; Collections.sort is
        // stable, so equal distances keep their insertion order.
        java.util.Collections.sort(listTest, new Comparator<ModelTest>() {
            @Override
            public int compare(ModelTest o1, ModelTest o2) {
                return new Float(o1.getPlaceDistance()).compareTo(new Float(o2.getPlaceDistance()));
            }
        });
        for (int i = 0; i < listTest.size(); i++) {
            Log.e("asdasdasdasda", "" + listTest.get(i).getPlaceDistance());
        }
    }

    /**
     * Requests one high-accuracy update through setNumUpdates(1). The 10000 ms interval and the
     * 3000 ms fastest interval matter only until that single update arrives at mLocationCallback
     * on this thread's looper.
     */
    private void requestNewLocationData() {
        Log.e("sadsadhhhjujkhjkhjk", "requestNewLocationDatacallled: ");
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setNumUpdates(1);
        // Recreated here; getLastLocation also uses this field, so later lookups go through the
        // new client.
        mFusedLocation = LocationServices.getFusedLocationProviderClient(Objects.requireNonNull(getActivity()));
        // Without either permission nothing is requested, and the lookup cycle stops here.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocation.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Opens the search screen when the toolbar is tapped.
     */
    private void openSearchActivity() {
        startActivity(new Intent(getActivity(), ActivitySearch.class));
    }

    /**
     * Same steps as openTabWiseNotification: it starts the notification screen and marks all
     * notifications as seen 2000 ms later.
     */
    private void openNotificationActivity() {
        startActivity(new Intent(getActivity(), NotificationTabWise.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editor.putString("ALL_NOTIFICATION_SEEN", "Yes");
                editor.commit();
                editor.apply();
            }
        }, 2000);

    }

    /**
     * Built in onActivityCreated and handed to each AdapterInstitutes that loadInstitutes creates.
     */
    AdapterInstitutes.LoadfavlistData onRefreshListener;


    /**
     * Posts the geocoded city and the user id, keeps the institutes that carry both coordinates,
     * gives each one its distance from the last fix, sorts them nearest first and shows them in
     * rvInstitutes. A status other than "1" hides the list behind a 5000 ms snackbar, and a
     * request error shows the no-internet layout. Any missing field throws a JSONException, which
     * drops the whole response after the progress bar is already hidden.
     */
    public void loadInstitutes() {
        list = new ArrayList<>();
        list.clear();
        pbHomeScreen.setVisibility(View.VISIBLE);
        StringRequest stringRequestNearByInstitutes = new StringRequest(Request.Method.POST, TuicentAPI.NEAR_BY_INSTITUTES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onRespondsaddsadsadsa " + response);
                pbHomeScreen.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String instituteTitle = jsonObject1.getString("Institute_Name");
                            String favouriteMessage = jsonObject1.getString("favourite_message");
                            String tblFavCoachingId;
                            if (jsonObject1.getString("tbl_favorite_coaching_id") != null) {
                                tblFavCoachingId = jsonObject1.getString("tbl_favorite_coaching_id");
                            } else {
                                tblFavCoachingId = "001";
                            }
                            String instituteId = jsonObject1.getString("Institute_id");
                            String subjectNames = jsonObject1.getString("subject");
                            String classNames = jsonObject1.getString("classes");
                            String country = jsonObject1.getString("country");
                            String state = jsonObject1.getString("state");
                            String city = jsonObject1.getString("city");
                            String mobile = jsonObject1.getString("contact_no");
                            String fullAddress = jsonObject1.getString("full_address");
                            latitude = jsonObject1.getString("latitude");
                            longitude = jsonObject1.getString("longitude");
                            Log.e("JHBGVTFR", "" + fullAddress);
                            String instituteImage = jsonObject1.getString("image");
                            // Institutes with an empty latitude or longitude are left out of the
                            // list, so the distance loop below gets only entries that carry both
                            // values.
                            if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                                list.add(new ModelInstitutes(instituteId, instituteTitle, instituteImage, fullAddress, classNames, subjectNames, "", "", "", latitude, longitude, mobile, tblFavCoachingId, favouriteMessage, 0.0F));

                            }
                            // shouldShowSnack is set only by setValues(0), so a reload from the
                            // Nearby entry announces itself once, on the first parsed item; an
                            // empty data array shows no snackbar.
                            if (shouldShowSnack) {
                                common.showSnackBarWithTime(llFragHomeScreenData, "List updated", 1500);
                                shouldShowSnack = false;
                            }
                        }
                        // Here loadInstitutes is called from onComplete after task is set, and
                        // from the refresh listener, which checks task first. A null result leaves
                        // the origin at the Location defaults of 0,0.
                        Location currentLocation = new Location("HOME");
                        if (task.getResult() != null) {
                            currentLocation.setLatitude(task.getResult().getLatitude());
                            currentLocation.setLongitude(task.getResult().getLongitude());
                            Log.e("dasdasdasdad", task.getResult().getLatitude() + "----" + task.getResult().getLongitude());
                        }

                        for (ModelInstitutes tempPlace : list) {
                            Log.e("ASdasdasdasd", "" + tempPlace);
                            Log.e("bnbnbnbnbnbnb", "" + list.size());
                            Location instituteLocation = new Location("");
                            if (tempPlace.getLatitude() != null) {
                                if (!tempPlace.getLatitude().equalsIgnoreCase(""))
                                    instituteLocation.setLatitude(Double.parseDouble(tempPlace.getLatitude()));
                            }
                            if (tempPlace.getLongitude() != null) {
                                if (!tempPlace.getLongitude().equalsIgnoreCase("")) {
                                    instituteLocation.setLongitude(Double.parseDouble(tempPlace.getLongitude()));
                                }
                            }
                            Log.e("ASdasdasdd", tempPlace.getLatitude() + "-----" + tempPlace.getLongitude());
                            // distanceTo returns metres as a float. Example: an institute 1.2 km
                            // away gets about 1200.0, so one 350 m away sorts ahead of it.
                            float distance = currentLocation.distanceTo(instituteLocation);
                            Log.e("ASDdasdasdas", "" + currentLocation);
                            tempPlace.setPlaceTotalDistance(distance);

                            Log.e("ASDarerwrwere", "" + distance);
                            Log.e("Dasdasdasdas", "" + tempPlace.getPlaceTotalDistance());
                        }
                        java.util.Collections.sort(list, new Comparator<ModelInstitutes>() {
                            @Override
                            public int compare(ModelInstitutes o1, ModelInstitutes o2) {
                                return new Float(o1.getPlaceTotalDistance()).compareTo(new Float(o2.getPlaceTotalDistance()));
                            }
                        });

                        // the last item may have no coordinates, or the list may be empty
                        if (latitude != null && !latitude.equalsIgnoreCase("") && longitude != null && !longitude.equalsIgnoreCase("")) {
                            // These are the last array element's coordinates, not the nearest
                            // institute's, because latitude and longitude were set in parse order
                            // before the sort.
                            mLatitude = Double.valueOf(latitude);
                            mLongitude = Double.valueOf(longitude);
                        }
                        // A new adapter on each load replaces the whole list; it receives
                        // onRefreshListener so it can start the next reload.
                        adapterInstitutes = new AdapterInstitutes(onRefreshListener, list, getActivity());
                        rvInstitutes.setVisibility(View.VISIBLE);
                        rvInstitutes.hasFixedSize();
                        rvInstitutes.setNestedScrollingEnabled(false);
                        rvInstitutes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvInstitutes.setAdapter(adapterInstitutes);

                    } else {
                        // The list is hidden, but its previous adapter stays attached.
                        rvInstitutes.setVisibility(View.GONE);
                        common.showSnackBarWithTime(llFragHomeScreenData, "No nearby institutes found", 5000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbHomeScreen.setVisibility(View.GONE);
                hasInstituteLoadError = true;
                if (hasInstituteLoadError) {
                    Toast.makeText(getActivity(), "Institutes not loaded", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "institutesnotloaded" + hasInstituteLoadError);
                    llFragHSNoInternet.setVisibility(View.VISIBLE);
                    llFragHomeScreenData.setVisibility(View.GONE);
                    ActivityHomeScreen.btmNavigation.setVisibility(View.GONE);

                }
                // These toasts add detail on top of the no-internet layout already shown; other
                // error types get only the generic toast.
                if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "Network error occurred", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError) {
                    Log.e("dasdasdasdas", "noconnection");
                    Toast.makeText(getActivity(), "No connection found", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("city", mcity == null ? "" : mcity);
                params.put("user_id", mUserID);
                Log.e(TAG, "getParamsklklkl " + params);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequestNearByInstitutes);
    }

    /**
     * Fills the city spinner from CITY_WISE with a "City" placeholder at index 0; the chosen name
     * goes to the search button and to the special-course intent. An empty data array shows a
     * toast and sets no adapter, so mSelectedCity stays null. Request errors are ignored, and this
     * loader never touches pbHomeScreen.
     */
    private void loadAreaSpinner() {
        listCitySpinner = new ArrayList<>();
        listCitySpinner.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.CITY_WISE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("hjkhkjh", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("1")) {
                        listCitySpinner.add(new ModelCitySpinner("", "City"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String cityId = jsonObject1.getString("city_id");
                                String cityName = jsonObject1.getString("city_name");
                                listCitySpinner.add(new ModelCitySpinner(cityId, cityName));
                            }

                            AdapterSpinnerArea customAdapter = new AdapterSpinnerArea(getActivity(), listCitySpinner);
                            spinnerArea.setAdapter(customAdapter);
                            spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The name at index 0 is the placeholder's, so mSelectedCity
                                    // becomes non-null as soon as the spinner reports its first
                                    // item.
                                    mSelectedCity = listCitySpinner.get(position).getCity_name();
                                    mSelectedCityPosition = String.valueOf(parent.getItemAtPosition(position));
                                    Log.e("selectedcityspinnser", mSelectedCity+"<City-->"+mSelectedCityPosition);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });


                        } else {
                            Toast.makeText(getActivity(), "Some error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Special courses, with a "Course" placeholder at index 0. Choosing a course opens the special
     * course search for it and the city chosen in the city spinner.
     */
    private void loadSpecialCoursesSpinner() {
        // Final because the response and selection listeners capture it; index 0 becomes the
        // "Course" placeholder once the response is parsed.
        final List<ModelSpecialBatch> listSpecialCourses = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.SPECIAL_BATCH_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Another status leaves the spinner without an adapter, so it never reports a
                    // selection.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        List<String> courseNames = new ArrayList<>();
                        listSpecialCourses.add(new ModelSpecialBatch("", "", "Course"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            listSpecialCourses.add(new ModelSpecialBatch(jsonObject1.getString("tbl_batches_id"), jsonObject1.getString("tbl_coaching_id"), jsonObject1.getString("batch_name")));
                        }
                        for (ModelSpecialBatch course : listSpecialCourses) {
                            courseNames.add(course.getBatch_name());
                        }
                        // The spinner shows plain batch names through a platform ArrayAdapter, so
                        // courseNames and listSpecialCourses share the same indexes.
                        spinnerSpecialCourses.setAdapter(new ArrayAdapter<>(spinnerSpecialCourses.getContext(), android.R.layout.simple_spinner_dropdown_item, courseNames));
                        spinnerSpecialCourses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Index 0 is skipped because the spinner reports its initial
                                // selection at 0 after layout. Resetting to 0 after launching also
                                // lets the same course be picked again, since reselecting the
                                // current item fires no callback.
                                if (i > 0) {
                                    Intent intentSpecialCourses = new Intent(getActivity(), SearchSpecialCoursesNew.class);
                                    intentSpecialCourses.putExtra("KEY_SELECTED_BATCH_NAME", listSpecialCourses.get(i).getBatch_name());
                                    // mSelectedCity is still null when the city spinner has not
                                    // loaded, and the extra is then null.
                                    intentSpecialCourses.putExtra("KEY_SELECTED_CITY", mSelectedCity);
                                    startActivity(intentSpecialCourses);
                                    spinnerSpecialCourses.setSelection(0);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    /**
     * Fills the horizontal nearby list from the same CITY_WISE endpoint as the city spinner, with
     * a "Nearby" entry of id "00" at index 0 ahead of the cities. The adapter receives this
     * fragment as its DataTransferInterface, and setValues handles position 0.
     */
    private void loadNearByRecyclerView() {
        listNearBy = new ArrayList<>();
        listNearBy.clear();
        pbHomeScreen.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.CITY_WISE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ASdasasdas", "" + response);
                pbHomeScreen.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");
                    // Added before the status check, but the adapter is attached only inside the
                    // loop, so a failed status or empty data shows nothing.
                    listNearBy.add(new ModelNearBy("00", "Nearby", ""));

                    if (status.equalsIgnoreCase("1")) {


                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String stateID = jsonObject1.getString("city_id");
                            String stateName = jsonObject1.getString("city_name");
                            String stateImage = jsonObject1.getString("city_image");
                            listNearBy.add(new ModelNearBy(stateID, stateName, stateImage));
                            // The adapter and layout manager are attached again for each city,
                            // ending with the full list after the last one.
                            adapterNearBy = new AdapterNearBy(listNearBy, getActivity(), FragmentHomeScreen.this, "no");
                            rvNearByLocations.hasFixedSize();
                            rvNearByLocations.setNestedScrollingEnabled(false);
                            rvNearByLocations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            rvNearByLocations.setAdapter(adapterNearBy);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Hides the soft keyboard only when a view in the activity has focus, since the window token
     * comes from that view.
     */
    private void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * LocationManager callbacks; they only log, and the institute lookup goes through the fused
     * provider instead.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged: " + location.getLongitude() + location.getLongitude());
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        Log.e(TAG, "onProviderEnabled: " + s);
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.e(TAG, "onProviderEnabled: " + s);
    }

    /**
     * Period in ms of the polling runnable posted in getLastLocation.
     */
    private int mInterval = 5000;
    /**
     * The polling in getLastLocation is skipped while this is null.
     */
    private Handler myHandler;
    /**
     * Set by setValues(0) and cleared by the first parsed institute, so only that reload shows
     * "List updated".
     */
    private boolean shouldShowSnack = false;
    /**
     * Kept so the pending run can be removed before a new one is posted.
     */
    Runnable runnable;

    /**
     * Position 0, the "Nearby" entry, warns when GPS is off and reruns the location lookup with
     * the "List updated" snackbar armed; other positions do nothing here. It relies on
     * locationManager having been set in onCreateView.
     */
    @Override
    public void setValues(int position) {
        if (position == 0) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(getActivity(), "Please enable GPS", Toast.LENGTH_SHORT).show();
                showGPSDisabledAlertToUser();
            }
            shouldShowSnack = true;
            getLastLocation();
            Log.e("dasdasdsadasd", "dasdasdsad");
        }
    }

    String[] area = new String[]{"Jashola Vihar", "Apollo", "Khadar"};
}
