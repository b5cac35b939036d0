/*
 * Lists videos for one institute in a vertical list. The institute id comes from
 * PagerAdapterSpecial.instituteID and the header name from
 * ActivityShortDetailsSpecial.mTuicentName, both read when the view is built. onCreateView either
 * starts loadSpecialVideos or, when the device reports no connection, swaps the list for a
 * no-internet panel whose retry link calls checkInternet. loadSpecialVideos posts the id through
 * the Volley queue. A good reply becomes ModelVideos rows in AdapterVideos, while a bad one shows
 * a no-data text. checkInternet checks again after two seconds and, when online, relaunches the
 * host activity so loading restarts from onCreateView.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Adapters.AdapterVideos;
import com.lorvito.NeWay.Adapters.PagerAdapterSpecial;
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

public class FragmentSpecialBatchVideos extends Fragment {
    private List<ModelVideos> listVideos;
    private RecyclerView rvVideosSpecial;

    private AdapterVideos adapterVideos;
    /**
     * A snapshot of the static id taken in onCreateView. It must be set before this view is
     * inflated, and it is the value sent with the request.
     */
    private int mInstituteID;
    private static final String TAG = "FragmentSpecialBatchVid";
    private ProgressBar pbVideosSpecial;
    /**
     * Made visible when the status is not "1" or the reply cannot be parsed.
     */
    private TextView tvNoDataFound;
    private TextView tvTuicentNumberSpecialVideos;
    private TextView tvCheckInternet;
    private ProgressBar pbNoInternet;
    private LinearLayout llNoVideosFoundSpecial;
    private LinearLayout llNoInternetSpecialBatchVideos;
    private Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_batch_videos, container, false);
        common = new Common(getActivity());
        rvVideosSpecial = view.findViewById(R.id.rvVideosSpecial);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvTuicentNumberSpecialVideos = view.findViewById(R.id.tvTuicentNumberSpecialVideos);
        mInstituteID = PagerAdapterSpecial.instituteID;
        pbVideosSpecial = view.findViewById(R.id.pbVideosSpecial);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);
        llNoInternetSpecialBatchVideos = view.findViewById(R.id.llNoInternetSpecialBatchVideos);
        llNoVideosFoundSpecial = view.findViewById(R.id.llNoVideosFoundSpecial);
        Log.e(TAG, "onCreateView: " + mInstituteID);
        // Loading starts before the header text is set. The order is harmless because the request
        // callbacks never touch the header.
        if (common.isConnectingToInternet()) {
            loadSpecialVideos();
        } else {
            rvVideosSpecial.setVisibility(View.GONE);
            llNoInternetSpecialBatchVideos.setVisibility(View.VISIBLE);

        }
        if (ActivityShortDetailsSpecial.mTuicentName != null) {
            tvTuicentNumberSpecialVideos.setText(ActivityShortDetailsSpecial.mTuicentName);
        } else {
            tvTuicentNumberSpecialVideos.setText("");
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
     * Shows the retry spinner and waits two seconds on a Handler. The isAdded guard skips the work
     * once the fragment is detached, when getActivity would return null. When online, it restarts
     * ActivityShortDetailsSpecial. Otherwise it shows a snackbar and leaves the panel up for
     * another try.
     */
    private void checkInternet() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) return;
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetSpecialBatchVideos.setVisibility(View.GONE);
                    rvVideosSpecial.setVisibility(View.VISIBLE);
                    // Finishing and then starting the same activity class with zero-duration
                    // transitions recreates the host screen, which builds this fragment again and
                    // calls loadSpecialVideos afresh.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent = new Intent(getActivity(), ActivityShortDetailsSpecial.class);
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
     * Posts tbl_coaching_id to BATCH_VIDEOS. Only status is required at the top level, so a reply
     * without message still loads. Each data entry needs id, link, topic and description. A single
     * missing key throws before setAdapter runs, so nothing is listed and tvNoDataFound appears.
     * Status "1" with an empty array attaches an empty adapter and shows no empty-state view.
     */
    private void loadSpecialVideos() {
        pbVideosSpecial.setVisibility(View.VISIBLE);

        listVideos = new ArrayList<>();
        listVideos.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BATCH_VIDEOS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbVideosSpecial.setVisibility(View.GONE);
                Log.e("jkljkljkljkl", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String id = data.getString("id");
                            String link = data.getString("link");
                            String topic = data.getString("topic");
                            String description = data.getString("description");
                            // The constructor takes id, description, link, topic, an order that
                            // differs from the order the keys are read above. All four are
                            // strings, so swapping arguments here would compile and mislabel rows.
                            listVideos.add(new ModelVideos(id, description, link, topic));
                        }
                        rvVideosSpecial.hasFixedSize();
                        rvVideosSpecial.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvVideosSpecial.setNestedScrollingEnabled(false);
                        adapterVideos = new AdapterVideos(listVideos, getActivity());
                        rvVideosSpecial.setAdapter(adapterVideos);
                    } else {
                        rvVideosSpecial.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    rvVideosSpecial.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the success listener, this returns early once the fragment is detached,
                // because the Toast needs the context from getActivity.
                if (!isAdded()) return;
                pbVideosSpecial.setVisibility(View.GONE);
                // Every error type only hides the spinner and toasts the error text; the
                // no-internet panel is never shown from here. A null message becomes the text null
                // through string concatenation.
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An id of 42 is sent as the form field tbl_coaching_id=42. The map is also logged
                // each time Volley asks for the params.
                params.put("tbl_coaching_id", String.valueOf(mInstituteID));
                Log.wtf("paremprint", "" + params);
                return params;
            }
        };
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }
}
