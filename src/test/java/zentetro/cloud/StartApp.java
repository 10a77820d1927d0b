/*
 * Runs the whole app under Robolectric with native graphics, as a JUnit test that launches it
 * rather than checks it. AppHost brings up the config server and a fresh process, three VPN
 * servers listen on fixed ports, and the launch intent opens HomeActivity. The test waits until a
 * cloudconfig request has reached the config server and idles for another second. It then draws
 * the home window and every dialog still showing to PNG files and prints their texts. All servers
 * are stopped at the end.
 */
package zentetro.cloud;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.zentetro.stubs.server.VpnServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import zentetro.cloud.home.HomeActivity;

/**
 * The start command: runs the app as its host does. The config server and the VPN servers of its
 * list start on loopback, the endpoint and the native library dir are pointed at them, Robolectric
 * creates the Application of the manifest, and the launcher activity opens. The screen is drawn to
 * target/home.png and its texts are printed. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // Ports 8388 to 8390 are fixed rather than chosen by the system.
        VpnServer[] vpnServers = {VpnServer.start(8388), VpnServer.start(8389), VpnServer.start(8390)};
        Application app = host.app;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // The server list, the cloud info and the checks arrive from the loopback servers.
        host.waitFor(() -> host.config.getRequests().toString().contains("/cloudconfig?"));
        host.idleFor(1000);

        System.out.println("Config server requests: " + host.config.getRequests());
        System.out.println("Screen: " + app.getClass().getName() + " / " + home.getClass().getName());
        // NATIVE graphics mode is what makes this draw produce real pixels.
        draw(home.getWindow().getDecorView(), new File("target/home.png"));
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog on top:");
                // Files are numbered from 1 in the order Robolectric recorded the dialogs. Dialogs
                // that were shown and then closed are skipped.
                draw(dialog.getWindow().getDecorView(), new File("target/home-dialog-" + ++n + ".png"));
            }
        }
        for (VpnServer server : vpnServers) {
            server.stop();
        }
        host.stop();
    }

    /** Draws the window to a PNG file and prints its texts. */
    private static void draw(View window, File png) throws Exception {
        // The bitmap uses the window's laid-out size. A window with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(window);
        System.out.println("  (picture: " + png.getPath() + ")");
    }

    /** Texts of the visible views, in drawing order. */
    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text print nothing, but their children are still walked if they
        // are groups.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
