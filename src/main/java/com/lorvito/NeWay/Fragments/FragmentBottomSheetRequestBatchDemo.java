/*
 * Shows a bottom-sheet form for requesting a demo of a coaching batch, pre-filled from the
 * "USER_DATA" preferences and posted to TuicentAPI.REQUEST_BATCH_DEMO. A tap on the submit label
 * reads and validates the fields into the m-prefixed strings, and only a fully valid form reaches
 * apiCallRequestDemo, whose getParams reads those same strings along with the user, coaching and
 * batch ids. On a "1" status it marks the host activity's demo button as applied, shows a
 * BottomSheetBatchDemoRequested confirmation, closes this sheet after 2 seconds and the
 * confirmation after 8. The host activity must implement BottomSheetRequestBatchDemo, which
 * onAttach checks.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.Activities.ActivityInstituteFullDescription;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBottomSheetRequestBatchDemo extends BottomSheetDialogFragment {

    private static final String TAG = "FragmentBottomSheetRequ";
    /**
     * These labels sit beside the inputs and are the views that shake when their field fails
     * validation.
     */
    private TextView tvRequestDemoBottomSheet, tvCityRequestDemo, tvStateRequestDemo, tvClassRequestDemo, tvAddressRequestDemo,tvPinCodeRequestDemo,tvCountryRequestDemo;
    private EditText etNameRequestBatchDemo, etMobileRequestBatchDemo, etEmailRequestBatchDemo, etClassRequestBatchDemo, etAddressRequestBatchDemo,
            remarksRequestBatchDemo, etCityRequestBatchDemo, etStateRequestBatchDemo,etPinCodeRequestDemo,etCountryRequestBatchDemo;
    private ProgressBar pbBtmSheetRequestDemo;
    /**
     * Snapshot of the form taken by fieldValidation; getParams reads these fields when the request
     * is built, so they must be filled before apiCallRequestDemo runs.
     */
    private String mName, mMobile, mEmail, mClass, mAddress, mRemarks, mCity, mState,mPinCode,mCountry, mUserID;
    /**
     * Filled only from the fragment arguments in onCreateView and left null when a key is absent.
     */
    String mCoachingID, mBatchID;
    private SharedPreferences sharedPreferences;

    /**
     * Callback to the host activity, reached through mRequestBatchDemo on each tap of the submit
     * label.
     */
    public interface BottomSheetRequestBatchDemo {
        void onButtonClicked(String text);
    }

    /**
     * Set in onAttach from the host context, so it is non-null by the time any click can happen.
     */
    public BottomSheetRequestBatchDemo mRequestBatchDemo;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for R.style.DialogStyle
        // to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bootm_sheet_request_demo, container, false);
        // Private app preferences holding the logged-in user's data, used below to pre-fill name,
        // mobile and email.
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);

        etNameRequestBatchDemo = view.findViewById(R.id.etNameRequestBatchDemo);
        etMobileRequestBatchDemo = view.findViewById(R.id.etMobileRequestBatchDemo);
        etEmailRequestBatchDemo = view.findViewById(R.id.etEmailRequestBatchDemo);
        etClassRequestBatchDemo = view.findViewById(R.id.etClassRequestBatchDemo);
        etAddressRequestBatchDemo = view.findViewById(R.id.etAddressRequestBatchDemo);
        remarksRequestBatchDemo = view.findViewById(R.id.remarksRequestBatchDemo);
        pbBtmSheetRequestDemo = view.findViewById(R.id.pbBtmSheetRequestDemo);
        etCityRequestBatchDemo = view.findViewById(R.id.etCityRequestBatchDemo);
        etPinCodeRequestDemo = view.findViewById(R.id.etPinCodeRequestDemo);
        etStateRequestBatchDemo = view.findViewById(R.id.etStateRequestBatchDemo);
        etCountryRequestBatchDemo = view.findViewById(R.id.etCountryRequestBatchDemo);

        tvCityRequestDemo = view.findViewById(R.id.tvCityRequestDemo);
        tvStateRequestDemo = view.findViewById(R.id.tvStateRequestDemo);
        tvClassRequestDemo = view.findViewById(R.id.tvClassRequestDemo);
        tvAddressRequestDemo = view.findViewById(R.id.tvAddressRequestDemo);
        tvCityRequestDemo = view.findViewById(R.id.tvCityRequestDemo);
        tvStateRequestDemo = view.findViewById(R.id.tvStateRequestDemo);
        tvPinCodeRequestDemo = view.findViewById(R.id.tvPinCodeRequestDemo);
        tvCountryRequestDemo = view.findViewById(R.id.tvCountryRequestDemo);
        tvRequestDemoBottomSheet = view.findViewById(R.id.tvRequestDemoBottomSheet);

        // The user id is not an input field; without "KEY_USER_ID" in preferences mUserID stays
        // null.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }
        if (sharedPreferences.contains("KEY_NAME")) {
            mName = sharedPreferences.getString("KEY_NAME", "");
            etNameRequestBatchDemo.setText(mName);
        }
        if (sharedPreferences.contains("KEY_MOBILE")) {
            mMobile = sharedPreferences.getString("KEY_MOBILE", "");
            etMobileRequestBatchDemo.setText(mMobile);
        }
        if (sharedPreferences.contains("KEY_EMAIL")) {
            mEmail = sharedPreferences.getString("KEY_EMAIL", "");
            etEmailRequestBatchDemo.setText(mEmail);
        }
        // The opener passes the batch and coaching ids as arguments; both are sent with the
        // request.
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("KEY_BATCH_ID")) {
                mBatchID = bundle.getString("KEY_BATCH_ID");
            }

            if (bundle.containsKey("TBL_COACHING_ID")) {
                mCoachingID = bundle.getString("TBL_COACHING_ID");
            }
        }
        tvRequestDemoBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldValidation();
                // This runs after every tap whatever the validation outcome, so the host hears
                // about failed attempts too.
                mRequestBatchDemo.onButtonClicked("Button clicked");
            }
        });

        // One confirmation instance per created view; every success response reuses it, which is
        // what lets the isAdded checks below skip a second show.
        fragmentBottomSheetDemo = new BottomSheetBatchDemoRequested();
        return view;
    }

    /**
     * Copies every input, trimmed, into the m-fields, then checks them in a fixed order and stops
     * at the first failure with a toast, so at most one problem is reported per tap. Remarks are
     * never checked and may be empty.
     */
    private void fieldValidation() {

        mName = etNameRequestBatchDemo.getText().toString().trim();
        mMobile = etMobileRequestBatchDemo.getText().toString().trim();
        mEmail = etEmailRequestBatchDemo.getText().toString().trim();
        mClass = etClassRequestBatchDemo.getText().toString().trim();
        mAddress = etAddressRequestBatchDemo.getText().toString().trim();
        mCity = etCityRequestBatchDemo.getText().toString().trim();
        mState = etStateRequestBatchDemo.getText().toString().trim();
        mPinCode = etPinCodeRequestDemo.getText().toString().trim();
        mCountry = etCountryRequestBatchDemo.getText().toString().trim();
        mRemarks = remarksRequestBatchDemo.getText().toString().trim();

        // Name, mobile and email get only a toast; the later fields also shake their label.
        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(getActivity(), "Enter name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mMobile)) {
            Toast.makeText(getActivity(), "Mobile no. is required", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mEmail)) {
            Toast.makeText(getActivity(), "Please enter email", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shakes the label for 1500 ms with no repeat to point at the missing field.
        if (TextUtils.isEmpty(mClass)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvClassRequestDemo);
            Toast.makeText(getActivity(), "Enter class", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mAddress)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvAddressRequestDemo);
            Toast.makeText(getActivity(), "Enter your address", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(mCity)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvCityRequestDemo);
            Toast.makeText(getActivity(), "Enter city name", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(mState)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvStateRequestDemo);
            Toast.makeText(getActivity(), "Enter your state", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mPinCode)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvPinCodeRequestDemo);
            Toast.makeText(getActivity(), "Enter pin code", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a lower bound: "56001" (5 chars) is rejected, while a 7-character entry passes.
        if (mPinCode.length()<6) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvPinCodeRequestDemo);
            Toast.makeText(getActivity(), "Pin code must be 6 digits", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mCountry)) {
            YoYo.with(Techniques.Shake)
                    .duration(1500).repeat(0).playOn(tvCountryRequestDemo);
            Toast.makeText(getActivity(), "Enter your country", Toast.LENGTH_SHORT).show();
            return;
        }



        // Reached only when every required field is non-empty and the pin code has at least 6
        // characters.
        apiCallRequestDemo();

    }
    BottomSheetBatchDemoRequested fragmentBottomSheetDemo;
    /**
     * Shows the progress bar and queues a form POST; the listener or error listener hides it again
     * when Volley answers.
     */
    private void apiCallRequestDemo() {
        pbBtmSheetRequestDemo.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.REQUEST_BATCH_DEMO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the sheet is dismissed; without this guard the view
                // and getActivity calls below would act on a detached fragment.
                if (!isAdded()) return;
                pbBtmSheetRequestDemo.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // The server signals success with the string "1"; any other status shows the
                    // server's message instead.
                    if (status.equals("1")) {
                        // Writes straight to static views of ActivityInstituteFullDescription so
                        // its demo button reads "Already applied" and stops accepting clicks.
                        ActivityInstituteFullDescription.tvRequestADemo.setText("Already applied");
                        ActivityInstituteFullDescription.llRequestDemo.setClickable(false);

                        // A second success while the confirmation still shows leaves it as it is.
                        if (!fragmentBottomSheetDemo.isAdded())
                            fragmentBottomSheetDemo.show(getFragmentManager(), "dssadad");

                        // This sheet closes 2 seconds after success; the isAdded check covers the
                        // case where the user dismissed it first, and the state-loss variant
                        // avoids failing if state was already saved.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) return;
                                dismissAllowingStateLoss();
                            }
                        }, 2000);

                        // The confirmation closes after 8 seconds, only if it is still showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fragmentBottomSheetDemo.isAdded())
                                    fragmentBottomSheetDemo.dismissAllowingStateLoss();
                            }
                        }, 8000);

                    } else {
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply only logs the stack trace; the user gets no toast.
                    e.printStackTrace();
                    pbBtmSheetRequestDemo.setVisibility(View.GONE);
                }
                // Logs the raw body for every reply that reaches this listener while the sheet is
                // attached, parsed or not.
                Log.e(TAG, "onResponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbBtmSheetRequestDemo.setVisibility(View.GONE);
                // Concatenating with "" turns a null error message into the text "null" rather
                // than failing.
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", mName);
                params.put("mobile", mMobile);
                params.put("email", mEmail);
                params.put("class_name", mClass);
                params.put("address", mAddress);
                params.put("city", mCity);
                params.put("state", mState);
                params.put("pincode", mPinCode);
                params.put("country", mCountry);
                params.put("msg", mRemarks);
                params.put("user_id", mUserID);
                params.put("tbl_coaching_id", mCoachingID);
                params.put("tbl_batches_id", mBatchID);

                Log.e(TAG, "getParamsbatchdemo: " + params);
                return params;
            }
        };
        // Queues the request on the app-wide queue from SingletonRequestQueue; Volley delivers the
        // callbacks above on the main thread.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            mRequestBatchDemo = (BottomSheetRequestBatchDemo)context;
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetRequestBatchDemo");
        }
    }

}
