/*
 * Lists notifications by title and description and, on a tap, opens NotificationDescription with
 * both texts and reports the notification as seen. The seen report is a Volley form POST added to
 * the shared SingletonRequestQueue after the activity has started. When the JSON reply has status
 * "1", it asks the home screen fragment returned by FragmentHomeScreen.homeScreenInstance() to
 * check for new notifications again. Network errors are ignored and JSON errors are only printed,
 * so a failed report changes nothing on screen.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvito.NeWay.Activities.NotificationDescription;
import com.lorvito.NeWay.Fragments.FragmentHomeScreen;
import com.lorvito.NeWay.Models.ModelNotification;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.HolderNotification> {

    private List<ModelNotification> listNotification;
    private Context context;

    public AdapterNotification(List<ModelNotification> listNotification, Context context) {
        this.listNotification = listNotification;
        this.context = context;
    }

    @Override
    public HolderNotification onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new HolderNotification(view);
    }

    @Override
    public void onBindViewHolder(HolderNotification holder, int position) {

        // Only the title and message views are filled from the model; the holder's image and time
        // views are not touched here.
        holder.tvNotificationTitle.setText(listNotification.get(position).getNotification_title());
        holder.tvNotificationMessage.setText(listNotification.get(position).getDescription());

        // The listener is attached again on each bind because holders are recycled, and the click
        // uses the position captured by this bind.
        holder.cardViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Title and description are carried as extras under KEY_TITLE and KEY_DESCRIPTION,
                // so the detail screen gets its text from the tapped entry.
                Intent intentNotificationDescription = new Intent(context, NotificationDescription.class);
                intentNotificationDescription.putExtra("KEY_TITLE", listNotification.get(position).getNotification_title());
                intentNotificationDescription.putExtra("KEY_DESCRIPTION", listNotification.get(position).getDescription());
                context.startActivity(intentNotificationDescription);
                // Runs after startActivity, so the detail screen opens without waiting for the
                // network round trip.
                notificationSeen(listNotification.get(position).getTbl_notification_id());

            }
        });

    }

    /**
     * Builds and queues the seen report for one notification id; the reply is handled
     * asynchronously in the listeners below.
     */
    private void notificationSeen(String tbl_notification_id) {

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, TuicentAPI.API_NOTIFICATION_SEEN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("DASdasasdasd", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, which the catch
                    // below absorbs; any value other than "1", in any letter case, does nothing.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        // checkNewNotification is reached only on a successful status, so the home
                        // screen is refreshed only after the server accepts the report.
                        FragmentHomeScreen fragmentHomeScreen = FragmentHomeScreen.homeScreenInstance();
                        fragmentHomeScreen.checkNewNotification();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Volley errors such as timeouts or HTTP failures are dropped here without retry or
            // user feedback.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // The server receives the id under the key tbl_important_notification_id, not
                // under the method's parameter name.
                params.put("tbl_important_notification_id", tbl_notification_id);
                Log.e("gddhasj", "" + params);
                return params;

            }
        };
        // The singleton queue is obtained from the adapter's context; adding the request starts it
        // in the background.
        SingletonRequestQueue.getInstance(context).getRequestQueue().add(stringRequest);

    }

    @Override
    public int getItemCount() {
        return listNotification.size();
    }

    public static class HolderNotification extends RecyclerView.ViewHolder {

        private ImageView iv_Notification;
        private TextView tvNotificationTitle;
        private TextView tvNotificationMessage;
        private TextView tvNotificationTime;
        private CardView cardViewNotification;

        public HolderNotification(View itemView) {
            super(itemView);
            iv_Notification = itemView.findViewById(R.id.iv_Notification);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationMessage = itemView.findViewById(R.id.tvNotificationMessage);
            tvNotificationTime = itemView.findViewById(R.id.tvNotificationTime);
            cardViewNotification = itemView.findViewById(R.id.cardViewNotification);
        }
    }
}
