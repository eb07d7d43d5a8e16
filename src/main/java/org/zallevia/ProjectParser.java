/*
 * Parses a project JSON string and returns the file names of every costume and sound in every
 * target, each formed as assetId, a dot, then dataFormat.
 */
package org.zallevia;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectParser {
    static Set<String> getAssets(String json) throws JSONException {
        // A set stores each asset name once, even if several targets share it, and its iteration
        // order is unspecified.
        Set<String> result = new HashSet<String>();

        JSONObject scratchProject = new JSONObject(json);
        // A missing or mistyped key here or below throws JSONException, so the whole call fails.
        JSONArray targets = scratchProject.getJSONArray("targets");
        for(int t = 0; t < targets.length(); t++) {
            JSONObject target = targets.getJSONObject(t);
            JSONArray costumes = target.getJSONArray("costumes");
            for(int c = 0; c < costumes.length(); c++) {
                JSONObject costume = costumes.getJSONObject(c);
                // For example, assetId "abc" with dataFormat "png" gives "abc.png".
                String name = costume.getString("assetId") + "." + costume.getString("dataFormat");
                result.add(name);
            }
            JSONArray sounds = target.getJSONArray("sounds");
            for(int s = 0; s < sounds.length(); s++) {
                JSONObject sound = sounds.getJSONObject(s);
                String name = sound.getString("assetId") + "." + sound.getString("dataFormat");
                result.add(name);
            }
        }
        return result;
    }
}
