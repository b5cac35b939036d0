/*
 * Wraps a Context to build notifications on one app channel. Constructing it on API 26 or above
 * registers the channel, which also fills the notificationManager field. getOreoNotification then
 * returns an unbuilt builder that the caller builds and passes to notify through that field.
 */
package com.lorvito.NeWay.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lorvito.NeWay.R;

/**
 *
 *  Builds notifications on the app's notification channel for Oreo and newer.
 * */

class OreolNotification extends ContextWrapper
{
    public static final String CHANNEL_ID = "com.lorvito.tuicent";
    public static final String CHANNEL_NAME = "NeWay";
    /**
     * Stays null until getManager runs, which happens only from createChannel on API 26 and above,
     * so callers must use it only on that path.
     */
    public NotificationManager    notificationManager;

    public OreolNotification(Context base)
    {
        super(base);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            createChannel();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel()
    {
        // Default importance, with lights off, vibration on and private lockscreen visibility;
        // registering the same CHANNEL_ID again does not create a second channel.
        NotificationChannel notificationChannel = new    NotificationChannel(CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(true);
        notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        getManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getManager()
    {
        if (notificationManager==null)
        {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * The parameter order is body before title; auto-cancel is on, so tapping dismisses the
     * notification.
     */
    public NotificationCompat.Builder getOreoNotification(String body,String title,PendingIntent pendingIntent,Uri soundUri)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(Html.fromHtml("<strong>"+title+"</strong>"));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        builder.setSmallIcon(R.drawable.logo);
        builder.setSound(soundUri);
        builder.setShowWhen(true);
        builder.setAutoCancel(true);

        return builder;
    }
}
