/*
 * Shows the batches that match a course name and a city passed in through the starting intent.
 * onCreate normalises those values, then either starts a POST search or, when Common reports no
 * connection, shows an offline panel. The offline panel's retry link waits two seconds, rechecks
 * the connection and, once online, restarts this activity with the same intent so onCreate runs
 * the search again. Results are parsed into rows for a vertical RecyclerView, and the toolbar
 * title is filled from the response.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterSearchSpecialCourses;
import com.lorvito.NeWay.Models.ModelSearchSpecialBatches;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSpecialCoursesNew extends AppCompatActivity {
    private RecyclerView rvSearchSpecialCourseNew;
    private List<ModelSearchSpecialBatches> listSearchSpecialBatches;
    private ProgressBar pbSearchSpecialCourse,pbNoInternet;
    private LinearLayout llNoSpecialCoursesFound,llSearchSpecialNoInternett;
    /**
     * Search inputs come from the starting intent; mPinCode comes from the "USER_DATA"
     * preferences.
     */
    private String  mSelectedBatchName,mPinCode,mSelectedCity;
    private AdapterSearchSpecialCourses adapterSearchSpecialCourses;
    private TextView tvToolbar,tvCheckInternet;
    private SharedPreferences sharedPreferences;
    private ImageView ivBackFullDescription;
    private Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_special_courses_new);

        // Common supplies the connectivity check and the snackbar used on a failed retry.
        common=new Common(this);

        sharedPreferences=getSharedPreferences("USER_DATA",MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_PINCODE")){
            mPinCode=sharedPreferences.getString("KEY_PINCODE","");
        }

        pbSearchSpecialCourse=findViewById(R.id.pbSearchSpecialCourse);
        pbNoInternet=findViewById(R.id.pbNoInternet);
        rvSearchSpecialCourseNew=findViewById(R.id.rvSearchSpecialCourseNew);
        llNoSpecialCoursesFound=findViewById(R.id.llNoSpecialCoursesFound);
        tvToolbar=findViewById(R.id.tvToolbar);
        ivBackFullDescription=findViewById(R.id.ivBackFullDescription);
        llSearchSpecialNoInternett = findViewById(R.id.llSearchSpecialNoInternett);
        tvCheckInternet=findViewById(R.id.tvCheckInternet);

        // Hidden until a response arrives or the offline state is shown; both of those paths make
        // it visible with their own text.
        tvToolbar.setVisibility(View.GONE);

        Intent intent = getIntent();
        if ((intent != null)) {
            // Without KEY_SELECTED_BATCH_NAME, no search runs and no offline check is made.
            if (intent.hasExtra("KEY_SELECTED_BATCH_NAME")) {
                mSelectedBatchName = intent.getStringExtra("KEY_SELECTED_BATCH_NAME");
                mSelectedCity = intent.getStringExtra("KEY_SELECTED_CITY");

                // The literal values "Course" and "City" are cleared to empty strings, so a "City"
                // selection, for example, is sent as city="".
                if (mSelectedBatchName.equalsIgnoreCase("Course")){
                    mSelectedBatchName="";
                }
                // Only the city needs a null check here because it is read without a hasExtra
                // test; getParams later sends a null city as an empty string.
                if (mSelectedCity!=null && mSelectedCity.equalsIgnoreCase("City")){
                    mSelectedCity="";
                }

                Log.e("jkljkljljkl", mSelectedBatchName+mSelectedCity);
                // When offline, the no-internet panel replaces the list and the toolbar shows "No
                // internet"; the retry link is then the way back to loading.
                if (common.isConnectingToInternet()) {
                    loadSpecialCourseRecyclerView();
                }else {
                    llSearchSpecialNoInternett.setVisibility(View.VISIBLE);
                    rvSearchSpecialCourseNew.setVisibility(View.GONE);
                    tvToolbar.setVisibility(View.VISIBLE);
                    tvToolbar.setText("No internet");
                }
            }

        }

        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForConnection();
            }
        });

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void checkForConnection() {

        pbNoInternet.setVisibility(View.VISIBLE);
        // Runs on the main thread after 2000 ms; the spinner stays visible for the whole wait,
        // whatever the outcome.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llSearchSpecialNoInternett.setVisibility(View.GONE);
                    rvSearchSpecialCourseNew.setVisibility(View.VISIBLE);

                    // Restart this activity without animation to reload the data
                    finish();
                    // overridePendingTransition(0, 0) follows both finish and startActivity so
                    // neither the closing nor the opening screen animates; getIntent() carries the
                    // original extras into the new instance.
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    // Still offline: only the spinner is hidden and a snackbar is shown, leaving
                    // the offline panel in place for another try.
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }
            }
        }, 2000);

    }

    private void loadSpecialCourseRecyclerView() {

        // A fresh list per load, so each response starts from no rows.
        listSearchSpecialBatches=new ArrayList<>();
        listSearchSpecialBatches.clear();
        pbSearchSpecialCourse.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.SEARCH_SPECIAL_COURSE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The toolbar, hidden in onCreate unless offline, is shown once a response arrives.
                tvToolbar.setVisibility(View.VISIBLE);
                pbSearchSpecialCourse.setVisibility(View.GONE);
                Log.e("hjdashdjkshdasjk",""+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String message=jsonObject.getString("message");
                    String status=jsonObject.getString("status");

                    if (status.equals("1")){

                        // Each field is read with getString, so one missing field throws
                        // JSONException; the catch only prints it, leaving earlier rows displayed
                        // and the toolbar text as it was.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject object=jsonArray.getJSONObject(i);
                            String tbl_batches_id=object.getString("tbl_batches_id");
                            String tbl_coaching_id=object.getString("tbl_coaching_id");
                            String batch_name=object.getString("batch_name");
                            String subject_name=object.getString("subject_name");
                            String class1=object.getString("class1");
                            String fee=object.getString("fee");
                            String duration=object.getString("duration");
                            String timing=object.getString("timing");
                            String total_sheet=object.getString("total_sheet");
                            String left_sheet=object.getString("left_sheet");
                            String batch_image=object.getString("batch_image");
                            String address=object.getString("address");

                            // The title is overwritten for every row, so it ends up as the last
                            // row's batch_name; for rows named "A" then "B" it shows "B".
                            tvToolbar.setText(batch_name);

                            listSearchSpecialBatches.add(new ModelSearchSpecialBatches(tbl_batches_id,tbl_coaching_id,batch_name,subject_name,class1,fee,duration,timing,total_sheet,left_sheet,batch_image,address));
                            rvSearchSpecialCourseNew.hasFixedSize();
                            rvSearchSpecialCourseNew.setNestedScrollingEnabled(false);
                            // The layout manager and adapter are recreated on each row; the
                            // adapter built on the final row holds the full list.
                            rvSearchSpecialCourseNew.setLayoutManager(new LinearLayoutManager(SearchSpecialCoursesNew.this, LinearLayoutManager.VERTICAL, false));
                            adapterSearchSpecialCourses = new AdapterSearchSpecialCourses(listSearchSpecialBatches, SearchSpecialCoursesNew.this);
                            rvSearchSpecialCourseNew.setAdapter(adapterSearchSpecialCourses);
                        }
                    }else {
                        // Any status other than "1" hides the list and shows the not-found view
                        // with a fixed title instead of the server message.
                        rvSearchSpecialCourseNew.setVisibility(View.GONE);
                        tvToolbar.setText("No institutes found");
                        llNoSpecialCoursesFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error, only the progress bar is cleared and the toolbar stays
                // hidden.
                pbSearchSpecialCourse.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("subject_name", mSelectedBatchName);
                // A null city goes out as an empty string; the course name is sent as normalised
                // in onCreate.
                params.put("city", mSelectedCity == null ? "" : mSelectedCity);
                Log.e("asdasdasdasd", params + "");
                return params;
            }
        };

        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);

    }


    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which the back icon also triggers.
        super.onBackPressed();
    }
}
