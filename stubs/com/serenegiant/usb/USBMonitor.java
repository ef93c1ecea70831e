// Stand-in for the USB UVC camera library (com.serenegiant.usb): no real device, only the members
// the app calls. It reports the UVC devices that the host's UsbManager lists.
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the USB bus for UVC cameras. Every listener callback runs on the main thread.
 */
public class USBMonitor {
    private static final String ACTION_USB_PERMISSION = "com.serenegiant.USB_PERMISSION";

    private final Context mContext;
    private final UsbManager mUsbManager;
    private final OnDeviceConnectListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** One control block per device, kept until detach or destroy. */
    private final Map<UsbDevice, UsbControlBlock> mCtrlBlocks = new HashMap<>();
    private boolean mRegistered;

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || !isUvc(device)) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(device);
                } else {
                    mListener.onCancel(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                attach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock block;
                synchronized (mCtrlBlocks) {
                    block = mCtrlBlocks.remove(device);
                }
                if (block != null) {
                    block.close();
                    mListener.onDisconnect(device, block);
                }
                mListener.onDettach(device);
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context;
        mListener = listener;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Starts listening and reports every UVC device already on the bus: onAttach, then onConnect
     * for those the app has permission for.
     */
    public synchronized void register() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        mHandler.post(() -> {
            if (!mRegistered) {
                return;
            }
            List<UsbDevice> devices = new ArrayList<>(mUsbManager.getDeviceList().values());
            // 按设备名排序，顺序固定
            devices.sort(Comparator.comparing(UsbDevice::getDeviceName));
            for (UsbDevice device : devices) {
                if (isUvc(device)) {
                    attach(device);
                }
            }
        });
    }

    public synchronized void unregister() {
        if (!mRegistered) {
            return;
        }
        mRegistered = false;
        mContext.unregisterReceiver(mReceiver);
    }

    /** Stops listening and closes every control block. No callback follows. */
    public void destroy() {
        unregister();
        synchronized (mCtrlBlocks) {
            for (UsbControlBlock block : mCtrlBlocks.values()) {
                block.close();
            }
            mCtrlBlocks.clear();
        }
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && mUsbManager.hasPermission(device);
    }

    /**
     * Asks the user for permission. On grant the device is opened and onConnect follows; on
     * refusal onCancel.
     */
    public void requestPermission(UsbDevice device) {
        if (device == null) {
            return;
        }
        if (hasPermission(device)) {
            mHandler.post(() -> connect(device));
            return;
        }
        try {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, flags);
            mUsbManager.requestPermission(device, pi);
        } catch (Exception e) {
            mHandler.post(() -> mListener.onCancel(device));
        }
    }

    /**
     * Opens the device again, reusing its control block when there is one. No onConnect follows.
     *
     * @throws SecurityException without permission
     */
    public UsbControlBlock openDevice(UsbDevice device) {
        if (!hasPermission(device)) {
            throw new SecurityException("has no permission");
        }
        synchronized (mCtrlBlocks) {
            UsbControlBlock block = mCtrlBlocks.get(device);
            if (block == null) {
                block = new UsbControlBlock(device);
                mCtrlBlocks.put(device, block);
            }
            block.open();
            return block;
        }
    }

    private void attach(UsbDevice device) {
        mListener.onAttach(device);
        if (hasPermission(device)) {
            connect(device);
        }
    }

    /** Called with permission held: opens the device and reports it. */
    private void connect(UsbDevice device) {
        boolean createNew;
        synchronized (mCtrlBlocks) {
            createNew = !mCtrlBlocks.containsKey(device);
        }
        mListener.onConnect(device, openDevice(device), createNew);
    }

    /**
     * Video class on the device, or on one of its interfaces (the misc class 239 devices carry
     * their video class there).
     */
    private static boolean isUvc(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    /**
     * An opened device.
     */
    public final class UsbControlBlock {
        private final UsbDevice mDevice;
        private UsbDeviceConnection mConnection;

        private UsbControlBlock(UsbDevice device) {
            mDevice = device;
        }

        public UsbDevice getDevice() {
            return mDevice;
        }

        private synchronized void open() {
            if (mConnection == null) {
                mConnection = mUsbManager.openDevice(mDevice);
            }
        }

        private synchronized void close() {
            if (mConnection != null) {
                mConnection.close();
                mConnection = null;
            }
        }
    }
}
