/*
 * Shared BLE session logic that maps the client's JSON-RPC calls onto Android GATT operations and
 * sends GATT events back. discover fills mFilters and calls the subclass's scanLeDevice; matching
 * devices are stored in devices by address and handed to onScanResultDevice. connect looks a
 * device up there and opens a GATT connection whose callback keeps mGatt once connected and
 * answers the connect call after service discovery. read, write, startNotifications and
 * stopNotifications all work through mGatt, so they need a finished connect. Reads answer later
 * from onCharacteristicRead via readRequests, notifications go out as characteristicDidChange, and
 * a disconnect disposes the whole session.
 */
package org.zallevia.link;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

abstract class BLESessionCommon extends Session {
    static final String TAG = "BLE";

    AppCompatActivity mContext;
    /**
     * The filters of the latest discover call; each call replaces those of the one before.
     */
    ArrayList<BLEFilter> mFilters = new ArrayList<>();


    /**
     * Keyed by address, the same string sent to the client as peripheralId; connect accepts only
     * ids found here, and a later sighting of an address replaces its entry.
     */
    protected HashMap<String, BluetoothDevice> devices = new HashMap<>();
    /**
     * Set in onConnectionStateChange on STATE_CONNECTED and cleared by dispose; every GATT call
     * handler goes through it.
     */
    private BluetoothGatt mGatt;
    /**
     * Read replies waiting for onCharacteristicRead, keyed by characteristic UUID alone, so a
     * newer read of the same characteristic replaces the older handler.
     */
    private HashMap<UUID,CallResult> readRequests = new HashMap<>();
    /**
     * A read that waits for its notification descriptor write to finish, as GATT runs one
     * operation at a time.
     */
    private BluetoothGattCharacteristic pendingRead;


    BLESessionCommon(@NonNull AppCompatActivity context, @NonNull Session.SocketDelegate socket,
                     @NonNull Session.BTPermissionDelegate btPermissionDelegate) {
        super(socket, btPermissionDelegate);
        mContext = context;
    }

