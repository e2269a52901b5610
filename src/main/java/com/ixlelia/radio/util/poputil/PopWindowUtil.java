/*
 * Declares a public popup-window helper class with no members.
 */
package com.ixlelia.radio.util.poputil;



public class PopWindowUtil {

}
