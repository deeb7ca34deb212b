// Stand-in for the HJ ad SDK's ad error: a plain value with an error code and a message.
package com.hzhj.openads.domain;

public class HJAdError {

    private final int errorCode;
    private final String message;

    public HJAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
