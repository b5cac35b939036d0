/*
 * Loads and lists videos for one institute. The id comes from PagerAdapterInstitutes.instituteID
 * and the header name from ActivityInstituteShortDetails.mTuicentName. onCreateView sets up the
 * views and then either calls loadVideos or, when offline, shows a no-internet panel with a retry
 * link bound to checkInternet. loadVideos posts to the same BATCH_VIDEOS endpoint as the
 * special-batch video list and fills AdapterVideos from the data array. If that fails, it falls
 * back to an empty-state panel or, for network errors, the no-internet panel. A successful retry
 * restarts ActivityInstituteShortDetails, so the fragment is rebuilt and loads again.
 */
package com.lorvito.NeWay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Adapters.AdapterVideos;
import com.lorvito.NeWay.Adapters.PagerAdapterInstitutes;
import com.lorvito.NeWay.Models.ModelVideos;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVideos extends Fragment {
    private List<ModelVideos> listVideos;
    private AdapterVideos adapterVideos;
    private RecyclerView rvVideos;
    private ProgressBar pbVideos;
    /**
     * Read from PagerAdapterInstitutes, not PagerAdapterSpecial. The value is copied once in
     * onCreateView and must be set before this view is created.
     */
    private int mInstituteID;
    private TextView tvCheckInternet;
    private ProgressBar pbNoInternet;
    private LinearLayout llNoVideosFound;
    private LinearLayout llNoInternetVideos;
    private TextView tvTuicentNumberVideos;
    private Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        rvVideos = view.findViewById(R.id.rvVideos);
        pbVideos = view.findViewById(R.id.pbVideos);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        llNoVideosFound = view.findViewById(R.id.llNoVideosFound);
        llNoInternetVideos = view.findViewById(R.id.llNoInternetVideos);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);
        tvTuicentNumberVideos = view.findViewById(R.id.tvTuicentNumberVideos);
        common = new Common(getActivity());

        mInstituteID = PagerAdapterInstitutes.instituteID;

        // Both log lines print the same copied id.
        Log.e("insteidfromSpecialscor", "" + mInstituteID);
        Log.e("insteidfromPagerAdater", "" + mInstituteID);
        // Uses the name held by ActivityInstituteShortDetails, the same class that a successful
        // retry restarts.
        if (ActivityInstituteShortDetails.mTuicentName != null) {
            tvTuicentNumberVideos.setText(ActivityInstituteShortDetails.mTuicentName);
        } else {
            tvTuicentNumberVideos.setText("");
        }
        if (common.isConnectingToInternet()) {
            loadVideos();
        } else {
            rvVideos.setVisibility(View.GONE);
            llNoInternetVideos.setVisibility(View.VISIBLE);

        }
        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternet();
            }
        });
        return view;
    }

    /**
     * Shows the spinner, then checks connectivity again after two seconds on a Handler, skipping
     * the check if the fragment has been detached. When online, it hides the panel, finishes the
     * host activity and starts ActivityInstituteShortDetails with transitions disabled, so this
     * list reloads through onCreateView. When still offline, it shows a snackbar and keeps the
     * panel visible.
     */
    private void checkInternet() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) return;
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetVideos.setVisibility(View.GONE);
                    rvVideos.setVisibility(View.VISIBLE);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent = new Intent(getActivity(), ActivityInstituteShortDetails.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }

            }
        }, 2000);

    }

    /**
     * Posts tbl_coaching_id to BATCH_VIDEOS. A status of "1" turns each data entry into a
     * ModelVideos row. Any other status, or a JSONException from a missing key or a non-JSON body,
     * shows llNoVideosFound and hides the list. A status of "1" with an empty data array attaches
     * an empty adapter and shows no empty-state panel.
     */
    private void loadVideos() {
        pbVideos.setVisibility(View.VISIBLE);
        listVideos = new ArrayList<>();
        listVideos.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BATCH_VIDEOS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbVideos.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The Gson string is used only for the debug log; parsing below works on
                    // jsonObject itself.
                    String str = new Gson().toJson(jsonObject);
                    Log.d("respnceche", "" + str);
                    // getString throws when message is absent, so such a reply ends in the catch
                    // branch even when its status is "1".
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String id = data.getString("id");
                            String link = data.getString("link");
                            String topic = data.getString("topic");
                            String description = data.getString("description");
                            Log.e("kjl;;lk;lk;lk;l", "" + id + "----------" + link);
                            // Arguments go in the order id, description, link, topic, not the
                            // order the keys were read. Mixing them up still compiles because all
                            // four are strings.
                            listVideos.add(new ModelVideos(id, description, link, topic));

                        }
                        // Layout manager and adapter are set only after the loop, so a parse
                        // failure partway through leaves the list without an adapter.
                        rvVideos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvVideos.setNestedScrollingEnabled(false);
                        adapterVideos = new AdapterVideos(listVideos, getActivity());
                        rvVideos.setAdapter(adapterVideos);
                        adapterVideos.notifyDataSetChanged();

                    } else {
                        pbVideos.setVisibility(View.GONE);
                        llNoVideosFound.setVisibility(View.VISIBLE);
                        rvVideos.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    llNoVideosFound.setVisibility(View.VISIBLE);
                    rvVideos.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbVideos.setVisibility(View.GONE);
                // Only a NetworkError switches to the no-internet panel. Other VolleyError types
                // just hide the spinner.
                if (error instanceof NetworkError) {
                    rvVideos.setVisibility(View.GONE);
                    llNoInternetVideos.setVisibility(View.VISIBLE);
                }

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An id of 42 is sent in the POST form body as tbl_coaching_id=42.
                params.put("tbl_coaching_id", String.valueOf(mInstituteID));
                return params;
            }
        };
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }
}
