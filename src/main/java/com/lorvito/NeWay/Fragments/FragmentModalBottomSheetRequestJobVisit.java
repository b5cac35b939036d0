/*
 * Shows a bottom-sheet form for applying to a job. It pre-fills name, mobile and email from the
 * "USER_DATA" preferences, takes the job and coaching ids from its arguments, and posts every
 * field to the apply-jobs endpoint through Volley. The submit click runs fieldValidation, which
 * stops at the first empty required field, and then applyJobAPI. When the response status is "1",
 * it marks the job as applied through static views on ActivityJobDescription, dismisses itself,
 * and shows a BottomSheetBatchDemoRequested sheet that a Handler closes after 7.5 seconds. The
 * host context must implement BottomSheetListenerJobRequest, which onAttach enforces.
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
import com.lorvito.NeWay.Activities.ActivityJobDescription;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modal sheet whose form values are captured in fieldValidation and read later by getParams when
 * the request is sent.
 */
public class FragmentModalBottomSheetRequestJobVisit extends BottomSheetDialogFragment {

    // ID DECLARATION
    private TextView tvSubmitJobRequestApplyJob, tvDemoRequestedText ;
    /**
     * Form inputs bound in onCreateView; fieldValidation re-reads every one of them on each
     * submit.
     */
    private EditText etNameApplyJob, etMobileApplyJob, etEmailApplyJob, etHighestQualificationApplyJob,
            etExperienceApplyJob, etAddressApplyJob, etStateJobRequest, etCityJobRequest,
            etPinCodeRequestJobVisit, etCountryJobRequest, etRemarksApplyJob;

    private ProgressBar pbApplyJobs;

    //  VARIABLE DECLARATION
    private String mName, mMobile, mEmail, mHighestQualification, mExperience, mAddress, mCity, mState, mPinCode,
            mCountry, mRemarks, mJobID, mCoachingID, mUserID;

    private SharedPreferences sharedPreferences;
    /**
     * Assigned from the host context in onAttach; a host that does not implement the interface
     * fails there.
     */
    private BottomSheetListenerJobRequest mListener;
    /**
     * Built in onCreateView and shown only after a successful application.
     */
    private BottomSheetBatchDemoRequested fragmentBottomSheetDemo;

    public FragmentModalBottomSheetRequestJobVisit() {
        // Required empty public constructor
    }

    // bottom sheet listener interface declaration

    public interface BottomSheetListenerJobRequest{
        /**
         * The host context implements this method; onAttach casts the context to this type.
         */
        void onButtonClicked(String text);
    }

