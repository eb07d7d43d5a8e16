/*
 * Drives the companion device association dialog for BLE peripherals. A discover call fills
 * mFilters and calls scanLeDevice, which waits for permission if needed and, once per session,
 * turns the first filter into an AssociationRequest that SessionAssociateFragment shows with this
 * object as the receiver of the answer. The dialog's answer reaches cdmDidSelectDevice as a
 * ScanResult, a BluetoothDevice or null. The shared onScanResult methods store the device for
 * connect and report it through onScanResultDevice as userDidPickPeripheral. Two static flags
 * choose between classic name-only filters and BLE filters with optional service and
 * manufacturer-data matching.
 */
package org.zallevia.link;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.BluetoothLeDeviceFilter;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Pattern;

public class BLE extends BLESessionCommon implements CDMSession {

    /**
     * When set, BLE requests also get one filter per service UUID (on Q and later only) and one
     * per manufacturer data entry; when clear, only names narrow the dialog.
     */
    protected static boolean allowFancyFiltering = false;

    /**
     * When set, buildRequestFromFilter builds classic name-only filters, so the rename filters,
     * services and dataFilters take no part in the dialog.
     */
    protected static boolean useBTScanWorkaround = true;

    /**
     * Added to every BLE-filter request next to the caller's filters; the builder is given a name
     * string, two numbers and two text arguments, used as they stand.
     */
    private static final BluetoothLeDeviceFilter WEDO2_RENAME_FILTER = new
            BLEDeviceRenameFilterBuilder("LPF2 Smart Hub 2 I/O",
            4,
            1,
            "LEGO", "WeDo 2.0 Hub").build();

    private static final BluetoothLeDeviceFilter BOOST_RENAME_FILTER = new
            BLEDeviceRenameFilterBuilder("LEGO Move Hub",
            0,
            5,
            "", "BOOST Hub").build();


    /**
     * Keeps the dialog to one request per session; later scanLeDevice calls only mark the session
     * as waiting.
     */
    private boolean madeCdmRequest = false;


    BLE(@NonNull AppCompatActivity context, @NonNull Session.SocketDelegate socket,
        @NonNull Session.BTPermissionDelegate btPermissionDelegate) {
        super(context, socket, btPermissionDelegate);
    }

    /**
     * Reports a selected device to the client as the picked peripheral.
     *
     * @param item device description (name, rssi, peripheralId)
     */
    @Override
    void onScanResultDevice(JsonObject item) {
        // No discovery list is built here: every device passed to onScanResult(BluetoothDevice,
        // int) in this session goes out at once as a pick, with the rssi the caller gave, for
        // example 0 for a classic pick.
        sendRemoteRequest("userDidPickPeripheral", item, null);
    }

    @Override
    public void cdmDidSelectDevice(Parcelable parcel) {
        waitingForScanResult = false;
        // Null means the dialog closed without a choice; nothing is added to devices.
        if (parcel==null) {
            sendRemoteRequest("userDidNotPickPeripheral", null, null);
            return;
        }
        if(parcel instanceof ScanResult) {
            // This path runs the filters in mFilters against the name and manufacturer data, so
            // nothing is reported if the scan record is null or no filter matches.
            onScanResult((ScanResult) parcel);
        } else {
            // A classic-filter pick has no scan record, so it skips the mFilters check and is
            // reported with an rssi of 0.
            BluetoothDevice device = (BluetoothDevice) parcel;
            onScanResult(device, 0);
        }
    }

    private AssociationRequest buildRequestFromFilter(BLEFilter filter) {

        if (useBTScanWorkaround) {
            return buildBTRequestFromFilter(filter);
        }
        return buildBLERequestFromFilter(filter);
    }

