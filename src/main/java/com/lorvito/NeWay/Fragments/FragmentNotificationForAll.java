/*
 * Fetches the notification list with a Volley GET and shows it in a vertical RecyclerView.
 * onCreateView finds the views and starts the load straight away. The success listener parses the
 * JSON, builds ModelNotification items into a fresh list and sets a new adapter over it. The
 * empty-state text appears when status is not "1" or when parsing fails. A network error only
 * shows a toast. The request goes through the app-wide queue from SingletonRequestQueue.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterNotification;
import com.lorvito.NeWay.Models.ModelNotification;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNotificationForAll extends Fragment {

    private AdapterNotification adapterNotification;
    private List<ModelNotification> listNotification;
    private RecyclerView rvNotificationForAll;
    private ProgressBar pbCommonNotification;
    private TextView tvNoNotificationForAll;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_for_all, container, false);

        rvNotificationForAll = view.findViewById(R.id.rvNotificationForAll);
        pbCommonNotification = view.findViewById(R.id.pbCommonNotification);
        tvNoNotificationForAll = view.findViewById(R.id.tvNoNotificationForAll);

        loadNotificationForAll();

        return view;
    }

    private void loadNotificationForAll() {
        pbCommonNotification.setVisibility(View.VISIBLE);

        // Each load creates a new list, so every adapter gets its own list rather than one shared
        // with an earlier load.
        listNotification = new ArrayList<>();
        listNotification.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.API_NOTIFICATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress bar is hidden before any parsing, so every path below, including a
                // JSONException, ends with the bar gone.
                pbCommonNotification.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("hjkhkjlhlkh",response+"");

                    // Both keys are required. getString throws JSONException if either is missing,
                    // and control then jumps to the catch, which shows the empty-state text.
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    // Only the string "1" counts as success. A numeric 1 in the JSON also passes,
                    // because getString converts the number to "1".
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Every item needs tbl_notification_id, notification_title and
                        // description. One missing key throws JSONException, so no adapter is set
                        // and the catch below shows the empty-state text.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                            String tbl_notification_id = jsonObjectData.getString("tbl_notification_id");

                            String notification_title = jsonObjectData.getString("notification_title");
                            String description = jsonObjectData.getString("description");

                            ModelNotification modelNotification = new ModelNotification(tbl_notification_id, notification_title, description);

                            listNotification.add(modelNotification);
                        }

                        // If the data array is empty, the adapter is set over an empty list and
                        // the empty-state text stays hidden.
                        adapterNotification = new AdapterNotification(listNotification, getActivity());
                        rvNotificationForAll.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        // setHasFixedSize(true) tells RecyclerView that content changes do not
                        // change its own size. Turning nested scrolling off leaves scrolling to an
                        // enclosing scroll container.
                        rvNotificationForAll.setHasFixedSize(true);
                        rvNotificationForAll.setNestedScrollingEnabled(false);
                        rvNotificationForAll.setAdapter(adapterNotification);
                    } else {
                        tvNoNotificationForAll.setVisibility(View.VISIBLE);
                        pbCommonNotification.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    tvNoNotificationForAll.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // UI work is skipped if the fragment was detached before the error arrived. In
                // that case getActivity() would return null and the toast would have no context.
                if (!isAdded()) return;
                pbCommonNotification.setVisibility(View.GONE);

                Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Volley delivers both the response and the error callback on the main thread, which is
        // why the listeners above can update views directly.
        RequestQueue requestQueue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
