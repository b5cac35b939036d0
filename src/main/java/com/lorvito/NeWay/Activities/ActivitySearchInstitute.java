/*
 * Shows the batches that match the subject, board, class and city filters passed in the launching
 * Intent. onCreate reads and normalises those filters, then either starts the POST request or,
 * when offline, shows the no-internet panel. loadTotalInstitutesFound sends the filters through
 * getParams and fills the RecyclerView from the JSON reply. On failure it swaps in
 * FragmentNoInstitutesFound or the no-internet panel. checkInternet is the retry path: it
 * relaunches this same Activity so that onCreate runs the whole flow again.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterSearchInstitute;
import com.lorvito.NeWay.Fragments.FragmentNoInstitutesFound;
import com.lorvito.NeWay.Models.ModelSearchInstitutes;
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

public class ActivitySearchInstitute extends AppCompatActivity {

    private static final String TAG = "ActivitySearchInstitute";

    private TextView tvToolbar, tvTotalInstitutes, tvCheckInternet;
    private ImageView ivBackFullDescription;
    private RecyclerView rvTotalInstitutes;
    private AdapterSearchInstitute adapterSearchInstitute;
    /**
     * Rebuilt on each load, so a retry never shows items from an earlier reply.
     */
    private List<ModelSearchInstitutes> listTotalInstitues;

    private ProgressBar pbSearchInstitutes, pbNoInternet;
    /**
     * Filter values that getParams sends as form fields; each is an empty string when the matching
     * label text was passed instead of a real choice.
     */
    private String mSelectedCity, mSelectedClass, mSelectedSubject, mSelectedBoard,
            mSelectedBranch;

    private Common common;
    private LinearLayout llSearchInstituteData, llNoInternetSearchInstitutes, llNoSearchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_institute);

        rvTotalInstitutes = findViewById(R.id.rvTotalInstitutes);
        ivBackFullDescription = findViewById(R.id.ivBackFullDescription);
        tvToolbar = findViewById(R.id.tvToolbar);
        pbSearchInstitutes = findViewById(R.id.pbSearchInstitutes);
        tvTotalInstitutes = findViewById(R.id.tvTotalInstitutes);
        llSearchInstituteData = findViewById(R.id.llSearchInstituteData);
        llNoInternetSearchInstitutes = findViewById(R.id.llNoInternetSearchInstitutes);
        llNoSearchResult = findViewById(R.id.llNoSearchResult);
        pbNoInternet = findViewById(R.id.pbNoInternet);
        tvCheckInternet = findViewById(R.id.tvCheckInternet);

        // Stays hidden until a reply with status "1" arrives, so no empty list flashes during
        // loading.
        llSearchInstituteData.setVisibility(View.GONE);

        common = new Common(ActivitySearchInstitute.this);

        tvToolbar.setText("Total institutes");
        Intent getHomeScreenData = getIntent();
        // Extras are read only when KEY_SUBJECT is present; otherwise all four filters stay null
        // and are sent as they are.
        if (getHomeScreenData != null) {
            if (getHomeScreenData.hasExtra("KEY_SUBJECT")) {
                mSelectedSubject = getHomeScreenData.getStringExtra("KEY_SUBJECT");
                // Once KEY_SUBJECT exists, these three extras must exist too, because
                // equalsIgnoreCase is called on each of them below.
                mSelectedBoard = getHomeScreenData.getStringExtra("KEY_BOARD");
                mSelectedClass = getHomeScreenData.getStringExtra("KEY_CLASS");
                mSelectedCity = getHomeScreenData.getStringExtra("KEY_SELECTED_CITY");

                // Each placeholder label becomes an empty string, and the match ignores case:
                // "Subject" or "SUBJECT" becomes "", while "Maths" is kept.
                if (mSelectedSubject.equalsIgnoreCase("Subject")) {
                    mSelectedSubject = "";
                }
                if (mSelectedBoard.equalsIgnoreCase("Board")) {
                    mSelectedBoard = "";
                }
                if (mSelectedClass.equalsIgnoreCase("Class")) {
                    mSelectedClass = "";
                }

                if (mSelectedCity.equalsIgnoreCase("City")) {
                    mSelectedCity = "";
                }

                Log.e(TAG, "onCreatedasdsadsadsad: " + mSelectedClass + mSelectedBranch + mSelectedSubject + mSelectedBoard + "City->" + mSelectedCity);
            }
        }

        // Without a connection no request is made, and the only way forward is the retry text
        // wired below.
        if (common.isConnectingToInternet()) {
            loadTotalInstitutesFound();
        } else {
            llSearchInstituteData.setVisibility(View.GONE);
            llNoInternetSearchInstitutes.setVisibility(View.VISIBLE);
        }

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The retry path; see checkInternet.
        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternet();
            }
        });
    }

    /**
     * Shows a spinner, then checks connectivity again after a delay. On success it restarts the
     * Activity rather than calling loadTotalInstitutesFound directly.
     */
    private void checkInternet() {
        pbNoInternet.setVisibility(View.VISIBLE);

        // The no-argument Handler posts to the main thread's looper, because this runs from a
        // click. The 2000 ms delay keeps the spinner visible before the result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (common.isConnectingToInternet()) {
                    pbNoInternet.setVisibility(View.GONE);
                    llNoInternetSearchInstitutes.setVisibility(View.GONE);

                    llSearchInstituteData.setVisibility(View.VISIBLE);
                    // finish followed by startActivity(getIntent()) relaunches with the same
                    // extras, so the filters are parsed again. Each overridePendingTransition(0,
                    // 0) suppresses the close and open animations.
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                } else {
                    pbNoInternet.setVisibility(View.GONE);
                    common.showSnackBar(tvCheckInternet, "No connection...");
                }
            }
        }, 2000);
    }

    /**
     * Sends the four filters as a POST form to SEARCH_BATCH_LIST. Volley delivers the reply
     * callbacks on the main thread, so they can touch the views directly.
     */
    private void loadTotalInstitutesFound() {

        pbSearchInstitutes.setVisibility(View.VISIBLE);

        // A new list per call; the adapter receives this instance only after parsing ends.
        listTotalInstitues = new ArrayList<>();
        listTotalInstitues.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.SEARCH_BATCH_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("dsadasrewrwerwe", "" + response);
                pbSearchInstitutes.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    // The value is discarded, but getString still throws JSONException if
                    // "message" is absent, which sends the reply to the catch block.
                    jsonObject.getString("message");

                    // Status is compared as text: "1" lists results, and any other value, such as
                    // "0", shows the empty state.
                    if (status.equalsIgnoreCase("1")) {

                        llSearchInstituteData.setVisibility(View.VISIBLE);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);

                            // Every key read here is required for every item. One missing key
                            // throws, and nothing is listed, because the adapter is attached only
                            // after the loop.
                            String tbl_batches_id = data.getString("tbl_batches_id");

                            String tbl_coaching_id = data.getString("tbl_coaching_id");

                            String batch_name = data.getString("batch_name");
                            String subject_name = data.getString("subject_name");
                            String class1 = data.getString("class1");
                            String fee = data.getString("fee");

                            String duration = data.getString("duration");
                            String timing = data.getString("timing");
                            String total_sheet = data.getString("total_sheet");
                            String left_sheet = data.getString("left_sheet");

                            String batch_image = data.getString("batch_image");
                            String address = data.getString("address");

                            listTotalInstitues.add(new ModelSearchInstitutes(tbl_batches_id, tbl_coaching_id, batch_name, subject_name, class1, fee, duration, timing, total_sheet, left_sheet, batch_image, address));

                        }

                        // The count comes from the parsed list; a data array of 3 items shows "3".
                        tvTotalInstitutes.setText(String.valueOf(listTotalInstitues.size()));
                        adapterSearchInstitute = new AdapterSearchInstitute(listTotalInstitues, ActivitySearchInstitute.this);
                        rvTotalInstitutes.hasFixedSize();
                        rvTotalInstitutes.setNestedScrollingEnabled(false);
                        rvTotalInstitutes.setLayoutManager(new LinearLayoutManager(ActivitySearchInstitute.this, RecyclerView.VERTICAL, false));
                        rvTotalInstitutes.setAdapter(adapterSearchInstitute);

                    } else {

                        // commitAllowingStateLoss lets the fragment swap go ahead even if the
                        // reply arrives after the Activity has saved its state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frameSearchInstitute, new FragmentNoInstitutesFound()).commitAllowingStateLoss();

                        llSearchInstituteData.setVisibility(View.GONE);
                        Toast.makeText(ActivitySearchInstitute.this, "Sorry, no institutes found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    llSearchInstituteData.setVisibility(View.GONE);
                    Toast.makeText(ActivitySearchInstitute.this, "Sorry, no institutes found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbSearchInstitutes.setVisibility(View.GONE);

                // Only a NetworkError reveals the no-internet panel. Other errors just hide the
                // spinner, leaving the data panel hidden.
                if (error instanceof NetworkError) {
                    llSearchInstituteData.setVisibility(View.GONE);
                    llNoInternetSearchInstitutes.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("subject_name", mSelectedSubject);
                params.put("class", mSelectedClass);
                params.put("board_name", mSelectedBoard);
                params.put("city", mSelectedCity);

                Log.e(TAG, "getParamsdasdsad: " + params);
                return params;
            }
        };

        SingletonRequestQueue.getInstance(ActivitySearchInstitute.this).getRequestQueue().add(stringRequest);
    }

    /**
     * Both the system back key and the toolbar back icon end here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
