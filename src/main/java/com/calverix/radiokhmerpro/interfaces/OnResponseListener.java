/*
 * Reports only whether a request succeeded; StationsFragment then reads the loaded stations from
 * DataManager.
 */
package com.calverix.radiokhmerpro.interfaces;

public interface OnResponseListener {
    void onResponded(boolean isSuccess);
}
