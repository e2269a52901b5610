/*
 * Called by BlurBehind.execute once the blurred bitmap has been stored.
 */
package com.ixlelia.radio.myview.qclCopy;

public interface OnBlurCompleteListener {
    void onBlurComplete();
}
