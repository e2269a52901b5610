/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package com.ixlelia.radio.util.netutil.asyncutil;

public class AsyncHttpClientUtil {
}