    //    TAG DECLARATION
    private static final String TAG = "FragmentModalBottomShee";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog exists, so that DialogStyle applies to the sheet.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_modal_bottom_sheet_request_job_visit, container, false);

        //      ---------------------------    ID INITIALIZATION  ---------------------------
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);

        etNameApplyJob = view.findViewById(R.id.etNameApplyJob);
        etMobileApplyJob = view.findViewById(R.id.etMobileApplyJob);
        etEmailApplyJob = view.findViewById(R.id.etEmailApplyJob);
        etHighestQualificationApplyJob = view.findViewById(R.id.etHighestQualificationApplyJob);
        etExperienceApplyJob = view.findViewById(R.id.etExperienceApplyJob);
        etAddressApplyJob = view.findViewById(R.id.etAddressApplyJob);
        etCityJobRequest = view.findViewById(R.id.etCityJobRequest);
        etStateJobRequest = view.findViewById(R.id.etStateJobRequest);
        etPinCodeRequestJobVisit = view.findViewById(R.id.etPinCodeRequestJobVisit);
        etCountryJobRequest = view.findViewById(R.id.etCountryJobRequest);
        etRemarksApplyJob = view.findViewById(R.id.etRemarksApplyJob);
        pbApplyJobs = view.findViewById(R.id.pbApplyJobs);
        tvDemoRequestedText = view.findViewById(R.id.tvDemoRequestedText);
        tvSubmitJobRequestApplyJob = view.findViewById(R.id.tvSubmitJobRequestApplyJob);

        // GETTING VALUES FROM SHARED PREFERENCE
        if (sharedPreferences.contains("KEY_USER_ID")){
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
            Log.e(TAG, "onCreateView:usudsaudsa" + mUserID );
        }
        // The pre-filled values are only defaults; the user can edit them, and fieldValidation
        // reads the edited text.
        if (sharedPreferences.contains("KEY_NAME")){
            mName = sharedPreferences.getString("KEY_NAME","");
            etNameApplyJob.setText(mName);
        }
        if (sharedPreferences.contains("KEY_MOBILE")){
            mMobile = sharedPreferences.getString("KEY_MOBILE", "");
            etMobileApplyJob.setText(mMobile);
        }
        if (sharedPreferences.contains("KEY_EMAIL")){
            mEmail = sharedPreferences.getString("KEY_EMAIL", "");
            etEmailApplyJob.setText(mEmail);
        }

        //      -------------------- GETTING VALUES FROM FRAGMENT -------------------------

        Bundle bundle = this.getArguments();
        // The arguments are optional; both ids are read only when KEY_JOB_ID is present.
        // Bundle.getString gives null for a missing KEY_COACHING_ID.
        if (bundle != null) {
            if (bundle.containsKey("KEY_JOB_ID")) {
                mJobID = bundle.getString("KEY_JOB_ID");
                mCoachingID = bundle.getString("KEY_COACHING_ID");

                Log.e(TAG, "onCreateViewjobidbdibdi: " + mJobID + "-<-JOBID---COACHINGID->" + mCoachingID);
            }
        }


        //      ---------------- ON CLICK - TEXT VIEW:SUBMIT --------------------

        tvSubmitJobRequestApplyJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fieldValidation();
            }
        });

        // A new demo sheet is created each time the view is created, ready to be shown by the
        // success handler.
        fragmentBottomSheetDemo = new BottomSheetBatchDemoRequested();
        return view;
    }

    //      --------------------------- FIELD VALIDATION  -----------------------------

    private void fieldValidation() {

        // Overwrites the values loaded from preferences with whatever the fields now contain,
        // trimmed so that text made only of spaces counts as empty.
        mName = etNameApplyJob.getText().toString().trim();
        mMobile = etMobileApplyJob.getText().toString().trim();
        mEmail = etEmailApplyJob.getText().toString().trim();
        mHighestQualification = etHighestQualificationApplyJob.getText().toString().trim();
        mExperience = etExperienceApplyJob.getText().toString().trim();
        mAddress = etAddressApplyJob.getText().toString().trim();
        mPinCode = etPinCodeRequestJobVisit.getText().toString().trim();
        mCity = etCityJobRequest.getText().toString().trim();
        mState = etStateJobRequest.getText().toString().trim();
        mCountry = etCountryJobRequest.getText().toString().trim();
        mRemarks = etRemarksApplyJob.getText().toString().trim();

        // Checks run in a fixed order and return at the first empty field, so no request is sent.
        // If only the city is empty, "City is required" is shown and the city field shakes.
        // Remarks are never checked and may be sent empty.
        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(getActivity(), "Name is required", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mMobile)) {
            Toast.makeText(getActivity(), "Mobile number is required", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEmail)) {
            Toast.makeText(getActivity(), "Email ID is required", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mHighestQualification)) {
            Toast.makeText(getActivity(), "Highest qualification is required", Toast.LENGTH_SHORT).show();
            // From here on each failure also shakes the offending field for 1500 ms; repeat(0)
            // plays the animation once. The first three checks only toast.
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etHighestQualificationApplyJob);
            return;
        }
        if (TextUtils.isEmpty(mExperience)) {
            Toast.makeText(getActivity(), "Experience is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etExperienceApplyJob);
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            Toast.makeText(getActivity(), "Address is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etAddressApplyJob);
            return;
        }
        if (TextUtils.isEmpty(mCity)) {
            Toast.makeText(getActivity(), "City is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etCityJobRequest);
            return;
        }
        if (TextUtils.isEmpty(mState)) {
            Toast.makeText(getActivity(), "State is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etStateJobRequest);
            return;
        }
        if (TextUtils.isEmpty(mPinCode)) {
            Toast.makeText(getActivity(), "Pincode is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etPinCodeRequestJobVisit);
            return;
        }
        if (TextUtils.isEmpty(mCountry)) {
            Toast.makeText(getActivity(), "Country is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etCountryJobRequest);
            return;
        }
        applyJobAPI();
    }

    //      -------------------------- API -------------------------------

    private void applyJobAPI(){
        // The progress bar stays visible until one of the listeners hides it.
        pbApplyJobs.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.APPLY_JOBS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The sheet may have been dismissed while the request was in flight; without this
                // guard the UI calls below would run on a detached fragment.
                if (!isAdded()) return;
                pbApplyJobs.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if either key is missing. The catch only prints the error,
                    // so the user sees the bar disappear with no message.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (status.equals("1")){
                        // Updates views held in static fields of ActivityJobDescription, so the
                        // job page shows "Already applied" and its bottom bar stops accepting
                        // clicks.
                        ActivityJobDescription.tvRequestJobVisit.setText("Already applied");
                        ActivityJobDescription.llBottomJobVisit.setClickable(false);
                        dismiss();
                        fragmentBottomSheetDemo.show(getFragmentManager(), "fragmentBottomSheetDemo");

                        // Handler() binds to the current thread's looper, which is the main thread
                        // because Volley delivers responses there.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The user may already have closed the demo sheet within the 7500
                                // ms. dismissAllowingStateLoss avoids an exception if the host
                                // state has already been saved.
                                if (fragmentBottomSheetDemo.isAdded())
                                    fragmentBottomSheetDemo.dismissAllowingStateLoss();
                            }
                        }, 7500);
                    } else {
                        // Any status other than "1" keeps the sheet open and shows the server's
                        // message, so the user can correct fields and resubmit.
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbApplyJobs.setVisibility(View.GONE);
                // The "" prefix prints "null" when the error carries no message.
                Toast.makeText(getActivity(), ""+ error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley encodes the body, combining the ids from the arguments and
                // preferences with the validated form values.
                Map<String, String> params = new HashMap<>();
                params.put("tbl_jobs_id", mJobID);
                params.put("tbl_coaching_id", mCoachingID);
                params.put("user_id", mUserID);
                params.put("name", mName);
                params.put("mobile", mMobile);
                params.put("email", mEmail);
                params.put("higher_qualification", mHighestQualification);
                params.put("work_experience", mExperience);
                params.put("address", mAddress);
                params.put("remark", mRemarks);
                params.put("city", mCity);
                params.put("state", mState);
                params.put("country", mCountry);
                params.put("pincode", mPinCode);
                Log.e(TAG, "getParamspsdopdpsadop: " + params );
                return params;
            }
        };
        // Uses the shared queue instance, so this request runs on the same queue as the rest of
        // the app's calls to getInstance.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }




    // bottom sheet on attach method
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the only check that the host implements the interface; on failure the
            // exception is rethrown with a message naming the host.
            mListener = (BottomSheetListenerJobRequest) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListenerJobRequest");
        }
    }
}