    @Override
    public void dispose() {
        // disconnect and then close release the connection; nulling mGatt makes any later dispose
        // skip this block.
        if(mGatt!=null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        super.dispose();
    }


    /**
     * Handles JSON-RPC calls coming from the client
     * @param method method name
     * @param params any params provided
     * @param resultHandler handler for results (errors or data)
     */
    @Override
    void didReceiveCall(String method, JsonElement params, CallResult resultHandler) {
        switch (method) {
            case "discover":
                discover(params, resultHandler);
                break;
            case "connect":
                connect(params, resultHandler);
                break;
            case "read":
                read(params, resultHandler);
                break;
            case "write":
                write(params, resultHandler);
                break;
            case "startNotifications":
                startNotifications(params, resultHandler);
                break;
            case "stopNotifications":
                stopNotifications(params, resultHandler);
                break;
            default:
                super.didReceiveCall(method, params, resultHandler);
        }
    }

    /**
     * Any exception, from parsing or from scanLeDevice, is answered as InvalidParams, for example
     * params with no filters array. mFilters is cleared first, so a filter that fails to parse
     * leaves only the filters before it.
     */
    private void discover(JsonElement params, CallResult resultHandler) {
        try {

            JsonArray filters = params.getAsJsonObject().get("filters").getAsJsonArray();
            Iterator<JsonElement> iterator = filters.iterator();
            mFilters.clear();
            while (iterator.hasNext()) {
                JsonElement filter = iterator.next();
                mFilters.add(new BLEFilter(filter));
            }

            scanLeDevice();
            // Answers 0 as soon as scanning has been requested; devices are reported later through
            // onScanResultDevice.
            resultHandler.onResult(new JsonPrimitive(0));
        } catch (Exception e) {
            resultHandler.onError(JSONRPCException.InvalidParams("Could not parse filters"));
        }
    }


    /**
     * No reply is sent here: onCharacteristicRead answers the stored handler with the value as
     * Base64 once the GATT read completes.
     */
    private void read(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        // Only serviceId goes through BTUtil.getServiceUUID; characteristicId is parsed by
        // UUID.fromString as given, so it must be a full UUID string.
        String serviceIdString = BTUtil.getServiceUUID(paramsObject.get("serviceId").getAsString());
        String characteristicId = paramsObject.get("characteristicId").getAsString();
        boolean startNotifications = false;
        // The key is optional; when it is absent the characteristic is read straight away.
        if (paramsObject.get("startNotifications") != null)
            startNotifications = paramsObject.get("startNotifications").getAsBoolean();

        UUID characteristicUuid = UUID.fromString(characteristicId);

        UUID serviceUuid = UUID.fromString(serviceIdString);
        // getService returns null for a service the peripheral did not offer, and the call then
        // throws instead of replying.
        BluetoothGattCharacteristic readCharacteristic = this.mGatt.getService(serviceUuid).getCharacteristic(characteristicUuid);

        // Stored before the GATT call so the handler is in place when the read completes.
        readRequests.put(characteristicUuid, resultHandler);
        if (startNotifications) {
            mGatt.setCharacteristicNotification(readCharacteristic, startNotifications);
            // The characteristic's first descriptor is used as the one that turns notifications on
            // at the peripheral. onDescriptorWrite starts the read once this write is done.
            BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptors().get(0);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            pendingRead = readCharacteristic;
            mGatt.writeDescriptor(descriptor);
        } else {
            mGatt.readCharacteristic(readCharacteristic);
        }

    }

    /**
     * message is Base64, and the reply is the decoded byte count once writeCharacteristic accepts
     * the write: "AQID" decodes to 3 bytes and answers 3, without waiting for the peripheral's
     * confirmation.
     */
    private void write(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        String serviceIdString = BTUtil.getServiceUUID(paramsObject.get("serviceId").getAsString());
        String characteristicId = paramsObject.get("characteristicId").getAsString();
        String message = paramsObject.get("message").getAsString();

        UUID characteristicUuid = UUID.fromString(characteristicId);
        UUID serviceUuid = UUID.fromString(serviceIdString);
        BluetoothGattCharacteristic characteristic = this.mGatt.getService(serviceUuid).getCharacteristic(characteristicUuid);

        byte[] value = Base64.decode(message, Base64.DEFAULT);
        characteristic.setValue(value);
        if (mGatt.writeCharacteristic(characteristic)) {
            resultHandler.onResult(new JsonPrimitive(value.length));
        } else {
            Log.i(TAG, "Write FAIL");
            resultHandler.onError(JSONRPCException.ApplicationError("Could not write to the characteristic"));

        }

    }

    /**
     * Turns on local delivery and writes the enable value to the characteristic's first
     * descriptor; 0 is answered as soon as the write is queued, before onDescriptorWrite confirms
     * it.
     */
    private void startNotifications(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        String serviceIdString = BTUtil.getServiceUUID(paramsObject.get("serviceId").getAsString());
        String characteristicId = paramsObject.get("characteristicId").getAsString();


        UUID characteristicUuid = UUID.fromString(characteristicId);
        UUID serviceUuid = UUID.fromString(serviceIdString);
        BluetoothGattCharacteristic characteristic = this.mGatt.getService(serviceUuid).getCharacteristic(characteristicUuid);

        mGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptors().get(0);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mGatt.writeDescriptor(descriptor);

        resultHandler.onResult(new JsonPrimitive(0));

    }

    /**
     * Mirrors startNotifications: local delivery is turned off and the disable value is written to
     * the first descriptor, answered with 0 straight away.
     */
    private void stopNotifications(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        String serviceIdString = BTUtil.getServiceUUID(paramsObject.get("serviceId").getAsString());
        String characteristicId = paramsObject.get("characteristicId").getAsString();

        UUID characteristicUuid = UUID.fromString(characteristicId);
        UUID serviceUuid = UUID.fromString(serviceIdString);
        BluetoothGattCharacteristic characteristic = this.mGatt.getService(serviceUuid).getCharacteristic(characteristicUuid);

        mGatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptors().get(0);
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mGatt.writeDescriptor(descriptor);

        resultHandler.onResult(new JsonPrimitive(0));
    }



    // scanning
    // Device scan callback.
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            // Each scan hit goes through the mFilters check in onScanResult(ScanResult).
            BLESessionCommon.this.onScanResult(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Failures are only logged; the client gets no message.
            Log.i(TAG, "Failed: " + errorCode);
        }

    };


