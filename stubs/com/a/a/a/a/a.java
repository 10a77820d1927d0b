// Stand-in for the callback type of an unidentified obfuscated cache-cleaner library (see
// com.a.a.a.b); zentetro.cloud.WebViewCacheCleaner only names it.
package com.a.a.a.a;

public interface a {
}
