/*
 * Turns each incoming push message into a system notification and plays a tone. onMessageReceived
 * reads the stored user id and the message's data map, then picks a path by Android version: on
 * API 26 and above it hands title and message to OreolNotification, and below that it builds the
 * notification directly. Both paths take the text only from the data keys "title" and "message",
 * and both call startMedia.
 */
package com.lorvito.NeWay.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvito.NeWay.Activities.Splash;
import com.lorvito.NeWay.R;

import java.util.Map;

/**
 * Called whenever a push message arrives and shows it as a notification.
 * */
public class MyFirebaseMessenging extends FirebaseMessagingService
{
    private Map<String, String> params;
    /**
     * Static, so each startMedia call replaces the reference from the previous message; the
     * earlier player is released by its own completion listener.
     */
    public static MediaPlayer    mp;
    private String my_user_id;
    private SharedPreferences sharedPreferences;


    /**
     *  It will called when notification gets received.
     *
     * **/
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        Log.e("dhahdas",""+remoteMessage.toString());

        // call login value from shared preference.
        sharedPreferences = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        // An empty string is stored when no user id has been saved under KEY_USER_ID.
        my_user_id = sharedPreferences.getString("KEY_USER_ID", "");

        params = remoteMessage.getData();
        Log.e("dhahdas",""+params.toString());

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            sendOreoNotification(remoteMessage);
        }
        else
        {
            sendPersonalNotfication(remoteMessage);
        }
    }




   /**
    * Used when the device SDK is Oreo or newer.
    * */
    private void sendOreoNotification(RemoteMessage remoteMessage)
    {
        String    title= remoteMessage.getData().get("title");
        String    msg  = remoteMessage.getData().get("message");

        startMedia();

        Log.e("myDataa", ""+remoteMessage.getData());

        RemoteMessage.Notification    notification = remoteMessage.getNotification();
        Intent i  = new Intent(this, Splash.class);

        // Request code 1 is fixed, so with FLAG_UPDATE_CURRENT every message reuses and updates
        // one pending intent that opens Splash.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,1, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri    alarmSound =Uri.parse( "android.resource://" + getApplicationContext().getPackageName()+"/"+R.raw.message_tone);

        OreolNotification oreoPersonalNotification = new OreolNotification(this);
        NotificationCompat.Builder builder = oreoPersonalNotification.getOreoNotification(msg,title,pendingIntent,alarmSound);
        // Notification id 2 is constant, so a new message replaces the one already shown on this
        // path instead of adding another.
        oreoPersonalNotification.notificationManager.notify(2, builder.build());
    }

    private void sendPersonalNotfication(RemoteMessage remoteMessage)
    {
        String    title= remoteMessage.getData().get("title");
        String    msg  = remoteMessage.getData().get("message");

        startMedia();

        Log.e("myDataa", ""+remoteMessage.getData());

        RemoteMessage.Notification    notification = remoteMessage.getNotification();
        Intent i  = new Intent(this, Splash.class);

        // Math.random() * 100 cast to int gives 0 to 99; for example 0.537 becomes 53, so
        // consecutive messages usually, but not always, get different request codes.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,(int)( Math.random() * 100 ), i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder    noBuilder = new NotificationCompat.Builder(this);

        noBuilder.setSmallIcon(R.drawable.logo);
        noBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // led color of notification.
        noBuilder.setLights(Color.YELLOW, 500, 5000);

        noBuilder.setContentTitle(Html.fromHtml("<strong>"+title+"</strong>"));
        noBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        noBuilder.setShowWhen(true);
        // Unlike the API 26 path, tapping does not dismiss this notification.
        noBuilder.setAutoCancel(false);
        noBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 means each message replaces the previous one from this path, separate from the id 2
        // used on the other path.
        notificationManager.notify(1, noBuilder.build());
    }

    private void startMedia()
    {
        // MediaPlayer.create returns a player that is already prepared, which is why start can
        // follow directly without waiting for onPrepared.
        mp = MediaPlayer.create(getApplicationContext(),R.raw.message_tone);
        mp.start();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Releasing on completion frees the player once the tone ends; the static field
                // still refers to it afterwards.
                mp.release();
            }
        });
    }
}
