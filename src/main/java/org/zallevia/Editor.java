/*
 * Hosts the editor page, a local HTML file, in a WebView and connects it to native features.
 * onCreate configures the WebView, registers a WebAppInterface as the page's "Android" object,
 * creates a SessionManager for link sessions and then loads the page. Page requests reach native
 * code through the interface listener. Native results go back to the page by evaluating
 * JavaScript: file choices and library picks in onActivityResult, link traffic in sendLinkMessage
 * and closeLinkSession. Camera and microphone requests from the page are held in a field until the
 * runtime permission result arrives, and the project id survives recreation through the saved
 * instance state.
 */
package org.zallevia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.zallevia.api.ScratchSession;
import org.zallevia.assetlib.AssetLibraryActivity;
import org.zallevia.link.Session;
import org.zallevia.link.SessionManager;
import org.zallevia.telemetry.PacketRepository;
import org.zallevia.telemetry.TelemetrySettings;

/**
 * Holds one WebView, WebAppInterface and SessionManager, created in onCreate and reused when
 * onNewIntent reloads the page for another project.
 */
public class Editor extends AppCompatActivity {

    private static final String INDEX_PATH = "file:///android_asset/www/index.html";
    private static final String logTag = "Editor";

    public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";

    public static final String GET_STARTED_TUTORIAL_ID = "getStarted";
    public static final String EXTRA_TUTORIAL_ID = "EXTRA_TUTORIAL_ID";

    /**
     * Activity results and permission results arrive in separate callbacks, so a code only needs
     * to be unique within its own callback; REQUEST_ENABLE_BT (4) is handled in both.
     */
    private static final int REQUEST_SELECT_FILE = 1;
    static final int REQUEST_ENABLE_BT = 4;
    private static final int REQUEST_LIBRARY = 5;
    static final int REQUEST_ENABLE_LOCATION = 6;
    public static final int REQUEST_ASSOCIATE_CDM = 7;

    private static final String ANDROID_PERMISSION_CAMERA = android.Manifest.permission.CAMERA;

    public static final String JS_INTERFACE_OBJECT_NAME = "Android";

    private ProjectRepository mProjectRepository;
    private PacketRepository mPacketRepository;
    private TelemetrySettings mTelemetrySettings;

    static final int PERMISSION_LOCATION = 3;
    private static final String ANDROID_PERMISSION_RECORD_AUDIO = android.Manifest.permission.RECORD_AUDIO;
    private static final int PERMISSION_CAMERA_AUDIO = 2;
    /**
     * The file chooser callback still waiting for an answer. At most one is pending, and it is set
     * to null once it has been answered.
     */
    private ValueCallback<Uri[]> valueCallback;
    private WebView mWebView;
    private WebAppInterface mWebAppInterface;
    private SessionManager sessionManager;

    private ProgressBar mProgressBar;
    /**
     * The page's camera or microphone request waiting for the runtime permission result. A new
     * request replaces the stored one.
     */
    private PermissionRequest permissionRequest;

    private FakeScrollTouchListener fakeScrollTouchListener = new FakeScrollTouchListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate:" + this.hashCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        mProjectRepository = new ProjectRepository(getApplication());
        mPacketRepository = new PacketRepository(getApplication());
        mTelemetrySettings = TelemetrySettings.getSettings(getApplicationContext());
        mProgressBar = findViewById(R.id.progressBar);

            WebView.setWebContentsDebuggingEnabled(true);
            mWebView = findViewById(R.id.activity_main_webview);
            // Whatever is behind the WebView shows until the page draws.
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setOnTouchListener(fakeScrollTouchListener);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
            // Lets page scripts start sound or video without a tap first.
            settings.setMediaPlaybackRequiresUserGesture(false);

            CookieManager.setAcceptFileSchemeCookies(true);

            // Appends the app element to the default user agent, then rewrites the "android" token
            // (see adjustUserAgentForPaperJS).
            settings.setUserAgentString(
                    adjustUserAgentForPaperJS(settings.getUserAgentString() + " " + ScratchSession.getUserAgentAppElement()));

