/*
 * Shows the signed-in user's billing records in a vertical list. onCreate reads the user id from
 * the USER_DATA preferences, binds the views and the back arrow, then calls loadBillingList. That
 * method posts the id to the billing endpoint through the shared Volley queue. When the status is
 * "1", the response callback turns each entry of the JSON data array into a ModelBilling row for
 * AdapterBilling; otherwise it replaces the list with the empty-state text.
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
import com.lorvito.NeWay.Adapters.AdapterBilling;
import com.lorvito.NeWay.Models.ModelBilling;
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

public class ActivityBilling extends AppCompatActivity {

    private RecyclerView rvBilling;
    private ProgressBar pbBilling;
    private TextView tvNoBillingAvailable, tvToolbar;
    private ImageView ivBackFullDescription;
    private List<ModelBilling> listBilling;
    private AdapterBilling adapterBilling;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null when USER_DATA has no KEY_USER_ID, because the assignment in onCreate is then
     * skipped; getParams sends whatever this holds at send time.
     */
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        // The contains check means an absent key leaves mUserID null, not the empty default string
        // passed to getString.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        rvBilling = findViewById(R.id.rvBilling);
        pbBilling = findViewById(R.id.pbBilling);
        tvNoBillingAvailable = findViewById(R.id.tvNoBillingAvailable);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Billing");
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after the findViewById calls, because loadBillingList shows pbBilling at once
        // and its callback touches rvBilling and tvNoBillingAvailable.
        loadBillingList();
    }

    private void loadBillingList() {
        pbBilling.setVisibility(View.VISIBLE);
        // A fresh list on each load, so rows appended by the callback never mix with rows from an
        // earlier call; the adapter is built around this same list object.
        listBilling = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BILLING_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("billingresponse", "" + response);
                // Hidden before parsing, so the spinner also clears when the reply is not valid
                // JSON and the catch block runs.
                pbBilling.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the string "1" counts as success. A reply without a status key throws
                    // JSONException, and neither the list nor the empty-state text is changed.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry must carry all ten keys read below. A missing key makes
                        // getString throw, which leaves the loop, skips the adapter setup and
                        // shows no rows at all.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            listBilling.add(new ModelBilling(object.getString("tbl_applied_batches"),
                                    object.getString("tbl_applied_batches_id"), object.getString("coaching_name"),
                                    object.getString("subject"), object.getString("batch_name"),
                                    object.getString("batch_class"), object.getString("fee_type"),
                                    object.getString("fee_paid_amt"), object.getString("course_time"),
                                    object.getString("join_date")));
                        }
                        // The adapter and layout manager are attached only after the whole array
                        // parses. With status "1" and an empty array, the list is empty and
                        // tvNoBillingAvailable stays hidden.
                        adapterBilling = new AdapterBilling(listBilling, ActivityBilling.this);
                        rvBilling.setLayoutManager(new LinearLayoutManager(ActivityBilling.this, RecyclerView.VERTICAL, false));
                        rvBilling.setAdapter(adapterBilling);
                    } else {
                        rvBilling.setVisibility(View.GONE);
                        tvNoBillingAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection failures and non-2xx replies land here. The list area is left as it
                // was and only a toast appears.
                pbBilling.setVisibility(View.GONE);
                Toast.makeText(ActivityBilling.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        // All screens share the one queue from SingletonRequestQueue. Volley delivers both
        // callbacks on the main thread, which is why they can change views directly.
        SingletonRequestQueue.getInstance(ActivityBilling.this).getRequestQueue().add(stringRequest);
    }
}
