/*
 * Sends a password-recovery request for a mobile number entered by the user. A button tap runs
 * validation, which requires a non-empty number of at least 10 characters and then calls
 * recoverAPI, which POSTs the number as "mobile" to TuicentAPI.FORGOT_PASSWORD. On a "1" status
 * the reply's data.email is shown in a toast and the app moves to MainActivity, finishing the
 * current activity; otherwise the server message or the network error is shown.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.MainActivity;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentForgotPassword extends Fragment {

    private EditText etMobileForgotPassword;
    private ProgressBar pbRecover;
    private String mMobile;
    private Button btnRecoverPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        etMobileForgotPassword = view.findViewById(R.id.etMobileForgotPassword);
        pbRecover = view.findViewById(R.id.pbRecover);
        btnRecoverPassword = view.findViewById(R.id.btnRecoverPassword);
        btnRecoverPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        return view;
    }

    /**
     * Reads the trimmed number into mMobile, which getParams sends later, and shows the error on
     * the field itself with focus moved there, stopping at the first failing check.
     */
    private void validation() {

        mMobile = etMobileForgotPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mMobile)) {
            etMobileForgotPassword.setError("Enter registered number");
            etMobileForgotPassword.requestFocus();
            return;
        }
        // Only a lower bound: "98765" is rejected, while a 12-character entry is accepted.
        if (mMobile.length()<10) {
            etMobileForgotPassword.setError("Mobile number must be 10 digits");
            etMobileForgotPassword.requestFocus();
            return;
        }

        recoverAPI();

    }

    /**
     * Shows the progress bar until either listener hides it; the request goes through the shared
     * Volley queue.
     */
    private void recoverAPI() {
        pbRecover.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.FORGOT_PASSWORD
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply may arrive after the fragment is detached, when getActivity would be
                // null; the guard skips all UI work then.
                if (!isAdded()) return;
                pbRecover.setVisibility(View.GONE);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (status.equals("1")){

                        // A success reply must contain a "data" object with "email"; if either is
                        // missing the JSONException is caught, only the stack trace is printed and
                        // the user is not navigated anywhere.
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String sentEmail = jsonData.getString("email");

                        Toast.makeText(getActivity(), "Password sent on " +sentEmail, Toast.LENGTH_SHORT).show();
                        // Starts MainActivity and finishes the current activity so Back does not
                        // return to recovery.
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        Objects.requireNonNull(getActivity()).finish();
                    }
                    else {
                        Toast.makeText(getActivity(), ""+message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                pbRecover.setVisibility(View.GONE);
                // A null error message is shown as the text "null" because of the string
                // concatenation.
                Toast.makeText(getActivity(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("mobile",mMobile);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
}
