/*
 * Common part of each server reply: a state code that is checked for success, and an error message
 * text.
 */
package com.ixlelia.radio.entity;

/**
 * 接口返回的公共部分，stateCode 为 "0000" 时成功
 */
public class ResponseData {
    private String stateCode;
    private String errMsg;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
