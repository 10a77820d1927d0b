// Stand-in for the Firebase app type, under the name the Firebase files in src use: no Firebase
// backend is reachable, so token listeners are only kept, a token request stays pending, and
// asking for the user id fails with FirebaseApiNotAvailableException.
package com.google.firebase;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private final List<b> listeners = new ArrayList<>();

    /** Listener of token changes. */
    public interface b {
    }

    public Task<com.google.firebase.auth.a> b(boolean forceRefresh) {
        return new Task<com.google.firebase.auth.a>() {
        };
    }

    public void a(b listener) {
        listeners.add(listener);
    }

    public void b(b listener) {
        listeners.remove(listener);
    }

    public String e() throws FirebaseApiNotAvailableException {
        throw new FirebaseApiNotAvailableException("firebase auth is not linked");
    }
}
