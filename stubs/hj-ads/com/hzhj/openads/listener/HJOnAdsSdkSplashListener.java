// Stand-in for the HJ ad SDK's splash listener, which the SDK itself doesn't come with here: only
// the five callbacks that VariantWrapper overrides. A test or the caller plays the SDK by calling them.
package com.hzhj.openads.listener;

import com.hzhj.openads.domain.HJAdError;

public interface HJOnAdsSdkSplashListener {

    void onSplashAdSuccessLoad(String adsId);

    void onSplashAdSuccessPresent();

    void onSplashAdFailToLoad(HJAdError error, String msg);

    void onSplashAdClicked();

    void onSplashClosed();
}
