/*
 * Checks a device-name rename setup and turns it into a companion-device Bluetooth LE filter that
 * matches one device name and renames from a slice of it; build can be called repeatedly, each
 * call giving a new filter from the same stored values.
 */
package org.zallevia.link;

import android.companion.BluetoothLeDeviceFilter;

import java.util.regex.Pattern;

public class BLEDeviceRenameFilterBuilder {
    private final Pattern namePattern;
    private final String prefix;
    private final String suffix;
    private final int nameFrom;
    private final int nameLength;

    public BLEDeviceRenameFilterBuilder(String exactName, int nameFrom, int nameLength, String prefix, String suffix) {
        // A prefix longer than the platform limit is rejected here, before any field is set.
        if (prefix.length() > BluetoothLeDeviceFilter.getRenamePrefixLengthLimit()) {
            throw new IllegalArgumentException("Name prefix too long");
        }
        if (nameLength < 1) {
            throw new IllegalArgumentException("Name length must be at least 1");
        }
        // Anchoring forces a whole-name match, but exactName is used as regex text, so its
        // metacharacters keep their regex meaning.
        namePattern = Pattern.compile("^" + exactName + "$");
        this.prefix = prefix;
        this.suffix = suffix;
        this.nameFrom = nameFrom;
        this.nameLength = nameLength;
    }

    public BluetoothLeDeviceFilter build() {
        BluetoothLeDeviceFilter.Builder builder = new BluetoothLeDeviceFilter.Builder();
        builder.setNamePattern(namePattern);
        builder.setRenameFromName(prefix, suffix, nameFrom, nameLength);
        return builder.build();
    }
}
