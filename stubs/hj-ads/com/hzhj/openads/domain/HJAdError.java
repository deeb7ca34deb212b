// Stand-in for the HJ ad SDK's ad error: a plain value with an error code and a message.
package com.hzhj.openads.domain;

public class HJAdError {

    public final int errorCode;
    public final String message;

    public HJAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
