/*
 * Serializable class with no fields, so its instances carry no state.
 */
package com.ixlelia.radio.util.netutil.asyncutil;

import java.io.Serializable;

public class RawParams implements Serializable {
}
