/*
 * Runs a VPN session as a VpnService. On a start command it probes the given servers in parallel
 * and keeps the best one. It then launches a local socks process, a DNS process when system DNS is
 * off, and a tun process bound to a freshly established tun interface, and passes that interface's
 * descriptor over a local socket. Start and stop both run as runnables on one HandlerThread, so
 * they execute one at a time in the order posted. State moves through connecting, connected and
 * busy on start, and through disconnecting to error on stop. It is kept in CoreStateManager, which
 * registered callbacks observe.
 */
package cloud.zentetro.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.core.base.GuardedProcess;
import cloud.zentetro.core.base.LifecycleVPNService;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.constants.CoreConstants;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.constants.exception.CoreServiceProfileNotResolvedException;
import cloud.zentetro.core.constants.exception.CoreServiceSecurityException;
import cloud.zentetro.core.constants.exception.CoreServiceSendFdFailedException;
import cloud.zentetro.core.constants.exception.VPNServerBusyException;
import cloud.zentetro.core.constants.exception.VPNServerNullException;
import cloud.zentetro.core.constants.exception.VPNServiceEstablishException;
import cloud.zentetro.core.constants.exception.VPNServiceEstablishNullException;
import cloud.zentetro.core.control.CoreSettings;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;
import cloud.zentetro.core.notification.ConnectionNotifier;
import cloud.zentetro.core.probe.ProbeResult;
import cloud.zentetro.core.probe.ServerProber;
import cloud.zentetro.core.proxyapps.ProxyApps;
import cloud.zentetro.core.security.SecurityInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.ArrayUtils;

public class CoreService extends LifecycleVPNService implements CoreLogger {

  private static final String TAG = "CoreService";
  public static final String EXTRA_KEY_SERVER_LIST = "extra_key_vpn_server_list";
  public static final String EXTRA_KEY_METHOD = "extra_key_method";
  public static final String EXTRA_VALUE_METHOD_START = "extra_value_method_start";
  public static final String EXTRA_VALUE_METHOD_STOP = "extra_value_method_stop";


  /**
   * Set only by selectBestServer. startSocks reads it, and so does the stop report for country and
   * address.
   */
  private VPNServer connectedServer = null;

  private CoreServiceViewModel viewModel = null;
  private PortAllocator portAllocator = null;
  private CoreStateManager stateManager = null;
  private CoreOperator operator = null;

  /**
   * Each is null when not running; stopProcesses stops and clears it.
   */
  private GuardedProcess socksProcess = null,
      ddnsProcess = null,
      tunProcess = null;
  private TrafficStatThread statsController = null;
  private ConnectionController connectionController = null;
  private TrafficLimitWatchdog watchdog = null;
  /**
   * Owns the tun descriptor from establishTun; closed and cleared in stopProcesses.
   */
  private ParcelFileDescriptor tunnelFdInst = null;

  private HandlerThread operatorThread = null;
  /**
   * Written in onCreate and read by any thread that posts start or stop work; volatile makes the
   * assignment visible to them.
   */
  private volatile Handler operatorHandler = null;

  @Override public void onCreate() {
    super.onCreate();

    operatorThread = new HandlerThread("core-service-operator");
    operatorThread.start();
    operatorHandler = new Handler(operatorThread.getLooper());

    viewModel = new CoreServiceViewModel(getApplication());
    portAllocator = new PortAllocator();
    stateManager = new CoreStateManager(this);
    operator = new CoreOperator(this);

    // active connection notifier
    new ConnectionNotifier(this);
  }

  @Override public void onDestroy() {
    // quitSafely lets messages already due run, then ends the looper, so later start or stop posts
    // are not run.
    operatorThread.quitSafely();
    super.onDestroy();
  }

