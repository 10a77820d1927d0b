/*
 * Shows a short toast from any thread by building it on the main thread; a null context shows
 * nothing.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
