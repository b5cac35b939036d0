/*
 * Lists coaching institutes as rows showing name, subjects, classes, address, mobile number, photo
 * and a favourite toggle. Know More opens ActivityInstituteShortDetails with the institute's name
 * and id, and the location icon opens a Google Maps driving-directions link built from the row's
 * coordinates. Toggling the favourite button posts to the server to add or remove the institute.
 * Each JSON reply that holds both a message and a status then calls Refreshlist on the
 * LoadfavlistData passed to the constructor. Network errors only show a toast.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvito.NeWay.Activities.ActivityInstituteShortDetails;
import com.lorvito.NeWay.Fragments.FragmentHomeScreen;
import com.lorvito.NeWay.Models.ModelInstitutes;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterInstitutes extends RecyclerView.Adapter<AdapterInstitutes.HolderInstitute> {

    private List<ModelInstitutes> listInstitutes;
    private Context context;
    /**
     * Callback supplied by the constructor's caller. It receives Refreshlist after each add or
     * remove reply that parses.
     */
    public LoadfavlistData loadfavlistData;

    public AdapterInstitutes(LoadfavlistData loadfavlistData, List<ModelInstitutes> listInstitutes, Context context) {
        this.loadfavlistData = loadfavlistData;
        this.listInstitutes = listInstitutes;
        this.context = context;
    }

    @Override
    public HolderInstitute onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_institutes, viewGroup, false);
        return new HolderInstitute(view);
    }

    @Override
    public void onBindViewHolder(HolderInstitute holderInstitute, final int position) {

        // The URL is built once per bind from the row's latitude and longitude, and the location
        // click listener below captures it. It therefore points at the coordinates the row had
        // when it was bound.
        final String url = "https://www.google.com/maps/dir/?api=1&destination="+listInstitutes.get(position).getLatitude()+","+ listInstitutes.get(position).getLongitude()+"+&travelmode=driving";

        holderInstitute.tvInstituteName.setText(listInstitutes.get(position).getName());
        holderInstitute.tvSubjects.setText(listInstitutes.get(position).getSubject());
        holderInstitute.tvClasses.setText(listInstitutes.get(position).getStudentClass());
        holderInstitute.tvClasses.setText(listInstitutes.get(position).getStudentClass());
        holderInstitute.tvLocationInstitute.setText(listInstitutes.get(position).getAddress());
        holderInstitute.tv_Mobile.setText(listInstitutes.get(position).getTv_Mobile());
        Log.e("vvvvvvv" ,""+listInstitutes.get(position).getTbl_favorite_coaching_id());
        Log.e("Asdasdasdasd" ,listInstitutes.get(position).getPlaceTotalDistance()+listInstitutes.get(position).getName());
        Glide.with(context).load(listInstitutes.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.image_not_found_tuicent).error(R.drawable.image_not_found_tuicent))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holderInstitute.ivInstitutes);
        // Only the exact, case-sensitive text YES marks the row as a favourite, and any other
        // value clears the button. Because both branches set the state, a recycled row never keeps
        // the previous item's state.
        if (listInstitutes.get(position).getFavourite_message().equals("YES")) {
            holderInstitute.lb_favoritelist_button.setLiked(true);

        } else {
            holderInstitute.lb_favoritelist_button.setLiked(false);

        }

        // The click listeners capture position from this bind, and they read listInstitutes at
        // that index when clicked.
        holderInstitute.llKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInstituteDetails = new Intent(context, ActivityInstituteShortDetails.class);
                intentInstituteDetails.putExtra("KEY_TUICENT_NAME", listInstitutes.get(position).getName());
                intentInstituteDetails.putExtra("KEY_INSTITUTE_ID", listInstitutes.get(position).getId());
                context.startActivity(intentInstituteDetails);
            }
        });

        holderInstitute.ivLocationListInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("locationhai",url);
                // ACTION_VIEW with the maps URL lets the system pick an app that handles the link,
                // such as a browser or a maps app.
                Intent navigation=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(navigation);
            }
        });

        // Each bind sets a new listener on the button, replacing the one from the row's earlier
        // binding, so like and unlike act on this bind's institute.
        holderInstitute.lb_favoritelist_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                addfavoritelist(listInstitutes.get(position).getId());

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unliking also passes the position, because the remove request sends the row's
                // favourite-record id, which is read from the list at that position.
                removefromfavoritelist(listInstitutes.get(position).getId(), position);
            }
        });



    }

    /**
     * Posts user_id and the row's favourite-record id to the remove endpoint. The request is
     * handed to the queue returned by SingletonRequestQueue and runs asynchronously, and its
     * replies are handled in the listeners below.
     */
    private void removefromfavoritelist(final String cochng_id, final int position) {

        StringRequest request = new StringRequest(Request.Method.POST, TuicentAPI.REMOVE_COCHNG_FROM_FAVORITE_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("kokokokp" , "" + response);
                try {
                    // Both message and status must be present in the reply. A missing key throws
                    // JSONException before Refreshlist runs, so the list is not reloaded and only
                    // a stack trace is printed.
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");
                    loadfavlistData.Refreshlist();
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // On a network error the list is not refreshed, so a message says so. The button keeps
            // the state the user gave it until the next reload.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parem = new HashMap<>();
                // Volley calls getParams when it builds the form body. So user_id is whatever
                // FragmentHomeScreen.UserId holds at send time, and the favourite-record id is
                // read from the list at that moment, using the captured position.
                parem.put("user_id", FragmentHomeScreen.UserId);
                parem.put("tbl_favorite_coaching_id", listInstitutes.get(position).getTbl_favorite_coaching_id());
                Log.e("paajajjaj" , ""+ parem);
                return parem;
            }
        };


        RequestQueue requestQueue = new SingletonRequestQueue(context).getRequestQueue();
        requestQueue.add(request);

    }

    /**
     * Posts user_id and the institute id, as coaching_id, to the add endpoint. Replies are handled
     * as in removefromfavoritelist: a parsed reply refreshes the list through the callback and
     * shows the server message, while a network error shows a toast.
     */
    private void addfavoritelist(final String cochng_id) {

        StringRequest request = new StringRequest(Request.Method.POST, TuicentAPI.ADD_FAVORITE_INSTITUTE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");
                    loadfavlistData.Refreshlist();
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parem = new HashMap<>();
                parem.put("user_id", FragmentHomeScreen.UserId);
                parem.put("coaching_id",cochng_id );
                Log.e("kchmilakya" , ""+ parem);
                return parem;
            }
        };


        // A new SingletonRequestQueue is created from the context on each call, and the request
        // goes to the queue it returns.
        RequestQueue requestQueue = new SingletonRequestQueue(context).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public int getItemCount() {
        return listInstitutes.size();
    }


    /**
     * Looks up the row's views once at creation, so each bind only writes into the cached
     * references.
     */
    public static class HolderInstitute extends RecyclerView.ViewHolder {

        private ImageView ivLocationListInstitute;
        private TextView tvInstituteName;
        private TextView tvSubjects;
        private TextView tvClasses;
        private TextView tvBoards;
        private TextView tvLocationInstitute;
        private TextView tvVotes;
        private ImageView ivInstitutes;
        private AppCompatRatingBar pbRatingInstitute;
        private LinearLayout llKnowMore;
        private TextView tv_Mobile;

        LikeButton lb_favoritelist_button;


        public HolderInstitute(View itemView) {
            super(itemView);
            ivLocationListInstitute = itemView.findViewById(R.id.ivLocationListInstitute);
            tvInstituteName = itemView.findViewById(R.id.tvInstituteName);
            tvSubjects = itemView.findViewById(R.id.tvSubjects);
            tvClasses = itemView.findViewById(R.id.tvClasses);
            tvBoards = itemView.findViewById(R.id.tvBoards);
            tvLocationInstitute = itemView.findViewById(R.id.tvLocationInstitute);
            tvVotes = itemView.findViewById(R.id.tvVotes);
            ivInstitutes = itemView.findViewById(R.id.ivInstitutes);
            pbRatingInstitute = itemView.findViewById(R.id.pbRatingInstitute);
            llKnowMore = itemView.findViewById(R.id.llKnowMore);
            tv_Mobile = itemView.findViewById(R.id.tv_Mobile);

            lb_favoritelist_button = itemView.findViewById(R.id.lb_favoritelist_button);

        }
    }

    /**
     * Implemented by the adapter's creator to reload data after a favourite is added or removed.
     * It is called once for each reply whose JSON holds both message and status.
     */
    public interface LoadfavlistData {
        public void Refreshlist();
    }
}
