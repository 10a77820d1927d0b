/*
 * Gets the user's VPN consent and then starts the VPN through VpnController. While the keyguard is
 * up it waits for ACTION_USER_PRESENT before asking, otherwise it asks at once.
 * requestVpnPermission waits 100 ms on the main looper and calls prepare. A non-null intent opens
 * the system consent screen for a result; a null one means consent was already given, so
 * onActivityResult is called directly with RESULT_OK. Either way the activity ends itself after
 * the result, and onDestroy unregisters the unlock receiver if one was set.
 */
package cloud.zentetro.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.core.control.VpnController;

public class VPNEnsureActivity extends Activity {

  public static final String TAG = "VPNEnsureActivity";

  private static final int REQUEST_CODE = 1;

  private BroadcastReceiver unlockReceiver = null;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vpn_ensure_activity);
    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    // True while the lock screen restricts input; the request is deferred until the device is
    // unlocked.
    if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
      unlockReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
          if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            requestVpnPermission();
          }
        }
      };
      registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    } else {
      requestVpnPermission();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean ensured = false;
    // The request code is not checked; any RESULT_OK counts as consent.
    if (resultCode == RESULT_OK) {
      ensured = true;
    }

    if (ensured) {
      onVpnEnsured();
    } else {
      ToastUtils.show(this, "Please tick 'I trust this application' or turn off 'Always-on VPN' on VPN settings");
      onVpnDenied();
    }
    // Finishes on both outcomes, so the activity never stays open after one answer.
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (unlockReceiver != null) {
      unregisterReceiver(unlockReceiver);
      unlockReceiver = null;
    }
  }

  private void requestVpnPermission() {

    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override public void run() {
        Intent vpnPrepareIntent = VpnService.prepare(VPNEnsureActivity.this);
        if (vpnPrepareIntent != null) {
          ActivityUtils.startForResult(VPNEnsureActivity.this, vpnPrepareIntent, REQUEST_CODE);
        } else {
          // Consent already exists, so the same success path runs without showing a screen.
          onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
        }
      }
    }, 100);
  }

  private void onVpnEnsured() {
    Logger.info(TAG, "ensure vpn success");
    VpnController.start(this);
  }

  private void onVpnDenied() {
    Logger.error(TAG, "ensure vpn fail");
  }
}
