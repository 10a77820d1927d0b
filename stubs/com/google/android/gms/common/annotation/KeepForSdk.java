// Stand-in for Google Play services' KeepForSdk annotation (used by the Firebase files in src).
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
