/*
 * Keeps the service's foreground notification in step with the view model's connection state and
 * traffic counters. The constructor builds one reusable notification builder, then registers a
 * destroy hook and two LiveData observers bound to the service's lifecycle. State changes either
 * remove the notification when disconnected or rewrite its status text with the default icon.
 * Buffer updates turn cumulative byte totals into per-second rates and, while busy, show them with
 * the server's flag icon. The baseline fields are shared between the buffer observer and
 * hideNotification, which zeroes them so the next session starts fresh.
 */
package cloud.zentetro.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.core.R;
import cloud.zentetro.core.CoreService;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;

public class ConnectionNotifier {

    private CoreService coreService = null;
    private CoreServiceViewModel viewModel = null;

    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;

    /**
     * These hold the cumulative byte totals from the latest buffer, while the last* fields keep
     * the totals and time of the previous shown refresh as the baseline for rates.
     */
    private volatile long totalUpload = 0;
    private volatile long totalDownload = 0;
    private volatile long lastUpload = 0;
    private volatile long lastDownload = 0;
    private volatile long lastTimestamp = 0;

    public ConnectionNotifier(CoreService coreService) {
        this.coreService = coreService;
        viewModel = this.coreService.getViewModel();
        notificationManager = (NotificationManager) this.coreService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both update methods mutate this one builder, so each rebuild posts whatever text and
        // large icon were set last; ongoing without auto-cancel keeps it from being dismissed.
        notificationBuilder = new NotificationCompat.Builder(this.coreService, "my_channel_01")
                .setWhen(0)
                .setSmallIcon(ResourceConfig.getLogoRes())
                .setColor(coreService.getResources().getColor(ResourceConfig.getColorRes()))
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentTitle(coreService.getResources().getString(ResourceConfig.getTitleRes()));
        Intent notificationIntent = coreService.getPackageManager()
                .getLaunchIntentForPackage(AppEnvironment.getInstance().getPackageName());
        // With no launch intent for the package, the notification is posted without a tap action.
        if (notificationIntent != null) {
            notificationIntent.putExtra("key_extra_action", 1);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this.coreService, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        }
        registerLifecycleObserver();
        observeLiveData();
    }

