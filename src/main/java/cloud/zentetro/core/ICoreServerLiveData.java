/*
 * Binder IPC interface with a single one-way call that hands a traffic callback to the other side.
 * The Stub decodes incoming transactions and calls registerCallback() on the implementation. The
 * Proxy encodes the same call into a Parcel and sends it without waiting for a reply. Both sides
 * must agree on the descriptor and the transaction code.
 */
package cloud.zentetro.core;

public interface ICoreServerLiveData extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements ICoreServerLiveData {
        /**
         * The Proxy writes this as the interface token, and enforceInterface() in onTransact()
         * checks it.
         */
        private static final String DESCRIPTOR = "cloud.zentetro.core.ICoreServerLiveData";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cloud.zentetro.core.ICoreServerLiveData
         * interface, generating a proxy if needed.
         */
        public static ICoreServerLiveData asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Within the same process the binder is the Stub itself, so it is returned directly;
            // otherwise calls go through a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICoreServerLiveData))) {
                return ((ICoreServerLiveData) iin);
            }
            return new ICoreServerLiveData.Stub.Proxy(obj);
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
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICoreServerLiveDataCallback _arg0;
                    // A null binder in the parcel becomes a null callback. No reply is written
                    // because the call is one-way.
                    _arg0 = ICoreServerLiveDataCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICoreServerLiveData {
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

            @Override public void registerCallback(ICoreServerLiveDataCallback cb) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    // FLAG_ONEWAY with a null reply returns without waiting for the remote side,
                    // so errors thrown there are not reported back.
                    remote.transact(Stub.TRANSACTION_registerCallback, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even if transact()
                    // throws.
                    data.recycle();
                }
            }
        }

        /**
         * Must match on both sides; any other code falls through to Binder's default handling.
         */
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void registerCallback(ICoreServerLiveDataCallback cb) throws android.os.RemoteException;
}
