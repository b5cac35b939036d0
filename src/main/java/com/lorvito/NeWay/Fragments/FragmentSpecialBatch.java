/*
 * Lists the special batches of one institute. onCreateView copies the institute id from
 * PagerAdapterSpecial into the static mInstituteID and shows the name held by
 * ActivityShortDetailsSpecial. It then loads the batches when online, or shows the no-internet
 * layout. The retry link runs checkInternetConnection, which waits two seconds and, if online,
 * restarts ActivityShortDetailsSpecial without animation so this fragment is rebuilt and loads
 * again. loadNewBatchData posts the id to the special-courses endpoint and fills the RecyclerView,
 * or shows the no-batches layout.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.ActivityShortDetailsSpecial;
import com.lorvito.NeWay.Adapters.AdapterSpecialBatchesNew;
import com.lorvito.NeWay.Adapters.PagerAdapterSpecial;
import com.lorvito.NeWay.Models.ModelSpecialNewBatch;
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

public class FragmentSpecialBatch extends Fragment
{
    private RecyclerView rvInstitutesNew;
    /**
     * Static, so all instances share one value, overwritten each time a view is created. If
     * nothing ever assigns it, it is 0.
     */
    static int mInstituteID;
    private ProgressBar pbSpecialBtachNew;
    private TextView tvTuicentSpecialName;
    private AdapterSpecialBatchesNew adapterSpecialBatchesNew;
    private List<ModelSpecialNewBatch> listNewSpecial;
    private ProgressBar pbNoInternet;
    private LinearLayout llSpecialBatchDataLayout, llNoInternetSpecialBatch, llNoSpecialBatchesFound;
    private TextView tvCheckInternet;
    private Common common;

    public FragmentSpecialBatch() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_batch, container, false);

        common = new Common(getActivity());

        // Read once at view creation, so PagerAdapterSpecial.instituteID must already hold the
        // wanted institute by then.
        mInstituteID = PagerAdapterSpecial.instituteID;
        pbSpecialBtachNew = view.findViewById(R.id.pbSpecialBtachNew);
        tvTuicentSpecialName = view.findViewById(R.id.tvTuicentSpecialName);
        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        llNoSpecialBatchesFound = view.findViewById(R.id.llNoSpecialBatchesFound);
        llNoInternetSpecialBatch = view.findViewById(R.id.llNoInternetSpecialBatch);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);

        llSpecialBatchDataLayout = view.findViewById(R.id.llSpecialBatchDataLayout);

        Log.e(VolleyLog.TAG, "onCreateViesadadasdw: " + mInstituteID );
        rvInstitutesNew = view.findViewById(R.id.rvInstitutesNew);
        // The data layout stays hidden until a response arrives; onResponse makes it visible.
        llSpecialBatchDataLayout.setVisibility(View.GONE);

        // A null name is shown as empty text.
        if (ActivityShortDetailsSpecial.mTuicentName != null)
        {
            tvTuicentSpecialName.setText(ActivityShortDetailsSpecial.mTuicentName);
        } else {
            tvTuicentSpecialName.setText("");
        }
        // internet check
        if (common.isConnectingToInternet()) {
            loadNewBatchData();
        } else {
            // no internet
            rvInstitutesNew.setVisibility(View.GONE);
            llNoInternetSpecialBatch.setVisibility(View.VISIBLE);
        }
        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternetConnection();
            }
        });
        return view;
    }

    private void checkInternetConnection() {
        // progress bar visible
        pbNoInternet.setVisibility(View.VISIBLE);

        // process delay
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the 2000 ms delay, and getActivity would
                // then be null.
                if (!isAdded()) return;
                // internet check
                if (common.isConnectingToInternet()) {
                    // progress bar
                    pbNoInternet.setVisibility(View.GONE);

                    llNoInternetSpecialBatch.setVisibility(View.GONE);
                    rvInstitutesNew.setVisibility(View.VISIBLE);

                    // restart the activity to get new data
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent = new Intent(getActivity(), ActivityShortDetailsSpecial.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);

                } else {
                    // progress bar
                    pbNoInternet.setVisibility(View.GONE);

                    // no internet
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }
            }
        }, 2000);
    }

    private void loadNewBatchData() {
        listNewSpecial = new ArrayList<>();
        listNewSpecial.clear();
        // progress bar visible
        pbSpecialBtachNew.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.SPECIAL_COURSES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Shown for any response that reaches this callback, including a failure
                        // status or unparsable text.
                        llSpecialBatchDataLayout.setVisibility(View.VISIBLE);
                        // progress bar gone
                        pbSpecialBtachNew.setVisibility(View.GONE);
                        Log.e(VolleyLog.TAG, "onResponsedasdasdas: " + response );
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // The value is discarded, but getString throws if "message" is
                            // missing. That sends even a status "1" reply to the catch branch.
                            jsonObject.getString("message");
                            if (status.equalsIgnoreCase("1"))
                            {
                                // get data from array
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // With status "1" and an empty array, no adapter is set and the
                                // no-batches layout stays hidden, so the list area is blank.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // json object
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Every listed key must be present in each element; one
                                    // missing key throws and moves to the catch branch, which
                                    // hides the list.
                                    String batchID = object.getString("tbl_batches_id");
                                    String instituteID = object.getString("tbl_coaching_id");
                                    String batchName = object.getString("batch_name");
                                    String subject = object.getString("subject_name");
                                    String className = object.getString("class1");
                                    String fee = object.getString("fee");
                                    String duration = object.getString("duration");
                                    String timing = object.getString("timing");
                                    String totalSheet = object.getString("total_sheet");
                                    String leftSheet = object.getString("left_sheet");

                                    // The layout manager and adapter are recreated on every pass.
                                    // All adapters share listNewSpecial, so the one set on the
                                    // last pass shows every item; for 3 elements, 3 adapters are
                                    // made and the third shows all 3.
                                    listNewSpecial.add(new ModelSpecialNewBatch(batchID, instituteID,
                                            batchName, subject, className, fee, duration,
                                            timing, totalSheet, leftSheet));

                                    rvInstitutesNew.hasFixedSize();
                                    rvInstitutesNew.setNestedScrollingEnabled(false);
                                    rvInstitutesNew.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    adapterSpecialBatchesNew = new AdapterSpecialBatchesNew(listNewSpecial, getActivity());
                                    rvInstitutesNew.setAdapter(adapterSpecialBatchesNew);

                                }
                            } else {
                                // no data
                                rvInstitutesNew.setVisibility(View.GONE);
                                llNoSpecialBatchesFound.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // A parse failure hides the list and shows the no-batches layout, the
                            // same outcome as a non-"1" status.
                            rvInstitutesNew.setVisibility(View.GONE);
                            llNoSpecialBatchesFound.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the progress bar. The data layout stays
                // hidden and no message is shown.
                pbSpecialBtachNew.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as decimal text, so an id of 12 becomes "12".
                params.put("tbl_coaching_id", String.valueOf(mInstituteID));
                Log.e("jkljkljkljkljkljlk", ""+params);
                return params;
            }
        };
        // The request goes through the app-wide queue from SingletonRequestQueue, using the host
        // activity as context.
        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
}
