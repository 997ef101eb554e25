/*
 * Single-method callback that hands over three strings: benId, benName and langID.
 */
package com.zenvero.canvas.interfaces;

public interface FragmentCallback {

    public void onDataSent(String benId, String benName, String langID);
}
