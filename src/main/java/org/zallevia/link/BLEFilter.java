/*
 * Describes one Bluetooth LE device filter parsed from JSON: manufacturer data filters keyed by
 * company code, service UUID strings, an exact name and a name prefix, each optional. scanFilter
 * builds a platform ScanFilter from the first service only. matches applies the name and
 * manufacturer data checks to a scanned device; services play no part in matches.
 */
package org.zallevia.link;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BLEFilter {
    ArrayList<String> services = new ArrayList<String>();
    HashMap<String, BLEDataFilter> dataFilters = new HashMap<String, BLEDataFilter>();
    String name;
    String namePrefix;

    public BLEFilter(JsonElement filterJSON) {
        JsonObject filterObj = filterJSON.getAsJsonObject();
        JsonElement mfgFilter = filterObj.get("manufacturerData");
        if(mfgFilter != null) {
            JsonObject mfgFilterObj = mfgFilter.getAsJsonObject();
            Set<String> mfrDataKeys = mfgFilterObj.keySet();
            Iterator<String> iterator = mfrDataKeys.iterator();
            while(iterator.hasNext()) {
                String companyIdentifierCode = iterator.next();
                JsonObject manufacturerData = mfgFilterObj.getAsJsonObject(companyIdentifierCode);
                // Keys are stored as strings and only parsed to integers in matches.
                dataFilters.put(companyIdentifierCode, new BLEDataFilter(manufacturerData));
            }
        }
        JsonElement servicesObj = filterObj.get("services");
        if(servicesObj != null){
            JsonArray serviceArr = servicesObj.getAsJsonArray();
            for(JsonElement s : serviceArr) {
                services.add(s.getAsString());
            }
        }
        JsonElement nameObj = filterObj.get("name");
        if (nameObj != null) {
            name = nameObj.getAsString();
        }
        JsonElement namePrefixObj = filterObj.get("namePrefix");
        if (namePrefixObj != null) {
            namePrefix = namePrefixObj.getAsString();
        }
    }

    /**
     * Returns null when no service is listed; services after the first are ignored here.
     */
    public ScanFilter scanFilter() {
        if(services.size() > 0) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setServiceUuid(ParcelUuid.fromString(BTUtil.getServiceUUID(services.get(0))));
            return builder.build();
        }
        return null;
    }

    public boolean matches(SparseArray<byte[]> manufacturerData, String deviceName) {
        // A set name must equal the device name exactly, and a null device name fails this check.
        if (name != null && !name.equals(deviceName)) {
            return false;
        }
        // indexOf equal to 0 means the device name starts with the prefix.
        if(namePrefix != null && (deviceName == null || deviceName.indexOf(namePrefix) != 0 )) {
            return false;
        }
        if(dataFilters.size() != 0) {
            Iterator<String> filterKeys = dataFilters.keySet().iterator();
            while (filterKeys.hasNext()) {
                String key = filterKeys.next();
                Log.i("BLEFilter", "Matching manData: " + key);
                // Each key must be a decimal integer string, since Integer.parseInt throws
                // otherwise. It indexes the SparseArray of manufacturer data by company
                // identifier.
                byte[] deviceData = manufacturerData.get(Integer.parseInt(key));
                // Every data filter must match. A missing entry for a company code fails the whole
                // filter, while having no data filters accepts any data.
                if (deviceData == null || !dataFilters.get(key).matches(deviceData)) {
                    return false;
                }
            }
        }
        return true;
    }
}
