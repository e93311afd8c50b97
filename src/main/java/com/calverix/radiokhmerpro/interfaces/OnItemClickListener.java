/*
 * Callback with two untyped values; AppUtil.showAlert passes the dialog and the button id.
 */
package com.calverix.radiokhmerpro.interfaces;

public interface OnItemClickListener {
    void OnItemClicked(Object o1, Object o2);
}
