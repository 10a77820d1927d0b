/*
 * Binder IPC interface for one one-way call that carries two traffic figures, rate and total, to a
 * listener. The Proxy writes the descriptor token and both longs into a Parcel and sends it
 * without waiting. The Stub checks the token, reads the longs back in the same order and calls
 * onTrafficChanged() on the implementation.
 */
package cloud.zentetro.core;

public interface ICoreServerLiveDataCallback extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements ICoreServerLiveDataCallback {
        private static final String DESCRIPTOR = "cloud.zentetro.core.ICoreServerLiveDataCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cloud.zentetro.core.ICoreServerLiveDataCallback
         * interface, generating a proxy if needed.
         */
        public static ICoreServerLiveDataCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process is returned as itself; a remote one is wrapped in a
            // Proxy.
            if (((iin != null) && (iin instanceof ICoreServerLiveDataCallback))) {
                return ((ICoreServerLiveDataCallback) iin);
            }
            return new ICoreServerLiveDataCallback.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onTrafficChanged: {
                    // Rejects parcels whose token is not this descriptor before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // Read in the order the Proxy writes them, rate first and then total; changing
                    // the order on either side would swap the values.
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.onTrafficChanged(_arg0, _arg1);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICoreServerLiveDataCallback {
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

            @Override public void onTrafficChanged(long rate, long total) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(rate);
                    data.writeLong(total);
                    // Sent one-way with no reply parcel, so the caller does not block and learns
                    // of no remote failure.
                    remote.transact(Stub.TRANSACTION_onTrafficChanged, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even when transact()
                    // throws.
                    data.recycle();
                }
            }
        }

        /**
         * The only call code; any other code goes to Binder's default onTransact().
         */
        static final int TRANSACTION_onTrafficChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onTrafficChanged(long rate, long total) throws android.os.RemoteException;
}
