/*
 * Two-outcome callback with no arguments: something loaded, or nothing did.
 */
package com.telsavio.telsavio.listener;

/**
 * Told by CustomPushLoader whether any push passed its filters.
 */
public interface TelsaVioLoadListener {

    void onLoad();

    void onLoadFailed();
}
