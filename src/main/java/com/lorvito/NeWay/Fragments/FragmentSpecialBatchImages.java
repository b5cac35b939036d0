/*
 * Shows a two-column grid of images fetched from the server for one institute. The institute id
 * and the header name are read from static fields on PagerAdapterSpecial and
 * ActivityShortDetailsSpecial when the view is created. onCreateView wires the views and then does
 * one of two things: it starts loadSpecialBatchImages, or, when the device reports no connection,
 * it shows a no-internet panel. loadSpecialBatchImages posts the id through the Volley queue, and
 * its callbacks switch between the grid, an empty-state panel and the no-internet panel. The retry
 * link runs checkInternetConnection, which relaunches the host activity once the device is online,
 * so the screen is rebuilt and loads again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Adapters.AdapterImages;
import com.lorvito.NeWay.Adapters.PagerAdapterSpecial;
import com.lorvito.NeWay.Models.ModelImages;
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

public class FragmentSpecialBatchImages extends Fragment {

    /**
     * Replaced by a new list on each load and handed to the adapter only after every entry of the
     * response array has been parsed.
     */
    private List<ModelImages> listImages;
    /**
     * Copied once from PagerAdapterSpecial.instituteID in onCreateView, so that static must hold
     * the right institute before this view is created. A later change to the static is not seen
     * until the view is recreated.
     */
    private int mInstituteId;
    private static final String TAG = "FragmentSpecialBatchIma";

    private RecyclerView rvImagesSpecial;
    private AdapterImages adapterImages;
    private ProgressBar pbImagesSpecial;
    private TextView tvCheckInternet;
    private ProgressBar pbNoInternet;
    private LinearLayout llNoInternetSpecialBtachImages;
    private TextView tvTuicentSpecialBatchGalley;
    private LinearLayout llNoImagesAvailableSpecialBatch;
    private Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_batch_images, container, false);
        pbImagesSpecial = view.findViewById(R.id.pbImagesSpecial);
        rvImagesSpecial = view.findViewById(R.id.rvImagesSpecial);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        tvTuicentSpecialBatchGalley = view.findViewById(R.id.tvTuicentSpecialBatchGalley);
        common = new Common(getActivity());
        llNoImagesAvailableSpecialBatch = view.findViewById(R.id.llNoImagesAvailableSpecialBatch);
        llNoInternetSpecialBtachImages = view.findViewById(R.id.llNoInternetSpecialBtachImages);
        mInstituteId = PagerAdapterSpecial.instituteID;
        Log.e(TAG, "onCreateView: " + mInstituteId);
        // The name is read once here, so the header does not follow later changes to the static
        // field.
        if (ActivityShortDetailsSpecial.mTuicentName != null) {
            tvTuicentSpecialBatchGalley.setText(ActivityShortDetailsSpecial.mTuicentName);
        } else {
            tvTuicentSpecialBatchGalley.setText("");
        }
        // This check only decides whether a request is sent at all. A request that fails later is
        // handled by the error listener in loadSpecialBatchImages.
        if (common.isConnectingToInternet()) {
            loadSpecialBatchImages();
        } else {
            llNoInternetSpecialBtachImages.setVisibility(View.VISIBLE);
            rvImagesSpecial.setVisibility(View.GONE);

        }
        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternetConnection();
            }
        });
        return view;
    }

    /**
     * Shows the retry spinner, then checks connectivity again two seconds later through a Handler
     * on the current thread. The isAdded guard drops the check if the fragment was detached in the
     * meantime, when getActivity would return null. When online, the host activity is finished and
     * a fresh ActivityShortDetailsSpecial is started. This fragment is therefore recreated and
     * loads from onCreateView rather than retrying in place.
     */
    private void checkInternetConnection() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) return;
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetSpecialBtachImages.setVisibility(View.GONE);
                    rvImagesSpecial.setVisibility(View.VISIBLE);
                    // Finishing first and passing overridePendingTransition(0, 0) around both the
                    // finish and the start turns off the exit and enter animations for the
                    // restart.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent = new Intent(getActivity(), ActivityShortDetailsSpecial.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    // While still offline, the spinner is hidden but the no-internet panel stays
                    // up, so the retry link can be tapped again.
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }

            }
        }, 2000);

    }

    /**
     * Posts tbl_coaching_id to BATCH_IMAGES and fills the grid from the reply. For example, a
     * reply with status "1" and a data array holding one object with id "7" and an image URL
     * yields one ModelImages and one grid cell. Any other status, or a reply that is not JSON or
     * lacks a required key, shows the no-images panel. Status "1" with an empty data array sets an
     * empty adapter, and the empty-state panel stays hidden.
     */
    private void loadSpecialBatchImages() {
        pbImagesSpecial.setVisibility(View.VISIBLE);
        listImages = new ArrayList<>();
        listImages.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.BATCH_IMAGES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("jkjlkjlkjlkjkl", "" + response);
                pbImagesSpecial.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // getString throws JSONException when the key is absent, so a reply without
                    // message goes to the catch branch even when its status is "1".
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String id = data.getString("id");
                            String imageURL = data.getString("image");

                            listImages.add(new ModelImages(id, imageURL));
                        }
                        adapterImages = new AdapterImages(listImages, getActivity());
                        rvImagesSpecial.hasFixedSize();
                        rvImagesSpecial.setNestedScrollingEnabled(false);
                        // Two columns filled row by row; five images, for example, take three rows
                        // with a single cell in the last.
                        rvImagesSpecial.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        rvImagesSpecial.setAdapter(adapterImages);

                    } else {
                        rvImagesSpecial.setVisibility(View.GONE);
                        llNoImagesAvailableSpecialBatch.setVisibility(View.VISIBLE);
                        pbImagesSpecial.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    rvImagesSpecial.setVisibility(View.GONE);
                    llNoImagesAvailableSpecialBatch.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbImagesSpecial.setVisibility(View.GONE);
                // Only a NetworkError brings up the no-internet panel. Other VolleyError types
                // just hide the spinner and leave the grid empty with no message.
                if (error instanceof NetworkError) {
                    llNoInternetSpecialBtachImages.setVisibility(View.VISIBLE);
                    rvImagesSpecial.setVisibility(View.GONE);
                }
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tbl_coaching_id", String.valueOf(mInstituteId));
                return params;
            }
        };
        // Nothing is sent until the queue dispatches the request. After that, exactly one of the
        // two listeners above runs for it.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);


    }

}
