/*
 * Binder interface with one call, setWallpaper, that carries a single String between processes.
 * Proxy is the calling side: it writes the interface token and the string into a Parcel and
 * transacts. Stub is the receiving side: onTransact checks the token, reads the string in the same
 * order and calls the subclass's setWallpaper. DESCRIPTOR and the transaction code must match on
 * both sides.
 */
package themeservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The theme app's binder interface (com.bbk.theme.openinterface.IBbkThemeInterface), as its AIDL
 * would generate it: setWallpaper hands over the apply request's JSON.
 */
public interface ThemeInterface extends IInterface {
    String DESCRIPTOR = "com.bbk.theme.openinterface.IBbkThemeInterface";

    void setWallpaper(String params) throws RemoteException;

    /** The service side. */
    abstract class Stub extends Binder implements ThemeInterface {
        /**
         * The first transaction code open to app interfaces; both sides must agree on it.
         */
        static final int TRANSACTION_setWallpaper = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a local lookup by that descriptor finds
            // it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_setWallpaper) {
                // Throws SecurityException if the caller wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                setWallpaper(data.readString());
                reply.writeNoException();
                return true;
            }
            // Other codes, such as the platform's own interface query, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /** The client side, over a binder of another process. */
        public static class Proxy implements ThemeInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setWallpaper(String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(params);
                    // Flags 0 make the call wait for the reply; readException then rethrows any
                    // exception the remote side wrote.
                    remote.transact(TRANSACTION_setWallpaper, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
