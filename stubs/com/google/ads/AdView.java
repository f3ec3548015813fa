// Stand-in for the old ad SDK's AdView (com.google.ads; the real SDK is not available here): a
// view that shows no ad. There is no ad network here, so every load is answered later, on the
// main looper, with onFailedToReceiveAd(NO_FILL) to the listener set by then.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private final AdSize mAdSize;
    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        mAdSize = adSize;
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mHandler.post(() -> {
            if (mAdListener != null) {
                mAdListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
            }
        });
    }
}
