package org.zallevia.link;

import android.bluetooth.BluetoothDevice;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Classic Bluetooth session that lets the user pick a device through the companion device
 * association dialog.
 */
public class BT extends BTSessionCommon implements CDMSession  {



    private boolean madeCdmRequest = false;


    public BT(@NonNull  AppCompatActivity context, @NonNull Session.SocketDelegate socket, @NonNull Session.BTPermissionDelegate btPermissionDelegate) {
        super(context, socket, btPermissionDelegate);

    }


    @Override
    void didReceivePermission() {
        scanBTDevices();
    }

    @Override
    void scanBTDevices() {
        if (!requestBTPermission()) {
            waitingForPermission = true;
            return;
        }
        // The dialog is shown only once per session; the empty pattern matches any name, so every
        // nearby classic device is listed.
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
        // A null parcel means the dialog closed without a pick.
        if (parcel==null) {
            sendRemoteRequest("userDidNotPickPeripheral", null, null);
            return;
        }
        // The pick is treated as a BluetoothDevice and stored by address for later lookups by
        // peripheralId.
        BluetoothDevice device = (BluetoothDevice)parcel;

        String id = device.getAddress();

        devices.put(id, device);

        JsonObject item = new JsonObject();
        // A device with no name is reported as "Unknown", and rssi is 0 because the dialog gives
        // no signal reading.
        String deviceName = "Unknown";
        if (device.getName() != null) {
            deviceName = device.getName();

        }

        item.addProperty("name", deviceName);
        item.addProperty("rssi", 0);
        item.addProperty("peripheralId", id);

        sendRemoteRequest("userDidPickPeripheral",item, null);

    }

}
