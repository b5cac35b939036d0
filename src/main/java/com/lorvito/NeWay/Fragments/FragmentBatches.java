/*
 * A fragment that lists the batches of one institute in a RecyclerView, or a "no internet" or "no
 * batch" panel. On creation it takes the institute name and ID from statics on
 * ActivityInstituteShortDetails and PagerAdapterInstitutes. When online it POSTs the ID to
 * NEAR_BY_BATCH_LIST and turns each entry of the reply into a ModelBatches for AdapterBatches.
 * When offline, the retry view waits two seconds, checks again, and relaunches the host activity
 * to rebuild everything.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Adapters.AdapterBatches;
import com.lorvito.NeWay.Adapters.PagerAdapterInstitutes;
import com.lorvito.NeWay.Models.ModelBatches;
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

public class FragmentBatches extends Fragment {

    private static final String TAG = "FragmentBatches";
    private RecyclerView rvBatches;
    private SwipeRefreshLayout swipeBatches;
    private TextView tvTuicentNumber;
    private ProgressBar pbBatches;
    private AdapterBatches adapterBatches;
    private List<ModelBatches> listBatches;
    /**
     * Copied once from a static in onCreateView, so a later change to
     * PagerAdapterInstitutes.instituteID does not affect a request already built from this field.
     */
    private int mInstituteID;
    private TextView tvCheckInternet;
    /**
     * Supplies the connectivity check and the snackbar used by this fragment.
     */
    private Common common;
    private ProgressBar pbNoInternet;
    private LinearLayout llNoBatch,llNoInternetBatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batches, container, false);
        rvBatches = view.findViewById(R.id.rvBatches);
        tvTuicentNumber = view.findViewById(R.id.tvTuicentNumber);
        pbBatches = view.findViewById(R.id.pbBatches);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);
        llNoBatch = view.findViewById(R.id.llNoBatch);
        llNoInternetBatch = view.findViewById(R.id.llNoInternetBatch);


        common = new Common(getActivity());
        // tuicent number set

        if (ActivityInstituteShortDetails.mTuicentName != null) {
            // The name comes from a static on the host activity; when it is null the view is
            // cleared rather than showing layout text.
            tvTuicentNumber.setText(ActivityInstituteShortDetails.mTuicentName);
        } else {
            tvTuicentNumber.setText("");
        }


        Log.e("hjklhjkhjk", String.valueOf(ActivityInstituteShortDetails.mTuicentName));

        //get institute id for loading batch array
        mInstituteID = PagerAdapterInstitutes.instituteID;

        // The batch request is only sent when a connection exists. Offline, the list is hidden and
        // the retry panel is shown, and nothing loads until checkInternet succeeds.
        if (common.isConnectingToInternet()) {
            loadBatchRecyclerView();
        } else {
            rvBatches.setVisibility(View.GONE);
            llNoInternetBatch.setVisibility(View.VISIBLE);
        }


        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternet();
            }
        });

        Log.e(TAG, "onCreateViewiddddd:" + mInstituteID);

        return view;
    }

    /**
     * Shows a spinner, waits 2000 ms, then checks the connection again. When online, it restarts
     * by finishing the host activity and starting ActivityInstituteShortDetails, its host.
     */
    private void checkInternet() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The two-second delay may outlive the fragment; without this guard getActivity()
                // could be null below.
                if (!isAdded()) return;
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetBatch.setVisibility(View.GONE);
                    rvBatches.setVisibility(View.VISIBLE);

                    /*Reloading activity*/
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent=new Intent(getActivity(), ActivityInstituteShortDetails.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }
            }
        }, 2000);
    }

    //load batch recycler view
    private void loadBatchRecyclerView() {
        pbBatches.setVisibility(View.VISIBLE);
        // A new list is built on each load, so a reload never appends to earlier results.
        listBatches = new ArrayList<>();

        // A form-encoded POST whose only body field comes from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.NEAR_BY_BATCH_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbBatches.setVisibility(View.GONE);
                        Log.e(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // Only status "1" fills the list. Any other status shows the "no
                            // batch" panel.
                            if (status.equals("1")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Every field is read with getString, so a single missing key
                                    // throws for the whole reply. The catch then shows the empty
                                    // state, and entries parsed before it never reach the adapter.
                                    String tbl_batches_id = jsonObject1.getString("tbl_batches_id");
                                    String tbl_coaching_id = jsonObject1.getString("tbl_coaching_id");
                                    String batch_name = jsonObject1.getString("batch_name");
                                    String subject_name = jsonObject1.getString("subject_name");
                                    String class1 = jsonObject1.getString("class1");
                                    String fee = jsonObject1.getString("fee");
                                    String duration = jsonObject1.getString("duration");
                                    String timing = jsonObject1.getString("timing");
                                    String total_sheet = jsonObject1.getString("total_sheet");
                                    String left_sheet = jsonObject1.getString("left_sheet");

                                    // The constructor takes class1 before subject_name, the
                                    // reverse of the order they are read above. The argument order
                                    // has to follow ModelBatches, not the JSON.
                                    listBatches.add(new ModelBatches(tbl_batches_id, tbl_coaching_id, batch_name, class1, subject_name,
                                            fee, duration, timing, total_sheet, left_sheet));
                                }
                                // The adapter is created only after the loop, so the RecyclerView
                                // receives the complete list in one step.
                                adapterBatches = new AdapterBatches(listBatches, getActivity());
                                rvBatches.setHasFixedSize(true);
                                // Turns off nested scrolling, so the RecyclerView does not pass
                                // its scroll events on to a scrolling parent.
                                rvBatches.setNestedScrollingEnabled(false);
                                rvBatches.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rvBatches.setAdapter(adapterBatches);
                            } else {
                                // An empty or failed reply swaps the list for the "no batch"
                                // panel. The retry panel stays hidden because the device was
                                // online.
                                rvBatches.setVisibility(View.GONE);
                                llNoBatch.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A reply that does not parse shows the empty-state panel.
                            rvBatches.setVisibility(View.GONE);
                            llNoBatch.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error can arrive after the fragment has been detached, when its views and
                // activity are no longer valid.
                if (!isAdded()) return;
                pbBatches.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The integer ID is sent as text; for example, 42 becomes "42" under
                // tbl_coaching_id.
                params.put("tbl_coaching_id", String.valueOf(mInstituteID));
                Log.e(TAG, "getParams: " + params);
                return params;
            }
        };
        // The request uses the shared app-wide queue obtained through SingletonRequestQueue.
        RequestQueue queue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        queue.add(stringRequest);
    }
}
