// Stand-in for Firebase's FirebaseApiNotAvailableException (used by the Firebase files in src).
package com.google.firebase;

public class FirebaseApiNotAvailableException extends Exception {

    public FirebaseApiNotAvailableException(String message) {
        super(message);
    }
}
