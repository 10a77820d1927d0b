// Stand-in for Google Play services' Objects helper (used by the Firebase files in src):
// equality, hash and a "Name{key=value, ...}" text form.
package com.google.android.gms.common.internal;

import java.util.Arrays;

/**
 * Gives null-tolerant equality, an array-based hash, and a builder writing class name, then
 * name=value pairs in braces.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final StringBuilder text;
        private boolean empty = true;

        private ToStringHelper(Object object) {
            text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            text.append(empty ? "" : ", ").append(name).append('=').append(value);
            empty = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
