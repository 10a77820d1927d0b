/*
 * Declares an asynchronous access-token call, with refresh forced or not by the caller, and a
 * synchronous uid getter.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

@KeepForSdk
public interface InternalTokenProvider {
    @KeepForSdk
    Task<GetTokenResult> getAccessToken(boolean forceRefresh);

    /**
     * May return null, unlike getAccessToken above.
     */
    @Nullable
    @KeepForSdk
    String getUid();
}
