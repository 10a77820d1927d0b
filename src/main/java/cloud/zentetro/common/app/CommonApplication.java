/*
 * Application entry that starts Crashlytics through Fabric, initializes Preferences, AppContext
 * and SecurityUtil with the application context, and registers a low-importance notification
 * channel on API 26 and newer. The application context is also kept in a static field, so
 * getAppContext returns null until onCreate runs. MultiDex is installed in attachBaseContext,
 * which runs before onCreate, so classes in secondary dex files can load during this setup.
 */
package cloud.zentetro.common.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.common.prefs.Preferences;
import cloud.zentetro.common.crypto.SecurityUtil;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

/**
 *
 * 工程基础 Application
 *
 */
public class CommonApplication extends MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        Preferences.init(this);
        AppContext.init(getApplicationContext());
        appContext = getApplicationContext();
        SecurityUtil.init(getApplicationContext());

        //兼容8.0平台消息发送
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; notifications posted to channel my_channel_01
        // need it created first.
        if(Build.VERSION.SDK_INT>=26){
            NotificationChannel notificationChannel =new NotificationChannel("my_channel_01","Cloud Free VPN Notification",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
