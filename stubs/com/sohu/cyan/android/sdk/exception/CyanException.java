// Stand-in for Sohu Cyan comments (CyanException).
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public CyanException(String message) {
        super(message);
    }
}
