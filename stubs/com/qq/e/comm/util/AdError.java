// Stand-in for the GDT ad SDK, which cannot be had here.
package com.qq.e.comm.util;

public class AdError {
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        // Unlike the SDK, errorCode is dropped.
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
