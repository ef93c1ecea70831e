// Stand-in for the client interface of the turntable machinery app (com.syrafen.elelib), written
// by hand in the shape of an AIDL interface. Only the local (same process) binder is supported.
package com.syrafen.elelib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The machinery service. Commands are JSON strings {"cmd":..,"params":..}; replies come back
 * through the registered ServiceListener objects.
 */
public interface EleDelegate extends IInterface {
    void onData(String data) throws RemoteException;

    void registerListener(ServiceListener listener) throws RemoteException;

    void unregisterListener(ServiceListener listener) throws RemoteException;

    abstract class Stub extends Binder implements EleDelegate {
        private static final String DESCRIPTOR = "com.syrafen.elelib.EleDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service object behind binder, or null when binder is not a local EleDelegate. */
        public static EleDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof EleDelegate ? (EleDelegate) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
