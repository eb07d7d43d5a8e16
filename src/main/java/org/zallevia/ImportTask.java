/*
 * Imports a project archive chosen by URI on a background thread. doInBackground reads the display
 * name through the ContentResolver, picks the format from its extension, then walks the zip
 * entries. project.json is saved under the new project's id, and asset entries go into the asset
 * directory, either under their own names (.sb3) or under the MD5 hex of their bytes plus their
 * extension (.sb2). The project row is inserted into the database only after the whole archive has
 * been read. Outcomes are reported only through Callback, which runs on the background thread.
 */
package org.zallevia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImportTask extends AsyncTask<Uri, Void, Void> {

    /**
     * IMPORT_SB marks a name ending in .sb so the caller can show a specific message; every other
     * failure is IMPORT_GENERIC.
     */
    public enum Error {
        IMPORT_SB,
        IMPORT_GENERIC
    }

    private static final String TAG = "ImportTask";
    private static final String SB3_EXT = ".sb3";
    private static final String SB2_EXT = ".sb2";

    private final AppDatabase db;
    private final ContentResolver resolver;
    private final Callback mCallback;
    private final AssetManager mAssetManager;

    ImportTask(Context context, Callback callback) {
        this.db = AppDatabase.getDatabase(context);
        this.resolver = context.getContentResolver();
        this.mCallback = callback;
        this.mAssetManager = new AssetManager(context.getApplicationContext());
    }

    @Override
    protected Void doInBackground(Uri... uris) {
        Uri importUri = uris[0];
        if (resolver == null) {
            mCallback.onFailure(Error.IMPORT_GENERIC);
            return null;
        }

        Cursor returnCursor = resolver.query(importUri, null, null, null, null);
        if (returnCursor == null) {
            mCallback.onFailure(Error.IMPORT_GENERIC);
            return null;
        }

        // The format is chosen from the display name's extension, not from the file contents.
        // A cursor with no row or no display-name column gives no name, and the import fails.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        String importFile = returnCursor.moveToFirst() && nameIndex >= 0 ? returnCursor.getString(nameIndex) : null;
        returnCursor.close();
        if (importFile == null) {
            mCallback.onFailure(Error.IMPORT_GENERIC);
            return null;
        }

        // This check runs before the .sb3 and .sb2 tests; game.sb3 does not end with .sb, so it
        // passes on. All extension matching is case-sensitive, so GAME.SB3 ends in the generic
        // failure.
        if (importFile.endsWith(".sb")) {
            mCallback.onFailure(Error.IMPORT_SB);
            return null;
        }

        String importExt;
        if (importFile.endsWith(SB3_EXT)) {
            importExt = SB3_EXT;
        } else if (importFile.endsWith(SB2_EXT)) {
            importExt = SB2_EXT;
        } else {
            mCallback.onFailure(Error.IMPORT_GENERIC);
            return null;
        }

        // The zip is read as one stream, so entries arrive in archive order and each one is
        // consumed before getNextEntry moves on.
        try (InputStream is = resolver.openInputStream(importUri)) {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            Project project = new Project();
            // This is set only when a project.json entry is found. An archive that holds only
            // assets writes files but adds no project.
            boolean projectExists = false;

            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                if (name.equals("project.json")) {
                    // The title is the display name with the extension removed, so Cat Game.sb3
                    // becomes Cat Game.
                    project.title = importFile.replace(importExt, "");
                    mAssetManager.projects.write(project.id, zis);
                    projectExists = true;
                } else if (importExt.equals(SB3_EXT)) {
                    // Entry names are first resolved to canonical paths, so a name with
                    // subdirectories or .. segments that would land outside the asset directory is
                    // skipped.
                    if (isAssetPath(name)) {
                        mAssetManager.assets.write(name, zis);
                    }
                } else if (importExt.equals(SB2_EXT)) {
                    MessageDigest md;
                    try {
                        // A fresh digest is made for each entry, so each hash covers only that
                        // entry's bytes.
                        md = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Log.d(TAG, "Exception while encrypting sb2 asset to md5");
                        mCallback.onFailure(Error.IMPORT_GENERIC);
                        zis.closeEntry();
                        zis.close();
                        return null;
                    }

                    // Each sb2 asset is copied into a shared temp file while it is hashed, because
                    // its final name is known only after all its bytes are read.
                    try (FileOutputStream fos = new FileOutputStream(mAssetManager.assets.file("temp"))) {
                        int count;
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the current entry, which ends this loop.
                        while ((count = zis.read(buffer)) > 0) {
                            md.update(buffer, 0, count);
                            fos.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d(TAG, "Exception while reading sb2 asset");
                        mCallback.onFailure(Error.IMPORT_GENERIC);
                        zis.closeEntry();
                        zis.close();
                        return null;
                    }

                    // MD5 yields 16 bytes, which become 32 hex characters below.
                    byte[] bytes = md.digest();

                    /* MD5 bytes -> hex encoded string */
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        // %02x pads each byte to two lowercase digits and maps a negative byte to
                        // its unsigned value, so 10 gives 0a and -1 gives ff.
                        sb.append(String.format("%02x",b));
                    }

                    // The extension is kept with its leading dot so the renamed file has the same
                    // type. A name without a dot gives no extension.
                    String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
                    String md5name = sb.toString() + ext;
                    // If the hashed name fails the directory check, the temp file stays in place
                    // and the next sb2 entry overwrites it.
                    if (isAssetPath(md5name)) {
                        mAssetManager.assets.file("temp").renameTo(mAssetManager.assets.file(md5name));
                    }
                }
                zis.closeEntry();
            }

            zis.close();

            if (projectExists) {
                // The row is added only after every entry was read, so a read error leaves no
                // project row.
                db.projectDao().insert(project);
                mCallback.onSuccess(project.id);
            } else {
                mCallback.onFailure(Error.IMPORT_GENERIC);
            }
        } catch (IOException e) {
            e.printStackTrace();
            mCallback.onFailure(Error.IMPORT_GENERIC);
        }
        return null;
    }

    /**
     * Compares the canonical parent of the candidate with the canonical directory that holds temp.
     * It returns true only when the name resolves directly inside that directory: a.png passes,
     * while sub/a.png and ../a.png do not.
     */
    private boolean isAssetPath(String name) throws IOException {
        File base = mAssetManager.assets.file("temp").getCanonicalFile().getParentFile();
        File target = mAssetManager.assets.file(name).getCanonicalFile();
        return base != null && base.equals(target.getParentFile());
    }

    public interface Callback {
        void onSuccess(String projectId);

        void onFailure(Error error);
    }
}
