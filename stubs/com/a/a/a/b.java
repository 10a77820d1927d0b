// Stand-in for the parent class of zentetro.cloud.WebViewCacheCleaner, taken from an unidentified
// obfuscated cache-cleaner library that is not served anywhere. It holds only the members the
// cleaner overrides.
package com.a.a.a;

import android.content.Context;

import java.io.File;
import java.util.List;

public abstract class b {

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract int f();

    public abstract int g();

    public abstract int h();

    public abstract String i();

    public abstract boolean j();

    public abstract List<String> k();

    public abstract boolean l();

    public abstract List<String> m();

    public abstract boolean n();

    public abstract boolean a(File[] paths, File stageDirectory);

    public abstract void a(File path);

    public abstract void a(Context context, com.a.a.a.a.a callback);
}
