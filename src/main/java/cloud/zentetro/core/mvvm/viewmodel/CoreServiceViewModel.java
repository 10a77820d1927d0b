/*
 * Holds its own state and buffer LiveData, not a shared repository's, so values appear only when
 * code calls postState or postBuffer on this same instance.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import cloud.zentetro.core.bean.CoreServiceState;

import java.nio.ByteBuffer;

public class CoreServiceViewModel extends AndroidViewModel {

    //核心服务的状态
    private MutableLiveData<CoreServiceState> stateLiveData = null;
    public LiveData<CoreServiceState> getState() {
        return stateLiveData;
    }
    /**
     * postValue can be called from any thread. Values posted in quick succession before the main
     * thread runs collapse to the last one.
     */
    public void postState(CoreServiceState state) {
        stateLiveData.postValue(state);
    }

    //核心服务的buffer数据
    private MutableLiveData<ByteBuffer> bufferLiveData = null;
    public LiveData<ByteBuffer> getBuffer() {
        return bufferLiveData;
    }

    /**
     * Follows the same posting rules as postState. The buffer LiveData starts with no value, so
     * observers receive nothing until the first post.
     */
    public void postBuffer(ByteBuffer buffer) {
        bufferLiveData.postValue(buffer);
    }


    public CoreServiceViewModel(@NonNull Application application) {
        super(application);
        initLiveData();
    }
    private void initLiveData() {
        stateLiveData = new MutableLiveData<>();
        bufferLiveData = new MutableLiveData<>();
    }

}