    private void observeLiveData() {
        // Both observers use the service as LifecycleOwner, so delivery ends when it is destroyed.
        viewModel.getState().observe(coreService, new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }
                if (ConnectionStates.isDisconnected(state.getState())) {
                    hideNotification();
                } else {
                    updateStatusNotification(state.getState(), state.getProgress());
                }
            }
        });

        viewModel.getBuffer().observe(coreService, new Observer<ByteBuffer>() {
            @Override
            public void onChanged(@Nullable ByteBuffer byteBuffer) {
                // A null buffer pushes zero rates, so a busy notification reads 0.0 for both
                // speeds.
                if (byteBuffer == null) {
                    updateTrafficNotification(0, 0);
                    return;
                }
                // The buffer holds the upload total as a long at byte offset 0 and the download
                // total at offset 8; absolute reads leave its position unchanged.
                totalUpload = byteBuffer.getLong(0);
                totalDownload = byteBuffer.getLong(8);
                long now = System.currentTimeMillis();
                // After a reset lastTimestamp is 0, so diff is huge and the first rate rounds to
                // about zero while the baseline is set.
                long diff = now - lastTimestamp;
                // Refresh at most once per second; rates are bytes per second over the elapsed interval
                if (diff <= 1000) {
                    return;
                }
                // The rates are passed download first. For example, 3,072,000 new bytes over 1,500
                // ms gives 3072000 * 1000 / 1500 = 2,048,000 bytes per second.
                updateTrafficNotification((totalDownload - lastDownload) * 1000 / diff,
                        (totalUpload - lastUpload) * 1000 / diff);
                lastUpload = totalUpload;
                lastDownload = totalDownload;
                lastTimestamp = now;
                // The remote callback gets cumulative totals only on refreshes that pass the
                // interval check. A RemoteException is printed and ignored.
                if (coreService.getLiveDataCallback() != null) {
                    try {
                        coreService.getLiveDataCallback().onTrafficChanged(totalDownload, totalUpload);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void registerLifecycleObserver() {
        coreService.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void destroy() {
                hideNotification();
            }
        });
    }

    private void updateStatusNotification(int state, int testPercent) {
        if (ConnectionStates.isDisconnected(state)) {
            notificationBuilder.setContentText(coreService.getString(R.string.core_service_state_disconnected));
        } else if (ConnectionStates.isTesting(state)) {
            notificationBuilder.setContentText(coreService.getString(R.string.core_service_state_testing) + " " + testPercent + "%");
        } else if (ConnectionStates.isConnected(state)) {
            notificationBuilder.setContentText(coreService.getString(R.string.core_service_state_connecting));
        } else if (ConnectionStates.isBusy(state)) {
            notificationBuilder.setContentText(coreService.getString(R.string.core_service_state_connected));
        } else if (ConnectionStates.isDisconnecting(state)) {
            notificationBuilder.setContentText(coreService.getString(R.string.core_service_state_disconnecting));
        }
        // The default app icon replaces any flag a traffic update may have set.
        notificationBuilder.setLargeIcon(getDefaultIcon());
        try {
            // Reusing id 1001 replaces the shown notification instead of adding another. Any
            // failure is printed and ignored.
            coreService.startForeground(1001, notificationBuilder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateTrafficNotification(long downloadSpeed, long uploadSpeed) {
        // Outside the busy state the text from updateStatusNotification is left as is.
        if (!ConnectionStates.isBusy(coreService.getState().getState())) {
            return;
        }
        // A negative rate occurs when a total is below its stored baseline, and it is skipped
        // rather than shown.
        if (downloadSpeed < 0 || uploadSpeed < 0) {
            return;
        }
        // Bytes per second become KiB per second, rounded half-up to two places. For example, 1536
        // / 1024 = 1.50 becomes "1.5" through the double.
        String downloadSpeedStr = String.valueOf(new BigDecimal(downloadSpeed)
                .divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP)
                .doubleValue());
        String uploadSpeedStr = String.valueOf(new BigDecimal(uploadSpeed)
                .divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP)
                .doubleValue());
        notificationBuilder.setContentText(coreService.getResources()
                .getString(R.string.core_service_connection_info_notification_content,
                        downloadSpeedStr, uploadSpeedStr));
        // With no server this is null, which clears the large icon.
        notificationBuilder.setLargeIcon(getServerIcon());
        try {
            coreService.startForeground(1001, notificationBuilder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void hideNotification() {
        // Counters are zeroed after removal, so the next buffer update starts a fresh baseline.
        coreService.stopForeground(true);
        notificationManager.cancel(1);
        totalUpload = 0;
        totalDownload = 0;
        lastUpload = 0;
        lastDownload = 0;
        lastTimestamp = 0;
    }

    @Nullable
    private Bitmap getDefaultIcon() {
        // The configured icon is scaled with filtering to the same 80x80 size that padBitmap
        // produces for flags.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(coreService.getResources(),
                ResourceConfig.getIconRes()),
                80, 80, true);
    }

    @Nullable
    private Bitmap getServerIcon() {
        if (coreService.getServer() == null) {
            return null;
        }
        String serverKey = coreService.getServer().getCountry();
        // The flag is scaled to 80x56, and padding it to 80 high leaves 24 spare pixels. With the
        // 12-pixel offset, that splits 12 above and 12 below, centring it.
        return padBitmap(Bitmap.createScaledBitmap(FlagLoader.getInstance(coreService).getFlagBitmap(serverKey),
                80, 56, true));

    }

    /**
     * Draws the bitmap onto a transparent 80x80 canvas, shifted down by 12 pixels.
     */
    @Nullable
    public static Bitmap padBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The output is always 80x80. The input is drawn at its own size from y = 12, so anything
        // wider than 80 or taller than 68 is clipped.
        int width = 80, height = 80;
        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.parseColor("#00000000"));
        // Canvas needs a mutable bitmap, so drawing goes into this mutable copy, which is what
        // gets returned.
        Bitmap overlay = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(overlay);
        Rect frame = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect iconRect = new Rect(0, 12, bitmap.getWidth(), bitmap.getHeight() + 12);
        canvas.drawBitmap(background, null, frame, null);
        canvas.drawBitmap(bitmap, null, iconRect, null);
        return overlay;
    }
}
