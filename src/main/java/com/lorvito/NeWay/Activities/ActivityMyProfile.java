/*
 * Loads, edits and re-uploads the stored user's profile. onCreate reads the user id from
 * USER_DATA, binds the views and calls loadProfile, whose reply fills both the read-only text
 * views and the edit fields through showProfile. Save runs fieldValidation, which stops at the
 * first bad field and otherwise calls apiEditProfile. Picking a picture returns through
 * onActivityResult, which reads the chosen content as Base64 into mImage before apiUploadImage
 * sends it. All three requests go through the shared Volley queue and post user_id, which is set
 * only when KEY_USER_ID is stored.
 */
package com.lorvito.NeWay.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's profile, saves edits to name, email and mobile (kept in USER_DATA for the
 * screens that prefill from them) and uploads a new picture chosen from the device.
 */
public class ActivityMyProfile extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so only the picture chooser's result is handled.
     */
    private static final int PICK_IMAGE = 101;

    private ImageView ivBackFullDescription;
    private TextView tvToolbar, tvProfileName, tvProfileEmail, tvProfileMobile, tvProfileLoginType, tvChangePicture;
    private CircleImageView civProfile;
    private EditText etNameProfile, etEmailProfile, etMobileProfile;
    private Button btnSaveProfile;
    private ProgressBar pbMyProfile;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * mName, mEmail and mMobile are set by fieldValidation and read later by apiEditProfile's
     * getParams and its success handler, so they hold exactly the values that were sent even if
     * the fields change meanwhile. mImage carries the encoded picture from onActivityResult to
     * apiUploadImage in the same way.
     */
    private String mUserID, mName, mEmail, mMobile, mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        // One editor is kept for the activity; apiEditProfile's success handler puts the three new
        // values into it and applies them.
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }

        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        civProfile = findViewById(R.id.civProfile);
        tvChangePicture = findViewById(R.id.tvChangePicture);
        tvProfileName = findViewById(R.id.tvProfileName);
        tvProfileEmail = findViewById(R.id.tvProfileEmail);
        tvProfileMobile = findViewById(R.id.tvProfileMobile);
        tvProfileLoginType = findViewById(R.id.tvProfileLoginType);
        etNameProfile = findViewById(R.id.etNameProfile);
        etEmailProfile = findViewById(R.id.etEmailProfile);
        etMobileProfile = findViewById(R.id.etMobileProfile);
        btnSaveProfile = findViewById(R.id.btnSaveProfile);
        pbMyProfile = findViewById(R.id.pbMyProfile);

        tvToolbar.setText("My Profile");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldValidation();
            }
        });

        tvChangePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select picture"), PICK_IMAGE);
            }
        });

        loadProfile();
    }

    /**
     * Used by both loadProfile and apiEditProfile, so the header text and the editable fields show
     * the same reply. A missing key throws before the remaining fields are set, and the caller
     * only prints the trace.
     */
    private void showProfile(JSONObject data) throws JSONException {
        tvProfileName.setText(data.getString("name"));
        tvProfileEmail.setText(data.getString("email"));
        tvProfileMobile.setText(data.getString("mobile"));
        tvProfileLoginType.setText(data.getString("login_type"));
        etNameProfile.setText(data.getString("name"));
        etEmailProfile.setText(data.getString("email"));
        etMobileProfile.setText(data.getString("mobile"));
        showPicture(data.getString("image"));
    }

    /**
     * Glide loads asynchronously into civProfile; the placeholder shows while loading, and the
     * same drawable is shown if the load fails.
     */
    private void showPicture(String image) {
        Glide.with(ActivityMyProfile.this).load(image)
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .into(civProfile);
    }

    private void loadProfile() {
        // Hidden again in both callbacks.
        pbMyProfile.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("myprofile", "" + response);
                pbMyProfile.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On any other status the server's message is toasted, and the fields keep
                    // whatever they held.
                    if (jsonObject.getString("status").equals("1")) {
                        showProfile(jsonObject.getJSONObject("data"));
                    } else {
                        Toast.makeText(ActivityMyProfile.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbMyProfile.setVisibility(View.GONE);
                Toast.makeText(ActivityMyProfile.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityMyProfile.this).getRequestQueue().add(stringRequest);
    }

    /**
     * Values are trimmed first, so "  Bob  " passes as "Bob" and is what gets sent. Fields are
     * checked in the order name, email, mobile, and the first failure sets an error, focuses that
     * field and returns, so one error shows per tap. For example, the name "Al" fails the
     * three-character check before the email is looked at.
     */
    private void fieldValidation() {
        mName = etNameProfile.getText().toString().trim();
        mEmail = etEmailProfile.getText().toString().trim();
        mMobile = etMobileProfile.getText().toString().trim();

        if (TextUtils.isEmpty(mName)) {
            etNameProfile.setError("Name is required");
            etNameProfile.requestFocus();
            return;
        }
        else if (mName.length() < 3) {
            etNameProfile.setError("Name must be at least three characters");
            etNameProfile.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mEmail)) {
            etEmailProfile.setError("Email is required");
            etEmailProfile.requestFocus();
            return;
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
            etEmailProfile.setError("Enter a valid email address");
            etEmailProfile.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mMobile)) {
            etMobileProfile.setError("Mobile number is required");
            etMobileProfile.requestFocus();
            return;
        }
        else if (mMobile.length() < 10) {
            etMobileProfile.setError("Mobile number must be 10 digits");
            etMobileProfile.requestFocus();
            return;
        }

        // Reached only when all three fields pass.
        apiEditProfile();
    }

    private void apiEditProfile() {
        pbMyProfile.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.EDIT_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("editprofile", "" + response);
                pbMyProfile.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before the status check, so a reply without "message" throws and
                    // nothing is shown, whatever the status.
                    String message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        // Preferences are updated only on status "1", with the values that were
                        // sent rather than those in the reply. Because apply runs before
                        // showProfile, a reply missing data still saves the new values, though the
                        // toast below is then skipped.
                        editor.putString("KEY_NAME", mName);
                        editor.putString("KEY_EMAIL", mEmail);
                        editor.putString("KEY_MOBILE", mMobile);
                        editor.apply();
                        showProfile(jsonObject.getJSONObject("data"));
                    }
                    // Shown for success and failure alike.
                    Toast.makeText(ActivityMyProfile.this, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbMyProfile.setVisibility(View.GONE);
                Toast.makeText(ActivityMyProfile.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                params.put("name", mName);
                params.put("email", mEmail);
                params.put("mobile", mMobile);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityMyProfile.this).getRequestQueue().add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled pick and a result without a Uri.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // openInputStream's FileNotFoundException is a subclass of IOException, so the
                // catch below also covers a Uri that cannot be opened.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Copies in 4096-byte chunks until read returns -1. The whole picture is held in
                // memory, and then again as a Base64 string about four thirds its size; a
                // 3,000,000-byte photo becomes a 4,000,000-character string.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                // NO_WRAP leaves out line breaks, so the string goes into the form as one unbroken
                // value.
                mImage = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
                apiUploadImage();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ActivityMyProfile.this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void apiUploadImage() {
        pbMyProfile.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.PROFILE_IMAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("profileimage", "" + response);
                pbMyProfile.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        // On success only the picture is reloaded, from the URL in the reply's
                        // data.image; the text fields are untouched.
                        showPicture(jsonObject.getJSONObject("data").getString("image"));
                    }
                    Toast.makeText(ActivityMyProfile.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbMyProfile.setVisibility(View.GONE);
                Toast.makeText(ActivityMyProfile.this, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                // Form-encoded with the other params, so the Base64 characters "+", "/" and "="
                // are percent-escaped in the body.
                params.put("image", mImage);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(ActivityMyProfile.this).getRequestQueue().add(stringRequest);
    }
}
