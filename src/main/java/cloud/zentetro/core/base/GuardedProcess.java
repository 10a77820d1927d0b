/*
 * Launches a command as a child process in the app's files directory and relaunches it each time
 * it exits, until stop is called or a run lasts under one second. start creates a guarding thread
 * and blocks on a one-permit semaphore until that thread has either launched the first process or
 * failed. An IOException from a failed launch is passed back through lastError and rethrown by
 * start. Each launch starts two logger threads that read the child's output. stop sets the flag,
 * interrupts the guarding thread, destroys the current process and waits for the thread to end.
 */
package cloud.zentetro.core.base;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.core.CoreLogger;
import cloud.zentetro.core.JniHelper;
import cloud.zentetro.core.constants.CoreStatusCodes;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public class GuardedProcess
{
    public static final String TAG = "GuardedProcess";

    private Context context;

    /**
     * Read by the guarding thread on each loop pass, and set by stop or by the too-fast exit
     * check.
     */
    private volatile boolean stop;

    private volatile Thread thread;

    /**
     * Volatile because the guarding thread replaces it on each relaunch while destroyProcess may
     * run on the caller's thread.
     */
    private volatile Process process;

    private String[] command;

    /**
     * Written by the guarding thread and read by start after the semaphore wait; cleared at the
     * beginning of each start.
     */
    private volatile IOException lastError;

    public GuardedProcess(Context context, String[] command)
    {
        this.context = context.getApplicationContext();
        this.command = command;
    }

    /**
     * Starts the guarded child process and returns once it has been launched. If the process
     * cannot be started, the guarding thread ends and the IOException is thrown.
     *
     * @return a stoppable handler for the guarded process
     * @throws IOException        if the process cannot be started
     */
    public GuardedProcess start(final CoreLogger callback) throws IOException
    {
        final Semaphore finishedStarting = new Semaphore(1);
        try
        {
            // Taking the only permit here makes the second acquire below wait until the guarding
            // thread releases it.
            finishedStarting.acquire(); // grab the only permit
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        lastError = null;
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    while (!stop)
                    {
                        Logger.info(TAG, "start process");
                        long startTime = SystemClock.elapsedRealtime();
                        // redirectErrorStream(true) merges stderr into stdout, so the
                        // InputStreamLogger receives both kinds of output.
                        process = new ProcessBuilder(command).redirectErrorStream(true).directory(context.getFilesDir()).start();
                        new InputStreamLogger(process.getInputStream(), TAG).start();
                        new ErrorStreamLogger(process.getErrorStream(), TAG).start();
                        // Wakes start once the first launch has succeeded.
                        finishedStarting.release();

                        process.waitFor();
                        synchronized (this)
                        {
                            // Example: a process that exits 300 ms after launch gives 300 < 1000,
                            // so stop is set, the loop ends and the callback, if present, receives
                            // processExitTooFast.
                            if (SystemClock.elapsedRealtime() - startTime < 1000)
                            {
                                Logger.info(TAG, "process exit too fast, stop guarded thread");
                                stop = true;
                                if (callback != null)
                                {
                                    callback.log(CoreStatusCodes.processExitTooFast, null);
                                }
                            }
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // Reached when stop interrupts the thread during waitFor; the current process
                    // is destroyed before the thread ends.
                    e.printStackTrace();
                    Logger.info(TAG, "thread interrupt, destroy process");
                    destroyProcess();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Logger.error(TAG, "thread io exception");
                    lastError = e;
                }
                finally
                {
                    // Releasing here also unblocks start when the launch threw, so start can read
                    // lastError instead of waiting forever.
                    finishedStarting.release();
                }
            }
        });
        thread.start();

        try
        {
            finishedStarting.acquire();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // The IOException from the launching thread is rethrown to the caller of start.
        if (lastError != null)
        {
            throw lastError;
        }
        return this;
    }

    public void stop()
    {
        // Setting the flag before the interrupt keeps the loop from relaunching once waitFor
        // returns.
        stop = true;
        if (thread != null)
        {
            thread.interrupt();
        }
        destroyProcess();

        try
        {
            if (thread != null)
            {
                // Blocks until the guarding thread has ended.
                thread.join();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    private void destroyProcess()
    {
        if (process == null)
        {
            return;
        }
        // Below API 24, JniHelper.sigtermCompat and then waitForCompat with a 500 ms limit run
        // before destroy; exceptions from them are only printed, and destroy still runs.
        if (Build.VERSION.SDK_INT < 24)
        {
            try
            {
                JniHelper.sigtermCompat(process);

                JniHelper.waitForCompat(process, 500L);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        process.destroy();
    }
}