    /**
     * A device is reported only when it has a scan record and some filter in mFilters matches its
     * name and manufacturer data.
     */
    public void onScanResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // getName can return null; the name is passed to BLEFilter.matches as is.
        String name = device.getName();

        ScanRecord record = result.getScanRecord();
        if (record != null) {
            SparseArray<byte[]> dataList = record.getManufacturerSpecificData();


            // the filters are alternatives: the device is reported if any of them matches
            for (BLEFilter filter : mFilters) {
                if (filter.matches(dataList, name)) {
                    // The first matching filter reports the device with the scan's rssi and ends
                    // the loop, so one scan result is reported at most once.
                    onScanResult(device, result.getRssi());
                    return;
                }
            }
        }
    }

    /**
     * Stores the device so connect can find it by peripheralId, then builds the name, rssi and
     * peripheralId object; Gson adds a null name as JSON null.
     */
    public void onScanResult(BluetoothDevice d, int rssi) {

        String id = d.getAddress();

        devices.put(id, d);

        JsonObject device = new JsonObject();
        device.addProperty("name", d.getName());
        device.addProperty("rssi", rssi);
        device.addProperty("peripheralId", id);
        onScanResultDevice(device);

    }

    /**
     * Subclasses choose which client message a found device becomes.
     */
    abstract void onScanResultDevice(JsonObject device);

    @Override
    void didReceivePermission() {
        Log.i(TAG, "restarting scan BLE");
        // Reruns the subclass's scan once permission has been granted.
        scanLeDevice();
    }

    protected void connect(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        String peripheralId = paramsObject.get("peripheralId").getAsString();
        // Only devices already reported by a scan or a dialog pick can be connected.
        BluetoothDevice tgtDevice = devices.get(peripheralId);

        if (tgtDevice == null) {
            Log.e(TAG, "Tried to connect to device not in the list");
            resultHandler.onError(JSONRPCException.ApplicationError("Attempt to connect to unknown peripheral device"));
            return;
        }

        BluetoothGattCallback btCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // The handle comes from the callback; service discovery must finish before
                        // the call handlers can look up services.
                        mGatt = gatt;
                        mGatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        // A disconnect ends the session through dispose, which closes the GATT
                        // connection.
                        dispose();
                        break;
                    default:
                        Log.w(TAG, "onConnectionStateChange to unknown state " + newState);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // The connect call is answered here, with 0, once service discovery ends.
                resultHandler.onResult(new JsonPrimitive(0));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                // Only read() sets pendingRead; clearing it after issuing the read keeps later
                // descriptor writes, such as those from startNotifications, from repeating it.
                if (pendingRead != null) {
                    gatt.readCharacteristic(pendingRead);
                    pendingRead = null;
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

                Log.i(TAG,"onCharacteristicRead");

                // A read that has no stored handler is ignored.
                CallResult request = readRequests.get(characteristic.getUuid());

                if (request != null) {

                    String message = Base64.encodeToString(characteristic.getValue(), Base64.NO_WRAP);
                    JsonPrimitive result = new JsonPrimitive(message);
                    request.onResult(result);
                }

            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                JsonObject response = new JsonObject();
                response.addProperty("serviceId", characteristic.getService().getUuid().toString());
                response.addProperty("characteristicId", characteristic.getUuid().toString());
                response.addProperty("message", Base64.encodeToString(characteristic.getValue(), Base64.NO_WRAP));
                // Pushed to the client as characteristicDidChange with no reply handler, carrying
                // both UUIDs and the value as Base64.
                sendRemoteRequest("characteristicDidChange", response, null);
            }

        };

        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE on
        // dual-mode devices.
        tgtDevice.connectGatt(mContext, false, btCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Called by discover and by didReceivePermission; a subclass starts the device search here.
     */
    protected abstract void scanLeDevice();
}
