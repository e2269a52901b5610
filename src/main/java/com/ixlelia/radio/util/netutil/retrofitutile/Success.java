/*
 * Declares a one-method callback that receives a single result string.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

public
interface Success {
    void Success(String result);
}
