/*
 * Carries one-way state notifications across Binder. The sending side calls onStateChanged on a
 * Proxy, which packs the three ints into a Parcel. The receiving side's Stub unpacks them in
 * onTransact and calls its own onStateChanged. asInterface decides which of the two a caller gets:
 * null for a null Binder, the object itself for a Binder in the same process, or a new Proxy
 * otherwise. Receivers subclass Stub and implement only onStateChanged.
 */
package cloud.zentetro.core;

/**
 * Binder interface through which the service tells a client each state change: the state, the
 * status code and the testing progress.
 */
public interface CoreStateCallback extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements CoreStateCallback {
        /**
         * Both sides must use the same string: the Proxy writes it as the interface token, and
         * onTransact checks it with enforceInterface before reading any argument.
         */
        private static final String DESCRIPTOR = "cloud.zentetro.core.CoreStateCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cloud.zentetro.core.CoreStateCallback interface,
         * generating a proxy if needed.
         */
        public static CoreStateCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Going through the local object skips parceling entirely, so in-process calls run
            // synchronously on the caller's thread.
            if (((iin != null) && (iin instanceof CoreStateCallback))) {
                return ((CoreStateCallback) iin);
            }
            return new CoreStateCallback.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query and reads no arguments.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the Proxy's write order of state, code, progress;
                    // swapping two reads would silently swap the values.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.onStateChanged(_arg0, _arg1, _arg2);
                    // Nothing is written to reply, which matches the one-way call that passes a
                    // null reply Parcel.
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements CoreStateCallback {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override public android.os.IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public void onStateChanged(int state, int code, int progress) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    data.writeInt(code);
                    data.writeInt(progress);
                    // One-way, so a slow client cannot hold up the service.
                    remote.transact(Stub.TRANSACTION_onStateChanged, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the pooled Parcel even when transact throws.
                    data.recycle();
                }
            }
        }

        /**
         * The Proxy sends this number and onTransact dispatches on it.
         */
        static final int TRANSACTION_onStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onStateChanged(int state, int code, int progress) throws android.os.RemoteException;
}
