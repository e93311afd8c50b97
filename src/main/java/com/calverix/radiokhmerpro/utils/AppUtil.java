/*
 * Static helpers for screens: a network check, a one-button modal alert that reports back through
 * OnItemClickListener, and debug logging switched by ApiHelper.SHOW_LOG.
 */
package com.calverix.radiokhmerpro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calverix.radiokhmerpro.interfaces.OnItemClickListener;
import com.calverix.radiokhmerpro.network.ApiHelper;

public class AppUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A dialog that only its one button closes; the button calls the listener with the dialog and
     * the button's id.
     */
    public static void showAlert(Activity activity, String title, String message, final OnItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null, since it is called without a check when
                        // OK is pressed.
                        listener.OnItemClicked(dialog, which);
                    }
                })
                .show();
    }

    public static void showLog(String tag, String message) {
        // While SHOW_LOG is false, no Log call is made at all.
        if (ApiHelper.SHOW_LOG) Log.d(tag, message);
    }
}
