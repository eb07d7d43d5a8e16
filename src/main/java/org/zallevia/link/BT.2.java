package org.zallevia.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Classic Bluetooth session that finds peripherals by discovery and keeps only those of the
 * requested device class.
 */
public class BT extends BTSessionCommon {
    private BluetoothAdapter bluetoothAdapter;
    private Boolean receiverRegistered = false;

    public BT(AppCompatActivity context, SocketDelegate socketDelegate, BTPermissionDelegate permissionDelegate) {
        super(context, socketDelegate, permissionDelegate);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    public void dispose () {
        // Discovery is cancelled only while the adapter is on. The flag guards unregistering,
        // because Android throws when a receiver that is not registered is unregistered.
        if (bluetoothAdapter.isDiscovering() && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            mContext.getApplicationContext().unregisterReceiver(receiver);
        }
        super.dispose();
    }

    void scanBTDevices () {
        // Without permission the scan is put off. The waiting flag lets the session manager call
        // didReceivePermission, which runs this method again.
        boolean permissionGranted = requestBTPermission();
        if (!permissionGranted) {
            waitingForPermission = true;
            return;
        }

        // A repeated scan tears down the previous one first, so the receiver is never registered
        // twice.
        if (receiverRegistered) {
            bluetoothAdapter.cancelDiscovery();
            mContext.getApplicationContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        waitingForPermission = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.getApplicationContext().registerReceiver(receiver, filter);
        receiverRegistered = true;

        bluetoothAdapter.startDiscovery();

        // The handler is bound to the calling thread's looper. The scan stops there after 15000
        // ms, i.e. 15 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connect or dispose may already have stopped the scan, and this flag keeps the
                // receiver from being unregistered twice.
                if(receiverRegistered) {
                    receiverRegistered = false;
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    mContext.getApplicationContext().unregisterReceiver(receiver);
                }
            }
        }, 15000);
    }

    void connect(JsonElement params, final CallResult resultHandler) {
        // Discovery is stopped before connecting because it competes with connection setup on the
        // same adapter.
        if (receiverRegistered) {
            receiverRegistered = false;
            bluetoothAdapter.cancelDiscovery();
            mContext.getApplicationContext().unregisterReceiver(receiver);
        }
        super.connect(params, resultHandler);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice remoteDevice =
                        (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices of the requested class are stored, so connect can only find devices
                // that passed this filter.
                if (!BTUtil.matchesDeviceClass(remoteDevice, majorFilter, minorFilter)) return;

                String deviceId = remoteDevice.getAddress();
                // Short.MIN_VALUE is reported when the intent carries no signal strength.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                devices.put(remoteDevice.getAddress(), remoteDevice);
                JsonObject params = new JsonObject();
                // Devices without a reported name are announced as "Unknown".
                params.addProperty("name", (remoteDevice.getName() == null)?"Unknown":remoteDevice.getName());
                params.addProperty("rssi", rssi);
                params.addProperty("peripheralId", deviceId);
                sendRemoteRequest("didDiscoverPeripheral", params, null);
            }
        }
    };

    /**
     * The bond receiver calls this after pairing completes and before the connection thread
     * starts.
     */
    @Override
    protected void onBonded() {
        bluetoothAdapter.cancelDiscovery();
    }
}
