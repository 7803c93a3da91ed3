package com.lorvator.overpostermaker.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvator.overpostermaker.MyApplication;

/**
 * The app's one connectivity check. It reads the application's ConnectivityManager, so it works
 * only after MyApplication.onCreate has run.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected; false with no active network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null, and getActiveNetworkInfo gives null with no active
        // network. Both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