    private AssociationRequest buildBLERequestFromFilter(BLEFilter filter) {

        AssociationRequest.Builder builder = new AssociationRequest.Builder();


        // Hubs whose advertised names get renamed for display
        builder.addDeviceFilter(WEDO2_RENAME_FILTER);
        builder.addDeviceFilter(BOOST_RENAME_FILTER);

        // Stays true until one of the caller's criteria adds a filter; the two rename filters do
        // not count.
        boolean assignedStandardFilter = true;

        // Quoting makes regex characters literal and the anchors require the whole name: name "Hub
        // 1" becomes ^\QHub 1\E$, which matches "Hub 1" but not "Hub 10".
        if (filter.name != null) {
            BluetoothLeDeviceFilter.Builder deviceFilterBuilder = new BluetoothLeDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile("^" + Pattern.quote(filter.name) + "$"));
            builder.addDeviceFilter(deviceFilterBuilder.build());
            assignedStandardFilter = false;
        }
        // Anchored at the start only, so prefix "Hub" matches "Hub 10" but not "My Hub"; an empty
        // prefix adds nothing.
        if (filter.namePrefix != null && !filter.namePrefix.isEmpty()) {
            BluetoothLeDeviceFilter.Builder deviceFilterBuilder = new BluetoothLeDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile("^" + Pattern.quote(filter.namePrefix)));
            builder.addDeviceFilter(deviceFilterBuilder.build());
            assignedStandardFilter = false;
        }

        if (allowFancyFiltering) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if (filter.services != null) {
                    for (String uuid : filter.services) {

                        BluetoothLeDeviceFilter.Builder deviceFilterBuilder = new BluetoothLeDeviceFilter.Builder();
                        ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
                        scanFilterBuilder.setServiceUuid(ParcelUuid.fromString(BTUtil.getServiceUUID(uuid)));
                        deviceFilterBuilder.setScanFilter(scanFilterBuilder.build());
                        builder.addDeviceFilter(deviceFilterBuilder.build());
                        assignedStandardFilter = false;
                    }
                }
            }
            if (filter.dataFilters != null) {

                for (Map.Entry<String, BLEDataFilter> entry : filter.dataFilters.entrySet()) {
                    // Keys must be decimal integers, for example "1234" gives manufacturer id
                    // 1234; any other key throws NumberFormatException and ends the whole build.
                    int manufacturerId = Integer.parseInt(entry.getKey());
                    BLEDataFilter bleDataFilter = entry.getValue();

                    BluetoothLeDeviceFilter.Builder deviceFilterBuilder = new BluetoothLeDeviceFilter.Builder();
                    ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
                    scanFilterBuilder.setManufacturerData(manufacturerId, bleDataFilter.dataPrefix, bleDataFilter.mask);
                    deviceFilterBuilder.setScanFilter(scanFilterBuilder.build());
                    builder.addDeviceFilter(deviceFilterBuilder.build());
                    assignedStandardFilter = false;
                }
            }
        }

        // No caller criterion produced a filter, so one built from an empty pattern is added and
        // the request never holds only the rename filters.
        if (assignedStandardFilter) {
            Log.w(TAG, "adding BLE filter to otherwise empty request");
            BluetoothLeDeviceFilter.Builder deviceFilterBuilder = new BluetoothLeDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile(""));
            builder.addDeviceFilter(deviceFilterBuilder.build());
        }

        return builder.build();
    }

    /**
     * Uses the same name and prefix rules as the BLE builder, but with BluetoothDeviceFilter and
     * no rename filters; the dialog then answers with a BluetoothDevice, which cdmDidSelectDevice
     * handles in its else branch.
     */
    private AssociationRequest buildBTRequestFromFilter(BLEFilter filter) {
        AssociationRequest.Builder builder = new AssociationRequest.Builder();

        boolean assignedStandardFilter = true;

        if (filter.name != null) {
            BluetoothDeviceFilter.Builder deviceFilterBuilder = new BluetoothDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile("^" + Pattern.quote(filter.name) + "$"));
            builder.addDeviceFilter(deviceFilterBuilder.build());
            assignedStandardFilter = false;
        }
        if (filter.namePrefix != null && !filter.namePrefix.isEmpty()) {
            BluetoothDeviceFilter.Builder deviceFilterBuilder = new BluetoothDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile("^" + Pattern.quote(filter.namePrefix)));
            builder.addDeviceFilter(deviceFilterBuilder.build());
            assignedStandardFilter = false;
        }

        // BT filters only support name patterns


        if (assignedStandardFilter) {
            Log.w(TAG, "adding BT filter to otherwise empty request");
            BluetoothDeviceFilter.Builder deviceFilterBuilder = new BluetoothDeviceFilter.Builder();
            deviceFilterBuilder.setNamePattern(Pattern.compile(""));
            builder.addDeviceFilter(deviceFilterBuilder.build());
        }

        return builder.build();
    }

    @Override
    protected void scanLeDevice() {

        // Without permission only the waiting flag is set; didReceivePermission calls this method
        // again.
        if (!requestBTPermission()) {
            waitingForPermission = true;
            return;
        }

        // A later discover call replaces mFilters, which onScanResult still checks, but it opens
        // no second dialog.
        if (!madeCdmRequest) {
            // Only the first filter shapes the dialog, but onScanResult still accepts a match of any
            // filter in mFilters.
            if (mFilters.size() > 1) {
                Log.w(TAG, "scanLeDevice: multiple filters not supported");
            }
            // An empty filter list makes get(0) throw; when this runs inside discover, the client
            // then gets an InvalidParams error.
            BLEFilter filter = mFilters.get(0);
            AssociationRequest request = buildRequestFromFilter(filter);

            madeCdmRequest = true;
            SessionAssociateFragment.makeRequest(mContext, request, this);
        }
        waitingForScanResult = true;



    }
}
