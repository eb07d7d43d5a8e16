/*
 * Bluetooth helpers that match a device's class against major and minor filters and expand a
 * service id into a full UUID string.
 */
package org.zallevia.link;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public class BTUtil {
    static boolean matchesDeviceClass (BluetoothDevice device, int majorFilter, int minorFilter) {
        BluetoothClass btClass = device.getBluetoothClass();
        // The filters are shifted into the class bits, so major 1 and minor 3 give 256 + 12 = 268.
        return (btClass.getDeviceClass() == (majorFilter << 8) + (minorFilter << 2));
    }

    static String getServiceUUID(String peripheralServiceId) {
        String serviceUUID;
        if (peripheralServiceId.length() == 36) {
            serviceUUID = peripheralServiceId;
        } else {
            int shortUUID = Integer.parseInt(peripheralServiceId);
            // The id is parsed as decimal and written in hex, so "6144" becomes
            // "00001800-0000-1000-8000-00805F9B34FB".
            serviceUUID = "0000" + Integer.toHexString(shortUUID) + "-0000-1000-8000-00805F9B34FB";
        }
        return serviceUUID;
    }
}
