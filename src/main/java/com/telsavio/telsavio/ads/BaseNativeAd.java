/*
 * Extends the base ad with a getter for the wrapped SDK object and showIn, which renders into a
 * given container.
 */
package com.telsavio.telsavio.ads;

import android.view.ViewGroup;

import com.telsavio.telsavio.listener.IAdShowListener;

public abstract class BaseNativeAd<T> extends BaseAd<IAdShowListener, T> {
    public T getAd() {
        return ad;
    }

    public abstract void showIn(ViewGroup viewGroup, IAdShowListener listener);
}
