// Stand-in for the client interface of the turntable machinery app (com.syrafen.elelib), written
// by hand in the shape of an AIDL interface. Only the local (same process) binder is supported.
package com.syrafen.elelib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the machinery's reply to each command.
 */
public interface ServiceListener extends IInterface {
    void onMessage(boolean isSuccess, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ServiceListener {
        private static final String DESCRIPTOR = "com.syrafen.elelib.ServiceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceListener ? (ServiceListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
