/*
 * Single callback, Error, that takes any number of objects of any type.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

public interface Error {
    void Error(Object... obs);
}
