/*
 * Shows a two-column image gallery for the institute whose id is held in the static
 * PagerAdapterInstitutes.instituteID. onCreateView binds the views and sets the heading from
 * ActivityInstituteShortDetails.mTuicentName. It then either posts the id to the batch-images
 * endpoint through the shared Volley queue or, when offline, shows a no-internet panel. The Volley
 * listeners run on the main thread and switch between the grid, an empty panel and the offline
 * panel. The retry link waits two seconds, checks connectivity again and, if online, relaunches
 * ActivityInstituteShortDetails instead of reloading in place.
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
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Adapters.AdapterImages;
import com.lorvito.NeWay.Adapters.AdapterNearBySpecialCourses;
import com.lorvito.NeWay.Adapters.PagerAdapterInstitutes;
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

public class FragmentImages extends Fragment implements AdapterNearBySpecialCourses.GetID {

    private static final String TAG="FragmentImages";
    private RecyclerView rvImages;
    private List<ModelImages> listImages;
    private AdapterImages adapterImages;
    /**
     * Copied once from the static PagerAdapterInstitutes.instituteID in onCreateView, before the
     * request is queued; getParams reads this copy, not the static.
     */
    private int mInstituteID;
    private TextView tvTuicentGalley,tvCheckInternet;
    private ProgressBar pbImages,pbNoInternet;
    private LinearLayout llNoImagesAvailable,llNoInternetBatchImages;
    AdapterNearBySpecialCourses adapterSpecialCourses;

    private Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_images, container, false);

        common=new Common(getActivity());
        rvImages=view.findViewById(R.id.rvImages);
        tvTuicentGalley=view.findViewById(R.id.tvTuicentGalley);
        pbImages=view.findViewById(R.id.pbImages);
        llNoImagesAvailable =view.findViewById(R.id.llNoImagesAvailable);
        llNoInternetBatchImages=view.findViewById(R.id.llNoInternetBatchImages);
        tvCheckInternet=view.findViewById(R.id.tvCheckInternet);
        pbNoInternet=view.findViewById(R.id.pbNoInternet);
        adapterSpecialCourses=new AdapterNearBySpecialCourses(getActivity(),this);

        // A null static name gives an empty heading rather than leaving the layout's default text.
        if (ActivityInstituteShortDetails.mTuicentName!=null) {
            tvTuicentGalley.setText(ActivityInstituteShortDetails.mTuicentName);

        } else tvTuicentGalley.setText("");

        mInstituteID = PagerAdapterInstitutes.instituteID;

        // Offline at creation means no request is sent at all; the only way back to the gallery is
        // the retry link set up below.
        if (common.isConnectingToInternet())
            loadImageRecyclerView();
        else {
            rvImages.setVisibility(View.GONE);
            llNoInternetBatchImages.setVisibility(View.VISIBLE);
        }

        Log.e(TAG, "onCreateViewdsadsadinsimage: "+ PagerAdapterInstitutes.instituteID );

        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternetConnection();
            }
        });

        return view;
    }

    /**
     * The check runs after a fixed 2000 ms delay, posted through a Handler on the main thread's
     * looper. If the device is still offline, only a snackbar shows and the offline panel stays.
     */
    private void checkInternetConnection() {
        pbNoInternet.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can fire after the fragment is detached, when getActivity()
                // returns null; returning early keeps the calls below from failing.
                if (!isAdded()) return;
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetBatchImages.setVisibility(View.GONE);
                    rvImages.setVisibility(View.VISIBLE);
                    // Rather than calling loadImageRecyclerView again, the host activity is
                    // finished and ActivityInstituteShortDetails started, with transitions set to
                    // (0, 0) on both sides so the swap looks like an in-place refresh.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    Intent intent = new Intent(getActivity(), ActivityInstituteShortDetails.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet,"No connection...");
                }

            }
        }, 2000);
    }

    private void loadImageRecyclerView() {
        pbImages.setVisibility(View.VISIBLE);
        listImages=new ArrayList<>();
        listImages.clear();

        // Volley sends the getParams map as a form-encoded POST body, and both listeners are
        // delivered on the main thread.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, TuicentAPI.BATCH_IMAGES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pbImages.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("status");
                    String message=jsonObject.getString("message");

                    // Only a status equal to the string 1 counts as success; any other value shows
                    // the empty panel even if data is present.
                    if (status.equals("1")) {

                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        // Each element must carry id and image strings. One missing key throws
                        // JSONException and sends the whole response to the empty panel, and the
                        // items parsed so far are never shown.
                        for (int i=0; i<jsonArray.length(); i++) {

                            JSONObject data=jsonArray.getJSONObject(i);
                            String id=data.getString("id");
                            String imageURL=data.getString("image");

                            listImages.add(new ModelImages(id,imageURL));

                        }

                        // A new adapter is built over listImages on each successful load;
                        // loadImageRecyclerView recreates that list empty before every request.
                        adapterImages=new AdapterImages(listImages,getActivity());
                        rvImages.hasFixedSize();
                        rvImages.setNestedScrollingEnabled(false);
                        // Two columns: for example, 5 images fill three rows, the last holding one
                        // cell.
                        rvImages.setLayoutManager(new GridLayoutManager(getActivity(),2));
                        rvImages.setAdapter(adapterImages);
                        
                    }else {
                        llNoImagesAvailable.setVisibility(View.VISIBLE);
                        rvImages.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a missing status, message or data key, is handled the
                    // same as a non-success status.
                    llNoImagesAvailable.setVisibility(View.VISIBLE);
                    rvImages.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbImages.setVisibility(View.GONE);
                // Only a NetworkError switches to the no-internet panel. Other error types only
                // hide the progress bar.
                if (error instanceof NetworkError) {
                    // NetworkError covers failures to reach the server (Volley's NoConnectionError
                    // is a subclass), so the offline panel with its retry link is shown.
                    rvImages.setVisibility(View.GONE);
                    llNoInternetBatchImages.setVisibility(View.VISIBLE);
                }
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params=new HashMap<>();
                // The int is sent as its decimal string, e.g. 42 becomes "42".
                params.put("tbl_coaching_id",String.valueOf(mInstituteID));
                return params;
            }
        };

        SingletonRequestQueue.getInstance(getActivity()).getRequestQueue().add(stringRequest);


    }

    /**
     * Callback from AdapterNearBySpecialCourses, which is constructed with this fragment as its
     * listener; here the id is only logged.
     */
    @Override
    public void getInstituteID(String id) {
        Log.e("FragmentImages", "getInstituteIDdasd: "+id );
    }
}
