/*
 * Shows the user's favourite institutes in a RecyclerView, one row per Model_Favorite_List entry,
 * where each row can open the institute's detail screen or be removed from favourites. Removal
 * posts the row's favourite id and the user id from FragmentHomeScreen.mUserID through the shared
 * Volley queue. The adapter never edits its own list; after the server answers it calls
 * LoadListData.refreshList so the owner can reload. The list is held by reference, so getItemCount
 * and binding read whatever it holds at the moment they run.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Fragments.FragmentHomeScreen;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_Favorite_institute extends RecyclerView.Adapter<Adapter_Favorite_institute.FavoriteInstituteHolder> {
    Context context;
    List<Model_Favorite_List> modelFavoriteList;
    /**
     * Owner-supplied callback; the only call to it is in the handler for a removal response.
     */
    public LoadListData loadListData;


    /**
     * Any Context works for opening details, because the detail intent adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * Activity.
     */
    public Adapter_Favorite_institute(List<Model_Favorite_List> modelFavoriteList, Context context, LoadListData loadListData) {
        this.modelFavoriteList = modelFavoriteList;
        this.context = context;
        this.loadListData = loadListData;
    }

    @NonNull
    @Override
    public FavoriteInstituteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches each row itself; passing parent
        // still lets the row's XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_institute, parent, false);
        return new FavoriteInstituteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteInstituteHolder holder, final int position) {


        // Glide loads the thumbnail string asynchronously into the row's image, tied to the
        // adapter's context.
        Glide.with(context).load(modelFavoriteList.get(position).getIv_favlist_thumbnail()).into(holder.iv_favlist_thumbnail);

        holder.tvInstitute_favlist.setText(modelFavoriteList.get(position).getTvInstitute_favlist());
        holder.tvSubjects_favlist.setText(modelFavoriteList.get(position).getTvSubjects_favlist());
        holder.tvClasses_favlist.setText(modelFavoriteList.get(position).getTvClasses_favlist());
        holder.tvLocationInstitute_favlist.setText(modelFavoriteList.get(position).getTvLocationInstitute_favlist());
        holder.tv_Mobile_favlist.setText(modelFavoriteList.get(position).getTv_Mobile_favlist());



        // Both click listeners capture the position at bind time and read the list at that index
        // only when clicked.
        holder.iv_deletefromfavlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removefromfavlist(position);
            }
        });

        holder.ll_KnowMore_favlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Passes the institute name and Institute_id, not the favourite record id,
                        // so the details screen works from the institute itself.
                        context.startActivity(new Intent(context,ActivityInstituteShortDetails.class)

                                .putExtra("KEY_TUICENT_NAME",modelFavoriteList.get(position).getTvInstitute_favlist())
                                .putExtra("KEY_INSTITUTE_ID" ,modelFavoriteList.get(position).getInstitute_id())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });





    }

    /**
     * Builds and queues one POST request; getParams reads the row at position only when Volley
     * builds the request body, not at this call, so the list must still hold that row then.
     */
    private void removefromfavlist(final int position) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.REMOVE_COCHNG_FROM_FAVORITE_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON object with string fields message and status; a non-JSON body
                    // or a missing field throws JSONException, which is only printed, so neither a
                    // toast nor a refresh follows.
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");
                    // Status "1" and every other status both call refreshList, so the list reloads
                    // whatever the server decided; only the toast text, taken from message, shows
                    // the outcome.
                    if (jsonObject.getString("status").equals("1")) {
                        loadListData.refreshList();
                    } else {
                        loadListData.refreshList();
                    }
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Network and HTTP errors give no refresh, only a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();


                // The favourite record's own id is read directly from the package-private field,
                // and the user id from a static field on the home fragment, which must already be
                // set when delete is tapped.
                params.put("tbl_favorite_coaching_id", modelFavoriteList.get(position).id);
                params.put("user_id", FragmentHomeScreen.mUserID);
                return params;
            }
        };

        // Every removal goes through the app's shared request queue.
        new SingletonRequestQueue(context).getRequestQueue().add(stringRequest);
    }

    @Override
    public int getItemCount() {
        // Row count tracks the live size of the shared list.
        return modelFavoriteList.size();
    }

    /**
     * Looks up each row's views once per inflated row so that rebinding to new positions repeats
     * no findViewById calls.
     */
    public class FavoriteInstituteHolder extends RecyclerView.ViewHolder {
        AppCompatRatingBar pbRatingInstitute_favoritelist;
        LinearLayout ll_ivalert;
        ImageView iv_deletefromfavlist;
        TextView tv_Mobile_favlist, tvInstitute_favlist, tvSubjects_favlist, tvClasses_favlist, tvLocationInstitute_favlist;
        LinearLayout ll_KnowMore_favlist;
        ImageView iv_favlist_thumbnail;

        public FavoriteInstituteHolder(@NonNull View itemView) {
            super(itemView);


            pbRatingInstitute_favoritelist = itemView.findViewById(R.id.pbRatingInstitute_favoritelist);
            ll_ivalert = itemView.findViewById(R.id.ll_ivalert);
            iv_deletefromfavlist = itemView.findViewById(R.id.iv_deletefromfavlist);
            tv_Mobile_favlist = itemView.findViewById(R.id.tv_Mobile_favlist);
            tvInstitute_favlist = itemView.findViewById(R.id.tvInstitute_favlist);
            tvSubjects_favlist = itemView.findViewById(R.id.tvSubjects_favlist);
            tvClasses_favlist = itemView.findViewById(R.id.tvClasses_favlist);
            tvLocationInstitute_favlist = itemView.findViewById(R.id.tvLocationInstitute_favlist);
            ll_KnowMore_favlist = itemView.findViewById(R.id.ll_KnowMore_favlist);
            iv_favlist_thumbnail = itemView.findViewById(R.id.iv_favlist_thumbnail);
        }
    }

    /**
     * Implemented by whoever owns the list; called once for each removal response that parses with
     * both status and message present.
     */
    public interface LoadListData {
        public void refreshList();
    }
}
