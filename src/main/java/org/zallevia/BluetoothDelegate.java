/*
 * Answers a session's Bluetooth request by making sure the adapter can be used, on behalf of the
 * Editor activity. It returns true only when Bluetooth is already on. Otherwise it asks for the
 * connect permission or the enabling of Bluetooth, and returns false so the caller does not go on
 * yet.
 */
package org.zallevia;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import org.zallevia.link.Session;
import org.zallevia.link.SessionManager;

/** Custom delegate to handle Bluetooth permissions when Bluetooth is not already enabled
 */

class BluetoothDelegate implements Session.BTPermissionDelegate {

    /**
     * One request code serves both the permission request and the enable-Bluetooth activity.
     */
    private static final int REQUEST_ENABLE_BT = 4;

    private final Editor mEditor;

    BluetoothDelegate(Editor editor, SessionManager sessionManager){
        mEditor = editor;
    }

    @Override
    public Boolean requestBTPermission() {
        // Android 12 and later need the runtime BLUETOOTH_CONNECT permission. When
        // ensurePermissions reports false, this returns false before the adapter is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String perm[] = {Manifest.permission.BLUETOOTH_CONNECT};
            if (!mEditor.ensurePermissions(perm, REQUEST_ENABLE_BT)) return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; that case falls through to the enable
        // request below.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            // Bluetooth is already enabled
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Checked again just before sending the enable intent, which requires this permission
            // on these versions.
            if(ActivityCompat.checkSelfPermission(mEditor, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }

        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The user answers in the system dialog; until then Bluetooth stays off, so the method
        // still returns false.
        mEditor.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        return false;
    }
}