            /*
             * http and https links are handed to an external app;
             * other schemes are left to the WebView.
             */
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final Uri url = request.getUrl();
                    final String scheme = url.getScheme();
                    // A URL with no scheme is left to the WebView to load.
                    if (scheme == null) return false;

                    // Lowercased so that "HTTPS" matches the same way as "https".
                    switch (scheme.toLowerCase()) {
                        case "http":
                        case "https":
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(url);
                            startActivity(intent);
                            // Returning true keeps the WebView on the editor page while the
                            // external app opens the link.
                            return true;
                        default:
                            Log.e(logTag, "Trying to open non-http url: "+url.toString());
                            return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Ends the loading state that onNewIntent sets up, for both the first load and
                    // later loads.
                    mProgressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }

            });


            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(final PermissionRequest request)
                {
                    // Defers to requestCameraPermissions, which keeps the request until Android
                    // answers.
                    Editor.this.requestCameraPermissions(request);
                }

                @Override
                public void onPermissionRequestCanceled(PermissionRequest request) {
                  Log.d(logTag, "onPermissionRequestCanceled");
                }


                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    new AlertDialog.Builder(view.getContext())
                            .setTitle("Scratch")
                            .setMessage(message)
                            .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();

                    // Confirms at once, so the page's script resumes while the dialog is still
                    // showing; the OK button only dismisses it.
                    result.confirm();
                    return true;
                }

                @Override
                public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> inFilePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // A chooser that is still pending gets null, which the WebView treats as a
                    // cancel, so no callback is left unanswered.
                    if(valueCallback != null){
                        valueCallback.onReceiveValue(null);
                        valueCallback = null;
                    }
                    valueCallback = inFilePathCallback;

                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    boolean isSprite = false;
                    boolean isImage = false;
                    boolean isSound = false;

                    // An accept entry may join several types with commas. For example, ".png,.svg"
                    // is split and checked as ".png" and ".svg".
                    for (String mimeGroup : acceptTypes) {
                        String[] mimeTypes = mimeGroup.split(",");
                        for (String mimeType : mimeTypes) {
                            switch (mimeType) {
                                case ".gif":
                                case ".png":
                                case ".jpg":
                                case ".svg":
                                    isImage = true;
                                    break;
                                case ".wav":
                                case ".mp3":
                                    isSound = true;
                                    break;
                                case ".sprite2":
                                case ".sprite3":
                                    isSprite = true;
                            }
                        }
                    }

                    Intent intent = new Intent();
                    if (isSprite) {
                        intent.setType("*/*");
                    } else if (isImage) {
                        intent.setType("image/*");
                    } else if (isSound) {
                        intent.setType("audio/*");
                    } else {
                        intent.setType("*/*");
                    }
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    try {
                        // The chosen content comes back in onActivityResult under
                        // REQUEST_SELECT_FILE, which answers valueCallback.
                        startActivityForResult(intent, REQUEST_SELECT_FILE);
                    } catch (ActivityNotFoundException e) {
                        // Returning false tells the WebView no chooser was shown. The field is
                        // cleared so the callback is not answered a second time later.
                        valueCallback = null;

                        Log.d(logTag, "No suitable apps found");
                        return false;
                    }

                    return true;
                }
            });

        String projectId;
        String tutorialId = null;
        // A recreated activity takes only the project id from saved state. The tutorial id comes
        // only from a fresh launch intent, so after recreation the page loads with no tutorial.
        if (savedInstanceState != null) {
            projectId = getProjectId(savedInstanceState);
        } else {
            projectId = getProjectId(getIntent().getExtras());
            tutorialId = getTutorialId(getIntent().getExtras());
        }

        mWebAppInterface = new WebAppInterface(this, projectId, mProjectRepository, mTelemetrySettings, mPacketRepository);
        // The delegate sends outgoing link traffic back to the page through sendLinkMessage and
        // closeLinkSession.
        sessionManager = new SessionManager(this, new Session.SocketDelegate() {
            @Override
            public void write(String sessionId, String message) {
                Editor.this.sendLinkMessage(sessionId, message);
            }

            @Override
            public void close(String sessionId) {
                Editor.this.closeLinkSession(sessionId);
            }
         }, new BluetoothDelegate(this, sessionManager));
         // Maps the requests the page makes through WebAppInterface to native actions.
         mWebAppInterface.setListener(new WebAppInterface.Listener() {
             @Override
             public void onLobby() {
                 // Closes every link session before the Lobby is brought forward.
                 sessionManager.closeSessions();

                 Intent intent = new Intent(getBaseContext(), Lobby.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 startActivity(intent);
             }

             @Override
             public void onSpriteLibrary() {
                 Intent intent = new Intent(Editor.this, AssetLibraryActivity.class);
                 intent.putExtra(AssetLibraryActivity.EXTRA_LIBRARY_TYPE, AssetLibraryActivity.LibraryType.SPRITE);
                 intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 // All three library pickers share REQUEST_LIBRARY; the library type that comes
                 // back in the result intent tells them apart.
                 startActivityForResult(intent, REQUEST_LIBRARY);
             }

             @Override
             public void onCostumeLibrary() {
                 Intent intent = new Intent(Editor.this, AssetLibraryActivity.class);
                 intent.putExtra(AssetLibraryActivity.EXTRA_LIBRARY_TYPE, AssetLibraryActivity.LibraryType.COSTUME);
                 intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 startActivityForResult(intent, REQUEST_LIBRARY);
             }

             @Override
             public void onBackdropLibrary() {
                 Intent intent = new Intent(Editor.this, AssetLibraryActivity.class);
                 intent.putExtra(AssetLibraryActivity.EXTRA_LIBRARY_TYPE, AssetLibraryActivity.LibraryType.BACKDROP);
                 intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 startActivityForResult(intent, REQUEST_LIBRARY);
             }

             @Override
             public String onCreateLinkSession(String socketType) {
                 return sessionManager.createSession(socketType);
             }

             @Override
             public void onCloseLinkSession(String sessionId) {
                 sessionManager.closeSession(sessionId);
             }

             @Override
             public void onLinkMessage(String sessionId, String message) {
                 sessionManager.sendMessage(sessionId, message);
             }
         });


        // Registered before loadUrl below, so window.Android exists when the page loads.
        mWebView.addJavascriptInterface(mWebAppInterface, JS_INTERFACE_OBJECT_NAME);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the initial zoom in percent from the screen density. For example, a 160 dpi screen
        // 1200 px tall gets 150, and 213 dpi or any unlisted density such as 420 gets 100.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW: // 120
                mWebView.setInitialScale(75);
                break;
            case DisplayMetrics.DENSITY_MEDIUM: // 160
                if (metrics.heightPixels >= 1000) { // Need a factor of dp not pixels, use  1000 as a toggle
                    mWebView.setInitialScale(150);
                } else {
                    mWebView.setInitialScale(100);
                }
                break;
            case DisplayMetrics.DENSITY_HIGH: // 240
            case DisplayMetrics.DENSITY_XHIGH: // 320
            case DisplayMetrics.DENSITY_XXHIGH: // 480
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                mWebView.setInitialScale(200);
                break;
            case DisplayMetrics.DENSITY_TV: // 213
            default:
                mWebView.setInitialScale(100);
                break;
        }

        // A tutorial id is URI-encoded into a query parameter. For example, "getStarted" loads
        // index.html?tutorial=getStarted, and null loads index.html with nothing added.
        mWebView.loadUrl(INDEX_PATH + (tutorialId == null?"" : "?tutorial=" + Uri.encode(tutorialId)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Hides the old page until onPageFinished shows the new one.
        mWebView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        // Closes link sessions from the previous project before the page is replaced.
        sessionManager.closeSessions();

        // An intent with no extras gives project id "0"; extras without the key give null.
        String projectId = getProjectId(intent.getExtras());
        String tutorialId = getTutorialId(intent.getExtras());
        mWebAppInterface.setProjectId(projectId);
        mWebView.loadUrl(INDEX_PATH + (tutorialId == null?"" : "?tutorial=" + Uri.encode(tutorialId)));
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back through getProjectId.
        outState.putString(EXTRA_PROJECT_ID, mWebAppInterface.getProjectId());
    }

    private void sendLinkMessage(String sessionId, String message) {
        // Arguments are passed as quoted JS string literals so their content cannot alter the script
        final String exec = "window.sendLinkMessage(" + JSONObject.quote(sessionId) + ", " + JSONObject.quote(message) + ");";

        // Posting runs evaluateJavascript on the WebView's thread whichever thread the delegate
        // calls from.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(exec, null);
            }
        });
    }

    private void closeLinkSession(String sessionId) {
        // The session id is quoted as a JS string literal, as in sendLinkMessage.
        final String exec = "window.closeLinkSession(" + JSONObject.quote(sessionId) + ");";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(exec, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                if (valueCallback != null)  {
                    // parseResult turns the result into an array of URIs, or null on cancel, and
                    // the page receives that value.
                    valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    valueCallback = null;
                }
                break;
            case REQUEST_LIBRARY: {
                // With no result intent nothing is added to the project.
                if (data == null) break;
                String md5 = data.getStringExtra(AssetLibraryActivity.EXTRA_MD5);
                AssetLibraryActivity.LibraryType type = (AssetLibraryActivity.LibraryType) data.getSerializableExtra(AssetLibraryActivity.EXTRA_LIBRARY_TYPE);
                // Maps the returned type to a function name. For example, COSTUME with md5 "abc"
                // runs window.triggerAddCostume("abc").
                String typeString = "";
                switch (type) {
                    case COSTUME:
                        typeString = "Costume";
                        break;
                    case SPRITE:
                        typeString = "Sprite";
                        break;
                    case BACKDROP:
                        typeString = "Backdrop";
                        break;
                }
                // The try/catch sends a missing or failing page function to the console instead of
                // throwing.
                mWebView.evaluateJavascript("try {window.triggerAdd" + typeString + "(" + JSONObject.quote(md5) + ");} catch(e) { console.log(e); }", null);
                break;
            }
            case REQUEST_ENABLE_BT:
                // Bluetooth and location enabling both let the session manager continue on OK; any
                // other result only shows a toast.
                if (resultCode == Activity.RESULT_OK) {
                    sessionManager.didReceivePermission();
                } else {
                    Toast.makeText(this, R.string.bt_denied_message, Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_ENABLE_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    sessionManager.didReceivePermission();
                } else {
                    Toast.makeText(this, R.string.location_denied_message, Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_ASSOCIATE_CDM:
                // Only logs; nothing is done for this code here.
                Log.e(logTag, "onActivityResult: CDM results should no longer route here!");
                break;
        }
    }

    /**
     * Lifecycle callbacks
     *
     * Each one logs which instance received it.
     */
    @Override protected void onStart() {
        Log.i(logTag, "onStart:" + this.hashCode());
        super.onStart();
    }

    @Override protected void onStop() {
        Log.i(logTag, "onStop:" + this.hashCode());
        super.onStop();
    }

    @Override protected void onResume() {
        Log.i(logTag, "onResume:" + this.hashCode());
        super.onResume();
    }

    @Override protected void onPause() {
        Log.i(logTag, "onPause:" + this.hashCode());
        super.onPause();

        // Asks the page to save the project and then stop everything. A missing function is logged
        // in the console.
        final String exec = "try {window.triggerSave(); window.stopAll();} catch(e) { console.log(e); }";

        // evaluateJavascript does not wait for the script, so pausing carries on at once.
        mWebView.evaluateJavascript(exec, null);
    }

    @Override protected void onDestroy() {
        Log.i(logTag, "onDestroy:" + this.hashCode());
        super.onDestroy();
        // Link sessions end with the activity. clearCache(false) clears the in-memory cache but
        // leaves files on disk.
        sessionManager.closeSessions();
        mWebView.clearCache(false);
    }

    /*
     *
     * Permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CAMERA_AUDIO: {
                // Only the first result is checked, and it decides the whole WebView request,
                // which grantPermission or denyPermission then answers and clears.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    grantPermission();
                } else {
                    denyPermission();
                    if (permissions.length > 0) {
                        // The toast is chosen by the first permission name. Any name other than
                        // camera or audio gets the generic denial text.
                        switch (permissions[0]) {
                            case ANDROID_PERMISSION_CAMERA:
                                Toast.makeText(this, R.string.camera_denied_message, Toast.LENGTH_SHORT).show();
                                break;
                            case ANDROID_PERMISSION_RECORD_AUDIO:
                                Toast.makeText(this, R.string.audio_denied_message, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(this, R.string.PERMISSION_DENY, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            }
            // Bluetooth and location permission results share one branch, and a denial shows the
            // Bluetooth message for both.
            case REQUEST_ENABLE_BT:
            case PERMISSION_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sessionManager.didReceivePermission();
                    return;
                }
                Toast.makeText(this, R.string.bt_denied_message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Returns true only when every listed permission is already granted, which includes an empty
     * array. Otherwise it requests only the missing ones and returns false, and the answer arrives
     * in onRequestPermissionsResult under requestId.
     */
    public boolean ensurePermissions(String[] permissionStrings, int requestId) {

        List<String> permissions = new ArrayList<String>();
        for (String string : permissionStrings) {
            if (ActivityCompat.checkSelfPermission(this, string) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(string);
            }
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                                              permissions.toArray(new String[0]),
                                              requestId);
        }
        return permissions.isEmpty();
    }

    /**
     * Maps the page's video and audio capture resources to the camera and record-audio
     * permissions, asking only for those not yet granted. For example, a video request with camera
     * already granted leaves the list empty, and the request is granted at once.
     */
    private void requestCameraPermissions(PermissionRequest request) {
        // Stored so that onRequestPermissionsResult can answer this request later.
        this.permissionRequest = request;
        final String resources[] = request.getResources();

        List<String> permissionsList = new ArrayList<String>();
        for (String resource : resources) {
            if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) &&
                ContextCompat.checkSelfPermission(this, ANDROID_PERMISSION_CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(ANDROID_PERMISSION_CAMERA);
            }
            if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE) &&
                ContextCompat.checkSelfPermission(this, ANDROID_PERMISSION_RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(ANDROID_PERMISSION_RECORD_AUDIO);
            }
        }

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                                              permissionsList.toArray(new String[0]),
                                              PERMISSION_CAMERA_AUDIO);
        } else {
            grantPermission();
        }
    }

    private void grantPermission() {
        if (this.permissionRequest != null) {
            // Grants every resource the page asked for, including any with no matching Android
            // permission.
            this.permissionRequest.grant(this.permissionRequest.getResources());
            this.permissionRequest = null;
        }
    }

    private void denyPermission() {
        if (this.permissionRequest != null) {
            this.permissionRequest.deny();
            this.permissionRequest = null;
        }
    }

    private String getProjectId(Bundle extras) {
        // "0" is returned only when there are no extras at all.
        String projectId = "0";
        if (extras != null) {
            projectId = extras.getString(EXTRA_PROJECT_ID);
        }
        return projectId;
    }

    private String getTutorialId(Bundle extras) {
        // Null means no tutorial, and the load URL then has no query.
        String tutorialId = null;
        if (extras != null) {
            tutorialId = extras.getString(EXTRA_TUTORIAL_ID);
        }
        return tutorialId;
    }

    /**
     * Replaces the leading "a"/"A" of any case variant of "android" in the UA string
     * with "u"/"U", so Paper.js does not match it when detecting the platform.
     */
    private String adjustUserAgentForPaperJS(String original) {
        // Group 1 keeps the case of the rest of the word. For example, "Linux; Android; wv"
        // becomes "Linux; Undroid; wv", and "ANDROID" becomes "UNDROID".
        return original.replaceAll("A([Nn][Dd][Rr][Oo][Ii][Dd])", "U$1")
                .replaceAll("a([Nn][Dd][Rr][Oo][Ii][Dd])", "u$1");
    }
}
