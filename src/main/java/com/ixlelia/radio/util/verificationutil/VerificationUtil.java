/*
 * Input checks. checkMobile accepts an 11-digit number that starts with 1 followed by a digit from
 * 3 to 9. checkNoNUll returns true for null or blank text, so "  " counts as blank.
 */
package com.ixlelia.radio.util.verificationutil;

public class VerificationUtil {
    /**
     * 11 位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 为空时返回 true
     */
    public static boolean checkNoNUll(String value) {
        return value == null || value.trim().equals("");
    }
}
