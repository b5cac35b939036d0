/*
 * Shows a form for applying as a partner and submits it to the server with Volley. On creation the
 * form is prefilled from the "USER_DATA" preferences, and a GET request fills a contact panel that
 * stays hidden unless the server reports status "1". On submit, validation() copies each trimmed
 * field into the m-prefixed members and checks them in a fixed order. If every check passes it
 * posts them through apiCallBecomePartner(), whose getParams() reads those same members. When the
 * device is offline the form is swapped for a no-internet panel; its retry link runs
 * checkInternet(), which resends the already validated values, and every server reply message is
 * shown in a bottom sheet.
 */
package com.lorvito.NeWay.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.lorvito.NeWay.Fragments.BottomSheetBecomePartner;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBecomePartner extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    private ImageView ivBackFullDescription;
    private static final String TAG = "ActivityBecomePartner";
    private TextView tvToolbar, tvSubmitBecomePartner, tvTuicentMobileNumber, tvTuicentEmailAddress, tvTuicentAddress;
    private TextView tvCheckInternet;
    private EditText etNameBecomePartner, etMobileNumberBecomePartner, etEmailBecomePartner, etCoachingNameBecomePartner;
    private EditText etAddressBecomePartner, etCityBecomePartner, etStateBecomePartner, etRemarksBecomePartner;
    private EditText etPinCodeBecomePartner, etCountryBecomePartner;
    private ProgressBar pbBecomePartner, pbNoInternet;
    private LinearLayout llNoInternetBecomePartner, llBecomePartnerData, llBecomePartnerNumber;


    /**
     * validation() fills these just before any submit, and getParams() reads them when Volley
     * builds the POST body. mUserID is set only from preferences and no field on screen can change
     * it.
     */
    private String mUserID, mName, mMobileNumber, mEmail, mCoachingName, mFullAddress, mCity, mState, mPinCode, mCountry, mRemarks;
    private Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_partner);

        // Private preferences file holding the logged-in user's id, name, mobile and email, read
        // at the end of onCreate.
        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        tvSubmitBecomePartner = findViewById(R.id.tvSubmitBecomePartner);
        etNameBecomePartner = findViewById(R.id.etNameBecomePartner);
        etMobileNumberBecomePartner = findViewById(R.id.etMobileNumberBecomePartner);
        etEmailBecomePartner = findViewById(R.id.etEmailBecomePartner);
        etCoachingNameBecomePartner = findViewById(R.id.etCoachingNameBecomePartner);
        etAddressBecomePartner = findViewById(R.id.etAddressBecomePartner);
        etCityBecomePartner = findViewById(R.id.etCityBecomePartner);
        etStateBecomePartner = findViewById(R.id.etStateBecomePartner);
        etCountryBecomePartner = findViewById(R.id.etCountryBecomePartner);
        etRemarksBecomePartner = findViewById(R.id.etRemarksBecomePartner);
        etPinCodeBecomePartner = findViewById(R.id.etPinCodeBecomePartner);
        llBecomePartnerNumber = findViewById(R.id.llBecomePartnerNumber);
        tvTuicentMobileNumber = findViewById(R.id.tvTuicentMobileNumber);
        tvTuicentEmailAddress = findViewById(R.id.tvTuicentEmailAddress);
        tvTuicentAddress = findViewById(R.id.tvTuicentAddress);
        llBecomePartnerData = findViewById(R.id.llBecomePartnerData);
        llNoInternetBecomePartner = findViewById(R.id.llNoInternetBecomePartner);
        pbBecomePartner = findViewById(R.id.pbBecomePartner);
        pbNoInternet = findViewById(R.id.pbNoInternet);
        tvCheckInternet = findViewById(R.id.tvCheckInternet);

        tvToolbar.setText("Become a partner");
        // Hidden from the start so the contact panel appears only after getTuicentContactNumbers()
        // gets a status "1" reply with data.
        llBecomePartnerNumber.setVisibility(View.GONE);

        common = new Common(this);

        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternet();
            }
        });

        // Fires on every creation of the activity. The reply arrives later through Volley's
        // listener on the main thread, so the views assigned above are already in place.
        getTuicentContactNumbers();

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                closeKeyBoard();
            }
        });

        tvSubmitBecomePartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        // Each key is read only if present. A missing key leaves its member null and its EditText
        // empty, and a missing KEY_USER_ID leaves mUserID null for the later POST.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        if (sharedPreferences.contains("KEY_NAME")) {
            mName = sharedPreferences.getString("KEY_NAME", "");
            etNameBecomePartner.setText(mName);
        }
        if (sharedPreferences.contains("KEY_MOBILE")) {
            mMobileNumber = sharedPreferences.getString("KEY_MOBILE", "");
            etMobileNumberBecomePartner.setText(mMobileNumber);
        }
        if (sharedPreferences.contains("KEY_EMAIL")) {
            mEmail = sharedPreferences.getString("KEY_EMAIL", "");
            etEmailBecomePartner.setText(mEmail);
        }
    }

    /**
     * Fetches contact details with a GET request. The progress bar is shown here and hidden at the
     * start of both the success and error listeners.
     */
    private void getTuicentContactNumbers() {
        pbBecomePartner.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.CONTACT_INFORMATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ASdasdasdas", "" + response);
                pbBecomePartner.setVisibility(View.GONE);

                String status = null, message = null, email = null, mobile = null, address;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    message = jsonObject.getString("message");
                    status = jsonObject.getString("status");

                    // Only "1" changes the screen. Status "0" and any other value leave the
                    // contact panel hidden without showing the message.
                    switch (status) {
                        case "0":
                            break;
                        case "1":
                            llBecomePartnerNumber.setVisibility(View.VISIBLE);

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Every entry writes into the same three TextViews, so only the last
                            // one stays on screen. For example, with two entries in "data" the
                            // panel ends up showing the second entry's mobile, email and address.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                email = object.getString("email");
                                mobile = object.getString("mobile");
                                address = object.getString("address");

                                tvTuicentMobileNumber.setText(mobile);
                                tvTuicentEmailAddress.setText(email);
                                tvTuicentAddress.setText(address);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    // A missing key or malformed JSON ends here with only a stack trace. The
                    // progress bar was already hidden at the top of onResponse, so the screen does
                    // not stay stuck loading.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error lands here. The contact panel stays hidden and only a
                // toast tells the user.
                pbBecomePartner.setVisibility(View.GONE);
                Toast.makeText(ActivityBecomePartner.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }


    /**
     * Retry handler for the no-internet panel, which validation() shows only after every check has
     * passed. Because of that, the m-prefixed members already hold validated values when this
     * resends them.
     */
    private void checkInternet() {
        pbNoInternet.setVisibility(View.VISIBLE);

        // Waits 2000 ms so the spinner stays visible before connectivity is checked again. The
        // Handler is created on the UI thread, so run() also executes there and may touch views.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetBecomePartner.setVisibility(View.GONE);
                    llBecomePartnerData.setVisibility(View.VISIBLE);
                    // Resends the values captured by the last validation() call. Edits made since
                    // then are not included, because the hidden form's fields are not read again
                    // here.
                    apiCallBecomePartner();
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }
            }
        }, 2000);
    }


    /**
     * Hides the soft keyboard for whichever view has focus. If nothing has focus it does nothing,
     * which avoids passing a null window token.
     */
    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads every field, trimmed, into the members, then checks them top to bottom. The first
     * failing check sets an error on that field, moves focus there and stops, so at most one error
     * appears per tap.
     */
    private void validation() {
        mName = etNameBecomePartner.getText().toString().trim();
        mMobileNumber = etMobileNumberBecomePartner.getText().toString().trim();
        mEmail = etEmailBecomePartner.getText().toString().trim();
        mCoachingName = etCoachingNameBecomePartner.getText().toString().trim();
        mFullAddress = etAddressBecomePartner.getText().toString().trim();
        mCity = etCityBecomePartner.getText().toString().trim();
        mState = etStateBecomePartner.getText().toString().trim();
        mPinCode = etPinCodeBecomePartner.getText().toString().trim();
        mCountry = etCountryBecomePartner.getText().toString().trim();
        mRemarks = etRemarksBecomePartner.getText().toString().trim();

        // Trimming comes first, so "  Al  " becomes "Al", has length 2 and gets "Enter a valid
        // name" rather than "Enter name".
        if (TextUtils.isEmpty(mName)) {
            etNameBecomePartner.setError("Enter name");
            etNameBecomePartner.requestFocus();
        } else if (mName.length() < 3) {
            etNameBecomePartner.setError("Enter a valid name");
            etNameBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mMobileNumber)) {
            etMobileNumberBecomePartner.setError("Enter mobile number");
            etMobileNumberBecomePartner.requestFocus();
        } else if (mMobileNumber.length() < 10) {
            etMobileNumberBecomePartner.setError("Mobile number must be 10 digits");
            etMobileNumberBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mEmail)) {
            etEmailBecomePartner.setError("Enter email address");
            etEmailBecomePartner.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
            etEmailBecomePartner.setError("Enter valid email address");
            etEmailBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mCoachingName)) {
            etCoachingNameBecomePartner.setError("Enter your coaching name");
            etCoachingNameBecomePartner.requestFocus();
        } else if (mCoachingName.length() < 4) {
            etCoachingNameBecomePartner.setError("Enter full coaching name");
            etCoachingNameBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mFullAddress)) {
            etAddressBecomePartner.setError("Enter full coaching address");
            etAddressBecomePartner.requestFocus();
        } else if (mFullAddress.length() < 10) {
            etAddressBecomePartner.setError("Enter full address");
            etAddressBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mCity)) {
            etCityBecomePartner.setError("Enter coaching city name");
            etCityBecomePartner.requestFocus();
        } else if (mCity.length() < 4) {
            etCityBecomePartner.setError("Enter full city name");
            etCityBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mState)) {
            etStateBecomePartner.setError("Enter coaching state");
            etStateBecomePartner.requestFocus();
        } else if (mState.length() < 5) {
            etStateBecomePartner.setError("Enter full state name");
            etStateBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mPinCode)) {
            etPinCodeBecomePartner.setError("Enter pincode");
            etPinCodeBecomePartner.requestFocus();
        } else if (mPinCode.length() < 6) {
            etPinCodeBecomePartner.setError("Pincode must be 6 digits");
            etPinCodeBecomePartner.requestFocus();
        } else if (TextUtils.isEmpty(mCountry)) {
            etCountryBecomePartner.setError("Enter your country name");
            etCountryBecomePartner.requestFocus();
        } else if (mCountry.length() < 4) {
            etCountryBecomePartner.setError("Enter full country name");
            etCountryBecomePartner.requestFocus();
        } else {
            if (common.isConnectingToInternet()) {
                apiCallBecomePartner();
            } else {
                // Offline submits only swap panels and never queue the request. The user must tap
                // the retry text, which leads to checkInternet().
                llBecomePartnerData.setVisibility(View.GONE);
                llNoInternetBecomePartner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the collected values as form parameters. The progress bar is hidden in both listeners
     * before anything else is shown.
     */
    private void apiCallBecomePartner() {
        pbBecomePartner.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BECOME_PARTNER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                pbBecomePartner.setVisibility(View.GONE);

                String status = null, message = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    message = jsonObject.getString("message");
                    status = jsonObject.getString("status");

                    // Both branches open the same sheet, so a failure status shows the server's
                    // message exactly like a success. Only a JSON parse error shows nothing.
                    switch (status) {
                        case "1":
                            openBecomePartnerBottomSheet(message);
                            break;
                        default:
                            openBecomePartnerBottomSheet(message);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbBecomePartner.setVisibility(View.GONE);
                Toast.makeText(ActivityBecomePartner.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // user_id, name, mobile, coaching_center_name, email, address, city, state, pincode, country, remark
                params.put("user_id", mUserID);
                params.put("name", mName);
                params.put("mobile", mMobileNumber);
                params.put("email", mEmail);
                params.put("coaching_center_name", mCoachingName);
                params.put("address", mFullAddress);
                params.put("remark", mRemarks);
                params.put("city", mCity);
                params.put("state", mState);
                params.put("pincode", mPinCode);
                params.put("country", mCountry);
                Log.e(TAG, "getParams: " + params);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Hands the server message to the bottom sheet under "KEY_BECOME_PARTNER_MSG"; the fragment
     * reads it back from its arguments under that same key. A fresh instance is shown for every
     * reply.
     */
    private void openBecomePartnerBottomSheet(String message) {
        BottomSheetBecomePartner bottomSheetBecomePartner = new BottomSheetBecomePartner();
        Bundle bundleBottomSheetBecomePartner = new Bundle();
        bundleBottomSheetBecomePartner.putString("KEY_BECOME_PARTNER_MSG", message);
        bottomSheetBecomePartner.setArguments(bundleBottomSheetBecomePartner);
        bottomSheetBecomePartner.show(getSupportFragmentManager(), "BottomSheetBecomePartner");
    }

}
