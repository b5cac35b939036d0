/*
 * Lists institutes in the state named by the launching Intent, optionally limited to special
 * courses. onCreate reads the state and flag, sets the toolbar title and starts
 * loadStateWiseInstitutes right away. That method POSTs both values and fills the RecyclerView
 * from the JSON reply. When the status is anything other than "1", it shows
 * FragmentNoInstitutesFound instead.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvito.NeWay.Adapters.AdapterStateWiseInstitutes;
import com.lorvito.NeWay.Fragments.FragmentNoInstitutesFound;
import com.lorvito.NeWay.Models.ModelInstitutesStateWise;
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

public class ActivityStateWiseInstitutes extends AppCompatActivity {

    private static final String TAG = "ActivityStateWiseInstit";

    private TextView tvStateName, tvToolbar, tvTotalStateWiseInstitutes;

    private RecyclerView rvStateWiseInstitutes;
    private AdapterStateWiseInstitutes adapterStateWiseInstitutes;
    private List<ModelInstitutesStateWise> listInstitutesStateWise;
    private ProgressBar pbStateWiseInstitutes;
    private LinearLayout llTotalInstitutesStateWise;
    /**
     * Both are sent as request parameters. mSpecialOrNot is also handed to the adapter for each
     * row.
     */
    private String mStateName, mSpecialOrNot;
    private ImageView ivBackFullDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_wise_institutes);

        rvStateWiseInstitutes = findViewById(R.id.rvStateWiseInstitutes);
        pbStateWiseInstitutes = findViewById(R.id.pbStateWiseInstitutes);
        llTotalInstitutesStateWise = findViewById(R.id.llTotalInstitutesStateWise);
        tvStateName = findViewById(R.id.tvStateName);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvTotalStateWiseInstitutes = findViewById(R.id.tvTotalStateWiseInstitutes);
        tvToolbar = findViewById(R.id.tvToolbar);

        // The count and list panel stay hidden until a reply with status "1" arrives.
        llTotalInstitutesStateWise.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read only when KEY_STATE is present; otherwise the fields stay null
            // and the title keeps its layout text.
            if (intent.hasExtra("KEY_STATE")) {
                mStateName = intent.getStringExtra("KEY_STATE");
                mSpecialOrNot = intent.getStringExtra("KEY_SPECIAL_OR_NOT");
                tvStateName.setText(mStateName);

                Log.e(TAG, "onCreate:" + mStateName);
                Log.e("hhhhhhjkhkhjkh", "" + mSpecialOrNot);
                tvToolbar.setText("Tuicent Institutes in " + mStateName);
            }
        }

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Starts straight away with no connectivity check. Being offline ends in the error
        // listener's toast.
        loadStateWiseInstitutes();

    }

    /**
     * POSTs the state and the special-course flag to STATE_WISE_INSTITUTES; the callbacks run on
     * the main thread.
     */
    private void loadStateWiseInstitutes() {

        pbStateWiseInstitutes.setVisibility(View.VISIBLE);

        // A fresh list on each call, so repeated loads never mix results.
        listInstitutesStateWise = new ArrayList<>();
        listInstitutesStateWise.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.STATE_WISE_INSTITUTES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pbStateWiseInstitutes.setVisibility(View.GONE);

                Log.e(TAG, "onResponse:dsadsad " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    // Status is compared as text; only "1" counts as success.
                    if (status.equalsIgnoreCase("1")) {

                        llTotalInstitutesStateWise.setVisibility(View.VISIBLE);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);

                            // Every key is required for each item. One missing key throws, jumps
                            // to the catch block and stops the loop, leaving only the earlier
                            // items.
                            String Institute_Name = data.getString("Institute_Name");
                            String Institute_id = data.getString("Institute_id");
                            String subject = data.getString("subject");
                            String classes = data.getString("classes");

                            String country = data.getString("country");
                            String state = data.getString("state");
                            String city = data.getString("city");
                            String full_address = data.getString("full_address");

                            String image = data.getString("image");

                            listInstitutesStateWise.add(new ModelInstitutesStateWise(Institute_Name, Institute_id, subject, classes, country, state, city, full_address, image));

                            // A new adapter is built and attached after each item, so the last one
                            // holds the whole list. With an empty array, no adapter is ever
                            // attached.
                            adapterStateWiseInstitutes = new AdapterStateWiseInstitutes(listInstitutesStateWise, ActivityStateWiseInstitutes.this, mSpecialOrNot);
                            rvStateWiseInstitutes.hasFixedSize();
                            rvStateWiseInstitutes.setNestedScrollingEnabled(false);
                            rvStateWiseInstitutes.setLayoutManager(new LinearLayoutManager(ActivityStateWiseInstitutes.this, RecyclerView.VERTICAL, false));
                            rvStateWiseInstitutes.setAdapter(adapterStateWiseInstitutes);
                        }

                        // The count uses the array length; an empty array shows "0" over an empty
                        // list.
                        tvTotalStateWiseInstitutes.setText(String.valueOf(jsonArray.length()));
                    } else {
                        llTotalInstitutesStateWise.setVisibility(View.GONE);

                        // commitAllowingStateLoss still shows the empty-state fragment if the
                        // reply arrives after state was saved.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frameStateWiseInstitutes, new FragmentNoInstitutesFound()).commitAllowingStateLoss();

                        Toast.makeText(ActivityStateWiseInstitutes.this, "No institutes found...", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityStateWiseInstitutes.this, "No institutes found...", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pbStateWiseInstitutes.setVisibility(View.GONE);

                // Shows Volley's message, which can be null and then appears as the text "null".
                Toast.makeText(ActivityStateWiseInstitutes.this, "" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("state", mStateName);
                params.put("special_course", mSpecialOrNot);

                Log.e(TAG, "getParamsmstytytu: " + mStateName);
                Log.e("asdrerfsdfsd", "" + params);

                return params;
            }
        };

        SingletonRequestQueue.getInstance(ActivityStateWiseInstitutes.this).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