  @Override public IBinder onBind(Intent intent) {
    // A null intent gives a null action, which matches neither case, so null is returned.
    String action = intent == null ? null : intent.getAction();
    if (TextUtils.equals(VpnService.SERVICE_INTERFACE, action)) {
      return super.onBind(intent);
    } else if (TextUtils.equals(ServiceActions.CORE_SERVICE_ACTION, action)) {
      return operator.getBinder();
    }
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    if (intent != null) {
      String method = intent.getStringExtra(EXTRA_KEY_METHOD);
      if (TextUtils.equals(EXTRA_VALUE_METHOD_START, method)) {
        if (ConnectionStates.isBusy(getState().getState())) {
          // When a session is busy, both calls only post work to the operator thread, so the stop
          // runs and finishes before the new start.
          stopVpn(false);
          startVpn(intent.getParcelableArrayListExtra(EXTRA_KEY_SERVER_LIST));
        } else {
          startVpn(intent.getParcelableArrayListExtra(EXTRA_KEY_SERVER_LIST));
        }
      } else if (TextUtils.equals(EXTRA_VALUE_METHOD_STOP, method)) {
        stopVpn(true);
      }
    }
    // START_NOT_STICKY: if the process is killed, the service is not recreated with a null intent.
    return START_NOT_STICKY;
  }

  @Override public void onRevoke() {
    Logger.debug(TAG, "on revoke");
    stopVpn(true);
  }

  @Override public void onError(int code, String msg) {
    Logger.debug(TAG, "on error");
    // A port clash shifts the offset in portAllocator before the session is stopped.
    if (code == CoreStatusCodes.PORT_IN_USE) {
      portAllocator.incrementOffset();
    }
    // onError always stops without the disconnect report, whatever the code.
    notifyStopped(code, false);
  }

  /**
   * Events are logged. A process that exited right after its start is not relaunched, so that one
   * ends the session, unless the session is already being stopped and took the process down.
   */
  @Override public void log(int code, String msg) {
    Logger.error(TAG, "core event " + code + (msg == null ? "" : ": " + msg));
    if (code == CoreStatusCodes.processExitTooFast && !ConnectionStates.isDisconnecting(getState().getState())) {
      onError(code, msg);
    }
  }

