/*
 * Shows one job's details and lets the user request a visit for it. onCreate takes the user id
 * from USER_DATA, and the job id and optional address from the launching intent.
 * loadJobDescription then fetches the job, and only after a successful parse does it call
 * checkAppliedJob, which can relabel and disable the bottom bar. Tapping that bar opens
 * FragmentModalBottomSheetRequestJobVisit with the job id and the coaching id taken from the
 * detail response. onButtonClicked is the sheet's listener callback and only logs the text it
 * receives.
 */
package com.lorvito.NeWay.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Fragments.FragmentModalBottomSheetRequestJobVisit;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJobDescription extends AppCompatActivity implements FragmentModalBottomSheetRequestJobVisit.BottomSheetListenerJobRequest {

    private static final String TAG = "ActivityJobDescription";

    /**
     * Public static, so code outside this activity can reach these views; each onCreate points
     * them at the newest instance's views.
     */
    public static TextView tvRequestJobVisit;
    public static LinearLayout llBottomJobVisit;

    private ImageView ivBackFullDescription, ivJobDescription;
    private ProgressBar pbJobDescription;
    private TextView tvToolbar, tvJobTitleDescription, tvInstituteJobDescription, tvBoardsJobDescription,
            tvSubjectsJobDescription, tvClassesJobDescription, tvQualificationJobDescription, tvExperienceJobDescription,
            tvNoOfPostJobDescription, tvSalaryJobDescription, tvDescriptionJob, tvContactJobDescription, tvAddressJobDescription;

    private SharedPreferences sharedPreferences;
    /**
     * mCoachingID is null until the detail response is parsed. mFullAddress may arrive null or
     * empty from the intent and is then filled from the response.
     */
    private String mUserID, mJobID, mFullAddress, mCoachingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_description);
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        // Both extras are null when the launching intent omits them; a null job id is still put
        // into both request bodies.
        mJobID = getIntent().getStringExtra("KEY_JOB_ID");
        mFullAddress = getIntent().getStringExtra("KEY_FULL_ADDRESS");

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        pbJobDescription = findViewById(R.id.pbJobDescription);
        ivJobDescription = findViewById(R.id.ivJobDescription);
        tvJobTitleDescription = findViewById(R.id.tvJobTitleDescription);
        tvInstituteJobDescription = findViewById(R.id.tvInstituteJobDescription);
        tvBoardsJobDescription = findViewById(R.id.tvBoardsJobDescription);
        tvSubjectsJobDescription = findViewById(R.id.tvSubjectsJobDescription);
        tvClassesJobDescription = findViewById(R.id.tvClassesJobDescription);
        tvQualificationJobDescription = findViewById(R.id.tvQualificationJobDescription);
        tvExperienceJobDescription = findViewById(R.id.tvExperienceJobDescription);
        tvNoOfPostJobDescription = findViewById(R.id.tvNoOfPostJobDescription);
        tvSalaryJobDescription = findViewById(R.id.tvSalaryJobDescription);
        tvDescriptionJob = findViewById(R.id.tvDescriptionJob);
        tvContactJobDescription = findViewById(R.id.tvContactJobDescription);
        tvAddressJobDescription = findViewById(R.id.tvAddressJobDescription);
        tvRequestJobVisit = findViewById(R.id.tvRequestJobVisit);
        llBottomJobVisit = findViewById(R.id.llBottomJobVisit);

        tvToolbar.setText("Job Description");
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBottomJobVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar can be tapped before the details load, in which case the sheet is opened
                // with a null coaching id.
                openApplyJobSheet();
            }
        });
        loadJobDescription();
    }

    private void openApplyJobSheet() {
        FragmentModalBottomSheetRequestJobVisit fragmentModalBottomSheetRequestJobVisit = new FragmentModalBottomSheetRequestJobVisit();
        Bundle bundleJob = new Bundle();
        // Both values are passed as fragment arguments, so they survive the sheet being recreated.
        bundleJob.putString("KEY_JOB_ID", mJobID);
        bundleJob.putString("KEY_COACHING_ID", mCoachingID);
        fragmentModalBottomSheetRequestJobVisit.setArguments(bundleJob);
        // The tag names this sheet within the support fragment manager.
        fragmentModalBottomSheetRequestJobVisit.show(getSupportFragmentManager(), "FragmentModalBottomSheetRequestJobVisit");
    }

    private void loadJobDescription() {
        // Stays visible until either callback runs. The success path hides it before parsing, so a
        // JSONException still clears it.
        pbJobDescription.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.JOB_DESCRIPTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "jobdescriptionresponse: " + response);
                pbJobDescription.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        // Only the first element of data is used. An empty array throws
                        // JSONException, so no label is filled and checkAppliedJob is never
                        // called.
                        JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                        // The only place mCoachingID is set; openApplyJobSheet passes it on to the
                        // sheet.
                        mCoachingID = object.getString("tbl_coaching_id");
                        tvJobTitleDescription.setText(object.getString("job_title"));
                        tvInstituteJobDescription.setText(object.getString("coaching_name"));
                        tvBoardsJobDescription.setText("Boards : " + object.getString("board_name"));
                        tvSubjectsJobDescription.setText("Subjects : " + object.getString("subject_name"));
                        tvClassesJobDescription.setText("Classes : " + object.getString("class_name"));
                        tvQualificationJobDescription.setText("Qualification : " + object.getString("qualification"));
                        tvExperienceJobDescription.setText("Experience : " + object.getString("experience"));
                        tvNoOfPostJobDescription.setText("No. of posts : " + object.getString("no_of_post"));
                        tvSalaryJobDescription.setText("Salary : " + object.getString("salary"));
                        tvDescriptionJob.setText(object.getString("description"));
                        tvContactJobDescription.setText("Contact : " + object.getString("contact_no"));
                        // An address passed in the intent wins; only a null or empty extra falls
                        // back to full_address from the server.
                        if (mFullAddress == null || mFullAddress.isEmpty()) {
                            mFullAddress = object.getString("full_address");
                        }
                        tvAddressJobDescription.setText(mFullAddress);
                        // Glide loads in the background and shows image_not_found_tuicent both
                        // while loading and if the load fails. DiskCacheStrategy.ALL keeps both
                        // the original and the resized image on disk.
                        Glide.with(ActivityJobDescription.this).load(object.getString("image"))
                                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent)
                                        .error(R.drawable.image_not_found_tuicent))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivJobDescription);
                        // Called only here, so the applied check runs only after the job details
                        // have parsed; a failed or malformed detail reply never triggers it.
                        checkAppliedJob();
                    } else {
                        // On a status other than "1", the server's message is shown and the labels
                        // keep their layout defaults.
                        Toast.makeText(ActivityJobDescription.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbJobDescription.setVisibility(View.GONE);
                Toast.makeText(ActivityJobDescription.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The detail endpoint is queried by job id alone; the user id is sent only in
                // checkAppliedJob.
                params.put("tbl_jobs_id", mJobID);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityJobDescription.this).getRequestQueue().add(stringRequest);
    }

    private void checkAppliedJob() {
        // Fires without a spinner, in parallel with whatever the user does next, so the bar stays
        // tappable until this reply arrives.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.CHECK_APPLIED_JOBS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "checkappliedjobresponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" changes the UI; any other status, or a reply that fails to
                    // parse, leaves the bar with its original label and still clickable.
                    if (jsonObject.getString("status").equals("1")) {
                        tvRequestJobVisit.setText("Already applied");
                        // Clearing clickability stops further taps on the bar, so the request
                        // sheet cannot be opened again from this screen.
                        llBottomJobVisit.setClickable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here only shows a toast; the bar stays usable because the applied
                // state was never confirmed.
                Toast.makeText(ActivityJobDescription.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                params.put("tbl_jobs_id", mJobID);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityJobDescription.this).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onButtonClicked(String text) {
        Log.e(TAG, "onButtonClicked: " + text);
    }
}
