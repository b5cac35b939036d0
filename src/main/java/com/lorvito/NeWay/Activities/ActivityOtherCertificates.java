/*
 * Fetches the signed-in user's other certificates from the server and lists them. onCreate reads
 * the user id from the "USER_DATA" preferences, binds the views, wires the back arrow and then
 * calls loadOtherCertificates. That method shows the progress bar and posts user_id through a
 * Volley StringRequest on the shared request queue. The response callback turns each entry of
 * "data" into a ModelOtherCertificates row and attaches a vertical adapter, or hides the list and
 * shows the empty-state text. Both callbacks hide the progress bar, so it never stays visible
 * after an answer or a network error.
 */
package com.lorvito.NeWay.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.lorvito.NeWay.Adapters.AdapterOtherCertificates;
import com.lorvito.NeWay.Models.ModelOtherCertificates;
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

public class ActivityOtherCertificates extends AppCompatActivity {

    private RecyclerView rvOtherCertificates;
    private ProgressBar pbOtherCertificates;
    private TextView tvNoOtherCertificatesAvailable, tvToolbar;
    private List<ModelOtherCertificates> listOtherCertificates;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null when "KEY_USER_ID" is absent from the preferences, and getParams reads it from
     * here when the request is sent.
     */
    private String mUserID;
    private AdapterOtherCertificates adapterOtherCertificates;
    private ImageView ivBackFullDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_certificates);
        // Same preferences file and key that ActivityReportIssue reads the user id from.
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        rvOtherCertificates = findViewById(R.id.rvOtherCertificates);
        pbOtherCertificates = findViewById(R.id.pbOtherCertificates);
        tvNoOtherCertificatesAvailable = findViewById(R.id.tvNoOtherCertificatesAvailable);
        rvOtherCertificates = findViewById(R.id.rvOtherCertificates);
        tvToolbar = findViewById(R.id.tvToolbar);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);

        tvToolbar.setText("Other Certificates");
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading starts only here, so the certificates are fetched once per onCreate; there is no
        // refresh path.
        loadOtherCertificates();
    }

    private void loadOtherCertificates() {
        pbOtherCertificates.setVisibility(View.VISIBLE);
        // A fresh list on each load; the adapter built in the response keeps a reference to this
        // list.
        listOtherCertificates = new ArrayList<>();
        listOtherCertificates.clear();
        // Volley delivers both the listener and the error listener on the main thread, so the
        // callbacks touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.OTHER_CERTIFICATE_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("SAdasdasdasdas",""+response);
                pbOtherCertificates.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // the response must carry a message field, even though it is not shown
                    jsonObject.getString("message");
                    // getString turns a numeric status into text, so both {"status":1} and
                    // {"status":"1"} give "1" and match here.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // An empty data array takes the same empty-state path as a non-success
                        // status.
                        if (jsonArray.length()>0){
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObjectData=jsonArray.getJSONObject(i);
                                // Each getString throws JSONException if its field is missing.
                                // That abandons the loop before the adapter is set, so nothing is
                                // listed, not even the rows parsed so far; the empty state shows.
                                String tbl_upload_other_certificate_id=jsonObjectData.getString("tbl_upload_other_certificate_id");
                                String title=jsonObjectData.getString("title");
                                String description=jsonObjectData.getString("description");
                                String images=jsonObjectData.getString("images");
                                String dataStatus=jsonObjectData.getString("status");
                                listOtherCertificates.add(new ModelOtherCertificates(tbl_upload_other_certificate_id,title,description,images,dataStatus));
                            }
                            // The adapter is built only after the whole array has parsed; for
                            // example, three entries give an adapter over three rows.
                            adapterOtherCertificates=new AdapterOtherCertificates(ActivityOtherCertificates.this,listOtherCertificates);
                            rvOtherCertificates.setLayoutManager(new LinearLayoutManager(ActivityOtherCertificates.this,LinearLayoutManager.VERTICAL,false));
                            rvOtherCertificates.hasFixedSize();
                            // With nested scrolling off, an enclosing scroll container handles the
                            // scroll gestures instead of the list.
                            rvOtherCertificates.setNestedScrollingEnabled(false);
                            rvOtherCertificates.setAdapter(adapterOtherCertificates);
                        }else {
                            rvOtherCertificates.setVisibility(View.GONE);
                            tvNoOtherCertificatesAvailable.setVisibility(View.VISIBLE);
                        }
                    }else {
                        pbOtherCertificates.setVisibility(View.GONE);
                        rvOtherCertificates.setVisibility(View.GONE);
                        tvNoOtherCertificatesAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rvOtherCertificates.setVisibility(View.GONE);
                    tvNoOtherCertificatesAvailable.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this path replaces the empty-state text. A JSON failure shows the empty
                // state with the layout's own text.
                pbOtherCertificates.setVisibility(View.GONE);
                rvOtherCertificates.setVisibility(View.GONE);
                tvNoOtherCertificatesAvailable.setVisibility(View.VISIBLE);
                tvNoOtherCertificatesAvailable.setText("Network error, please try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while it builds the form-encoded POST body, which happens
                // after the request is queued, so mUserID is read at send time.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        // Queued on the app-wide queue from SingletonRequestQueue rather than on a queue owned by
        // this activity.
        SingletonRequestQueue.getInstance(ActivityOtherCertificates.this).getRequestQueue().add(stringRequest);
    }


}
