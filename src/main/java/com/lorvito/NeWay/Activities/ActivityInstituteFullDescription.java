/*
 * Shows one batch's details, lets the user ask for a demo or join the batch, and runs the fee
 * payment for joining. onCreate reads the user's id, name, mobile and email from the "USER_DATA"
 * preferences and the batch id from the launching intent, then queues Volley POSTs whose callbacks
 * fill the views on the main thread. The join sheet passes an amount back through amountPG, which
 * starts the payment gateway. The gateway's result comes back in onActivityResult, which either
 * broadcasts "UPDATE" or opens the payment status sheet through wasPaymentSuccess. Fields filled
 * by the batch-details response (fee type, class, subject, fee, duration, batch name) are what the
 * join sheet receives, so they stay null until that response and a spinner selection arrive.
 */
package com.lorvito.NeWay.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorvito.NeWay.Adapters.AdapterFaculties;
import com.lorvito.NeWay.Adapters.SpinnerAdapters;
import com.lorvito.NeWay.Beans.BeansBatchFullDescriptionResponse.ActivityInstituteFullDescriptionResponse;
import com.lorvito.NeWay.Fragments.BottomSheetFeePaymentStatus;
import com.lorvito.NeWay.Fragments.FragmentBottomSheetRequestBatchDemo;
import com.lorvito.NeWay.Fragments.ModalBottomSheetJoinBatch;
import com.lorvito.NeWay.Models.ModelFaculties;
import com.lorvito.NeWay.PaymentGateway.SampleAppConstants;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the demo sheet callback (onButtonClicked) and the join sheet callbacks (amountPG,
 * wasPaymentSuccess), so those fragments talk back to this activity through the interfaces.
 */
public class ActivityInstituteFullDescription extends AppCompatActivity implements FragmentBottomSheetRequestBatchDemo.BottomSheetRequestBatchDemo, ModalBottomSheetJoinBatch.ISendAmount {

    private static final String TAG = "ActivityInstituteFullDe";
    private RecyclerView rvFaculties;
    private ImageView iv_call_icon;
    private TextView tv_fulldres_contactNo, tvInstituteLocation;
    private ImageView ivBackFullDescription;
    private TextView tvDaysFullDesc;
    private TextView tvToolbar;
    /**
     * Public static so that other classes can reach these views; they are assigned in onCreate and
     * are null before the first instance is created.
     */
    public static TextView tvRequestADemo, tvJoinNewBatch;
    private TextView tvTimingFullDesc;
    private TextView tvDurationFullDes;
    private TextView tvMonthlyFeeOrNot, tvAmenities;
    private TextView tvBatchNameFullDes;
    private TextView tvSubjectFullDesc;
    private TextView tvBoardFullDesc;
    private TextView tvFeeFullDescription;
    private ImageView ivInstituteFllDesc;
    private AdapterFaculties adapterFaculties;
    /**
     * Set only when the intent carries TBL_KEY_COACHING_ID; otherwise it stays null, and
     * String.valueOf turns it into the text "null" in the amenities request and the join sheet
     * bundle.
     */
    public String mCoachingID;
    private Spinner spinnerSelectClass;
    private LinearLayout llFullDescContent;
    private SharedPreferences sharedPreferences;
    private ProgressBar pbFullDesc;
    private String mUserID, mDescription, mNewTblCoachingID;
    private String mCurrency;
    private String mUserName;
    private String mUserMobile;
    private String mUserEmail;
    private String mBatchID;
    private String mBatchName;
    /**
     * Public static like the demo and join text views; made unclickable once the server says a
     * demo was already requested.
     */
    public static LinearLayout llRequestDemo;
    /**
     * Destination for the directions link; parsed from the batch-details response and only used
     * after the location row has been made visible.
     */
    private double mLatitude;
    private double mLongitude;

