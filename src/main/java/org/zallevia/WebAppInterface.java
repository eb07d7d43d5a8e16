/*
 * Bridges the editor page running in a web view to native storage and the host screen: each
 * @JavascriptInterface method is callable from page script and either reads or writes project
 * data, assets and thumbnails through the AssetManager stores and ProjectRepository, forwards
 * navigation and link-session calls to a Listener, or reads and records telemetry. The shared
 * state is projectId, which is set at construction and replaced by setProjectId, createProject and
 * copyProject; the title, thumbnail-check and id-less methods act on whichever project it names at
 * that moment. The three link-session methods use mListener without a null check, so setListener
 * must run before the page can call them.
 */
package org.zallevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.zallevia.telemetry.Packet;
import org.zallevia.telemetry.PacketRepository;
import org.zallevia.telemetry.TelemetrySettings;

public class WebAppInterface {
    /**
     * Instantiate the interface and set the context
     */
    WebAppInterface(Context c, String projectId, ProjectRepository projectRepository, TelemetrySettings telemetrySettings, PacketRepository packetRepository) {
        this.projectId = projectId;
        mContext = c;
        mProjectRepository = projectRepository;
        // Every store used below (assets, projects, thumbnails, cache) is reached through this one
        // AssetManager built from the same context.
        mAssetManager = new AssetManager(c);
        mTelemetrySettings = telemetrySettings;
        mPacketRepository = packetRepository;
    }

