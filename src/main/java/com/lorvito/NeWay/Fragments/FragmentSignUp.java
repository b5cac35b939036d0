/*
 * Registration screen that collects name, email, mobile, password and role, and registers them
 * with the server. onCreateView starts an asynchronous Firebase instance-id token request whose
 * result lands in firebasetoken. It also records the chosen role from the radio group and wires
 * the sign-up button and the login link. A button tap checks connectivity, then fieldValidation
 * checks the inputs in order and stops at the first failure, then apiSignUp posts them with the
 * role and token. On status "1" the returned user data is written to the "USER_DATA" preferences
 * and the home screen opens in a new cleared task. The token can still hold its initial value if
 * the user submits before the Firebase callback has run.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.lorvito.NeWay.Activities.ActivityHomeScreen;
import com.lorvito.NeWay.Beans.BeansSignup.ResponseSignup;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSignUp extends Fragment
{
    /**
     * Used both as the log tag and as the back stack entry name popped by backToLogin.
     */
    private static final String TAG = "FragmentSignUp";
    private EditText etNameSignUp,etEmailSignUp,etMobileSignUp,etPasswordSignUp;
    /**
     * mRole stays null until a radio button is checked, and fieldValidation refuses to send the
     * request while it is null.
     */
    private String mName,mEmail,mMobile,mPassword,mRole;
    private RadioGroup radioGroupSignUpType;
    private RadioButton btnStudent,btnParent,btnTeacher;
    private ProgressBar pbSignUp;
    private TextView tvLogin;

    private SharedPreferences sharedPreferences;
    /**
     * Created once here and reused by the response callback in apiSignUp to store the registered
     * user.
     */
    private SharedPreferences.Editor editor;

    private Common common;

    public FragmentSignUp() {
        // Required empty public constructor
    }

    private Button btnSignUp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        common = new Common(getActivity());
        // Firebase is initialised before FirebaseInstanceId.getInstance is used on the next
        // statement.
        FirebaseApp.initializeApp(getContext());
        FirebaseInstanceId.getInstance().
                getInstanceId().
                addOnCompleteListener(
                        new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(
                                            Task<InstanceIdResult> task) {

                                // On failure the method returns early and firebasetoken keeps its
                                // initial value, which is what getParams then sends.
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                // Get new Instance ID token
                                firebasetoken = task.getResult().getToken();
                                Log.e("kgohtgui", "" + firebasetoken);
                            }
                        });

        tvLogin = view.findViewById(R.id.tvLogin);

        etNameSignUp = view.findViewById(R.id.etNameSignUp);
        etEmailSignUp = view.findViewById(R.id.etEmailSignUp);
        etMobileSignUp = view.findViewById(R.id.etMobileSignUp);
        etPasswordSignUp = view.findViewById(R.id.etPasswordSignUp);

        radioGroupSignUpType = view.findViewById(R.id.radioGroupSignUpType);
        btnStudent = view.findViewById(R.id.btnStudent);
        btnParent = view.findViewById(R.id.btnParent);
        btnTeacher = view.findViewById(R.id.btnTeacher);

        btnSignUp = view.findViewById(R.id.btnSignUp);

        pbSignUp = view.findViewById(R.id.pbSignUp);

        radioGroupSignUpType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id rather than the checkedId argument. An id
                // outside the three cases leaves mRole unchanged.
                switch (group.getCheckedRadioButtonId())
                {
                    case R.id.btnParent:
                        mRole = "Parent";
                        break;

                    case R.id.btnStudent:
                        mRole = "Student";
                        break;

                    case R.id.btnTeacher:
                        mRole = "Teacher";
                        break;
                }
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so an offline tap shows a 2000 ms
                // snackbar anchored to the name field and leaves the inputs unchecked.
                if (common.isConnectingToInternet())
                {
                    // have Internet
                    fieldValidation();

                } else {
                    // do not have Internet
                    common.showSnackBarWithTime(etNameSignUp, "Please check internet connection", 2000);
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });

        return view;
    }
    /**
     * Written by the Firebase completion callback and read by getParams when the sign-up request
     * body is built.
     */
    String firebasetoken = "";
    private void fieldValidation()
    {
        // All four inputs are trimmed, so leading or trailing spaces in the password are dropped
        // before both the length check and the request.
        mName = etNameSignUp.getText().toString().trim();
        mEmail = etEmailSignUp.getText().toString().trim();
        mMobile = etMobileSignUp.getText().toString().trim();
        mPassword = etPasswordSignUp.getText().toString().trim();

        // Checks run in the order name, email, mobile, password, role. The first failure sets an
        // error, focuses that field and returns, so only one error shows per tap.
        if (TextUtils.isEmpty(mName)) {
            etNameSignUp.setError("Name is required");
            etNameSignUp.requestFocus();
            return;
        }
        else if (mName.length() < 3) {
            etNameSignUp.setError("Name must be at least three characters");
            etNameSignUp.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mEmail)) {
            etEmailSignUp.setError("Email is required");
            etEmailSignUp.requestFocus();
            return;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
            etEmailSignUp.setError("Enter a valid email address");
            etEmailSignUp.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mMobile)) {
            etMobileSignUp.setError("Mobile number is required");
            etMobileSignUp.requestFocus();
            return;
        }
        else if (mMobile.length() < 10) {
            etMobileSignUp.setError("Mobile number must be 10 digits");
            etMobileSignUp.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mPassword)) {
            etPasswordSignUp.setError("Password is required");
            etPasswordSignUp.requestFocus();
            return;
        }
        else if (mPassword.length() < 4) {
            etPasswordSignUp.setError("Password must be at least 4 characters");
            etPasswordSignUp.requestFocus();
            return;
        }

        // The role has no input field to flag, so a toast is used instead of setError.
        if (mRole == null) {
            Toast.makeText(getActivity(), "Please select role", Toast.LENGTH_SHORT).show();
            return;
        }

        // all okay, go to signUp...
        apiSignUp();
    }

    /**
     * Shows the progress bar, posts the validated fields to the sign-up endpoint, and handles the
     * result on the main thread through the two Volley listeners.
     */
    private void apiSignUp()
    {
        // progress bar visible
        pbSignUp.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.SIGN_UP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment is detached. Returning early
                        // avoids using getActivity and the views once the fragment is gone.
                        if (!isAdded()) return;
                        // progress bar gone
                        pbSignUp.setVisibility(View.GONE);
                        Log.e(TAG, "onResponsedddd: " + response );
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            // The text is parsed first as a JSONObject, so malformed JSON throws
                            // JSONException before Gson maps its string form onto ResponseSignup.
                            ResponseSignup responseSignup = gson.fromJson(String.valueOf(jsonObject),ResponseSignup.class);

                            // The status is compared case-sensitively with "1"; any other value
                            // shows the server message and stays on this screen.
                            if (responseSignup.getStatus().equals("1")) {

                                // success message show
                                Toast.makeText(getActivity(), ""+responseSignup.getMessage(), Toast.LENGTH_SHORT).show();

                                // store response data for login
                                editor.putString("KEY_USER_ID", responseSignup.getDataSignUpResponse().getUser_id());
                                editor.putString("KEY_NAME", responseSignup.getDataSignUpResponse().getName());
                                editor.putString("KEY_EMAIL", responseSignup.getDataSignUpResponse().getEmail());
                                editor.putString("KEY_MOBILE", responseSignup.getDataSignUpResponse().getMobile());
                                editor.putString("KEY_LOGIN_TYPE", responseSignup.getDataSignUpResponse().getLogin_type());
                                // Any previously stored password is removed, so no password is
                                // kept in preferences after sign-up.
                                editor.remove("KEY_PASSWORD");
                                Log.e("checkstring234", ""+ editor);
                                // commit writes synchronously before the home screen starts. apply
                                // then queues an asynchronous write of the same edits.
                                editor.commit();
                                editor.apply();

                                // go to home activity
                                Intent homeScreenIntent = new Intent(getActivity(), ActivityHomeScreen.class);
                                // CLEAR_TOP with NEW_TASK starts the home screen in a new task,
                                // and finishing this activity keeps Back from returning to
                                // sign-up.
                                homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(homeScreenIntent);
                                getActivity().finish();

                            } else {
                                // error message show
                                Toast.makeText(getActivity(), ""+responseSignup.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Guarded like the success path, because the error can also arrive after the
                // fragment is detached.
                if (!isAdded()) return;
                pbSignUp.setVisibility(View.GONE);
                Toast.makeText(getActivity(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", mName);
                params.put("mobile",mMobile);
                params.put("email",mEmail);
                params.put("password",mPassword);
                params.put("login_type",mRole);
                params.put("firbase_token",firebasetoken);
                // only the keys are logged, values hold credentials
                Log.e("dlkdfjghj", ""+params.keySet());

                return params;
            }
        };

        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }


    private void backToLogin()
    {
        // Popping the entry named TAG inclusively removes that entry and every entry above it,
        // which returns to the screen that was below sign-up.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
