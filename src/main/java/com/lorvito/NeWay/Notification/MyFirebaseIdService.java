package com.lorvito.NeWay.Notification;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Called when a new device token is generated.
 * */

class MyFirebaseIdService extends FirebaseMessagingService
{
    /**
     * The token is only handed to the superclass. It is not stored or sent anywhere here.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
