// Stand-in for the ad SDK's listener: the callbacks an ad reports through.
package com.uniadsdk.bx;

public interface IAdListener {
    void onLoaded();

    void onFailed(int errorCode, String errorMsg);

    void onShow();

    void onClicked();

    void onClosed();

    void onSkip();

    void onReward(String scene, int amount);

    void onNativeAdLoaded(NativeAdData nativeAdData);

    void onNativeReward(String scene, int amount);

    void onAdStyleReward();

    void onLoaded(LoadAdData loadAdData);
}
