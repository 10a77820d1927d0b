package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface b {
    @KeepForSdk
    Task<com.google.firebase.auth.a> a(boolean forceRefresh);

    /**
     * May return null, unlike the Task-returning overload above.
     */
    @Nullable
    @KeepForSdk
    String a();
}
