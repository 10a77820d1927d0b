// Stand-in for Google Play services' Task type (used by the Firebase files in src): a pending result.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
