/*
 * Shows the jobs the signed-in user has applied for. onCreate reads the user id from USER_DATA,
 * binds the views and back arrow, and calls loadJobsApplied. That method posts the id to the
 * applied-jobs endpoint through the shared Volley queue. When the status is "1", each data entry
 * becomes a ModelJobsApplied row in AdapterJobsAppliedFor; otherwise the list is replaced by the
 * empty-state text.
 */
package com.lorvito.NeWay.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterJobsAppliedFor;
import com.lorvito.NeWay.Models.ModelJobsApplied;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJobsApplied extends AppCompatActivity {

    private RecyclerView rvJobsApplied;
    private ProgressBar pbJobsApplied;
    private TextView tvNoJobsApplied, tvToolbar;
    private ImageView ivBackFullDescription;
    private List<ModelJobsApplied> listJobsApplied;
    private AdapterJobsAppliedFor adapterJobsAppliedFor;
    private SharedPreferences sharedPreferences;
    /**
     * Null when USER_DATA has no KEY_USER_ID, because onCreate assigns it only if the key exists;
     * getParams sends it as it stands.
     */
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_applied);
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        rvJobsApplied = findViewById(R.id.rvJobsApplied);
        pbJobsApplied = findViewById(R.id.pbJobsApplied);
        tvNoJobsApplied = findViewById(R.id.tvNoJobsApplied);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Jobs Applied");
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last in onCreate, because the request and its callbacks use the views bound
        // above.
        loadJobsApplied();
    }

    private void loadJobsApplied() {
        pbJobsApplied.setVisibility(View.VISIBLE);
        // A new list for each load, so repeated calls do not append duplicate rows; the adapter
        // wraps this list.
        listJobsApplied = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.APPLIED_JOB_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("jobsappliedresponse", "" + response);
                // Cleared before parsing, so a reply that is not valid JSON still removes the
                // spinner.
                pbJobsApplied.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "1" counts as having no applied jobs. A missing status
                    // key throws instead and leaves both views unchanged.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // All nine keys must be present in every entry. The first missing key
                        // throws, skips the adapter setup below and leaves the list blank.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            listJobsApplied.add(new ModelJobsApplied(object.getString("tbl_jobs_id"),
                                    object.getString("job_title"), object.getString("experience"),
                                    object.getString("applied_on"), object.getString("qualification"),
                                    object.getString("no_of_post"), object.getString("full_address"),
                                    object.getString("subject_name"), object.getString("class_name")));
                        }
                        // Set only after every entry parses. Status "1" with an empty data array
                        // gives an empty list, not the tvNoJobsApplied message.
                        adapterJobsAppliedFor = new AdapterJobsAppliedFor(listJobsApplied, ActivityJobsApplied.this);
                        rvJobsApplied.setLayoutManager(new LinearLayoutManager(ActivityJobsApplied.this, RecyclerView.VERTICAL, false));
                        rvJobsApplied.setAdapter(adapterJobsAppliedFor);
                    } else {
                        rvJobsApplied.setVisibility(View.GONE);
                        tvNoJobsApplied.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only raise a toast; the list and the empty-state text stay as they were.
                pbJobsApplied.setVisibility(View.GONE);
                Toast.makeText(ActivityJobsApplied.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        // Queued on the shared queue, whose callbacks run on the main thread and so may update
        // these views directly.
        SingletonRequestQueue.getInstance(ActivityJobsApplied.this).getRequestQueue().add(stringRequest);
    }
}
