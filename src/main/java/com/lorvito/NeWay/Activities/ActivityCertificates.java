/*
 * Fetches the signed-in user's certificate records from the server and lists them in a vertical
 * RecyclerView. onCreate reads the stored user ID from the USER_DATA preferences, wires the views
 * and back button, then calls loadCertificateData, which posts that ID through the shared request
 * queue. The response listener hides the progress bar and parses the JSON into ModelCertificates
 * items. It attaches an AdapterCertificate only after every item parses. A non-success status or a
 * parse failure shows the empty-state text instead, and a network error only shows a toast.
 */
package com.lorvito.NeWay.Activities;

import android.content.Context;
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
import com.lorvito.NeWay.Adapters.AdapterCertificate;
import com.lorvito.NeWay.Models.ModelCertificates;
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

public class ActivityCertificates extends AppCompatActivity {

    private TextView tvToolbar, tvNoCertificateAvailable;
    private RecyclerView rvCertificates;
    private ProgressBar pbCertificates;
    private ImageView ivBackFullDescription;
    private AdapterCertificate adapterCertificate;

    /**
     * Sent as the user_id form field, and stays null when the preferences hold no KEY_USER_ID.
     */
    private String mUserID;
    /**
     * Rebuilt on each load and handed to the adapter, so the list shows only the items from the
     * latest response.
     */
    private List<ModelCertificates> listCertificates;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificates);

        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        // The contains check leaves mUserID null, rather than set to the empty default, when no ID
        // is stored.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);

        pbCertificates = findViewById(R.id.pbCertificates);
        rvCertificates = findViewById(R.id.rvCertificates);
        tvNoCertificateAvailable = findViewById(R.id.tvNoCertificateAvailable);

        tvToolbar.setText("Certificates");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs from onCreate, so each creation of the activity, a recreation included, issues a
        // new request.
        loadCertificateData();
    }

    private void loadCertificateData() {

        // Stays visible until one of the listeners runs; the success path and the error path both
        // hide it.
        pbCertificates.setVisibility(View.VISIBLE);

        // A fresh list on each call, so items from an earlier load are not appended to.
        listCertificates = new ArrayList<>();
        listCertificates.clear();

        // POST request whose form body comes from getParams below. Volley delivers both listeners
        // on the main thread, which lets them update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.CERTIFICATE_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("certificateresponse", "" + response);
                        pbCertificates.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is read as a string and compared to "1" ignoring case;
                            // for example, a status of "0" takes the empty-state branch.
                            String status = jsonObject.getString("status");
                            // The value is discarded, but getString still throws when the message
                            // key is missing, which sends the response to the catch block.
                            jsonObject.getString("message");

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // A success status with an empty data array only shows a toast;
                                // the empty-state text stays hidden.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Every key below is required. One missing key in any item
                                        // throws, and nothing is listed, because the adapter is
                                        // only attached after the loop completes.
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String institute_name = object.getString("institute_name");
                                        String student_name = object.getString("student_name");
                                        String tbl_applied_batches_id = object.getString("tbl_applied_batches_id");
                                        String batch_name = object.getString("batch_name");
                                        String selected_class = object.getString("selected_class");
                                        String subject = object.getString("subject");
                                        String fee_type = object.getString("fee_type");
                                        String fee_paid_amt = object.getString("fee_paid_amt");
                                        String remain_amt = object.getString("remain_amt");
                                        String total_amt = object.getString("total_amt");
                                        String course_time = object.getString("course_time");
                                        String paid_installment_in_month = object.getString("paid_installment_in_month");
                                        String join_on = object.getString("join_on");
                                        String expaired_date = object.getString("expaired_date");
                                        String certificate_position = object.getString("certificate_position");
                                        String certificate_URL = object.getString("certificate");

                                        // Arguments follow the ModelCertificates constructor
                                        // order, and the JSON key certificate is passed as
                                        // certificate_URL.
                                        listCertificates.add(new ModelCertificates(institute_name, student_name,
                                                tbl_applied_batches_id, batch_name, selected_class, subject, fee_type,
                                                fee_paid_amt, remain_amt, total_amt, course_time, paid_installment_in_month,
                                                join_on, expaired_date, certificate_position, certificate_URL));
                                    }

                                    adapterCertificate = new AdapterCertificate(listCertificates, ActivityCertificates.this);

                                    rvCertificates.hasFixedSize();
                                    rvCertificates.setNestedScrollingEnabled(false);
                                    // Vertical and not reversed, so the first item in the response
                                    // appears at the top.
                                    rvCertificates.setLayoutManager(new LinearLayoutManager(ActivityCertificates.this,
                                            RecyclerView.VERTICAL, false));
                                    rvCertificates.setAdapter(adapterCertificate);

                                } else {
                                    Toast.makeText(ActivityCertificates.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Any status other than "1" hides the list and shows the
                                // empty-state text.
                                tvNoCertificateAvailable.setVisibility(View.VISIBLE);
                                rvCertificates.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // On a parse failure, the empty-state text shows as for a failed status.
                            e.printStackTrace();
                            tvNoCertificateAvailable.setVisibility(View.VISIBLE);
                            rvCertificates.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors hide the progress bar but leave the empty-state text
                // hidden, so the screen stays blank apart from the toast.
                pbCertificates.setVisibility(View.GONE);
                Toast.makeText(ActivityCertificates.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        // Queued on the queue obtained from SingletonRequestQueue. The request runs
        // asynchronously, so this method returns before any listener fires.
        SingletonRequestQueue.getInstance(ActivityCertificates.this).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