    /**
     * Callbacks into the host screen; onCreateLinkSession returns the session id that
     * createLinkSession hands back to the page.
     */
    public interface Listener {
        void onLobby();
        void onSpriteLibrary();
        void onCostumeLibrary();
        void onBackdropLibrary();
        String onCreateLinkSession(String extensionName);
        void onLinkMessage(String sessionId, String msg);
        void onCloseLinkSession(String sessionId);
    }
    public void setListener(Listener listener) {
        this.mListener = listener;
    }
    private Context mContext;
    private Listener mListener;
    private ProjectRepository mProjectRepository;
    private AssetManager mAssetManager;
    /**
     * Target of the id-less methods such as getProjectTitle, updateProjectTitle and
     * saveThumbnailOnLoad.
     */
    private String projectId;
    private TelemetrySettings mTelemetrySettings;
    private PacketRepository mPacketRepository;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Accepts only a single path component: null, empty, "." and ".." fail, and so does any name
     * whose File.getName differs from it, e.g. "a/b" yields "b" and is rejected while "abc.png"
     * passes.
     */
    private static boolean isFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
            && new File(name).getName().equals(name);
    }

    /**
     * Turns a failed check into an IOException for the page and returns the name unchanged, so
     * callers can validate inline inside a store call.
     */
    private static String requireFileName(String name) throws IOException {
        if (!isFileName(name)) {
            throw new IOException("Invalid file name: " + name);
        }
        return name;
    }

    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public String getLibraryAsset(String filename) throws IOException {
        // User storage wins when the name is a plain file that exists there; otherwise the name is
        // opened from the app's bundled assets.
        if(isFileName(filename) && mAssetManager.assets.file(filename).exists()) {
            return Base64.encodeToString(mAssetManager.assets.read(filename), Base64.DEFAULT);
        }
        InputStream stream = mContext.getAssets().open(filename);
        // The buffer is sized from available() and filled by a single read call.
        int size = stream.available();

        byte[] buffer = new byte[size];
        stream.read(buffer);
        stream.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    @JavascriptInterface
    public boolean assetExistsInUserStorage(String md5) throws IOException {
        return mAssetManager.assets.file(requireFileName(md5)).exists();
    }

    @JavascriptInterface
    public String getProjectId() {
        return projectId;
    }

    @JavascriptInterface
    public void storeAsset(String md5, String data) throws IOException {
        // The page sends Base64 text, which is decoded with DEFAULT flags and stored under the md5
        // name.
        mAssetManager.assets.write(requireFileName(md5), new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
    }

    @JavascriptInterface
    public String copyProject(String id, String title) throws IOException {
        Project project = new Project();
        project.title = title;
        // The source id is validated by this read before anything is written, so the thumbnail
        // lines below reuse it unchecked; if the read throws, no row is inserted.
        mAssetManager.projects.write(project.id, new ByteArrayInputStream(mAssetManager.projects.read(requireFileName(id))));
        if (mAssetManager.thumbnails.file(id).exists()) {
            mAssetManager.thumbnails.write(project.id, new ByteArrayInputStream(mAssetManager.thumbnails.read(id)));
        }
        // The row is inserted only after the data and thumbnail writes succeed, so an IOException
        // above leaves no row.
        mProjectRepository.insert(project);
        // Like createProject, later calls act on the copy.
        projectId = project.id;
        return projectId;
    }

    @JavascriptInterface
    public String createProject(String data) throws IOException {
        Project project = new Project();
        project.title = mContext.getString(R.string.default_project_title);
        // getBytes uses the platform default charset, the same one new String uses in
        // getProjectData, so the text reads back unchanged.
        mAssetManager.projects.write(project.id, new ByteArrayInputStream(data.getBytes()));
        mProjectRepository.insert(project);
        projectId = project.id;
        return projectId;
    }

    @JavascriptInterface
    public String updateProject(String id, String data) throws IOException {
        // Save the project in storage. The data of a project with no stored row is still written;
        // only the row update is skipped.
        Project project = mProjectRepository.findById(requireFileName(id));
        if (project != null) mProjectRepository.update(project);
        mAssetManager.projects.write(id, new ByteArrayInputStream(data.getBytes()));
        return id;
    }

    @JavascriptInterface
    public void updateProjectTitle(String title) {
        // Store the project title in the DB
        Project project = mProjectRepository.findById(projectId);
        // Without a stored row the new title is dropped.
        if (project == null) return;
        project.title = title;
        mProjectRepository.update(project);
    }

    @JavascriptInterface
    public String getProjectTitle() {
        // Get the project title for the specified projectId
        Project project = mProjectRepository.findById(projectId);
        // If this is a new project, there's no DB entry yet
        if (project != null) {
            return project.title;
        }
        // Also returned after updateProjectTitle was dropped for a project with no row.
        return mContext.getString(R.string.default_project_title);
    }

    @JavascriptInterface
    public String getProjectData(String id) throws IOException {
        return new String(mAssetManager.projects.read(requireFileName(id)));
    }

    @JavascriptInterface
    public void updateProjectThumbnail(String id, String data) throws IOException {
        // Called only for its exception; the id is then used directly.
        requireFileName(id);
        Project project = mProjectRepository.findById(id);
        if (project == null) return;
        // Removes every occurrence of the PNG data-URL prefix, leaving just the Base64 payload
        // that follows the comma.
        String base64String = data.replace("data:image/png;base64,", "");
        mAssetManager.thumbnails.write(id, new ByteArrayInputStream(Base64.decode(base64String, Base64.DEFAULT)));
        // A project with no row returns above, so it gets no thumbnail written at all.
        mProjectRepository.update(project);
    }

    @JavascriptInterface
    public void onClickLogo() {
        // When no listener is set, this and the three library methods below do nothing.
        if(this.mListener != null) {
            this.mListener.onLobby();
        }
    }

    @JavascriptInterface
    public void openSpriteLibrary() {
        if(this.mListener != null) {
            this.mListener.onSpriteLibrary();
        }
    }

    @JavascriptInterface
    public void openCostumeLibrary() {
        if(this.mListener != null) {
            this.mListener.onCostumeLibrary();
        }
    }

    @JavascriptInterface
    public void openBackdropLibrary() {
        if(this.mListener != null) {
            this.mListener.onBackdropLibrary();
        }
    }

    @JavascriptInterface
    public void exportFile(String filename, String mimetype, String base64data) {
        // The name becomes a file in the cache store, so it is checked first and a toast replaces
        // the export on failure.
        if (!isFileName(filename)) {
            Toast.makeText(mContext, "Could not export file", Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] data = Base64.decode(base64data, Base64.DEFAULT);

        try {
            mAssetManager.cache.write(filename, new ByteArrayInputStream(data));
        } catch (Exception e) {
            Toast.makeText(mContext, "Could not export file", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }

        // The authority string must match a FileProvider registered by the app; the URI points at
        // the file just written to the cache store.
        Uri uri = FileProvider.getUriForFile(mContext, "org.zallevia.fileprovider", mAssetManager.cache.file(filename));
        // Requires the context passed to the constructor to be an Activity; any other Context
        // throws ClassCastException here.
        Activity activity = (Activity)mContext;
        Intent chooserIntent = ShareCompat.IntentBuilder.from(activity)
            .setSubject(filename)
            .setText(mContext.getText(R.string.export_email_body))
            .addStream(uri).setType(mimetype)
            .setChooserTitle(R.string.generic_share_button_text)
            .createChooserIntent();
        // setFlags replaces, rather than adds to, whatever flags the chooser intent already
        // carries.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(chooserIntent);
    }

    @JavascriptInterface
    public String createLinkSession(String url) {
        // The page's url argument is passed as the extensionName parameter, and the listener's
        // session id is returned as is.
        return mListener.onCreateLinkSession(url);
    }

    @JavascriptInterface
    public void receiveLinkMessage(final String sessionId, String message) {
        mListener.onLinkMessage(sessionId, message);
    }

    @JavascriptInterface
    public void closeLinkSession(String sessionId) {
        mListener.onCloseLinkSession(sessionId);
    }

    @JavascriptInterface
    public boolean modalShown() {
        // The telemetry calls below only read or set TelemetrySettings; storing the choice is left
        // to that class.
        return this.mTelemetrySettings.modalShown();
    }

    @JavascriptInterface
    public boolean getIsOptedIn() {
        return this.mTelemetrySettings.optedIn();
    }

    @JavascriptInterface
    public void onTelemetryModalOptIn() {
        this.mTelemetrySettings.setOptedIn(true);
    }

    @JavascriptInterface
    public void onTelemetryModalOptOut() {
        this.mTelemetrySettings.setOptedIn(false);
    }

    @JavascriptInterface
    public void onProjectTelemetryEvent(String eventName, String eventDataJson) {
        try {
            // The packet carries the client id, the event name, the current time and locale, and
            // whether the device reports FEATURE_PC; the page's JSON fields are then applied on
            // top.
            Packet p = Packet.create(
                mTelemetrySettings.clientID(),
                eventName,
                Calendar.getInstance(),
                Locale.getDefault(),
                mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC)
            );
            p.setFromJSON(eventDataJson);
            mPacketRepository.insertAsync(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean saveThumbnailOnLoad() {
        // True when the current project has no stored thumbnail, so the page captures one after
        // loading.
        return !mAssetManager.thumbnails.file(projectId).exists();
    }

    @JavascriptInterface
    public boolean useCDM() {
        // Build-time flag read from BuildConfig; it cannot change at run time.
        return BuildConfig.USE_CDM;
    }
}
