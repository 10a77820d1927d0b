package cloud.zentetro.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the core service as it travels to clients: the state (1 idle ... 6 stopped), comment1
 * the status code and comment2 the testing progress in percent. A new one is idle.
 */
public class CoreServiceState implements Parcelable {

    private int state = 1;

    private int comment1 = 0;

    private int comment2 = 0;

    public CoreServiceState() {
    }

    protected CoreServiceState(Parcel in) {
        state = in.readInt();
        comment1 = in.readInt();
        comment2 = in.readInt();
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getComment1() {
        return comment1;
    }

    public void setComment1(int comment1) {
        this.comment1 = comment1;
    }

    public int getComment2() {
        return comment2;
    }

    public void setComment2(int comment2) {
        this.comment2 = comment2;
    }

    public int getErrorCode() {
        return comment1;
    }

    public int getProgress() {
        return comment2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(comment1);
        dest.writeInt(comment2);
    }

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
