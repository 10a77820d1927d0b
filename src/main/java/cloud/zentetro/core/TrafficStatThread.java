/*
 * Receives traffic records over a filesystem-namespace Unix socket at stat_path in the app's files
 * dir. The thread loops on accept() and hands each connection to a single-thread executor. That
 * worker reads one 16-byte record and posts it to the view model as a little-endian ByteBuffer. An
 * accept failure rebinds unless the thread is stopping, and a failed bind aborts and reports
 * TRAFFIC_BIND_FAILED through the CoreLogger.
 */
package cloud.zentetro.core;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrafficStatThread extends Thread {
    private static final String TAG = "TrafficThread";

    private File statPath = null;
    private ExecutorService executor = null;
    private CoreLogger callback = null;
    private volatile CoreServiceViewModel viewModel = null;
    /**
     * Cleared by stopAccepting(). The accept loop checks it on each pass and after each failure.
     */
    private volatile boolean running = true;
    /**
     * Volatile because other threads close and null it while run() blocks in accept().
     */
    private volatile LocalServerSocket serverSocket = null;

    /**
     * Clears running, then closes the socket, so a blocked accept() throws and the loop exits. The
     * executor ends once the records it holds are handled.
     */
    public void shutdown() {
        stopAccepting();
        executor.shutdown();
    }

    public TrafficStatThread(CoreService service, CoreLogger callback) {
        viewModel = service.getViewModel();
        this.callback = callback;
        statPath = new File(service.getFilesDir(), "stat_path");
        // One worker, so records are handled one at a time in the order they are accepted.
        executor = Executors.newFixedThreadPool(1);
    }

    @Override public void run() {
        acceptLoop();
    }

    private void acceptLoop() {
        // If binding fails, abort() has already cleared running, so the loop below never starts.
        bindSocket();

        while (running) {
            try {
                // Throws once closeSocket() has closed or nulled the socket, and the catch below
                // then returns because running is false.
                final LocalSocket s = serverSocket.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream in = null;
                        try {
                            in =  s.getInputStream();
                            // each connection carries one 16-byte little-endian traffic record
                            byte[] buffer = new byte[16];
                            // A single read shorter than 16 bytes counts as an error; the record
                            // is logged and dropped, not retried.
                            if(in.read(buffer) != 16)
                                throw new IOException("unexpected traffic stat length");
                            viewModel.postBuffer(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN));
                        } catch (Exception e) {
                            Logger.exception(TAG, "error when receive traffic stat", e);
                            e.printStackTrace();
                        } finally {
                            if ( null != in ) {
                                try {
                                    in.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The socket is closed after its input stream, whatever the read did.
                        try {
                            s.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e) {
                Logger.exception(TAG, "error when accept socket", e);
                e.printStackTrace();
                if (!running) {
                    return;
                }
                // If the rebind fails too, abort() clears running and the loop ends.
                rebind();
            }
        }
    }

    private void stopAccepting() {
        running = false;
        closeSocket();
    }

    private void abort() {
        stopAccepting();
        if (null != callback) {
            callback.log(CoreStatusCodes.TRAFFIC_BIND_FAILED, null);
        }
    }

    private void bindSocket() {
        // Removes a leftover socket file, since bind() fails on a path that already exists.
        statPath.delete();
        try {
            LocalSocket localSocket = new LocalSocket();
            localSocket.bind(new LocalSocketAddress(statPath.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            // The bound socket's descriptor becomes the listening server socket.
            serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());
        } catch (Exception e) {
            Logger.exception(TAG, "unable to bind", e);
            e.printStackTrace();
            abort();
        }
    }

    private void rebind() {
        closeSocket();
        bindSocket();
    }

    private void closeSocket() {
        if (null == serverSocket) {
            return;
        }
        try {
            serverSocket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Nulled even if close() throws, so a second closeSocket() does nothing.
            serverSocket = null;
        }
    }
}
