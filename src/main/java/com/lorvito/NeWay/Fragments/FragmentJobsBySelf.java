/*
 * Lets a signed-in user post their own teaching-job details. onCreateView prefills name, mobile
 * and email from the USER_DATA preferences and reads the stored user id. The submit link runs
 * validation, which copies the trimmed form fields into the m* fields and stops at the first
 * failing rule with a toast and a shake animation. When every rule passes, apiVacancyBySelf posts
 * those fields through the shared Volley queue, and getParams reads them when the body is built. A
 * response of any kind clears the form and shows the server's message.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentJobsBySelf extends Fragment {

    private static final String TAG="FragmentJobsBySelf";
    private TextView addTachingDetails,tvSubmitJobsBySelf;
    private LinearLayout llDynamic,llTeachingData;
    private EditText etNameJobsBySelf,etMobileJobsBySelf,etEmailJobsBySelf,etFullAddressJobsBySelf,
            etQualifiedSubjectsJobsBySelf,etTeachingExperienceJobsBySelf,etPassingYearJobsBySelf,etQualificationJobsBySelf
            ,etClassTaughtJobsBySelf,etSubjectsTaught,etRemarksJobsBySelf;
    private ProgressBar progressJobBySelf;
    private SharedPreferences sharedPreferences;

    /**
     * Hold the trimmed form values between validation and getParams; the request body is built
     * from these fields, not from the EditTexts.
     */
    private String mName,mMobile,mEmail,mAddress,mQualifiedSubject,mTeachingExperience,mRemarks,
            mPassingYear,mQualifications,mClassTaught,mTaughtSubjects,mUserID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_jobs_by_self, container, false);

        // USER_DATA is opened in private mode; requireNonNull throws if the fragment is not
        // attached during view creation.
        sharedPreferences=Objects.requireNonNull(getActivity()).getSharedPreferences("USER_DATA",Context.MODE_PRIVATE);
        llDynamic=view.findViewById(R.id.llDynamic);
        llTeachingData=view.findViewById(R.id.llTeachingData);
        addTachingDetails=view.findViewById(R.id.addTachingDetails);
        etNameJobsBySelf=view.findViewById(R.id.etNameJobsBySelf);
        etMobileJobsBySelf=view.findViewById(R.id.etMobileJobsBySelf);
        etEmailJobsBySelf=view.findViewById(R.id.etEmailJobsBySelf);
        etFullAddressJobsBySelf=view.findViewById(R.id.etFullAddressJobsBySelf);
        etRemarksJobsBySelf=view.findViewById(R.id.etRemarksJobsBySelf);
        etQualifiedSubjectsJobsBySelf=view.findViewById(R.id.etQualifiedSubjectsJobsBySelf);
        etTeachingExperienceJobsBySelf=view.findViewById(R.id.etTeachingExperienceJobsBySelf);
        etSubjectsTaught=view.findViewById(R.id.etSubjectsTaught);
        progressJobBySelf=view.findViewById(R.id.progressJobBySelf);
        tvSubmitJobsBySelf=view.findViewById(R.id.tvSubmitJobsBySelf);

        // If the key is absent, mUserID keeps its previous value, which is null on a fresh
        // fragment.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID=sharedPreferences.getString("KEY_USER_ID", "");
            Log.e(TAG, "onCreateView:usudsaudsa" +mUserID );
        }

        // Prefilled values are only a starting point; validation reads the EditTexts again, so any
        // edits by the user are what get sent.
        if (sharedPreferences.contains("KEY_NAME")) {
            mName=sharedPreferences.getString("KEY_NAME","");
            etNameJobsBySelf.setText(mName);
        }
        if (sharedPreferences.contains("KEY_MOBILE")) {
            mMobile=sharedPreferences.getString("KEY_MOBILE","");
            etMobileJobsBySelf.setText(mMobile);
        }

        if (sharedPreferences.contains("KEY_EMAIL")) {
            mEmail=sharedPreferences.getString("KEY_EMAIL","");
            etEmailJobsBySelf.setText(mEmail);
        }

        addTachingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh dynamic_teaching_experience row with no parent, so no
                // layout params from llTeachingData are applied at inflation.
                LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = layoutInflater.inflate(R.layout.dynamic_teaching_experience, null);
                // Inserting at childCount - 1 puts the row just before the last existing child,
                // keeping that child at the bottom; e.g. with 3 children the row goes to index 2.
                // With no children the index is -1, which ViewGroup treats as append at the end.
                llTeachingData.addView(rowView, llTeachingData.getChildCount() - 1);
            }
        });

        tvSubmitJobsBySelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        return view;
    }

    /**
     * Rules run in order and the first failure returns, so only one error shows at a time. Lengths
     * are counted after trimming, e.g. "ab " becomes "ab" and fails the 3-character name rule.
     */
    private void validation() {

        mName=etNameJobsBySelf.getText().toString().trim();
        mMobile=etMobileJobsBySelf.getText().toString().trim();
        mEmail=etEmailJobsBySelf.getText().toString().trim();
        mAddress=etFullAddressJobsBySelf.getText().toString().trim();
        mRemarks=etRemarksJobsBySelf.getText().toString().trim();
        mQualifiedSubject=etQualifiedSubjectsJobsBySelf.getText().toString().trim();
        mTeachingExperience=etTeachingExperienceJobsBySelf.getText().toString().trim();
        mTaughtSubjects=etSubjectsTaught.getText().toString().trim();

        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(getActivity(), "Name is required", Toast.LENGTH_SHORT).show();
            // Shake plays for 1500 ms once (repeat 0) on the failing field; every rule below uses
            // the same pattern.
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etNameJobsBySelf);
            return;
        }
        if (mName.length()<3) {
            Toast.makeText(getActivity(), "Name must be at least 3 digits", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etNameJobsBySelf);
            return;
        }

        if (TextUtils.isEmpty(mMobile)) {
            Toast.makeText(getActivity(), "Mobile is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etMobileJobsBySelf);
            return;
        }
        // Only the length is checked here, so 9876543210 (10 characters) passes and 98765 fails.
        if (mMobile.length()<10) {
            Toast.makeText(getActivity(), "Enter a valid mobile", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etMobileJobsBySelf);
            return;
        }

        if (TextUtils.isEmpty(mEmail)) {
            Toast.makeText(getActivity(), "Email is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etEmailJobsBySelf);
            return;
        }
        // matches() needs the whole string to fit Patterns.EMAIL_ADDRESS, so any extra text after
        // a valid address fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
            Toast.makeText(getActivity(), "Email id is Invalid", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etEmailJobsBySelf);
            return;
        }

        if (TextUtils.isEmpty(mAddress)) {
            Toast.makeText(getActivity(), "Address is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etFullAddressJobsBySelf);
            return;
        }
        // Address and qualification both need at least 5 characters after trimming; experience,
        // subjects taught and remarks only need to be non-empty.
        if (mAddress.length()<5) {
            Toast.makeText(getActivity(), "At least 5 character are required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etFullAddressJobsBySelf);
            return;
        }

        if (TextUtils.isEmpty(mQualifiedSubject)) {
            Toast.makeText(getActivity(), "Higher Qualification is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etQualifiedSubjectsJobsBySelf);
            return;
        }
        if (mQualifiedSubject.length()<5) {
            Toast.makeText(getActivity(), "At least 5 character are required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etQualifiedSubjectsJobsBySelf);
            return;
        }
        if (TextUtils.isEmpty(mTeachingExperience)) {
            Toast.makeText(getActivity(), "Teaching experience is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etTeachingExperienceJobsBySelf);
            return;
        }
        if (TextUtils.isEmpty(mTaughtSubjects)) {
            Toast.makeText(getActivity(), "Teaching Details is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etSubjectsTaught);
            return;
        }
        if (TextUtils.isEmpty(mRemarks)) {
            Toast.makeText(getActivity(), "Remark is required", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(etRemarksJobsBySelf);
            return;
        }
        // Reached only when every rule above has passed.
        apiVacancyBySelf();
    }

    private void apiVacancyBySelf() {
        progressJobBySelf.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, TuicentAPI.VacancyBySelf, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment is detached; the early return avoids
                // touching the views and a null context then.
                if (!isAdded()) return;

                progressJobBySelf.setVisibility(View.GONE);
                // Fields are cleared before parsing, so the form empties whatever the status and
                // even when the JSON cannot be parsed.
                etNameJobsBySelf.setText("");
                etMobileJobsBySelf.setText("");
                etEmailJobsBySelf.setText("");
                etMobileJobsBySelf.setText("");
                etFullAddressJobsBySelf.setText("");
                etQualifiedSubjectsJobsBySelf.setText("");
                etTeachingExperienceJobsBySelf.setText("");
                etSubjectsTaught.setText("");
                etRemarksJobsBySelf.setText("");

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String message=jsonObject.getString("message");
                    String status=jsonObject.getString("status");

                    // The server's message is shown for any status value, success or not.
                    Toast.makeText(getContext(), ""+message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    // On bad JSON the form is already cleared and no toast appears; only the stack
                    // trace is printed.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // Any Volley error, network or server-side, shows the same toast; the form keeps
                // its contents so the user can submit again.
                progressJobBySelf.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Check network connection", Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Keys are the server's form field names. Values come from the m* fields as last
                // set by validation, plus the user id read in onCreateView.
                Map<String,String> params=new HashMap<>();
                params.put("user_id",mUserID);
                params.put("name",mName);
                params.put("mobile",mMobile);
                params.put("email",mEmail);
                params.put("address",mAddress);
                params.put("qualification",mQualifiedSubject);
                params.put("teaching_exp",mTeachingExperience);
                params.put("teaching_details",mTaughtSubjects);
                params.put("remark",mRemarks);
                Log.e("JJNHBH",  ""+params);
                return params;
            }
        };

        // The request runs asynchronously; progressJobBySelf stays visible until one of the
        // listeners hides it.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }

}
