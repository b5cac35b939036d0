/*
 * Collects the old, new and confirmed password, checks them locally, then posts them with the
 * stored user id to the password endpoint. onCreate binds the views and routes the button to
 * fieldValidation. That method stops at the first failing field and only then calls
 * apiChangePassword. The fields mOldPassword and mNewPassword carry the trimmed input from
 * validation to getParams, so validation has to run before each request is queued.
 */
package com.lorvito.NeWay.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the password: the server checks the old one; on success no password is kept in
 * USER_DATA and the screen closes.
 */
public class ActivityChangePassword extends AppCompatActivity {

    private ImageView ivBackFullDescription;
    private TextView tvToolbar;
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private Button btnChangePassword;
    private ProgressBar pbChangePassword;

    private SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate and reused by the success callback to drop KEY_PASSWORD.
     */
    private SharedPreferences.Editor editor;
    /**
     * mUserID stays null when USER_DATA lacks KEY_USER_ID; the three password fields are refilled
     * from the inputs on every button press.
     */
    private String mUserID, mOldPassword, mNewPassword, mConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        pbChangePassword = findViewById(R.id.pbChangePassword);

        tvToolbar.setText("Change Password");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldValidation();
            }
        });
    }

    /**
     * Checks run in a fixed order and return at the first failure, so only one field shows an
     * error at a time. For example, an empty old password is flagged even when the new entries
     * also differ.
     */
    private void fieldValidation() {
        // Input is trimmed before checking and sending, so "  abcd " is validated and sent as
        // "abcd".
        mOldPassword = etOldPassword.getText().toString().trim();
        mNewPassword = etNewPassword.getText().toString().trim();
        mConfirmPassword = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mOldPassword)) {
            etOldPassword.setError("Old password is required");
            etOldPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mNewPassword)) {
            etNewPassword.setError("New password is required");
            etNewPassword.requestFocus();
            return;
        }
        else if (mNewPassword.length() < 4) {
            etNewPassword.setError("Password must be at least 4 characters");
            etNewPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mConfirmPassword)) {
            etConfirmPassword.setError("Confirm the new password");
            etConfirmPassword.requestFocus();
            return;
        }
        else if (!mConfirmPassword.equals(mNewPassword)) {
            etConfirmPassword.setError("Passwords do not match");
            etConfirmPassword.requestFocus();
            return;
        }

        // Reached only when all four checks pass.
        apiChangePassword();
    }

    private void apiChangePassword() {
        // The button stays enabled while the spinner shows, so another tap before the reply
        // arrives queues a second request.
        pbChangePassword.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.RESET_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("changepassword", "" + response);
                pbChangePassword.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The message is read before the status. A reply without a message throws
                    // JSONException, which is only printed, so no toast appears in either branch.
                    String message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        // apply writes to disk asynchronously; the toast and finish do not wait
                        // for it.
                        editor.remove("KEY_PASSWORD");
                        editor.apply();
                        Toast.makeText(ActivityChangePassword.this, "" + message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On any status other than "1" the screen stays open with the typed values
                        // intact, so the user can retry.
                        Toast.makeText(ActivityChangePassword.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbChangePassword.setVisibility(View.GONE);
                // Any Volley error, including a non-2xx HTTP reply, shows this fixed text rather
                // than a message from the server.
                Toast.makeText(ActivityChangePassword.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                params.put("old_password", mOldPassword);
                params.put("new_password", mNewPassword);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityChangePassword.this).getRequestQueue().add(stringRequest);
    }
}
