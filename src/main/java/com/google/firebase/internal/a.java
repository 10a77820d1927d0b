package com.google.firebase.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.b_2;

/**
 * Static entry points that each forward their arguments unchanged to the matching method on the
 * given b_2 instance.
 */
@KeepForSdk
public class a {
    @KeepForSdk
    public static Task<com.google.firebase.auth.a> a(b_2 firebaseApp, boolean forceRefresh) {
        return firebaseApp.b(forceRefresh);
    }

    @KeepForSdk
    public static void a(b_2 firebaseApp, b_2.b listener) {
        firebaseApp.a(listener);
    }

    @KeepForSdk
    public static void b(b_2 firebaseApp, b_2.b listener) {
        firebaseApp.b(listener);
    }

    /**
     * Any FirebaseApiNotAvailableException thrown by e() reaches the caller unchanged.
     */
    @KeepForSdk
    public static String a(b_2 firebaseApp) throws FirebaseApiNotAvailableException {
        return firebaseApp.e();
    }
}
