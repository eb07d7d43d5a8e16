/*
 * Holds a byte-prefix test for one manufacturer's advertisement data, built from a JSON object
 * with optional "dataPrefix" and "mask" arrays, and checks data against it in matches.
 */
package org.zallevia.link;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BLEDataFilter {
    public byte[] dataPrefix;
    public byte[] mask;
    public BLEDataFilter(JsonElement dfJSON) {
        JsonObject dfObj = dfJSON.getAsJsonObject();
        JsonElement pfxArr = dfObj.get("dataPrefix");
        if (pfxArr != null) {
            JsonArray arr = pfxArr.getAsJsonArray();
            dataPrefix = new byte[arr.size()];
            for (int i = 0; i < arr.size(); i++) {
                dataPrefix[i] = arr.get(i).getAsByte();
            }
        } else {
            dataPrefix = new byte[0];
        }
        // The mask is sized to the prefix. Without a "mask" array every byte is compared in full
        // (-1 has all bits set), and any entries a shorter "mask" leaves out stay 0.
        mask = new byte[dataPrefix.length];
        JsonElement maskArr = dfObj.get("mask");
        if (maskArr == null) {
            for (int i = 0; i < mask.length; i++) {
                mask[i] = -1;
            }
        } else {
            JsonArray arr = maskArr.getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                mask[i] = arr.get(i).getAsByte();
            }
        }
    }

    public boolean matches(byte[] data) {
        if(data == null || data.length < dataPrefix.length) {
            return false;
        }
        for(int i = 0; i < dataPrefix.length; i++) {
            // Only the data byte is masked, not the prefix. For example, mask -16 with data 0x3A
            // gives 0x30, so the prefix byte must be 0x30.
            if((mask[i] & data[i]) != dataPrefix[i]) {
                return false;
            }
        }
        return true;
    }
}
