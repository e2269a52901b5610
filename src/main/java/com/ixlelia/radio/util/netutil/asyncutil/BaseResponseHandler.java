/*
 * Declares an abstract class with no members for subclasses to extend.
 */
package com.ixlelia.radio.util.netutil.asyncutil;

public abstract class BaseResponseHandler {
}
