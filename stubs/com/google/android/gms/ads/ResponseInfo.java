// Stand-in for the Google Mobile Ads SDK, which no registry here serves: not its code.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String error;

    ResponseInfo(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "{\"error\": \"" + this.error + "\"}";
    }
}
