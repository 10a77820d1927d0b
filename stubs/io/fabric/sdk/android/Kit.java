// Stand-in for Fabric's Kit type (Crashlytics/Fabric SDK): a component started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
