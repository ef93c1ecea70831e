// Stand-in for the turntable machinery app's service (bound with action
// com.syrafen.elelib.eleservice in package com.syrafen.alaskaelemachinery): no real machine, it
// answers each command as the machine would.
package com.syrafen.elelib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes JSON commands {"cmd":..,"params":..} (serial_open, reset, set_location_mode, run_params,
 * exec) one at a time on its own thread and answers each, after the move, to every registered
 * listener with {"cmd":..,"code":0,"msg":"ok"}; an unknown or unreadable command gets code -1.
 */
public class EleMachineService extends Service {
    /** exec 转一步所需时间 */
    private static final long EXEC_MS = 1000;
    private static final long OTHER_MS = 10;

    private final List<String> mCommands = new CopyOnWriteArrayList<>();
    private final List<ServiceListener> mListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mMachine = Executors.newSingleThreadExecutor();

    private final EleDelegate.Stub mBinder = new EleDelegate.Stub() {
        @Override
        public void onData(String data) {
            mCommands.add(data);
            mMachine.execute(() -> answer(data));
        }

        @Override
        public void registerListener(ServiceListener listener) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(ServiceListener listener) {
            mListeners.remove(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mMachine.shutdownNow();
        super.onDestroy();
    }

    /** Every command received so far, as sent, oldest first. */
    public List<String> commands() {
        return new ArrayList<>(mCommands);
    }

    private void answer(String data) {
        String cmd = null;
        int code;
        String msg;
        try {
            cmd = new JSONObject(data).getString("cmd");
            switch (cmd) {
                case "serial_open":
                case "reset":
                case "set_location_mode":
                case "run_params":
                case "exec":
                    Thread.sleep("exec".equals(cmd) ? EXEC_MS : OTHER_MS);
                    code = 0;
                    msg = "ok";
                    break;
                default:
                    code = -1;
                    msg = "unknown cmd";
            }
        } catch (JSONException e) {
            code = -1;
            msg = "bad command";
        } catch (InterruptedException e) {
            return;
        }
        String reply;
        try {
            reply = new JSONObject().put("cmd", cmd).put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return;
        }
        for (ServiceListener listener : mListeners) {
            try {
                listener.onMessage(code == 0, reply);
            } catch (RemoteException e) {
                mListeners.remove(listener);
            }
        }
    }
}
