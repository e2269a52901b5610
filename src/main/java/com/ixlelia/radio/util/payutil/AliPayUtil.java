/*
 * Declares a public class in the payment utilities package with no members.
 */
package com.ixlelia.radio.util.payutil;

public class AliPayUtil {


}