    private RelativeLayout rlTakeMeToThatLocation;
    private List<ModelFaculties> listFaculties;
    private String error_desc;
    private String mHash;
    private String mType;
    private String mDate;
    private String mAmount;
    private String mTransID;
    private String response_message;
    /**
     * Class names and fees are kept as parallel lists: the spinner position picks items.get(i) as
     * the class and fee.get(i) as its fee, so fee must have at least as many entries as items.
     */
    List<String> items = new ArrayList<>();
    List<String> fee = new ArrayList<>();
    SpinnerAdapters customAdapter;
    private String mSelectedClass;
    private String mSelectedSubject;
    private String mTotalFee;
    private String mFeeType;
    private String mTotalDuration;

    private String[] className;
    private String[] classFee;
    private String mNewBatchName;
    /**
     * Holds the most recently created instance for getInstance; it is assigned in onCreate and is
     * null until then.
     */
    public static ActivityInstituteFullDescription activityInstituteFullDescription;


    /**
     * Finds all views, reads the stored user data and starts the network calls. The details
     * request is queued only when the intent has KEY_BATCH_ID, but the demo, joined and amenities
     * checks are queued in every case, so they may send a null batch id. Responses arrive in no
     * fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_full_description);
        // Private preferences file written elsewhere at login; each key is read only if present,
        // so missing keys leave the matching field null rather than empty.
        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);

        rvFaculties = findViewById(R.id.rvFaculties);
        iv_call_icon = findViewById(R.id.iv_call_icon);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        spinnerSelectClass = findViewById(R.id.spinnerSelectClass);
        tvFeeFullDescription = findViewById(R.id.tvFeeFullDescription);
        pbFullDesc = findViewById(R.id.pbFullDesc);
        tvBatchNameFullDes = findViewById(R.id.tvBatchNameFullDes);
        tvSubjectFullDesc = findViewById(R.id.tvSubjectFullDesc);
        tvBoardFullDesc = findViewById(R.id.tvBoardFullDesc);
        tvDurationFullDes = findViewById(R.id.tvDurationFullDes);
        tvTimingFullDesc = findViewById(R.id.tvTimingFullDesc);
        tvDaysFullDesc = findViewById(R.id.tvDaysFullDesc);
        ivInstituteFllDesc = findViewById(R.id.ivInstituteFllDesc);
        llFullDescContent = findViewById(R.id.llFullDescContent);
        rlTakeMeToThatLocation = findViewById(R.id.rlTakeMeToThatLocation);
        llRequestDemo = findViewById(R.id.llRequestDemo);
        tv_fulldres_contactNo = findViewById(R.id.tv_fulldres_contactNo);
        tvToolbar = findViewById(R.id.tvToolbar);
        tvAmenities = findViewById(R.id.tvAmenities);
        tvJoinNewBatch = findViewById(R.id.tvJoinNewBatch);
        tvMonthlyFeeOrNot = findViewById(R.id.tvMonthlyFeeOrNot);
        tvRequestADemo = findViewById(R.id.tvRequestADemo);
        tvInstituteLocation = findViewById(R.id.tvInstituteLocation);
        // The location row stays hidden until the details response carries a usable latitude and
        // longitude.
        rlTakeMeToThatLocation.setVisibility(View.GONE);

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        activityInstituteFullDescription = this;
        // Hidden until the demo check answers, so the button never shows before the server has
        // said whether a demo exists.
        tvRequestADemo.setVisibility(View.GONE);
        tvMonthlyFeeOrNot.setVisibility(View.GONE);


        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        if (sharedPreferences.contains("KEY_NAME")) {
            mUserName = sharedPreferences.getString("KEY_NAME", "");

        }
        if (sharedPreferences.contains("KEY_MOBILE")) {
            mUserMobile = sharedPreferences.getString("KEY_MOBILE", "");

        }
        if (sharedPreferences.contains("KEY_EMAIL")) {
            mUserEmail = sharedPreferences.getString("KEY_EMAIL", "");

        }


        Intent getBatchID = getIntent();
        if (getBatchID != null) {
            if (getBatchID.hasExtra("KEY_BATCH_ID")) {
                mBatchID = getBatchID.getStringExtra("KEY_BATCH_ID");
                // Read together with KEY_BATCH_ID, so the toolbar title comes from
                // KEY_BATCH_NUMBER and is null if only the id was sent.
                mBatchName = getBatchID.getStringExtra("KEY_BATCH_NUMBER");
                if (getBatchID.hasExtra("TBL_KEY_COACHING_ID")) {
                    mCoachingID = getBatchID.getStringExtra("TBL_KEY_COACHING_ID");
                }
                tvToolbar.setText(mBatchName);
                loadDataFullDescription();
                Log.e(TAG, "onCreatebatchid: " + mBatchID);
            }
        }
        llRequestDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                openBottomSheetRequestBatchDemo();


            }
        });


        tvJoinNewBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openModalSheetJoinBatch();

            }
        });
        // Content stays hidden until the details response reports status "1"; the progress bar is
        // shown in the meantime.
        llFullDescContent.setVisibility(View.GONE);
        Log.e(TAG, "onCreatemididdid: " + mCoachingID);
        // These three requests read mUserID, mBatchID and mCoachingID when Volley builds the
        // request body, so the fields must already be set here.
        checkForDemoAlreadyJoinedOrNot();
        checkIfBatchAlreadyJoined();
        getAminities();



    }

    /**
     * Returns the last instance stored in onCreate, or null if none was ever created.
     */
    public static ActivityInstituteFullDescription getInstance() {
        return activityInstituteFullDescription;
    }

