/*
 * Subclass of com.a.a.a.b that returns fixed values, except that i() derives the cache directory
 * path relative to the data directory.
 */
package zentetro.cloud;

import android.content.Context;
import android.os.Environment;

import com.a.a.a.a.a;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Cache cleaner configuration for the application's cache directory.
 */
public class WebViewCacheCleaner extends com.a.a.a.b {



    @Override
    public int g() {
        return 1000;
    }

    @Override
    public int h() {
        // Always returns the same value as g(), which is 1000.
        return g();
    }

    // Cache directory path relative to the data directory
    @Override
    public String i() {
        // Cuts the data directory prefix off the cache path. For example, /data/user/0/x/cache
        // with data directory /data gives /user/0/x/cache. This requires the cache directory to
        // lie under the data directory.
        return MyApplication.getAppContext().getCacheDir().toString().substring(Environment.getDataDirectory().getAbsolutePath().length());
    }

    @Override
    public boolean j() {
        return true;
    }

    @Override
    public boolean a(final File[] paths, final File stageDirectory) {
        return false;
    }

    @Override
    public void a(final File path) {
        // Throws on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> k() {
        return null;
    }

    @Override
    public List<String> m() {
        // A new single-entry list on each call, so a change made by one caller does not reach the
        // next.
        final LinkedList<String> blacklistPATHs = new LinkedList<String>();
        blacklistPATHs.add("org.chromium");
        return blacklistPATHs;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public void a(final Context context, final a callback) {

    }

    @Override
    public String c() {
        return "unknown";
    }

    @Override
    public String d() {
        return "uid";
    }

    @Override
    public String e() {
        return "unknown";
    }

    @Override
    public int f() {
        return -1;
    }

    @Override
    public boolean l() {
        return false;
    }
}
