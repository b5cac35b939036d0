/*
 * Fetches the signed-in user's favorite institutes from the server and shows them in a
 * RecyclerView. onCreate reads the user id from the "USER_DATA" preferences and calls loaddata.
 * loaddata posts that id as "user_id" through Volley on the app's request queue. Its response
 * listener turns each "data" entry into a Model_Favorite_List and builds a fresh adapter over the
 * shared list. refreshList is the LoadListData callback handed to that adapter, and it reruns
 * loaddata; a status other than "1" hides the list and shows the alert layout instead.
 */
package com.lorvito.NeWay.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lorvito.NeWay.Adapters.Adapter_Favorite_institute;
import com.lorvito.NeWay.Adapters.Model_Favorite_List;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the user's favorite institutes. It implements LoadListData so the adapter can ask
 * it to reload the whole list through refreshList.
 */
public class favorite_Institute_List extends AppCompatActivity implements Adapter_Favorite_institute.LoadListData {
    /**
     * Shared with every adapter this screen creates. loaddata clears and refills this same list
     * object rather than replacing it.
     */
    List<Model_Favorite_List> model_favorite_list = new ArrayList<>();
    Adapter_Favorite_institute adapter_favorite_institute;
    RecyclerView rv_Institutes_favlist;
    LinearLayout ll_ivalert;
    TextView favinstlist;
    private SharedPreferences sharedPreferences;
    /**
     * Assigned only when "KEY_USER_ID" is present in the preferences. getParams reads it when
     * Volley builds the request body.
     */
    String muser_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite__institute__list);
        rv_Institutes_favlist = findViewById(R.id.rv_Institutes_favlist);
        ll_ivalert = findViewById(R.id.ll_ivalert);
        favinstlist = findViewById(R.id.favinstlist);

        sharedPreferences = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        if (sharedPreferences.contains("KEY_USER_ID")) {
            muser_id = sharedPreferences.getString("KEY_USER_ID", "");
        }
        // Runs after the three views are looked up, because the response handler changes their
        // adapter and visibility.
        loaddata();
    }

    private void loaddata() {
        // Clearing first makes a refresh replace the entries instead of appending to them. The
        // list stays empty until the server answers.
        model_favorite_list.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.FAVORITE_COCHNG_LIST
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing "message" or "status" key, or a body that is not a JSON object,
                    // throws JSONException, which is caught below and leaves the screen as it was.
                    // "message" is read before the status check, so failure replies must carry it
                    // too.
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // Status is compared as the string "1", and any other value takes the failure
                    // branch.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A successful reply with an empty "data" array skips this block. In that
                        // case neither the list nor the alert changes visibility.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; jsonArray.length() > i; i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String Institute_id = jsonObject1.getString("Institute_id");
                                String id = jsonObject1.getString("tbl_favorite_coaching_id");
                                String Institute_Name = jsonObject1.getString("Institute_Name");
                                String subject = jsonObject1.getString("subject");
                                String classes = jsonObject1.getString("classes");
                                String mobile = jsonObject1.getString("contact_no");
                                String full_address = jsonObject1.getString("full_address");
                                String image = jsonObject1.getString("image");


                                // The constructor arguments are positional: image, subject,
                                // classes, address, an empty string, name, mobile, favorite-row
                                // id, institute id.
                                model_favorite_list.add(new Model_Favorite_List(image,subject,
                                                classes,
                                                full_address,"",Institute_Name,
                                                mobile,id,Institute_id));
                            }
                            Toast.makeText(favorite_Institute_List.this, message+"", Toast.LENGTH_SHORT).show();

                            // A new adapter is built on each successful load. It receives this
                            // activity as its LoadListData, so it can call refreshList.
                            adapter_favorite_institute = new Adapter_Favorite_institute(model_favorite_list,getApplicationContext(), favorite_Institute_List.this);
                            rv_Institutes_favlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
                            rv_Institutes_favlist.setAdapter(adapter_favorite_institute);
                            rv_Institutes_favlist.setHasFixedSize(true);
                            adapter_favorite_institute.notifyDataSetChanged();
                            favinstlist.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The failure branch swaps the list for the alert layout.
                        rv_Institutes_favlist.setVisibility(View.GONE);
                        ll_ivalert.setVisibility(View.VISIBLE);
                        Log.e("checkcheck","bcjsbchbjh");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parem = new HashMap<>();
                parem.put("user_id", muser_id);
                return parem;
            }
        };
        new SingletonRequestQueue(getApplicationContext()).getRequestQueue().add(stringRequest);
    }

    /**
     * Reloads from the server, so after a change the list shows the server's current favorites.
     */
    @Override
    public void refreshList() {
        loaddata();
    }
}
