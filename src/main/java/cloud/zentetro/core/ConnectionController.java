/*
 * Runs as its own thread. start() binds the socket and then blocks in accept, handling one client
 * at a time in handle, which reads, protects, answers and closes. shutdown, called from another
 * thread, clears the volatile running flag and closes the server socket, which ends the blocked
 * accept with an exception. Both running and serverSocket are volatile because the two threads
 * share them.
 */
package cloud.zentetro.core;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;
import android.system.Os;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.core.constants.CoreStatusCodes;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the native processes' own sockets out of the tunnel. They connect to the filesystem Unix
 * socket "protect_path" in the files dir and pass the descriptors of their upstream sockets; each
 * one is protected through the VpnService and the answer is one byte, 0 when all were protected.
 */
public class ConnectionController extends Thread {
    private static final String TAG = "ConnectionController";

    private final CoreService service;
    private final CoreLogger callback;
    private final File protectPath;
    private volatile boolean running = true;
    private volatile LocalServerSocket serverSocket = null;

    public ConnectionController(CoreService service, CoreLogger callback) {
        this.service = service;
        this.callback = callback;
        // The path is fixed relative to the app's files dir, and the native side connects to the
        // same file.
        protectPath = new File(service.getFilesDir(), "protect_path");
    }

    public void shutdown() {
        running = false;
        closeSocket();
    }

    @Override public void run() {
        // Binding fails if a file already exists at a filesystem socket path, so a leftover file
        // from an earlier run is removed first.
        protectPath.delete();
        try {
            LocalSocket localSocket = new LocalSocket();
            localSocket.bind(new LocalSocketAddress(protectPath.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            // The server socket is built on the descriptor of the already bound LocalSocket, so it
            // listens at the filesystem path instead of an abstract name.
            serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());
        } catch (Exception e) {
            Logger.exception(TAG, "unable to bind", e);
            running = false;
            if (callback != null) {
                // The callback may be null; when set, it gets IO_ERROR with no message, and the
                // thread ends without listening.
                callback.onError(CoreStatusCodes.IO_ERROR, null);
            }
            return;
        }
        while (running) {
            try {
                // Clients are served one after another on this thread, so a slow client delays the
                // next one.
                handle(serverSocket.accept());
            } catch (Exception e) {
                // Closing the socket in shutdown ends accept this way; any other failure ends the
                // loop too, as the socket is unusable.
                if (running) {
                    Logger.exception(TAG, "error when accept socket", e);
                }
                break;
            }
        }
        // A shutdown that came before the bind finds no socket, so it is closed here.
        closeSocket();
    }

    private void handle(LocalSocket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            // The descriptors arrive with the first byte of the message.
            in.read();
            FileDescriptor[] fds = socket.getAncillaryFileDescriptors();
            // Starts false when no descriptors came, so an empty message is answered with 1.
            boolean protectedAll = fds != null && fds.length > 0;
            if (fds != null) {
                for (FileDescriptor fd : fds) {
                    ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
                    // Each descriptor is duplicated and protected by its int number. The &= keeps
                    // the loop going after a failure, so every descriptor is still closed, but any
                    // failure makes the answer 1.
                    protectedAll &= service.protect(pfd.getFd());
                    pfd.close();
                    // After the duplicate is closed, the received descriptor is closed too,
                    // leaving no copy open in this process.
                    Os.close(fd);
                }
            }
            // One byte: 0 only when at least one descriptor came and every protect call returned
            // true.
            out.write(protectedAll ? 0 : 1);
        } catch (Exception e) {
            Logger.exception(TAG, "error when protect socket", e);
        } finally {
            try {
                // Runs on success and failure alike, so each client connection is closed after its
                // single answer.
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeSocket() {
        // The field is read once and cleared before closing, so a second call, from shutdown or
        // from the end of run, finds null and returns.
        LocalServerSocket s = serverSocket;
        serverSocket = null;
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
