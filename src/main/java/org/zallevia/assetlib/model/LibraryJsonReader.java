/*
 * Builds a library's item list and a lowercase word-to-items lookup from a JSON asset picked by
 * library type. loadLibraryItems starts a background thread that reads and parses the asset, turns
 * each entry into a LibraryItem, and indexes it under its lowercased name and each of its tags.
 * When parsing yields an array, the new lookup goes into the field first and the list is then
 * posted to the LiveData, so anything notified of the list finds the matching lookup. When the
 * asset cannot be opened or parsed, nothing is posted and earlier values stay.
 */
package org.zallevia.assetlib.model;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zallevia.assetlib.AssetLibraryActivity;
import org.zallevia.assetlib.LibraryAdapter;

/**
 * Handles loading and reading the data from the library json files.
 */

class LibraryJsonReader {
    private static final String TAG = "LibraryJsonReader";
    private Context context;
    private MutableLiveData<List<LibraryAdapter.LibraryItem>> unfilteredLibraryList = new MutableLiveData<>();
    /**
     * Maps each lowercased name and tag to the items carrying it. LibraryFilter reads it directly,
     * so each load builds a new map and only then puts it here.
     */
    private volatile Map<String, Set<LibraryAdapter.LibraryItem>> libraryLookup = new HashMap<>();

    LibraryJsonReader(Context context) {
        // Only the application context is kept, so a reader that outlives a screen does not hold
        // that screen's context.
        this.context = context.getApplicationContext();
    }

    LiveData<List<LibraryAdapter.LibraryItem>> getLibraryItems() {
        return unfilteredLibraryList;
    }

    Map<String, Set<LibraryAdapter.LibraryItem>> getLibraryLookup() {
        return libraryLookup;
    }

    // Loads on a background thread; the result is posted to the LiveData when done.
    void loadLibraryItems(AssetLibraryActivity.LibraryType libraryType) {
        // Each call starts its own thread, so two overlapping calls publish in whichever order
        // they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray = loadJSONFromAsset();
                // Create LibraryItems out of the json info
                List<LibraryAdapter.LibraryItem> listToPopulate = new ArrayList<>();
                // A new map, so keys from a previously loaded type do not linger.
                Map<String, Set<LibraryAdapter.LibraryItem>> libraryLookup = new HashMap<>();
                // A null array, from an unknown type or a failed read or parse, skips both the
                // lookup swap and the post.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        try {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            JSONArray jsonTags = obj.getJSONArray("tags");
                            String jsonName = obj.getString("name");
                            JSONObject jsonItem = obj;
                            // When an entry has a costumes array, the asset hash comes from its
                            // first costume, while the name and tags still come from the entry
                            // itself.
                            if (jsonItem.has("costumes")) {
                                jsonItem = jsonItem.getJSONArray("costumes").getJSONObject(0);
                            }
                            String jsonMd5ext = jsonItem.getString("md5ext");
                            // Splits on a literal dot: "abc.svg" gives the name "abc" and the
                            // extension "svg", and the XML asset name then becomes "a_abc".
                            String[] md5NameExtension = jsonMd5ext.split("\\.");
                            String jsonMd5Name = md5NameExtension[0];
                            String jsonMd5Extension = md5NameExtension[1];
                            String xmlAssetName = "a_" + jsonMd5Name;

                            LibraryAdapter.LibraryItem.Builder builder = new LibraryAdapter.LibraryItem.Builder()
                                    .setMd5(jsonMd5ext)
                                    .setName(jsonName);

                            // Only svg assets are flagged as XML and given the prefixed asset
                            // name; other items carry just the hash with its extension and the
                            // name.
                            if (jsonMd5Extension.equals("svg")) {
                                builder.setIsXML(true)
                                        .setXMLAssetName(xmlAssetName);
                            }

                            LibraryAdapter.LibraryItem libraryItem = builder.build();
                            listToPopulate.add(libraryItem);
                            // Add item as for libraryLookup.get(its name)
                            String name = jsonName.toLowerCase();
                            // Each set is created on first use, and because it is a set, an item
                            // whose name equals one of its tags is stored only once under that
                            // key.
                            if (libraryLookup.get(name) == null) {
                                libraryLookup.put(name, new HashSet<>());
                            }
                            libraryLookup.get(name).add(libraryItem);
                            // Add item as for libraryLookup.get(all of its tags)
                            for (int j = 0; j < jsonTags.length(); ++j) {
                                String tagName = jsonTags.getString(j).toLowerCase();
                                if (libraryLookup.get(tagName) == null) {
                                    libraryLookup.put(tagName, new HashSet<>());
                                }
                                libraryLookup.get(tagName).add(libraryItem);
                            }
                        } catch (JSONException e) {
                            // A JSONException skips only the current entry, and the loop goes on
                            // to the next one.
                            e.printStackTrace();
                        }
                    }
                    // Update the livedata with the json values. The lookup is published with the
                    // list it was built from.
                    synchronized (LibraryJsonReader.this) {
                        // The lookup is assigned before postValue, which hands the list to
                        // observers later on the main thread, so by then getLibraryLookup already
                        // returns the new map.
                        LibraryJsonReader.this.libraryLookup = libraryLookup;
                        unfilteredLibraryList.postValue(listToPopulate);
                    }
                }
            }

            private JSONArray loadJSONFromAsset() {
                String json = null;
                String filename;
                // Each library type reads its own asset file; any other value logs an error and
                // yields null.
                switch (libraryType) {
                    case SPRITE:
                        filename = "sprites.json";
                        break;
                    case BACKDROP:
                        filename = "backdrops.json";
                        break;
                    case COSTUME:
                        filename = "costumes.json";
                        break;
                    default:
                        Log.e(TAG, "loadJSONFromAsset: Invalid library type");
                        return null;
                }
                try (InputStream is = context.getAssets().open(filename)) {
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    json = new String(buffer, StandardCharsets.UTF_8);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return null;
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    return null;
                }
                try {
                    // The asset's root must be a JSON array; anything else fails here and yields
                    // null.
                    return new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).start();
    }
}
