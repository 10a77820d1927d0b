/*
 * Adds two abstract callbacks, for video start and reward, to the show callbacks.
 */
package com.telsavio.telsavio.listener;

/**
 * Show callbacks of a rewarded video.
 */
public interface IAdVideoShowListener extends IAdShowListener {

    void onVideoStarted(String placement, String adId);

    void onRewarded();
}
