/*
 * Gives callers static access to a FirebaseApp's token, id-token listener and uid calls. Each
 * method makes one call on the passed app with no checks of its own. A null app therefore throws
 * NullPointerException, and whatever the app returns is passed back as is.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.GetTokenResult;

/**
 * Static entry points that each forward their arguments unchanged to the matching method on the
 * given FirebaseApp instance.
 */
@KeepForSdk
public class FirebaseAppHelper {
    @KeepForSdk
    public static Task<GetTokenResult> getToken(FirebaseApp firebaseApp, boolean forceRefresh) {
        // forceRefresh passes through untouched, so whether a fresh token is fetched is decided
        // entirely by FirebaseApp.
        return firebaseApp.getToken(forceRefresh);
    }

    @KeepForSdk
    public static void addIdTokenListener(FirebaseApp firebaseApp, FirebaseApp.IdTokenListener listener) {
        firebaseApp.addIdTokenListener(listener);
    }

    @KeepForSdk
    public static void removeIdTokenListener(FirebaseApp firebaseApp, FirebaseApp.IdTokenListener listener) {
        // Removal goes to the same app method family as addIdTokenListener, so it takes the
        // listener object that was registered.
        firebaseApp.removeIdTokenListener(listener);
    }

    /**
     * Any FirebaseApiNotAvailableException thrown by getUid() reaches the caller unchanged.
     */
    @KeepForSdk
    public static String getUid(FirebaseApp firebaseApp) throws FirebaseApiNotAvailableException {
        return firebaseApp.getUid();
    }
}
