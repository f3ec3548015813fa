// Stand-in for the old ad SDK's AdRequest (com.google.ads; the real SDK is not available here): a
// request for an ad, and why one can fail.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }
}
