/*
 * Lists the jobs for one state, named by the launching intent. onCreate reads KEY_STATE_NAME, puts
 * it in the toolbar title and calls loadJobsStateWise. That method posts the name to the
 * state-wise job endpoint through the shared Volley queue. A status of "1" turns each data entry
 * into a ModelJobList shown through AdapterJobListStateWise; any other status replaces the list
 * with the empty-state text.
 */
package com.lorvito.NeWay.Activities;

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
import com.lorvito.NeWay.Adapters.AdapterJobListStateWise;
import com.lorvito.NeWay.Models.ModelJobList;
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

public class ActivityJobListStateWise extends AppCompatActivity {

    private RecyclerView rvJobListStateWise;
    private ProgressBar pbJobListStateWise;
    private TextView tvNoJobsStateWise, tvToolbar;
    private ImageView ivBackFullDescription;
    private List<ModelJobList> listJobs;
    private AdapterJobListStateWise adapterJobListStateWise;
    /**
     * Null when the intent has no KEY_STATE_NAME. The title then reads "Jobs in null", and null is
     * sent as the state.
     */
    private String mStateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list_state_wise);
        mStateName = getIntent().getStringExtra("KEY_STATE_NAME");

        rvJobListStateWise = findViewById(R.id.rvJobListStateWise);
        pbJobListStateWise = findViewById(R.id.pbJobListStateWise);
        tvNoJobsStateWise = findViewById(R.id.tvNoJobsStateWise);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Jobs in " + mStateName);
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the views are bound, because the request shows pbJobListStateWise and the
        // callback uses the list and empty-state views.
        loadJobsStateWise();
    }

    private void loadJobsStateWise() {
        pbJobListStateWise.setVisibility(View.VISIBLE);
        // Recreated on each load, so rows from an earlier reply are never repeated; the adapter
        // wraps this same list.
        listJobs = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.JOB_LIST_STATE_WISE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("statewisejobsresponse", "" + response);
                // Hidden first, so the spinner clears even when parsing below throws.
                pbJobListStateWise.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status must be the string "1". A reply without a status key throws, and
                    // neither the list nor the empty-state text is shown.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Every entry needs all eight keys. One missing key throws, ends the loop
                        // and leaves no adapter attached, so no rows appear at all.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            listJobs.add(new ModelJobList(object.getString("tbl_jobs_id"), object.getString("job_title"),
                                    object.getString("tbl_coaching_id"), object.getString("board_name"),
                                    object.getString("subject_name"), object.getString("class_name"),
                                    object.getString("image"), object.getString("full_address")));
                        }
                        // Attached only after the full array parses. With status "1" and an empty
                        // array the list is empty and tvNoJobsStateWise stays hidden.
                        adapterJobListStateWise = new AdapterJobListStateWise(ActivityJobListStateWise.this, listJobs);
                        rvJobListStateWise.setLayoutManager(new LinearLayoutManager(ActivityJobListStateWise.this, RecyclerView.VERTICAL, false));
                        rvJobListStateWise.setAdapter(adapterJobListStateWise);
                    } else {
                        rvJobListStateWise.setVisibility(View.GONE);
                        tvNoJobsStateWise.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures only show a toast; the empty-state text is not used
                // for them.
                pbJobListStateWise.setVisibility(View.GONE);
                Toast.makeText(ActivityJobListStateWise.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("state", mStateName);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityJobListStateWise.this).getRequestQueue().add(stringRequest);
    }
}
