/*
 * Lists the batches the stored user has joined. onCreate reads the user id from the USER_DATA
 * preferences, wires the back arrow, then calls loadJoinedBatches, which posts that id to the
 * JOINED_BATCH_LIST endpoint through the shared Volley queue. When the reply's status is "1", each
 * entry of its data array becomes a ModelBatchJoined and the list is shown in the RecyclerView;
 * any other status hides the list and shows the empty-state text. A network error hides the
 * progress bar and shows a toast.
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
import com.lorvito.NeWay.Adapters.AdapterBatchJoined;
import com.lorvito.NeWay.Models.ModelBatchJoined;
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

public class ActivityJoinedBatches extends AppCompatActivity {

    private RecyclerView rvJoinedBatches;
    private ProgressBar pbJoinedBatches;
    private TextView tvNoJoinedBatches, tvToolbar;
    private ImageView ivBackFullDescription;
    /**
     * Filled afresh by each loadJoinedBatches call and handed to AdapterBatchJoined only after the
     * whole array has been parsed.
     */
    private List<ModelBatchJoined> listBatchJoined;
    private AdapterBatchJoined adapterBatchJoined;
    private SharedPreferences sharedPreferences;
    /**
     * Set only when KEY_USER_ID is stored, so it is null otherwise.
     */
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_batches);
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        rvJoinedBatches = findViewById(R.id.rvJoinedBatches);
        pbJoinedBatches = findViewById(R.id.pbJoinedBatches);
        tvNoJoinedBatches = findViewById(R.id.tvNoJoinedBatches);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Joined Batches");
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so every view the request callbacks touch is already bound.
        loadJoinedBatches();
    }

    private void loadJoinedBatches() {
        // Hidden again by whichever callback runs, success or error.
        pbJoinedBatches.setVisibility(View.VISIBLE);
        // A new list on each call, so a repeated load never appends to the rows of an earlier one.
        listBatchJoined = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.JOINED_BATCH_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("joinedbatchresponse", "" + response);
                // Hidden before parsing, so a malformed reply still clears the progress bar even
                // though the catch below only prints the trace.
                pbJoinedBatches.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status" key throws and jumps to the catch, leaving the views as
                    // they were apart from the hidden progress bar.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Keys are read in the order of ModelBatchJoined's constructor arguments;
                        // a missing key in any entry throws, and because the adapter is set only
                        // after the loop, the entries already added are never shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            listBatchJoined.add(new ModelBatchJoined(object.getString("tbl_applied_batches_id"),
                                    object.getString("batch_name"), object.getString("selected_class"),
                                    object.getString("subject"), object.getString("fee_type"),
                                    object.getString("fee_paid_amt"), object.getString("remain_amt"),
                                    object.getString("course_time"), object.getString("paid_installment_in_month"),
                                    object.getString("join_on"), object.getString("expaired_date")));
                        }
                        // A status of "1" with an empty data array reaches here and shows an empty
                        // list, not the no-batches text.
                        adapterBatchJoined = new AdapterBatchJoined(listBatchJoined, ActivityJoinedBatches.this);
                        rvJoinedBatches.setLayoutManager(new LinearLayoutManager(ActivityJoinedBatches.this, RecyclerView.VERTICAL, false));
                        rvJoinedBatches.setAdapter(adapterBatchJoined);
                    } else {
                        rvJoinedBatches.setVisibility(View.GONE);
                        tvNoJoinedBatches.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbJoinedBatches.setVisibility(View.GONE);
                Toast.makeText(ActivityJoinedBatches.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls getParams while building the POST body, so mUserID is read at send time
            // and form-encoded as user_id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, which is what lets them change views
        // directly.
        SingletonRequestQueue.getInstance(ActivityJoinedBatches.this).getRequestQueue().add(stringRequest);
    }
}
