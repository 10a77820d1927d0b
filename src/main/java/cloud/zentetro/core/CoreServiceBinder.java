/*
 * Hand-written binder plumbing in the shape AIDL generates. On the service side, Stub.onTransact
 * maps each transaction code to getState, getServer or registerCallback and writes the result into
 * the reply. On the client side, Proxy writes the interface token, sends the code and reads the
 * result back in the same layout. asInterface chooses between the local object and a Proxy. Both
 * sides must agree on the transaction numbers and on the flag-then-body encoding of parcelable
 * results.
 */
package cloud.zentetro.core;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.bean.CoreServiceState;

/**
 * Binder interface of the core service for the UI: the current state, the connected server and
 * the registration of a state callback.
 */
public interface CoreServiceBinder extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements CoreServiceBinder {
        private static final String DESCRIPTOR = "cloud.zentetro.core.CoreServiceBinder";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Attaching registers this stub under DESCRIPTOR, so queryLocalInterface in the same
            // process returns it and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cloud.zentetro.core.CoreServiceBinder interface,
         * generating a proxy if needed.
         */
        public static CoreServiceBinder asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from another process has no local interface and returns null here, and so
            // gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CoreServiceBinder))) {
                return ((CoreServiceBinder) iin);
            }
            return new CoreServiceBinder.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The standard descriptor query is answered with the token that
                    // enforceInterface checks on every other call.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getState: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a mismatched client is rejected before the service is asked.
                    data.enforceInterface(DESCRIPTOR);
                    CoreServiceState _result = this.getState();
                    // writeNoException comes before the result, because the Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    writeParcelable(reply, _result);
                    return true;
                }
                case TRANSACTION_getServer: {
                    data.enforceInterface(DESCRIPTOR);
                    VPNServer _result = this.getServer();
                    reply.writeNoException();
                    writeParcelable(reply, _result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a strong binder and is turned back into a
                    // CoreStateCallback, local or proxied.
                    CoreStateCallback _arg0 = CoreStateCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles the framework's own transactions
                    // and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        // A leading int tells a null result (0) from a present one (1), as in generated AIDL.
        private static void writeParcelable(android.os.Parcel reply, android.os.Parcelable value) {
            if (value != null) {
                reply.writeInt(1);
                // writeToParcel writes no class name, so the reader must know the type and use its
                // CREATOR directly, as Proxy does.
                value.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements CoreServiceBinder {
            /**
             * The remote binder that every call is sent through; asBinder hands it back.
             */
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

            @Override public CoreServiceState getState() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking two-way call: the reply is filled when transact
                    // returns.
                    remote.transact(Stub.TRANSACTION_getState, data, reply, 0);
                    // Rethrows any exception the stub wrote in place of writeNoException, before
                    // the flag is read.
                    reply.readException();
                    // Reads the 0 or 1 flag that writeParcelable wrote first; 0 gives null without
                    // touching the body.
                    return (0 != reply.readInt()) ? CoreServiceState.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Parcels come from a shared pool and go back to it in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public VPNServer getServer() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getServer, data, reply, 0);
                    reply.readException();
                    return (0 != reply.readInt()) ? VPNServer.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void registerCallback(CoreStateCallback cb) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so the service can call back into this process;
                    // a null callback is sent as a null binder.
                    data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    remote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, with 0, 1 and 2 in declaration order; changing
         * one breaks the other side until both are rebuilt.
         */
        static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    CoreServiceState getState() throws android.os.RemoteException;

    VPNServer getServer() throws android.os.RemoteException;

    void registerCallback(CoreStateCallback cb) throws android.os.RemoteException;
}
