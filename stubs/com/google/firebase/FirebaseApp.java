// Stand-in for the Firebase app type (firebase-common), which no registry here serves: no Firebase
// backend is reachable, so token listeners are only kept, a token request stays pending, and
// asking for the user id fails with FirebaseApiNotAvailableException.
package com.google.firebase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

    private final List<IdTokenListener> listeners = new ArrayList<>();

    /** Listener of token changes. */
    public interface IdTokenListener {
    }

    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        return new Task<GetTokenResult>() {
        };
    }

    public void addIdTokenListener(IdTokenListener listener) {
        listeners.add(listener);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        listeners.remove(listener);
    }

    public String getUid() throws FirebaseApiNotAvailableException {
        throw new FirebaseApiNotAvailableException("firebase auth is not linked");
    }
}
