/*
 * Android service that does no work of its own: each lifecycle callback just logs under the "Test"
 * tag and then defers to the base class.
 */
package com.telsavio.telsavio.install;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TelsaVioPackageService extends Service {

    private static final String LOG_TAG = "Test";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(LOG_TAG, "Service onStart--->");
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Service onCreate--->");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Service onDestroy--->");
        super.onDestroy();
    }
}
