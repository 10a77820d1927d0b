/*
 * Helpers shared by the tests. They provide a polling wait that also drains the Robolectric main
 * looper, a way to store an encrypted server list under a settings key, a reader for the stub
 * server's list file as text, and a way to clear a static field through reflection.
 */
package cloud.zentetro.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cloud.zentetro.common.crypto.SecurityUtil;
import cloud.zentetro.common.storage.SettingsStore;
import cloud.zentetro.stubs.server.ConfigServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Shared steps of the common package's tests. */
public final class CommonTestSupport {

    private CommonTestSupport() {
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each sleep, so one already true returns at once. On
        // timeout the loop just returns without failing, and the caller's assertion reports the
        // failure.
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling runs the tasks posted to the main looper, which would otherwise stay queued
            // in a paused Robolectric looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Caches a server-list reply as HiManager stores one (encrypted text). */
    public static void cacheServerList(Context context, String json) {
        SettingsStore.getInstance(context).putString("key_core_hi_decoded_str", SecurityUtil.encrypt(context, json));
    }

    public static String serverListJson() throws Exception {
        // Reads the whole file at ConfigServer.SERVER_LIST_FILE as UTF-8 text.
        return new String(Files.readAllBytes(new File(ConfigServer.SERVER_LIST_FILE).toPath()), StandardCharsets.UTF_8);
    }

    /** Drops a singleton kept from an earlier test's application. */
    public static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null target is allowed only for a static field; a final static field makes set throw
        // even after setAccessible.
        f.set(null, null);
    }
}