  private void startVpn(final List<VPNServer> servers) {
    operatorHandler.post(new Runnable() {
      @Override public void run() {
        Logger.debug(TAG, "start vpn");
        // prepare returns a non-null intent when user consent is still needed. The session is then
        // handed to VPNEnsureActivity and the state is reset by a stop.
        Intent vpnPrepareIntent = VpnService.prepare(CoreService.this);
        if (vpnPrepareIntent != null) {
          Logger.debug(TAG, "vpn service need prepare");
          Intent i = new Intent(CoreService.this, VPNEnsureActivity.class);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(i);
          stopVpn(false);
        } else if (!ConnectionStates.isIdleOrError(getState().getState())) {
          return;
        } else {
          setStatus(ConnectionStates.stateConnecting, CoreStatusCodes.NONE, 0);

          // Clears anything left from an earlier session before new processes and threads are
          // created.
          stopProcesses();
          try {
            selectBestServer(servers);
          } catch (VPNServerNullException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.SERVER_LIST_EMPTY, null);
            return;
          } catch (VPNServerBusyException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.SERVER_BUSY, null);
            return;
          }

          // Continues only if nothing moved the state off connecting while probing ran. Otherwise
          // nothing is started.
          if (!ConnectionStates.isConnecting(getState().getState())) return;
          setStatus(ConnectionStates.stateConnected, CoreStatusCodes.NONE, 0);

          statsController = new TrafficStatThread(CoreService.this, CoreService.this);
          statsController.start();

          connectionController = new ConnectionController(CoreService.this, null);
          connectionController.start();

          try {
            // start process
            startSocks();
            // The DNS process runs only with system DNS off, the same condition under which
            // startTun adds a DNS gateway.
            if (!DnsOptions.isSystemDnsEnabled()) {
              startDdns();
            }
            startTun();
          } catch (CoreServiceProfileNotResolvedException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.PROFILE_NOT_RESOLVED, null);
            return;
          } catch (IOException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.IO_ERROR, null);
            return;
          } catch (CoreServiceSecurityException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.SECURITY_ERROR, null);
            return;
          } catch (VPNServiceEstablishException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.VPN_ESTABLISH_ERROR, null);
            return;
          } catch (VPNServiceEstablishNullException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.VPN_ESTABLISH_NULL, null);
            return;
          } catch (CoreServiceSendFdFailedException e) {
            e.printStackTrace();
            onError(CoreStatusCodes.SEND_FD_FAILED, null);
            return;
          }

          // Busy is set only after all processes started; the watchdog counts its time limit from
          // the busy state.
          if(!ConnectionStates.isConnected(getState().getState())) return;
          setStatus(ConnectionStates.stateBusy, CoreStatusCodes.NONE, 0);

          // start limitWatchDog
          watchdog = new TrafficLimitWatchdog(CoreService.this, CoreService.this);
          watchdog.start();

          PackageManager pm = getPackageManager();
          if (pm != null) {
            Intent launchIntent = pm.getLaunchIntentForPackage(AppEnvironment.getInstance().getPackageName());
            // The launch intent for the app's own package is opened with key_extra_action set to
            // 2.
            launchIntent.putExtra("key_extra_action", 2);
            startActivity(launchIntent);
          }
        }
      }
    });
  }

  /**
   * Raw Callable whose result is the ProbeResult for one server, using the connect and socket
   * timeouts from CoreConstants.
   */
  private class ServerProbeTask implements Callable {

    private VPNServer server = null;

    public ServerProbeTask(VPNServer server) {
      this.server = server;
    }

    @Override public Object call() throws Exception {
      return probe();
    }

    public ProbeResult probe() throws Exception {
      return ServerProber.probe(server, CoreConstants.connectTimeoutMs, CoreConstants.socketTimeoutMs);
    }
  }

  private void stopVpn(boolean report) {
    notifyStopped(CoreStatusCodes.NONE, report);
  }

  /**
   * Used for both user stops and errors. The code is kept in both state changes so observers can
   * see why the session ended.
   */
  private void notifyStopped(final int statusCode, final boolean report) {
    operatorHandler.post(new Runnable() {
      @Override public void run() {
        Logger.debug(TAG, "stop vpn");
        String countryCode = connectedServer == null ? null : connectedServer.getCountry();
        String serverIp = connectedServer == null ? null : connectedServer.getAddress();
        long connectedMilliSeconds = getConnectedMillis();
        // The buffer holds two 8-byte totals: upload at offset 0 and download at offset 8. A
        // missing buffer reports 0 for both.
        ByteBuffer buffer = viewModel.getBuffer().getValue();
        long uploadTotal = buffer == null ? 0 : buffer.getLong(0);
        long downloadTotal = buffer == null ? 0 : buffer.getLong(8);

        setStatus(ConnectionStates.stateDisconnecting, statusCode, 0);

        stopProcesses();

        // Every stop, including one with code NONE, ends in the error state; startVpn accepts that
        // state, so a new start can follow.
        setStatus(ConnectionStates.stateError, statusCode, 0);

        // Only stopVpn(true) reports, which happens on a stop command and on revoke.
        if (report) {
          Intent i = new Intent(ServiceActions.DISCONNECT_REPORT_ACTION);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          i.putExtra("param_region_code", countryCode);
          i.putExtra("param_server_ip", serverIp);
          i.putExtra("param_connected_milli_seconds", connectedMilliSeconds);
          i.putExtra("param_upload_total", uploadTotal);
          i.putExtra("param_download_total", downloadTotal);
          startActivity(i);
        }
      }
    });
  }

  public CoreServiceViewModel getViewModel() {
    return viewModel;
  }

  public CoreServiceState getState() {
    return stateManager.getState();
  }

  public void setStatus(int status, int code, int progress) {
    stateManager.setState(status, code, progress);
  }

  public void addListener(CoreStateCallback callback) {
    stateManager.register(callback);
  }

  public ICoreServerLiveDataCallback getLiveDataCallback() {
    if (operator == null) return null;
    return operator.getLiveDataCallback();
  }

  public void removeListener(CoreStateCallback callback) {
    stateManager.unregister(callback);
  }

  public long getConnectedMillis() {
    return stateManager.getUptime();
  }

  /**
   * Each member is cleared after it is stopped, so a second call does nothing. Threads stop first,
   * then the three processes, and the tun descriptor is closed last.
   */
  private void stopProcesses() {
    if (statsController != null) {
      statsController.shutdown();
      statsController = null;
    }

    if (connectionController != null) {
      connectionController.shutdown();
      connectionController = null;
    }

    if (watchdog != null) {
      watchdog.shutdown();
      watchdog = null;
    }

    if (socksProcess != null) {
      socksProcess.stop();
      socksProcess = null;
    }

    if (tunProcess != null) {
      tunProcess.stop();
      tunProcess = null;
    }

    if (ddnsProcess != null) {
      ddnsProcess.stop();
      ddnsProcess = null;
    }

    if (tunnelFdInst != null) {
      try {
        tunnelFdInst.close();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Cleared in finally so a failed close still leaves no stale descriptor behind.
        tunnelFdInst = null;
      }
    }
  }

  /**
   * Returns the raw descriptor number; the ParcelFileDescriptor stays in tunnelFdInst and is
   * closed later by stopProcesses.
   */
  private int establishTun(VpnService.Builder builder) throws VPNServiceEstablishException, VPNServiceEstablishNullException {
    if (builder == null) throw new VPNServiceEstablishNullException();
    int maxExecuteCount = 5;
    Exception err = null;
    // The loop counts from 1 to 4, so there are four attempts, with a sleep of 1, 2, 3 and then 4
    // seconds after each failure.
    for (int i = 1; i < maxExecuteCount; i++) {
      try {
        tunnelFdInst = builder.establish();
        // Reset whenever establish returns, so after the last attempt err tells apart a thrown
        // exception from a null return.
        err = null;
      } catch (Exception e) {
        err = e;
        e.printStackTrace();
      }
      if (tunnelFdInst != null) {
        return tunnelFdInst.getFd();
      } else {
        // Its return value is not used; the call comes before each wait and retry.
        VpnService.prepare(CoreService.this);
        try {
          Thread.sleep(1000 * i);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    // A throw on the final attempt gives the establish exception; a null result gives the null
    // exception.
    if (err != null) throw new VPNServiceEstablishException();
    throw new VPNServiceEstablishNullException();
  }


  private boolean sendFdToSock(int fd) {
    if (fd == -1) {
      Logger.debug(TAG, "send fd to sock path unsuccessfully");
      return false;
    }
    // Waits 30 << i ms before each of 10 tries: 30, 60, up to 15360 ms, about 30.7 s in total. It
    // returns on the first result other than -1.
    for (int i = 0; i < 10; i++) {
      try {
        Thread.sleep(30L << i);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // The absolute path under the files directory; the tun process is given the bare name
      // sock_path.
      int ret = JniHelper.sendFd(fd, new File(getFilesDir(), "sock_path").getAbsolutePath());
      if (ret != -1) {
        Logger.debug(TAG, "send fd to sock path successfully");
        return true;
      }
    }
    Logger.debug(TAG, "send fd to sock path unsuccessfully");
    return false;
  }

  private void startSocks() throws CoreServiceProfileNotResolvedException, CoreServiceSecurityException, IOException {
    if (connectedServer == null) throw new CoreServiceProfileNotResolvedException();

    String server = connectedServer.getAddress();
    int port = connectedServer.getPort();
    String password = connectedServer.getPassword();
    String method = connectedServer.getCipher();
    // Any missing field, or a port of 0, ends the start with PROFILE_NOT_RESOLVED.
    if (TextUtils.isEmpty(server) || port == 0 || TextUtils.isEmpty(password) || TextUtils.isEmpty(method)) throw new CoreServiceProfileNotResolvedException();

    String keyA = SecurityInfo.getKeyA(this);
    String keyB = SecurityInfo.getKeyB(this);
    String customId = String.valueOf(SecurityInfo.getCustomId());
    String clientId = SecurityInfo.getClientId(this);

    // Both keys must be present; otherwise the start ends with SECURITY_ERROR.
    if (TextUtils.isEmpty(keyA) || TextUtils.isEmpty(keyB)) {
      throw new CoreServiceSecurityException();
    }

    String ccdSocksLibPath = String.format("%s/%s", getApplicationInfo().nativeLibraryDir, "libccdsocks-local.so");

    // The local listen port comes from portAllocator. startTun points the tun process at the
    // same port.
    String[] cmd = new String[]{ccdSocksLibPath, "-V", "-u", "-b", "127.0.0.1", "-s", server, "-p", String.valueOf(port), "-l", String.valueOf(portAllocator.getPort()), "-k", password, "-m", method, "-t", String.valueOf(CoreConstants.timeoutSeconds), "-x", keyA, "-y", keyB, "-C", customId, "-I", clientId, "-M", SecurityInfo.getDeviceMark(getApplicationContext())};
    boolean fastOpen = CoreSettings.isFastOpenEnabled();
    if (fastOpen) {
      // ArrayUtils.add returns a new array with the flag appended at the end.
      cmd = ArrayUtils.add(cmd, "--fast-open");
    }
    socksProcess = new GuardedProcess(this, cmd).start(this);
  }

  private void startDdns() throws IOException {
    String ccdDnsLibPath = String.format("%s/%s", getApplicationInfo().nativeLibraryDir, "libccddns.so");
    String dnsConfigFileName = "ccddns.conf";
    // writeConfig returns the absolute path passed to the process. The config gets the allocated
    // port and two upstream resolvers.
    String dnsConfigFileAbsName = DnsConfigBuilder.writeConfig(getFilesDir(), dnsConfigFileName, portAllocator.getPort(), "8.8.8.8,208.67.222.222");
    String[] cmd = new String[]{ccdDnsLibPath, "-c", dnsConfigFileAbsName, "-V"};
    ddnsProcess = new GuardedProcess(this, cmd).start(this);
  }

  private void startTun() throws VPNServiceEstablishException, VPNServiceEstablishNullException, IOException, CoreServiceSendFdFailedException {
    // The interface takes .1 in a /24 and the tun process uses .2 with netmask 255.255.255.0. IPv6
    // works the same way with ::1 in a /126 and ::2 for the process.
    String virtualGW = String.format(Locale.ENGLISH, "26.26.26.%s", "1");
    String virtualTunIp = String.format(Locale.ENGLISH, "26.26.26.%s", "2");
    String virtualGW6 = String.format(Locale.ENGLISH, "fdfe:dcba:9876::%s", "1");
    String virtualTunIp6 = String.format(Locale.ENGLISH, "fdfe:dcba:9876::%s", "2");
    int socksPort = portAllocator.getPort();
    int mtu = CoreConstants.mtu;
    VpnService.Builder builder = new VpnService.Builder();
    builder.setSession(getResources().getString(ResourceConfig.getTitleRes())).setMtu(mtu).addAddress(virtualGW, 24)
           .addDnsServer("8.8.8.8")
           .addAddress(virtualGW6, 126)
           .addRoute("::", 0);

    // Default routes for both families send all traffic into the tun interface.
    builder.addRoute("0.0.0.0", 0);

    if (ProxyApps.isSplitTunnelSupported()) {
      // Each listed app is excluded from the VPN. An unknown package name is logged and skipped,
      // so the rest still apply.
      for (String pkgName : ProxyApps.loadProxyAppPackages()) {
        try {
          builder.addDisallowedApplication(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
          Logger.debug(TAG, "disallowed proxy apps add err for invalid package name");
        }
      }
    }

    int tunnelFd = establishTun(builder);
    String ccdTunLibPath = String.format("%s/%s", getApplicationInfo().nativeLibraryDir, "libtun2ccdsocks.so");
    String[] cmd = new String[]{ccdTunLibPath, "--netif-ipaddr", virtualTunIp, "--netif-netmask", "255.255.255.0", "--socks-server-addr", "127.0.0.1:" + socksPort, "--tunfd", String.valueOf(tunnelFd), "--tunmtu", String.valueOf(mtu), "--sock-path", "sock_path"};
    String[] cmd2 = new String[]{"--loglevel", "3"};
    String[] cmd3 = new String[]{"--netif-ip6addr", virtualTunIp6, "--enable-udprelay"};
    cmd = ArrayUtils.addAll(cmd, cmd2);
    cmd = ArrayUtils.addAll(cmd, cmd3);

    if (!DnsOptions.isSystemDnsEnabled()) {
      cmd = ArrayUtils.add(cmd, "--dnsgw");
      cmd = ArrayUtils.add(cmd, String.format(Locale.ENGLISH, "%s:%d", "127.0.0.1", socksPort + 53));
    }

    tunProcess = new GuardedProcess(this, cmd).start(this);
    // The descriptor is sent only after the tun process is launched. A failure aborts the start
    // with SEND_FD_FAILED.
    boolean fdSent = sendFdToSock(tunnelFd);
    if (!fdSent) {
      throw new CoreServiceSendFdFailedException();
    }
  }

  private void selectBestServer(List<VPNServer> servers) throws VPNServerNullException, VPNServerBusyException {
    if (servers == null || servers.size() == 0) throw new VPNServerNullException();
    int concurrent = 4;
    // Four threads probe at once. Results are taken in completion order, not list order.
    ExecutorService es = Executors.newFixedThreadPool(concurrent);
    CompletionService<ProbeResult> completionService = new ExecutorCompletionService<>(es);
    int count = servers.size();
    for (int i = 0; i < count; i++) {
      completionService.submit(new ServerProbeTask(servers.get(i)));
    }

    BigDecimal bestFactor = null;
    VPNServer bestServer = null;
    // Integer division: 3 servers give 16, and more than 50 servers give 0.
    setStatus(ConnectionStates.stateConnecting, CoreStatusCodes.NONE, 50 / count);
    for (int i = 0; i < count; i++) {
      try {
        ProbeResult result = completionService.take().get();
        if (result != null && result.isSuccess()) {
          // Bytes received per ms elapsed, to 6 places with HALF_UP; 50000 over 250 gives
          // 200.000000.
          BigDecimal factor = new BigDecimal(result.getReceived()).divide(new BigDecimal(result.getElapsed()), 6, RoundingMode.HALF_UP);
          if (bestFactor == null || bestServer == null) {
            bestFactor = factor;
            bestServer = result.getServer();
            continue;
          }

          int ret = factor.compareTo(bestFactor);
          // A tie replaces the current best, so among equal factors the one that finished last
          // wins.
          if (ret == 1 || ret == 0) {
            bestFactor = factor;
            bestServer = result.getServer();
          }
        }
      } catch (InterruptedException e) {
        // A probe that was interrupted or threw is skipped; the other results still count.
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      } finally {
        // Runs after every result, failed ones too: with 3 servers the steps are 33, 66 and 100.
        setStatus(ConnectionStates.stateConnecting, CoreStatusCodes.NONE, 100 * (i + 1) / count);
      }
    }

    es.shutdownNow();
    // When no probe succeeded, the start ends with SERVER_BUSY and connectedServer is left as it
    // was.
    if (bestServer == null) throw new VPNServerBusyException();
    connectedServer = bestServer;
  }

  public VPNServer getServer() {
    return connectedServer;
  }
}
