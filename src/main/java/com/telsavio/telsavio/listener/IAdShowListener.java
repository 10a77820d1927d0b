/*
 * Implementers must write onAdShown and onAdClosed, while clicks and show failures default to
 * doing nothing. The short-named defaults only forward, so overriding onShown instead of onAdShown
 * means the onAd* method is never reached through that path.
 */
package com.telsavio.telsavio.listener;

/**
 * Show callbacks of one ad. The SDK wrappers report through the short names (onShown, onClosed,
 * onClicked), which hand on to the onAd* methods. where is 0 for an SDK click, 1 for a tap on the
 * image or card and 2 for a tap on the button.
 */
public interface IAdShowListener {

    void onAdShown(String placement, String adId);

    void onAdClosed(String placement);

    default void onAdClicked(String placement, String adId, int where) {
    }

    /**
     * There is no short alias for this one, so it is always called directly.
     */
    default void onAdShowFailed(String placement, String adId, int code) {
    }

    default void onShown(String placement, String adId) {
        onAdShown(placement, adId);
    }

    default void onClosed(String placement) {
        onAdClosed(placement);
    }

    default void onClicked(String placement, String adId, int where) {
        onAdClicked(placement, adId, where);
    }
}
