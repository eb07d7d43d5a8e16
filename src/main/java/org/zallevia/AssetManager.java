package org.zallevia;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * AssetManager manages the various cache and storage directories
 * allocated to the app.
 *
 * In practice, we use 4 major storage buckets:
 *  - assets: for temporary downloads like costumes, sprites, and motion files
 *  - cache: for privately saved assets that persist with the project
 *  - projects: for projects that remain on the device
 *  - thumbnails: for thumbnail image files for projects
 *
 * Note that the Bucket helpers currently pass out File objects–those
 * objects are provided for convenience, but their use is discouraged. Buckets
 * should provide streaming access so that memory use is minimal.
 */
public class AssetManager {
    // Sub directory names for the different manager buckets.
    private static final String THUMBNAIL_DIR = "thumbnails";
    private static final String PROJECTS_DIR = "projects";
    private static final String ASSETS_DIR = "assets";

    // File extensions for the project and thumbnail buckets.
    private static final String JSON_EXT = ".json";
    private static final String PNG_EXT = ".png";


    // Cache directory: uses getCacheDir.
    public Bucket cache;

    // Storage directories: uses getDir.
    public Bucket assets;
    public Bucket projects;
    public Bucket thumbnails;


    // A Bucket provides a named wrapper around
    // the typical Android storage directories.
    // It allows us to work with string paths
    // rather than reference the directories directly.
    public class Bucket {
        private File mDir;
        private String mExtension = "";

        private static final int BUFFER_SIZE = 8192;

        Bucket(File dir) {
            mDir = dir;
        }

        Bucket(File dir, String extension) {
            mDir = dir;
            mExtension = extension;
        }

        // Converts an asset id into the required filename.
        private String filename(String id) {
            // The id is used unchanged with the bucket extension appended. In projects, "abc"
            // gives "abc.json" and in thumbnails "abc.png". In cache and assets the name is the id
            // itself.
            return id + mExtension;
        }

        // Returns a file wrapper for the given id.
        public File file(String id) {
            return new File(mDir, filename(id));
        }

        // Returns the entire file contents as a byte array.
        public byte[] read(String id) throws IOException {
            // The whole file is held in memory. copy streams instead, which suits large assets.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(id, output);
            return output.toByteArray();
        }

        // Write the data from an input stream to an asset.
        public void write(String id, InputStream input) throws IOException {
            // Creates or truncates the file. The input stream belongs to the caller and is never
            // closed here.
            try (FileOutputStream output = new FileOutputStream(file(id))) {
                transfer(input, output);
            }
        }

        // Copy an asset into an output stream.
        public void copy(String id, OutputStream output) throws IOException {
            // A missing file throws FileNotFoundException. The output stream stays open for the
            // caller, and read() relies on this to collect the bytes.
            try (FileInputStream input = new FileInputStream(file(id))) {
                transfer(input, output);
            }
        }

        private void transfer(InputStream input, OutputStream output) throws IOException {
            byte[] data = new byte[BUFFER_SIZE];
            int count = -1;
            // read returns -1 only at end of stream. A count of 0 writes nothing and the loop
            // continues.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        }
    }

    AssetManager(Context context) {
        // The system may clear the cache directory when storage is low, unlike the getDir buckets
        // below.
        cache = new Bucket(context.getCacheDir());

        // getDir creates the private directory if it does not exist yet.
        assets = new Bucket(context.getDir(ASSETS_DIR, Context.MODE_PRIVATE));
        projects = new Bucket(context.getDir(PROJECTS_DIR, Context.MODE_PRIVATE), JSON_EXT);
        thumbnails = new Bucket(context.getDir(THUMBNAIL_DIR, Context.MODE_PRIVATE), PNG_EXT);
    }
}
