/*
 * Lets the user file a complaint about an institute. onCreate binds the views, reads the user id
 * and at once requests the institute list with a GET. Each entry becomes a ModelSpinnerReportIssue
 * in the searchable spinner, and picking one stores its coaching id. The submit button runs
 * fieldValidation, which reads the text fields into member fields. Only when the institute, type
 * and message checks all pass does it call apiToReportIssue, which posts those values with the
 * user id. On status "1" it clears the form and, three seconds later, opens the home screen and
 * closes this task's stack.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorvito.NeWay.Models.ModelSpinnerReportIssue;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReportIssue extends AppCompatActivity {

    private ImageView ivBackFullDescription;
    private TextView tvToolbar;
    /**
     * Member fields that carry the form values from fieldValidation to getParams, which reads them
     * later, when the request body is built.
     */
    private String mComplaintType, mComplaintMessage, mFeedBackMessage, mUserID, mSelectedSpinnerCoachingID;
    private Button btnSubmitIssue;
    private EditText etComplaintType, etComplaintMessage, etFeedBackMessage;
    private LinearLayout llReportIssue;
    private Common common;
    /**
     * Backs the spinner; the position passed to onItemSelected indexes into this list.
     */
    private List<ModelSpinnerReportIssue> list;
    private SearchableSpinner spinnerSelectInstitute;
    private ProgressBar pbReportIssue;
    private SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue);
        spinnerSelectInstitute = findViewById(R.id.spinnerSelectInstitute);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        pbReportIssue = findViewById(R.id.pbReportIssue);
        etComplaintType = findViewById(R.id.etComplaintType);
        etComplaintMessage = findViewById(R.id.etComplaintMessage);
        etFeedBackMessage = findViewById(R.id.etFeedBackMessage);
        btnSubmitIssue = findViewById(R.id.btnSubmitIssue);
        llReportIssue = findViewById(R.id.llReportIssue);
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        common = new Common(this);
        tvToolbar.setText("Report issue");
        spinnerSelectInstitute.setTitle("Select institute");
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                onBackPressed();
            }
        });
        // The institute list loads once, at creation. If it fails or is empty, no institute can be
        // chosen and every submit stops at the institute check.
        getDataForSpinner();
        btnSubmitIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fieldValidation();
            }
        });
    }


    private void getDataForSpinner() {
        list = new ArrayList<>();
        list.clear();
        pbReportIssue.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.GET_ALL_TUICENTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbReportIssue.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // Any other status shows the server's message as a toast and leaves the
                    // spinner empty.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The adapter and listener are set after each entry over the same list, so
                        // after the loop the spinner holds every entry. An empty data array sets
                        // neither.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            String tbl_coaching_id = jsonObjectData.getString("tbl_coaching_id");
                            String name = jsonObjectData.getString("name");
                            list.add(new ModelSpinnerReportIssue(tbl_coaching_id, name));
                            // ArrayAdapter shows each model through its toString text in the test5
                            // row layout.
                            ArrayAdapter<ModelSpinnerReportIssue> arrayAdapter = new ArrayAdapter<ModelSpinnerReportIssue>(ActivityReportIssue.this, R.layout.test5, list);
                            spinnerSelectInstitute.setAdapter(arrayAdapter);
                            spinnerSelectInstitute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.e("asdasdasdasdsa", list.get(position).getTbl_coaching_id());
                                    // This id is what apiToReportIssue sends as coaching_id; it
                                    // stays null until a selection event arrives.
                                    mSelectedSpinnerCoachingID = list.get(position).getTbl_coaching_id();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } else {
                        Toast.makeText(ActivityReportIssue.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbReportIssue.setVisibility(View.GONE);
                Toast.makeText(ActivityReportIssue.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        SingletonRequestQueue.getInstance(ActivityReportIssue.this).getRequestQueue().add(stringRequest);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    private void hideKeyBoard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void fieldValidation() {
        // Trimmed before the checks, so leading and trailing spaces never count toward the minimum
        // lengths.
        mComplaintType = etComplaintType.getText().toString().trim();
        mComplaintMessage = etComplaintMessage.getText().toString().trim();
        mFeedBackMessage = etFeedBackMessage.getText().toString().trim();
        // Null means no selection event has fired; the empty string is rejected with the same
        // message.
        if (mSelectedSpinnerCoachingID == null) {
            Toast.makeText(ActivityReportIssue.this, "Please select an institute", Toast.LENGTH_SHORT).show();
            return;
        } else if (mSelectedSpinnerCoachingID.equals("")) {
            Toast.makeText(ActivityReportIssue.this, "Please select an institute", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order and return at the first failure, so only one field shows an error at
        // a time and focus moves to it.
        if (TextUtils.isEmpty(mComplaintType)) {
            etComplaintType.setError("Enter type of complaint");
            etComplaintType.requestFocus();
            return;
        }
        // For example, "  bad  " trims to "bad", which has 3 characters, and is rejected;
        // "Billing" has 7 and passes.
        if (mComplaintType.length() < 5) {
            etComplaintType.setError("At least 5 characters are required");
            etComplaintType.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mComplaintMessage)) {
            etComplaintMessage.setError("Enter concern issue");
            etComplaintMessage.requestFocus();
            return;
        }
        // A 9-character message is rejected and a 10-character one is accepted. The feedback field
        // is never checked and may be sent empty.
        if (mComplaintMessage.length() < 10) {
            etComplaintMessage.setError("Entered message is not enough");
            etComplaintMessage.requestFocus();
            return;
        } else {
            apiToReportIssue();
        }
    }

    private void apiToReportIssue() {
        pbReportIssue.setVisibility(View.VISIBLE);
        // Each tap that passes validation queues a new POST; the button is not disabled while one
        // is in flight.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.FEED_BACK_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("asdastrteryrtytryrt", "" + response);
                pbReportIssue.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        // On success the form is cleared, but the selected institute id stays set.
                        common.showSnackBar(llReportIssue, message);
                        etComplaintMessage.setText("");
                        etComplaintType.setText("");
                        etFeedBackMessage.setText("");
                        // new Handler() binds to the main thread's looper, so the delayed run
                        // starts the activity on the UI thread after 3000 ms, while the snackbar
                        // is on screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(ActivityReportIssue.this, ActivityHomeScreen.class));
                                // finishAffinity closes this activity and the activities below it
                                // in the task that share its affinity, so back from the home
                                // screen does not return here.
                                finishAffinity();
                            }
                        }, 3000);
                    } else {
                        // On a failure status the form keeps its text, so the user can resubmit
                        // without retyping.
                        common.showSnackBar(llReportIssue, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbReportIssue.setVisibility(View.GONE);
                Toast.makeText(ActivityReportIssue.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form keys are coaching_id, user_id, complaint_type, message and feedback,
                // filled from the member fields as they stand when Volley builds the body.
                Map<String, String> params = new HashMap<>();
                params.put("coaching_id", mSelectedSpinnerCoachingID);
                params.put("user_id", mUserID);
                params.put("complaint_type", mComplaintType);
                params.put("message", mComplaintMessage);
                params.put("feedback", mFeedBackMessage);
                Log.e("paramsreportissues", "" + params);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityReportIssue.this).getRequestQueue().add(stringRequest);
    }


}
