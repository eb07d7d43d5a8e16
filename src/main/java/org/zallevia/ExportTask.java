package org.zallevia;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ExportTask extends AsyncTask<String, Void, Void>
{
    private File mOutputDir;
    private AppDatabase db;
    private AssetManager mAssetManager;
    private android.content.res.AssetManager contextAssetManager;
    private Callback mCallback;

    // Save to a specified output directory and run the callback with the filename of the project.
    ExportTask(Context context, File outputDir, Callback callback) {
        db = AppDatabase.getDatabase(context);
        contextAssetManager = context.getAssets();
        mCallback = callback;
        mOutputDir = outputDir;
        mAssetManager = new AssetManager(context.getApplicationContext());
    }

    @Override
    protected Void doInBackground(String... strings) {
        String projectId = strings[0];

        Project project = db.projectDao().findById(projectId);
        String fileName = project.title + ".sb3";

        File fileOut = new File(mOutputDir, fileName);

        byte[] data;
        Set<String> assets;
        try {
            data = mAssetManager.projects.read(projectId);
            assets = ProjectParser.getAssets(new String(data));

        } catch (Exception ex) {
            ex.printStackTrace();
            mCallback.onFailure();
            return null;
        }

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileOut))) {

            out.putNextEntry(new ZipEntry("project.json"));

            out.write(data);
            out.closeEntry();

            for (String asset: assets) {
                out.putNextEntry(new ZipEntry(asset));

                if (!mAssetManager.assets.file(asset).exists()) {
                    try (InputStream in = contextAssetManager.open(asset)) {
                        byte[] buffer = new byte[8192];
                        int read = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } else {
                    mAssetManager.assets.copy(asset, out);
                }

                out.closeEntry();
            }

            out.close();

            mCallback.onSuccess(fileOut, fileName, project.id, project.title);
        } catch (IOException e) {
            e.printStackTrace();
            // The stream is closed by now, so the partial archive can go.
            fileOut.delete();
            mCallback.onFailure();
        }
        return null;
    }

    /**
     * Callback to run on completion/error
     */
    public interface Callback {
        /**
         * Run if something fails during export task.
         */
        void onFailure();

        /**
         * Run if the export task succeeds.
         * @param file File containing the zipped project.
         * @param fileName Name of the file saved to disk
         * @param projectId ID of the project
         * @param projectTitle Title of the project
         */
        void onSuccess(File file, String fileName, String projectId, String projectTitle);
    }
}
