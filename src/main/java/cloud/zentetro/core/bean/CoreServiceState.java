/*
 * Carries the service state between processes as a Parcelable. writeToParcel writes state,
 * errorCode and progress in that order, and the Parcel constructor reads them back in the same
 * order. Android rebuilds instances through CREATOR.
 */
package cloud.zentetro.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the core service as it travels to clients: the state (1 idle ... 6 stopped), the status
 * code and the testing progress in percent. A new one is idle.
 */
public class CoreServiceState implements Parcelable {

    /**
     * Starts at 1, the idle value, with errorCode and progress at 0.
     */
    private int state = 1;

    private int errorCode = 0;

    private int progress = 0;

    public CoreServiceState() {
    }

    /**
     * The read order here must mirror writeToParcel; a new field has to go at the same position in
     * both.
     */
    protected CoreServiceState(Parcel in) {
        state = in.readInt();
        errorCode = in.readInt();
        progress = in.readInt();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(errorCode);
        dest.writeInt(progress);
    }

    /**
     * The framework calls createFromParcel on the receiving side, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<CoreServiceState> CREATOR = new Creator<CoreServiceState>() {
        @Override
        public CoreServiceState createFromParcel(Parcel in) {
            return new CoreServiceState(in);
        }

        @Override
        public CoreServiceState[] newArray(int size) {
            return new CoreServiceState[size];
        }
    };
}
