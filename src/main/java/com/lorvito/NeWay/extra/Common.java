package com.lorvito.NeWay.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Common {

    private Context context;

    public Common(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showSnackBar(View view, String message) {
        showSnackBarWithTime(view, message, Snackbar.LENGTH_LONG);
    }

    /** Shows nothing for a view that has left its window: an answer that outlived its screen has no screen to show on. */
    public void showSnackBarWithTime(View view, String message, int duration) {
        if (view.isAttachedToWindow()) {
            Snackbar.make(view, message, duration).show();
        }
    }
}
