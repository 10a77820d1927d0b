/*
 * Process-wide holder of the selector info text, exposed as LiveData. The single instance is
 * created lazily under a class lock. It keeps the application context and fills the value from
 * ServerListProvider once when built and again on each refresh call.
 */
package cloud.zentetro.common.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import cloud.zentetro.common.core.ServerListProvider;

public class InfoRepository {
    private static InfoRepository instance;

    private Context context = null;
    private MutableLiveData<String> info = null;

    public LiveData<String> getInfo() {
        return info;
    }

    public void refresh() {
        // LiveData.setValue must be called on the main thread, and current observers receive the
        // new text at once.
        info.setValue(ServerListProvider.getSelectorInfo(context));
    }

    public static synchronized InfoRepository getInstance(Context context) {
        if (instance == null) {
            instance = new InfoRepository(context);
        }

        return instance;
    }

    private InfoRepository(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to any one activity.
        this.context = context.getApplicationContext();
        init();
    }

    private void init() {
        info = new MutableLiveData<>();

        refresh();
    }
}
