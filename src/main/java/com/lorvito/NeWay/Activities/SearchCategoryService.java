/*
 * Runs category searches in the background for a search screen, driven by broadcasts rather than
 * binding. onCreate registers a receiver for the SERVICE_RECIEVER action and onDestroy removes it;
 * each broadcast carrying SEARCH_TEXT triggers one POST search. A successful response is mapped
 * with Gson into models that are attached directly to the RecyclerView held statically by
 * ActivitySearch. Every completion, whether success, failure or parse error, ends by broadcasting
 * RECIEVER so the caller can react.
 */
package com.lorvito.NeWay.Activities;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lorvito.NeWay.Adapters.AdapterSearchForActivity;
import com.lorvito.NeWay.Models.ModelSearchForActivity;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCategoryService extends Service {
    /**
     * Action a caller broadcasts, with SEARCH_TEXT as an extra, to request a search.
     */
    public static final String SERVICE_RECIEVER = "Service_Category_Reciever";
    public static final String SEARCH_TEXT = "SearchText";
    /**
     * Action this service broadcasts, without extras, when a search has finished either way.
     */
    public static final String RECIEVER = "Category_Reciever";
    public AdapterSearchForActivity adapterSearchForActivity;
    //BroadCast Reciever
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the SEARCH_TEXT extra are ignored.
            if (intent.hasExtra(SEARCH_TEXT)) {
                Log.e("Broadcast", "ServiceRecieveBroadcast \n" + SEARCH_TEXT + " : " + intent.getStringExtra(SEARCH_TEXT));
                startSearchCategory(intent.getStringExtra(SEARCH_TEXT));
            }
        }
    };
    /**
     * Replaced by a new list at the start of every response, including the error path, so results
     * do not carry over between searches.
     */
    ArrayList<ModelSearchForActivity> searchCategoryModels;

    //Required Methods
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Broadcast", "onBind");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Register the BroadCastReciever
        registerReceiver(broadcastReceiver, new IntentFilter(SERVICE_RECIEVER));
        Log.e("Broadcast", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //UnRegister the BroadCastReciever
        unregisterReceiver(broadcastReceiver);
    }

    private void startSearchCategory(final String searchKey) {
        StringRequest request = new StringRequest(Request.Method.POST, TuicentAPI.SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("fcvcvbcvf", response);
                try {
                    searchCategoryModels = new ArrayList<>();
                    searchCategoryModels.clear();
                    JSONObject responseObject=new JSONObject(response);
                    // "data" is optional here, so a response without a data array still reaches the
                    // status check and its message.
                    JSONArray arrayData=responseObject.optJSONArray("data");
                    String status= responseObject.getString("status");

                    if (status.equals("1")){
                        // Gson deserializes the data array as a model array, which Arrays.asList
                        // wraps so it can be copied into the service's own list.
                        List<ModelSearchForActivity> searchCategoryModelList = Arrays.asList(new Gson().fromJson(arrayData.toString(), ModelSearchForActivity[].class));
                        for (ModelSearchForActivity m : searchCategoryModelList) {
                            // Every result is marked expanded before it reaches the adapter.
                            m.setExpanded(true);
                            searchCategoryModels.add(m);
                        }
                        Log.e("listkasizebtaobhai", "" + searchCategoryModels.size());

                        adapterSearchForActivity = new AdapterSearchForActivity(searchCategoryModels, getApplicationContext());
                        // The adapter gets the application context and is set on ActivitySearch's
                        // static RecyclerView, which is then made visible.
                        ActivitySearch.rvSearchActivity.setAdapter(adapterSearchForActivity);
                        ActivitySearch.rvSearchActivity.setVisibility(View.VISIBLE);
                    }else {
                        String message = responseObject.getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Sent after the success branch, the status-failure branch and a caught exception
                // alike, so the caller hears back once per response.
                sendBroadcast(new Intent(RECIEVER));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                searchCategoryModels = new ArrayList<>();
                sendBroadcast(new Intent(RECIEVER));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The search text goes out under the form key "kewords".
                map.put("kewords", searchKey);
                Log.e("Parameter", map.toString());
                return map;
            }
        };
        new SingletonRequestQueue(this).getRequestQueue().add(request);
    }
}
