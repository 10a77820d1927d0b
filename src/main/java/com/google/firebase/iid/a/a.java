package com.google.firebase.iid.a;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * b() may return null; a() carries no such mark.
 */
@KeepForSdk
public interface a {
    @KeepForSdk
    String a();

    @Nullable
    @KeepForSdk
    String b();
}
