/*
 * Fetches the notifications addressed to the signed-in user and lists them. onCreateView binds the
 * views and reads the stored user id from the "USER_DATA" preferences, then calls
 * loadNotificationOnlyForMe. That method posts the id through the shared Volley queue, and its
 * response callback parses the JSON into ModelNotification items and attaches a new adapter, or
 * shows the empty-state text instead. The progress bar is shown before the request is queued and
 * hidden in both the response and the error callbacks.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterNotification;
import com.lorvito.NeWay.Models.ModelNotification;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNotificationForMe extends Fragment
{
    private RecyclerView rvNotificationForMe;
    private List<ModelNotification> listNotification;
    private AdapterNotification adapterNotification;

    /**
     * Stays null when no user id is stored, and is then sent as is as the user_id parameter.
     */
    private String mUserID;
    private TextView tvNoNotificationForMe;
    private ProgressBar pbNotificationForMe;
    private SharedPreferences sharedPreferences;

    public FragmentNotificationForMe() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_for_me, container, false);

        pbNotificationForMe = view.findViewById(R.id.pbNotificationForMe);
        tvNoNotificationForMe = view.findViewById(R.id.tvNoNotificationForMe);

        // requireNonNull throws if the fragment is not attached to an activity when the view is
        // created.
        sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        // The contains check means mUserID is only assigned when the key exists, so a missing key
        // leaves it null rather than taking the default.
        if (sharedPreferences.contains("KEY_USER_ID")) {
            mUserID = sharedPreferences.getString("KEY_USER_ID", "");
        }

        rvNotificationForMe = view.findViewById(R.id.rvNotificationForMe);
        // Called after rvNotificationForMe is found, because the response callback configures and
        // fills that view.
        loadNotificationOnlyForMe();

        return view;
    }

    private void loadNotificationOnlyForMe() {
        // progress bar visible
        pbNotificationForMe.setVisibility(View.VISIBLE);

        // A new list on each load means items from an earlier call are not carried into the new
        // adapter.
        listNotification = new ArrayList<>();
        listNotification.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.INDIVIDUAL_NOTIFICATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // progress bar gone
                        pbNotificationForMe.setVisibility(View.GONE);

                        Log.e("hjkhklhkjh", ""+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Status is compared as text and ignoring case, so only "1" takes the
                            // success path; a missing "status" or "data" key throws JSONException
                            // and lands in the catch block.
                            if (status.equalsIgnoreCase("1"))
                            {
                                // Notification is available
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A success status with an empty array is treated like no data:
                                // the empty-state text is shown and a short toast appears.
                                if (jsonArray.length() > 0)
                                {
                                    // Each element must have all three keys; one missing key
                                    // throws, stops the loop and skips the adapter setup, so no
                                    // rows are shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // json object
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String notificationID = object.getString("tbl_important_notification_id");
                                        String title = object.getString("notification_title");
                                        String description = object.getString("description");

                                        listNotification.add(new ModelNotification(notificationID, title, description));
                                    }

                                    // The adapter is built only after every item is added, so it
                                    // receives the complete list in one step.
                                    adapterNotification = new AdapterNotification(listNotification, getActivity());
                                    rvNotificationForMe.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rvNotificationForMe.hasFixedSize();
                                    rvNotificationForMe.setNestedScrollingEnabled(false);
                                    rvNotificationForMe.setAdapter(adapterNotification);

                                } else {
                                    // show message
                                    tvNoNotificationForMe.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), "No notification", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // progress bar gone
                                pbNotificationForMe.setVisibility(View.GONE);

                                // show error message
                                tvNoNotificationForMe.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            // The progress bar was already hidden at the top of onResponse, so
                            // only the empty-state text needs showing on a parse failure.
                            tvNoNotificationForMe.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or server error only hides the progress bar, so neither the list nor the
            // empty-state text is shown.
            @Override
            public void onErrorResponse(VolleyError error) {

                // progress bar gone
                pbNotificationForMe.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUserID);
                return params;
            }

        };
        SingletonRequestQueue.getInstance(getContext()).getRequestQueue().add(stringRequest);
    }
}
