/*
 * Value wrapper for one nullable token string. equals and hashCode both derive from that single
 * field, so they stay consistent and instances can serve as hash keys. No setter exists, so the
 * token stays fixed after construction.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * Holds one token, which may be null; equality, hash and text form all depend on it alone.
 */
@KeepForSdk
public class InternalTokenResult {
    private String token;

    @KeepForSdk
    public InternalTokenResult(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    @KeepForSdk
    public String getToken() {
        return this.token;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.token);
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with null tokens compare equal, and subclasses also pass this check.
        if (!(obj instanceof InternalTokenResult))
            return false;
        InternalTokenResult other = (InternalTokenResult) obj;
        // Compares the strings by content, not by reference, so two wrappers holding equal text
        // are equal.
        return Objects.equal(this.token, other.token);
    }

    @Override
    public String toString() {
        // The output contains the token text itself.
        return Objects.toStringHelper(this).add("token", token).toString();
    }
}
