/*
 * Finds classic Bluetooth peripherals for the client, with BuildConfig.USE_CDM choosing the path
 * on each scan. The dialog path asks for one association dialog per session and turns the chosen
 * device into userDidPickPeripheral. The discovery path registers receiver, starts adapter
 * discovery and sends each device of the requested class as didDiscoverPeripheral, until a
 * 15-second timer, a newer scan, connect or dispose stops it. Either way, devices are stored by
 * address for the inherited connect. Every unregister of receiver is guarded by
 * receiverRegistered, and each path that unregisters it also clears the flag.
 */
package org.zallevia.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import org.zallevia.BuildConfig;

/**
 * Classic Bluetooth session that lets the user pick a device through the companion device
 * association dialog, or, where BuildConfig.USE_CDM is off, finds peripherals by discovery and
 * keeps only those of the requested device class.
 */
public class BT extends BTSessionCommon implements CDMSession  {



    private boolean madeCdmRequest = false;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Checked before each unregister, since unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    private Boolean receiverRegistered = false;
    /** Counts discovery scans, so a scan's timeout stops that scan only. */
    private int scanCount = 0;


    public BT(@NonNull  AppCompatActivity context, @NonNull Session.SocketDelegate socket, @NonNull Session.BTPermissionDelegate btPermissionDelegate) {
        super(context, socket, btPermissionDelegate);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Taken once from the system BluetoothManager and used for discovery and its cancellation.
        bluetoothAdapter = bluetoothManager.getAdapter();
    }


    @Override
    void didReceivePermission() {
        // Runs the whole scan choice again, so a permission grant resumes whichever path USE_CDM
        // picks.
        scanBTDevices();
    }

    @Override
    void scanBTDevices() {
        // With USE_CDM off, the discovery path does its own permission check.
        if (!BuildConfig.USE_CDM) {
            discoverBTDevices();
            return;
        }
        if (!requestBTPermission()) {
            waitingForPermission = true;
            return;
        }
        // Asked once per session; the request has a single name filter compiled from an empty
        // pattern and uses none of the client's class filters.
        if (!madeCdmRequest) {

            BluetoothDeviceFilter.Builder deviceFilterBuilder = new BluetoothDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile(""));
            AssociationRequest request = new AssociationRequest.Builder()
                    .addDeviceFilter(deviceFilterBuilder.build())
                    .build();

            madeCdmRequest = true;
            SessionAssociateFragment.makeRequest(mContext, request, this);
        }

        waitingForScanResult = true;
    }


    @Override
    public void cdmDidSelectDevice(Parcelable parcel) {
        waitingForScanResult = false;
        if (parcel==null) {
            sendRemoteRequest("userDidNotPickPeripheral", null, null);
            return;
        }
        // Requests from scanBTDevices use BluetoothDeviceFilter, so the dialog hands back a
        // BluetoothDevice.
        BluetoothDevice device = (BluetoothDevice)parcel;

        String id = device.getAddress();

        devices.put(id, device);

        JsonObject item = new JsonObject();
        // A device without a name is sent as "Unknown"; rssi is 0 because the dialog gives no
        // signal strength.
        String deviceName = "Unknown";
        if (device.getName() != null) {
            deviceName = device.getName();

        }

        item.addProperty("name", deviceName);
        item.addProperty("rssi", 0);
        item.addProperty("peripheralId", id);

        sendRemoteRequest("userDidPickPeripheral",item, null);

    }

    public void dispose () {
        if (bluetoothAdapter.isDiscovering() && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            mContext.getApplicationContext().unregisterReceiver(receiver);
        }
        super.dispose();
    }

    private void discoverBTDevices () {
        // Without permission the scan is put off. The waiting flag lets the session manager call
        // didReceivePermission, which runs the scan again.
        if (!requestBTPermission()) {
            waitingForPermission = true;
            return;
        }

        // A scan already running is stopped and its receiver removed first, so the receiver is
        // never registered twice.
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
        // Counted after starting; the captured number ties the timer below to this scan, so scan
        // 2's timer does nothing once scan 3 has begun.
        final int scan = ++scanCount;

        // The handler is bound to the calling thread's looper. The scan stops there after 15000
        // ms, i.e. 15 seconds, unless a later scan has started since.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // receiverRegistered is false if connect or dispose already removed the receiver,
                // and a newer scan makes the numbers differ.
                if(receiverRegistered && scan == scanCount) {
                    receiverRegistered = false;
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    mContext.getApplicationContext().unregisterReceiver(receiver);
                }
            }
        }, 15000);
    }

    /**
     * Discovery is stopped before connecting, and clearing the flag leaves the pending timer
     * nothing to do.
     */
    void connect(JsonElement params, final CallResult resultHandler) {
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
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices rejected by BTUtil.matchesDeviceClass for majorFilter and minorFilter
                // are neither stored nor reported.
                if (!BTUtil.matchesDeviceClass(remoteDevice, majorFilter, minorFilter)) return;

                String deviceId = remoteDevice.getAddress();
                // Short.MIN_VALUE, -32768, is reported when the intent has no EXTRA_RSSI.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                // Stored under the address sent as peripheralId, so connect can find it.
                devices.put(remoteDevice.getAddress(), remoteDevice);
                JsonObject params = new JsonObject();
                params.addProperty("name", (remoteDevice.getName() == null)?"Unknown":remoteDevice.getName());
                params.addProperty("rssi", rssi);
                params.addProperty("peripheralId", deviceId);
                sendRemoteRequest("didDiscoverPeripheral", params, null);
            }
        }
    };

    @Override
    protected void onBonded() {
        // Bonding stops discovery only; the receiver stays registered until the timer, connect or
        // dispose removes it.
        bluetoothAdapter.cancelDiscovery();
    }
}