    /**
     * Public and non-static, so callers that hold the instance from getInstance can run the check
     * again. On status "1" the join button shows the server's message and stops taking clicks. Any
     * other status leaves it as it is. Only a NetworkError produces a toast; other failures are
     * silent.
     */
    public void checkIfBatchAlreadyJoined() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.CHECK_BATCH_ALREADY_JOINED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "ondasdadResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        tvJoinNewBatch.setText(message);
                        // Volley delivers the response after onCreate has returned, so this comes
                        // after setOnClickListener, which itself marks the view clickable; without
                        // this later call the button would still open the join sheet.
                        tvJoinNewBatch.setClickable(false);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    Toast.makeText(ActivityInstituteFullDescription.this, "Check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", mUserID);
                param.put("tbl_batches_id", mBatchID);

                Log.e("klkokojijijij", "" + param);
                return param;
            }
        };
        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Packs the batch state into the join sheet's arguments. Coaching and batch ids go through
     * String.valueOf, so a null becomes "null", while fee type, class, subject, fee, duration and
     * batch name are passed as they are and may be null if the details response or a spinner
     * selection has not happened yet.
     */
    private void openModalSheetJoinBatch() {
        ModalBottomSheetJoinBatch modalBottomSheetJoinBatch = new ModalBottomSheetJoinBatch();
        Bundle bundleSendFeeType = new Bundle();
        bundleSendFeeType.putString("KEY_COACHING_ID", String.valueOf(mCoachingID));
        bundleSendFeeType.putString("KEY_BATCH_ID", String.valueOf(mBatchID));
        bundleSendFeeType.putString("KEY_FEE_TYPE", mFeeType);
        bundleSendFeeType.putString("KEY_SELECTED_CLASS", mSelectedClass);
        bundleSendFeeType.putString("KEY_SELECTED_SUBJECT", mSelectedSubject);
        bundleSendFeeType.putString("KEY_TOTAL_FEE", mTotalFee);
        bundleSendFeeType.putString("KEY_TOTAL_DURATION", mTotalDuration);
        bundleSendFeeType.putString("KEY_BATCH_NAME", mNewBatchName);
        modalBottomSheetJoinBatch.setArguments(bundleSendFeeType);
        modalBottomSheetJoinBatch.show(getSupportFragmentManager(), "ModalBottomSheetJoinBatch");

    }

    /**
     * Shows the demo button only once the server has answered. Status "1" replaces its text with
     * the server message and makes the surrounding layout unclickable. Any failure toasts
     * error.getMessage(), which shows the word "null" when the error has no message.
     */
    private void checkForDemoAlreadyJoinedOrNot() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.CHECK_BATCH_DEMO_ALREADY_JOINED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("jkljkljkljlk", "" + response);
                // Made visible before parsing, so even a malformed body that ends in the catch
                // leaves the button showing with its default text.
                tvRequestADemo.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        tvRequestADemo.setText(message);

                        // Clicks are handled by the layout's listener set in onCreate, so the
                        // layout is disabled here, not the text view.
                        llRequestDemo.setClickable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityInstituteFullDescription.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", mUserID);
                param.put("tbl_batches_id", mBatchID);
                Log.e(TAG, "getParams:" + param);
                return param;
            }
        };

        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Shown only after a permission was permanently denied, since the system dialog can no longer
     * be shown; the positive button leads to this app's settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityInstituteFullDescription.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the system detail page for this app's own package, where the user can grant the
        // location permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Builds a Google Maps directions link to the stored coordinates with driving mode and hands
     * it to whatever app handles ACTION_VIEW for that URL; the device's own position is not added
     * here.
     */
    private void openGoogleMapAndSendLocationOfDevice() {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + mLatitude + "," + mLongitude + "+" + "&travelmode=driving";
        Log.e(TAG, "openGoogleMapAndSendLocationOfDevice: " + mLatitude + "<--Lat---Long>" + mLongitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The demo sheet gets only the batch id and coaching id; mCoachingID is passed as it is, so it
     * may be null.
     */
    private void openBottomSheetRequestBatchDemo() {
        FragmentBottomSheetRequestBatchDemo fragmentBottomSheetRequestBatchDemo = new FragmentBottomSheetRequestBatchDemo();
        Bundle bundleBatchID = new Bundle();
        bundleBatchID.putString("KEY_BATCH_ID", mBatchID);
        bundleBatchID.putString("TBL_COACHING_ID", mCoachingID);
        fragmentBottomSheetRequestBatchDemo.setArguments(bundleBatchID);
        fragmentBottomSheetRequestBatchDemo.show(getSupportFragmentManager(), "FragmentBottomSheetRequestBatchDemo");

    }


    /**
     * Fetches the coaching's amenities and shows the data object's aminity_name on status "1". It
     * shares pbFullDesc with the details request, so whichever response comes first hides the
     * spinner while the other may still be loading.
     */
    private void getAminities() {
        pbFullDesc.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.AMENITIES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbFullDesc.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The value is discarded, but getString still throws when "message" is
                    // missing, sending the whole response to the catch without setting the
                    // amenities text.
                    jsonObject.getString("message");
                    final String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        String aminity_name = jsonObjectData.getString("aminity_name");
                        tvAmenities.setText(aminity_name);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbFullDesc.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("tbl_coaching_id", String.valueOf(mCoachingID));
                Log.e(TAG, "getParams:das" + param);
                return param;
            }
        };

        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);

    }

    /**
     * Loads the batch details and fills the screen. Each entry in data overwrites the same views
     * and fields, so with several entries the last one decides what is shown. Teachers from all
     * entries are added to one list. Status other than "1" leaves the content hidden with no
     * message.
     */
    private void loadDataFullDescription() {
        pbFullDesc.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BATCH_FULL_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbFullDesc.setVisibility(View.GONE);
                // A fresh list on each response, so a repeated call never doubles the faculty
                // rows; the clear on the new empty list has no further effect.
                listFaculties = new ArrayList<>();
                listFaculties.clear();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The JSONObject step rejects a body that is not JSON by throwing
                    // JSONException; the valid object is turned back into a string for Gson to map
                    // onto the response bean.
                    ActivityInstituteFullDescriptionResponse fullDescriptionResponse = new Gson().fromJson(String.valueOf(jsonObject), ActivityInstituteFullDescriptionResponse.class);
                    if (fullDescriptionResponse.getStatus().equals("1")) {

                        llFullDescContent.setVisibility(View.VISIBLE);
                        tvMonthlyFeeOrNot.setVisibility(View.VISIBLE);

                        for (int i = 0; i < fullDescriptionResponse.getData().size(); i++) {
                            if (fullDescriptionResponse.getData().get(i).getTeacherList().size() > 0) {
                                for (int j = 0; j < fullDescriptionResponse.getData().get(i).getTeacherList().size(); j++) {
                                    // Email and a second text field are always empty here; only
                                    // id, name, qualification and image come from the teacher
                                    // entry.
                                    listFaculties.add(new ModelFaculties(fullDescriptionResponse.getData().get(i).getTeacherList().get(j).getTblTeacherId(), fullDescriptionResponse.getData().get(i).getTeacherList().get(j).getName(), "", fullDescriptionResponse.getData().get(i).getTeacherList().get(j).getQualification(), "", fullDescriptionResponse.getData().get(i).getTeacherList().get(j).getImage()));

                                }

                                // Rebuilt after each entry that has teachers, so the final adapter
                                // holds every teacher gathered so far; entries with an empty
                                // teacher list leave the previous adapter in place.
                                adapterFaculties = new AdapterFaculties(listFaculties, ActivityInstituteFullDescription.this);
                                rvFaculties.hasFixedSize();
                                rvFaculties.setNestedScrollingEnabled(false);
                                rvFaculties.setLayoutManager(new LinearLayoutManager(ActivityInstituteFullDescription.this, RecyclerView.VERTICAL, false));
                                rvFaculties.setAdapter(adapterFaculties);

                            }
                            // Glide shows no_institute_image while loading and when the load
                            // fails; with a null image URL the call is skipped and the view keeps
                            // whatever it had before.
                            if (fullDescriptionResponse.getData().get(i).getBatchImage() != null) {
                                Glide.with(ActivityInstituteFullDescription.this)
                                        .load(fullDescriptionResponse.getData().get(i).getBatchImage())
                                        .apply(new RequestOptions().placeholder(R.drawable.no_institute_image)
                                                .error(R.drawable.no_institute_image))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivInstituteFllDesc);
                            }


                            tvBatchNameFullDes.setText(fullDescriptionResponse.getData().get(i).getBatchName());
                            mNewBatchName = fullDescriptionResponse.getData().get(i).getBatchName();
                            tvSubjectFullDesc.setText(fullDescriptionResponse.getData().get(i).getSubjectName());
                            mSelectedSubject = fullDescriptionResponse.getData().get(i).getSubjectName();
                            tvBoardFullDesc.setText(fullDescriptionResponse.getData().get(i).getBoardName());
                            tvDurationFullDes.setText(fullDescriptionResponse.getData().get(i).getDuration());
                            mTotalDuration = fullDescriptionResponse.getData().get(i).getDuration();
                            tvTimingFullDesc.setText(fullDescriptionResponse.getData().get(i).getTiming());
                            tvDaysFullDesc.setText(fullDescriptionResponse.getData().get(i).getOpenDays());
                            tvInstituteLocation.setText(fullDescriptionResponse.getData().get(i).getAddress());

                            // A null latitude or longitude gives the "Location not found" toast.
                            // Two empty strings give no toast and leave the row hidden. Only
                            // non-empty values are parsed, e.g. "17.4" and "78.5" become 17.4 and
                            // 78.5 and show the row.
                            if (fullDescriptionResponse.getData().get(i).getLat() != null && fullDescriptionResponse.getData().get(i).getLongitude() != null) {
                                if (!fullDescriptionResponse.getData().get(i).getLat().equalsIgnoreCase("") && !fullDescriptionResponse.getData().get(i).getLongitude().equalsIgnoreCase("")) {
                                    mLatitude = Double.parseDouble(fullDescriptionResponse.getData().get(i).getLat());
                                    mLongitude = Double.parseDouble(fullDescriptionResponse.getData().get(i).getLongitude());

                                    Log.e("dasdasd", "latitude==" + mLatitude + "longitude->" + mLongitude);
                                    rlTakeMeToThatLocation.setVisibility(View.VISIBLE);
                                    rlTakeMeToThatLocation.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both fine and coarse location must be granted before
                                            // the map opens. A permanent denial toasts and offers
                                            // the settings dialog. A plain denial only toasts.
                                            // onSameThread makes Dexter call the listener on the
                                            // calling thread.
                                            Dexter.withActivity(ActivityInstituteFullDescription.this)
                                                    .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                                            Manifest.permission.ACCESS_COARSE_LOCATION)
                                                    .withListener(new MultiplePermissionsListener() {
                                                        @Override
                                                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                                                            if (report.areAllPermissionsGranted()) {
                                                                openGoogleMapAndSendLocationOfDevice();
                                                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                                                Toast.makeText(ActivityInstituteFullDescription.this, "Please allow all permissions from setting", Toast.LENGTH_SHORT).show();
                                                                showSettingsDialog();
                                                            } else {
                                                                Toast.makeText(ActivityInstituteFullDescription.this, "All permissions are required", Toast.LENGTH_SHORT).show();

                                                            }


                                                        }

                                                        @Override
                                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                                            // Continues straight to the system prompt without
                                                            // showing any explanation first.
                                                            token.continuePermissionRequest();
                                                        }
                                                    }).onSameThread()
                                                    .check();
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(ActivityInstituteFullDescription.this, "Location not found", Toast.LENGTH_SHORT).show();
                            }


                            tv_fulldres_contactNo.setText(fullDescriptionResponse.getData().get(i).getContact_no());
                            // Copy of the loop index so the click listener can read the entry;
                            // each pass replaces the listener, so the last entry's number is
                            // dialled.
                            final int finalI = i;
                            iv_call_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + fullDescriptionResponse.getData().get(finalI).getContact_no()));
                                    startActivity(intent);
                                }
                            });

                            // Passed to the join sheet; the text below treats "yes" in any letter
                            // case as monthly payment and any other value as one full payment.
                            mFeeType = fullDescriptionResponse.getData().get(i).getMonthly_fee_avl();

                            if (fullDescriptionResponse.getData().get(i).getMonthly_fee_avl().equalsIgnoreCase("yes")) {
                                tvMonthlyFeeOrNot.setText(" * Monthly fee payment is applicable with this institute.");


                            } else {
                                tvMonthlyFeeOrNot.setText("Only full payment at one time is applicable.");

                            }


                            String classes = fullDescriptionResponse.getData().get(i).getClass_();
                            String myFee = fullDescriptionResponse.getData().get(i).getFee();

                            items.clear();
                            fee.clear();
                            // The pattern splits on commas and trims the spaces around them, e.g.
                            // "8, 9 ,10" becomes ["8", "9", "10"]; the fee string is split the
                            // same way, so the n-th fee belongs to the n-th class.
                            items = new ArrayList<>(Arrays.asList(classes.split("\\s*,\\s*")));

                            for (int k = 0; k < items.size(); k++) {

                                Log.e(TAG, "onResponsedasdasdad: " + items.get(k));
                                className = new String[items.size()];
                                Arrays.fill(className, items.get(k));

                            }
                            fee = new ArrayList<>(Arrays.asList(myFee.split("\\s*,\\s*")));

                            for (int p = 0; p < fee.size(); p++) {
                                classFee = new String[fee.size()];
                                Arrays.fill(classFee, fee.get(p));
                            }

                            // Runs once per data entry, so the spinner finally shows the last
                            // entry's classes and fees.
                            loadClassSpinner();


                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hides the progress bar again on a parse failure; it was already hidden at
                    // the start of onResponse.
                    pbFullDesc.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbFullDesc.setVisibility(View.GONE);
                Toast.makeText(ActivityInstituteFullDescription.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                // Read when Volley builds the body, so it uses mBatchID as set from the intent
                // before the request was queued.
                param.put("tbl_batches_id", mBatchID);
                Log.e("hmechahieid", "" + mBatchID);
                return param;
            }
        };

        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }


    /**
     * Binds the parallel class and fee lists to the spinner. Choosing position i shows fee.get(i),
     * and stores items.get(i) and fee.get(i) as the class and total fee sent to the join sheet.
     * With no selection nothing changes, so those fields stay as they were.
     */
    private void loadClassSpinner() {
        customAdapter = new SpinnerAdapters(ActivityInstituteFullDescription.this, items, fee);
        spinnerSelectClass.setAdapter(customAdapter); // Set the custom adapter to the spinner
        spinnerSelectClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(TAG, "onItemSelectedfeee" + fee.get(i));
                tvFeeFullDescription.setText(fee.get(i));
                mSelectedClass = items.get(i);
                mTotalFee = fee.get(i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback from the demo request sheet; the text it sends is only logged.
     */
    @Override
    public void onButtonClicked(String text) {
        Log.e(TAG, "onButtonClickedkllklklklk: "+text);

    }

    /**
     * Callback from the join sheet carrying the amount to pay. Null shows an error toast. An empty
     * string is ignored. Any other value starts the payment gateway with that amount exactly as
     * given.
     */
    @Override
    public void amountPG(String amountFromBottomSheet) {
        if (amountFromBottomSheet == null) {
            Toast.makeText(ActivityInstituteFullDescription.this, "Some error occurred, please contact tech-support", Toast.LENGTH_SHORT).show();
        } else {
            if (!amountFromBottomSheet.equals("")) {
                //Call PG method from here
                sendUserToPG(amountFromBottomSheet);
            }
        }
    }

    @Override
    public void wasPaymentSuccess(String paymentStatus) {
        Log.e(TAG, "wasPaymentSuccess: " + paymentStatus);
        if (paymentStatus != null) {
            if (paymentStatus.equals("1")) {
                BottomSheetFeePaymentStatus bottomSheetFeePaymentStatus = new BottomSheetFeePaymentStatus();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_RESPONSE_CODE", response_code);
                bundle.putString("KEY_RESPONSE_MSG", response_message);
                bundle.putString("KEY_TRANS_ID", mTransID);
                bundle.putString("KEY_DATE_TIME", mDate);
                bundle.putString("KEY_ERROR", error_desc);
                bundle.putString("KEY_AMOUNT_PAID", mAmount);
                bottomSheetFeePaymentStatus.setArguments(bundle);
                bottomSheetFeePaymentStatus.show(getSupportFragmentManager(), "BottomSheetFeePaymentStatus");

            }
        }

    }

    /**
     * Shows the progress bar and hands a new order to the gateway SDK, which opens its own screen
     * and returns through onActivityResult. Amount, email, name, phone and order id vary per call;
     * all other parameters are fixed values.
     */
    private void sendUserToPG(String amountToAdd) {

        pbFullDesc.setVisibility(View.VISIBLE);

        Random random = new Random();
        // nextInt(900000) gives 0 to 899999, so adding 100000 always yields a six-digit id, e.g. 0
        // becomes 100000 and 899999 becomes 999999.
        int orderId = random.nextInt(900000) + 100000;
        // Stored in a shared static constant as well as on the params, so other code can read the
        // id of the order last sent.
        SampleAppConstants.PG_ORDER_ID = Integer.toString(orderId);
        PaymentParams pgPaymentParams = new PaymentParams();
        pgPaymentParams.setAPiKey("YOUR_PG_API_KEY");
        pgPaymentParams.setAmount(amountToAdd);
        pgPaymentParams.setEmail(mUserEmail);
        pgPaymentParams.setName(mUserName);
        pgPaymentParams.setPhone(mUserMobile);
        pgPaymentParams.setOrderId(SampleAppConstants.PG_ORDER_ID);
        pgPaymentParams.setCurrency("INR");
        pgPaymentParams.setDescription("Tuicent coaching fee");
        pgPaymentParams.setCity("xvgf");
        pgPaymentParams.setState("Andhra Pradesh");
        pgPaymentParams.setAddressLine1("dsfg");
        pgPaymentParams.setAddressLine2("xzdvdf");
        pgPaymentParams.setZipCode("522001");
        pgPaymentParams.setCountry("IND");
        pgPaymentParams.setReturnUrl("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        pgPaymentParams.setMode("LIVE");
        pgPaymentParams.setUdf1("");
        pgPaymentParams.setUdf2("");
        pgPaymentParams.setUdf3("");
        pgPaymentParams.setUdf4("");
        pgPaymentParams.setUdf5("");
        pgPaymentParams.setEnableAutoRefund("n");
        pgPaymentParams.setOfferCode("testcoupon");
        PaymentGatewayPaymentInitializer pgPaymentInitialzer =
                new PaymentGatewayPaymentInitializer(pgPaymentParams, this);
        pgPaymentInitialzer.initiatePaymentProcess();
    }

    /**
     * Code from the last gateway response; it keeps its value between payments and starts at 0.
     */
    int response_code;

    /**
     * Handles only results for PGConstants.REQUEST_CODE. An OK result with a JSON response is
     * parsed into fields and shown in a toast. Code 0 is broadcast as "UPDATE". Any other code
     * opens the status sheet. A cancelled result only hides the progress bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    System.out.println("paymentResponse: " + paymentResponse);
                    // The gateway's payment text is compared with the literal word "null"; this
                    // branch only prints and leaves the progress bar showing.
                    if (paymentResponse.equals("null")) {
                        System.out.println("Transaction Error!");
                    } else {
                        // Any missing key below throws JSONException, which skips the broadcast
                        // and the status sheet and leaves fields from the remaining keys unset.
                        JSONObject responsePG = new JSONObject(paymentResponse);
                        pbFullDesc.setVisibility(View.GONE);
                        response_code = responsePG.getInt("response_code");
                        response_message = responsePG.getString("response_message");
                        mTransID = responsePG.getString("transaction_id");
                        mAmount = responsePG.getString("amount");
                        mHash = responsePG.getString("hash");
                        mDate = responsePG.getString("payment_datetime");
                        mType = responsePG.getString("payment_datetime");
                        mDescription = responsePG.getString("description");
                        mCurrency = responsePG.getString("currency");
                        error_desc = responsePG.getString("error_desc");

                        Log.e(TAG, "asdasdasdadasd: " + responsePG);
                        if (response_code == 0) {


                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();

                            // Sent through LocalBroadcastManager, so only receivers in this app's
                            // process registered for the action "UPDATE" get the payment details.
                            Intent intent = new Intent("UPDATE");
                            intent.putExtra("KEY_response_code", String.valueOf(response_code));
                            intent.putExtra("KEY_response_message", response_message);
                            intent.putExtra("KEY_transaction_id", mTransID);
                            intent.putExtra("KEY_hash", mHash);
                            intent.putExtra("KEY_payment_datetime", mDate);
                            intent.putExtra("KEY_description", mDescription);
                            intent.putExtra("KEY_currency", mCurrency);
                            intent.putExtra("KEY_error_desc", error_desc);
                            LocalBroadcastManager.getInstance(ActivityInstituteFullDescription.this).sendBroadcast(intent);

                            Log.e(TAG, "onActivityResult: " + response_code + response_message + mTransID + error_desc);
                        } else if (response_code == 1000) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1006) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1009) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1012) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1013) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1015) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else if (response_code == 1040) {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityInstituteFullDescription.this, "" + response_message, Toast.LENGTH_SHORT).show();
                        }
                        // Non-zero codes go on to the status sheet, e.g. code 1000 shows its toast
                        // and then a sheet with KEY_RESPONSE_CODE 1000 and the stored message, id,
                        // time, error and amount.
                        if (response_code != 0) {
                            wasPaymentSuccess("1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jdaskldjasdkla", "" + e);
                }
            }
            // Zero is the value of RESULT_CANCELED, so backing out of the gateway screen just
            // hides the progress bar with no message.
            if (resultCode == 0) {
                Log.e("transactioncancelled", "cancelledbyuser");
                pbFullDesc.setVisibility(View.GONE);
            }
        }

    }
}
