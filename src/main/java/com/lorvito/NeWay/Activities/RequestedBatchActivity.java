/*
 * Lists the demo batch requests made by the signed-in user. onCreate reads the user id from the
 * "USER_DATA" preferences, then initialize binds views and starts one POST request whose response
 * is parsed into models for a vertical RecyclerView. A progress bar is shown while the request
 * runs and hidden on both success and error. A non-"1" status or an unparsable body swaps the list
 * for an empty-state view.
 */
package com.lorvito.NeWay.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Adapters.AdapterRequestedBatchDemo;
import com.lorvito.NeWay.Models.ModelRequestBatchDemo;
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

public class RequestedBatchActivity extends AppCompatActivity {

    private RecyclerView rvRequestedBatchesDemo;
    ProgressBar pbRequestedBatchesDemo;
    private ImageView ivBackFullDescription;
    private LinearLayout llNoRequestedBatches;
    private TextView tvToolbar;
    private SharedPreferences sharedPreferences;
    /**
     * Model list shared with the adapter; it is cleared at the start of each load and filled as
     * the response's data array is parsed.
     */
    private List<ModelRequestBatchDemo> listRequestBatchDemo = new ArrayList<>();
    private AdapterRequestedBatchDemo adapterRequestedBatchDemo;
    /**
     * Stays null when the preferences hold no "KEY_USER_ID"; getParams sends this field as
     * user_id.
     */
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_batch);

        // The key is checked first, so an absent id leaves mUserID unset rather than holding the
        // getString default.
        sharedPreferences=Objects.requireNonNull(getApplication()).getSharedPreferences("USER_DATA",MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")){
            mUserID=sharedPreferences.getString("KEY_USER_ID","");
            Log.e("usudsaudsa",""+mUserID);
        }

        // initialize must run after setContentView, since it looks up views from the layout and
        // immediately starts the network load.
        initialize();

    }

    private void initialize() {
        rvRequestedBatchesDemo=findViewById(R.id.rvRequestedBatchesDemo);
        pbRequestedBatchesDemo=findViewById(R.id.pbRequestedBatchesDemo);
        ivBackFullDescription=findViewById(R.id.ivBackFullDescription);
        llNoRequestedBatches=findViewById(R.id.llNoRequestedBatches);
        tvToolbar=findViewById(R.id.tvToolbar);

        // The empty-state view starts hidden and is only shown when the server answers with a
        // status other than "1" or with a body that does not parse.
        llNoRequestedBatches.setVisibility(View.GONE);
        tvToolbar.setText("Request Batch Demo");

        loadRequestedBatchDemoData();
        
        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadRequestedBatchDemoData() {
        pbRequestedBatchesDemo.setVisibility(View.VISIBLE);
        // Clearing before each request keeps a reload from appending to rows from a previous
        // response.
        listRequestBatchDemo.clear();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, TuicentAPI.RequestDemoBatch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("LLLLLLLL",""+response);
                pbRequestedBatchesDemo.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String message=jsonObject.getString("message");
                    String status=jsonObject.getString("status");

                    // Only status "1" reads the data array; a status "1" with an empty array
                    // leaves the list empty and the empty-state view hidden.
                    if (status.equals("1")){

                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject object=jsonArray.getJSONObject(i);
                            // getString throws JSONException for any missing field, which stops
                            // the loop and falls into the catch block's empty-state branch even
                            // when earlier rows were already added.
                            String demo_id=object.getString("tbl_request_demo_id");
                            String  InstituteName= object.getString("coaching_name");
                            String subjectName= object.getString("batch_name");
                            String className= object.getString("class_name");
                            String Date= object.getString("date");
                            String status1=object.getString("status");

                            listRequestBatchDemo.add(new ModelRequestBatchDemo(demo_id,InstituteName,subjectName,className,Date,status1));

                            // The adapter and layout manager are rebuilt on each row, so after the
                            // loop the RecyclerView shows the adapter built from the final, full
                            // list.
                            adapterRequestedBatchDemo=new AdapterRequestedBatchDemo(listRequestBatchDemo,RequestedBatchActivity.this);
                            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplication(),LinearLayoutManager.VERTICAL,false);
                            rvRequestedBatchesDemo.setLayoutManager(linearLayoutManager);
                            rvRequestedBatchesDemo.setHasFixedSize(true);
                            rvRequestedBatchesDemo.setAdapter(adapterRequestedBatchDemo);
                            adapterRequestedBatchDemo.notifyDataSetChanged();

                        }
                    }else {
                        llNoRequestedBatches.setVisibility(View.VISIBLE);
                        rvRequestedBatchesDemo.setVisibility(View.GONE);
                        // The server's message is shown as a toast alongside the empty-state view.
                        Toast.makeText(RequestedBatchActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    llNoRequestedBatches.setVisibility(View.VISIBLE);
                    rvRequestedBatchesDemo.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only hides the progress bar; neither the list nor the
                // empty-state view changes.
                pbRequestedBatchesDemo.setVisibility(View.GONE);
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                // The request body carries only this one form field.
                params.put("user_id",mUserID);
                return params;
            }
        };
        // Each load goes through the app's shared request queue.
        new SingletonRequestQueue(getApplication()).getRequestQueue().add(stringRequest);
        
    }
}
