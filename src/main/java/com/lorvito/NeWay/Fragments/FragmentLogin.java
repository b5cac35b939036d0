/*
 * Runs the login screen. It checks the mobile and password fields locally, then posts them with
 * the device's Firebase instance token to the login endpoint through Volley. onCreateView binds
 * the views and starts the token fetch. A login click runs fieldValidation and then apiLogin,
 * whose success handler saves the returned user fields in the "USER_DATA" preferences and opens
 * ActivityHomeScreen in place of the current activity. The token fetch is asynchronous, so a login
 * sent before it completes carries the field's initial value. The sign-up and forgot-password
 * links replace this fragment in R.id.frameMain and keep it on the back stack.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.lorvito.NeWay.Beans.BeansLogin.LoginResponse;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login form state between the click handlers and the Volley callbacks, which all run on
 * the main thread.
 */
public class FragmentLogin extends Fragment {

    // ID DECLARATION
    private TextView tvSignUp, tvForgotPassword;
    private Button btnLogin;
    private EditText etMobile, etPassword;
    /**
     * Helper built from the host activity and used here only for the connectivity check and the
     * snackbar.
     */
    private Common common;

    /**
     * Trimmed values captured by fieldValidation and read again by getParams when Volley builds
     * the request body, so they must be set before the request is queued.
     */
    private String mMobile, mPassword;
    private ProgressBar pbLogin;

    /**
     * The editor is created once in onCreateView and reused by the success handler to store the
     * logged-in user.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Overwritten only when the instance-id task succeeds; a failed or unfinished fetch leaves the
     * initial value in place for the request.
     */
    private String firebasetoken = "";

    public FragmentLogin() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // ID INITIALIZATION
        tvSignUp = view.findViewById(R.id.tvSignUp);
        btnLogin = view.findViewById(R.id.btnLogin);

        etMobile = view.findViewById(R.id.etMobile);
        etPassword = view.findViewById(R.id.etPassword);
        pbLogin = view.findViewById(R.id.pbLogin);
        tvForgotPassword = view.findViewById(R.id.tvForgotPassword);

        // Private preferences file that other screens read for the KEY_* user values written after
        // a successful login.
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        common = new Common(getActivity());

        //      ---------------------  FIREBASE TOKEN -------------------
        FirebaseApp.initializeApp(getContext());
        // The call returns at once; the listener runs later, possibly after the user has already
        // pressed login.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // Only a successful task updates the token; on failure the field keeps its
                        // previous value.
                        if (task.isSuccessful()) {
                            firebasetoken = task.getResult().getToken();
                            Log.e("kgohtgui", "" + firebasetoken);
                        }
                    }
                });

        //          -------------- ON CLICK : TextView : SignUp -------------------

        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragmentSignUp();
            }
        });

        //          ------------- ON CLICK : Button : LogIn -----------------------------

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the network call run only when common reports a connection;
                // otherwise a snackbar anchored on the mobile field shows for 2000 ms.
                if (common.isConnectingToInternet()) {
                    fieldValidation();
                } else {
                    common.showSnackBarWithTime(etMobile, "Please check internet connection", 2000);
                }
            }
        });

        // -------------- ON CLICK FORGOT PASSWORD TEXT VIEW ---------------
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });

        return view;
    }

    //      --------------------- FORGOT PASSWORD METHOD --------------------
    private void forgotPassword(){

        // Replacing the content of frameMain and adding the transaction to the back stack lets
        // Back return to this login screen.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameMain, new FragmentForgotPassword()).addToBackStack("FragmentForgotPassword").commit();
    }


    // ---------------------------------------------------
    // FIELD VALIDATION

    private void fieldValidation() {

        // Trimming means a field containing only spaces counts as empty below.
        mMobile = etMobile.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        // Checks run in order and return at the first failure, so only one error shows at a time.
        // For example, mobile "12345" fails the length check and the password is never examined.
        if (TextUtils.isEmpty(mMobile)){
                etMobile.setError("Enter mobile number");
                etMobile.requestFocus();
                return;
        }
        // Only a minimum length is enforced, so an entry of 10 or more characters passes this
        // check.
        if (mMobile.length() < 10) {
            etMobile.setError("Mobile  number must be 10 digits");
            etMobile.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mPassword)) {
            etPassword.setError("Please enter password");
            etPassword.requestFocus();
            return;
        }
        // "abc" (3 characters) fails here; "abcd" (4) reaches apiLogin.
        if (mPassword.length() < 4) {
            etPassword.setError("Password must be at least 4 character");
            etPassword.requestFocus();
            return;
        }
        apiLogin();
    }

    // LOGIN API FUNCTION
    private void apiLogin(){
        // The progress bar stays visible until either the response listener or the error listener
        // hides it.
        pbLogin.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment may have been detached while the request was in flight, and
                // getActivity would then return null.
                if (!isAdded()) return;
                pbLogin.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    // Re-serialises the parsed object for Gson. A body that is not JSON throws at
                    // the previous line and is only printed: the bar is hidden and no toast
                    // appears.
                    LoginResponse loginResponse = gson.fromJson(String.valueOf(jsonObject), LoginResponse.class);
                    // Only the status string "1" counts as success; any other value shows the
                    // server's message and keeps the user on this screen.
                    if (loginResponse.getStatus().equals("1")){
                        Toast.makeText(getActivity(), ""+  loginResponse.getMessage(), Toast.LENGTH_SHORT).show();

                        // storing user data to shared peference
                        editor.putString("KEY_USER_ID", loginResponse.getLoginData().getUser_id());
                        editor.putString("KEY_NAME", loginResponse.getLoginData().getName());
                        editor.putString("KEY_EMAIL", loginResponse.getLoginData().getEmail());
                        editor.putString("KEY_MOBILE", loginResponse.getLoginData().getMobile());
                        editor.putString("KEY_LOGIN_TYPE", loginResponse.getLoginData().getLogin_type());
                        // Drops any stored password entry so that only the profile fields remain
                        // in the preferences.
                        editor.remove("KEY_PASSWORD");
                        // apply schedules an asynchronous write and commit then writes
                        // synchronously, so the values are on disk before the activity finishes.
                        editor.apply();
                        editor.commit();

                        Intent homeScreenIntent = new Intent(getActivity(), ActivityHomeScreen.class);
                        // Starts the home screen, and finishing the current activity keeps Back
                        // from returning to the login form.
                        homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeScreenIntent);
                        getActivity().finish();
                    }
                    else {
                        Toast.makeText(getActivity(), ""+  loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbLogin.setVisibility(View.GONE);

                // The "" prefix turns a null error message into the text "null" instead of
                // throwing.
                Toast.makeText(getActivity(), ""+ error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mMobile);
                params.put("password", mPassword);
                params.put("firbase_token", firebasetoken);
                return params;
            }
        };
        // Adding the request to the queue starts it; Volley delivers both listeners on the main
        // thread.
        new SingletonRequestQueue(getActivity()).getRequestQueue().add(stringRequest);
    }


    //      -------------------- FRAGMENT - SIGNUP -------------------------
    private void replaceFragmentSignUp(){

        // Works the same way as forgotPassword: it replaces the frameMain content and keeps this
        // fragment on the back stack under its own name.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameMain, new FragmentSignUp()).addToBackStack("FragmentSignUp").commit();

    }
}
