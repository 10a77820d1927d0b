/*
 * Declares two string getters, one for an id and one for a token, for other SDK code to call
 * through this interface.
 */
package com.google.firebase.iid.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * getToken() may return null; getId() carries no such mark.
 */
@KeepForSdk
public interface FirebaseInstanceIdInternal {
    @KeepForSdk
    String getId();

    @Nullable
    @KeepForSdk
    String getToken();
}
