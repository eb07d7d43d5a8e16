/*
 * Runs the screen that shares a local project online. onCreate reads the project bytes from the
 * intent's content URI and the thumbnail from storage, falling back to a bundled image. It then
 * observes ShareViewModel to swap between the login, project info and shared pages, show a loading
 * overlay and error toasts, and warn about lost connectivity reported by a broadcast receiver.
 * onShare hands the bytes to the model and records a telemetry packet, and onLobby closes the
 * screen with RESULT_OK.
 */
package org.zallevia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.zallevia.fragments.LoginFragment;
import org.zallevia.fragments.ProjectInfoFragment;
import org.zallevia.fragments.SharedFragment;
import org.zallevia.telemetry.Packet;
import org.zallevia.telemetry.PacketRepository;
import org.zallevia.telemetry.TelemetrySettings;
import org.zallevia.viewmodels.ShareViewModel;

public class CommunityShare extends AppCompatActivity
        implements LoginFragment.OnLoginListener,
        ProjectInfoFragment.OnShareListener,
        SharedFragment.OnSharedListener {

    static final String PROTOCOL = "https://";
    static final String PROJECTS_PATH = "/projects/";
    static final String PROJECT_TITLE_KEY = "PROJECT_TITLE";
    static final String PROJECT_ID_KEY = "PROJECT_ID";
    static final String THUMBNAIL_FILE_NAME = "default_thumbnail.png";

    private FrameLayout overlay;
    private ShareViewModel model;
    private String localProjectTitle;
    private byte[] projectBinary;
    private byte[] projectThumbnail;
    private BroadcastReceiver mReceiver;
    private AssetManager assetManager;
    private PacketRepository mPacketRepository;
    private TelemetrySettings mTelemetrySettings;
    private ProjectRepository mProjectRepository;
    /**
     * Tracks whether mReceiver is registered, so onLobby and onDestroy never unregister it twice.
     */
    private Boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_share);

        assetManager = new AssetManager(CommunityShare.this);

        mProjectRepository = new ProjectRepository(this.getApplication());
        mPacketRepository = new PacketRepository(this.getApplication());
        mTelemetrySettings = TelemetrySettings.getSettings(this.getApplicationContext());

        Intent intent = getIntent();
        localProjectTitle = intent.getStringExtra(CommunityShare.PROJECT_TITLE_KEY);
        if (localProjectTitle == null)
            localProjectTitle = getString(R.string.default_project_title);

        // With no project ID given, the default title string is used as the ID, so the thumbnail
        // lookup below uses that name plus ".png".
        String localProjectID = intent.getStringExtra(CommunityShare.PROJECT_ID_KEY);
        if (localProjectID == null) {
            localProjectID = getString(R.string.default_project_title);
        }

        InputStream thumbnailStream;
        // The thumbnails bucket maps an ID to "<id>.png". When that file is missing the bundled
        // default thumbnail is opened, and when that fails too, onCreate returns before any
        // observer or receiver is set up.
        File thumbnailFile = assetManager.thumbnails.file(localProjectID);
        try {
            thumbnailStream = new FileInputStream(thumbnailFile);
        } catch (FileNotFoundException e) {
            try {
                thumbnailStream = getAssets().open(THUMBNAIL_FILE_NAME);
            } catch (Exception e1) {
                return;
            }
        }

        try {
            //-- read the whole thumbnail image
            ByteArrayOutputStream thumbnailBuffer = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks until read returns -1, gathering the whole image in memory
            // for the fragments and the upload.
            byte[] thumbnailChunk = new byte[8192];
            int thumbnailCount;
            while ((thumbnailCount = thumbnailStream.read(thumbnailChunk)) != -1) {
                thumbnailBuffer.write(thumbnailChunk, 0, thumbnailCount);
            }
            projectThumbnail = thumbnailBuffer.toByteArray();
            thumbnailStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            InputStream projectStream;
            // Without a data URI the project is an empty byte array, so onShare always has a
            // non-null array to pass on.
            if (intent.getData() != null) {
                projectStream =
                        getContentResolver().openInputStream(intent.getData());
                //-- read the whole project from the intent's content URI
                ByteArrayOutputStream projectBuffer = new ByteArrayOutputStream();
                byte[] projectChunk = new byte[8192];
                int projectCount;
                while ((projectCount = projectStream.read(projectChunk)) != -1) {
                    projectBuffer.write(projectChunk, 0, projectCount);
                }
                projectBinary = projectBuffer.toByteArray();
                projectStream.close();
            } else {
                projectBinary = new byte[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing can be shared, so the screen closes instead of staying blank.
            finish();
            return;
        }

        // Create a model that will hold state information as the user shares
        // the project, and show the matching page for each state change
        overlay = findViewById(R.id.communityOverlay);
        // The view model outlives configuration changes, so login state and the shared ID survive
        // recreation of the activity.
        model = ViewModelProviders.of(this).get(ShareViewModel.class);
        model.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean loading) {
                overlay.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            }
        });
        model.getAuthorized().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean authorized) {
                // Being authorized leads to the project info page; losing authorization goes back
                // to login.
                if (authorized) {
                    showShare(localProjectTitle, projectThumbnail);
                } else {
                    showLogin();
                }
            }
        });
        model.getSharedId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String sharedId) {
                // A null shared ID means nothing has been shared yet and is ignored.
                if (sharedId != null) {
                    showShared(sharedId, localProjectTitle, projectThumbnail);
                }
            }
        });
        model.getError().observe(this, new Observer<ShareViewModel.ErrorCode>() {
            @Override
            public void onChanged(final ShareViewModel.ErrorCode error) {
                if (error != null) {
                    String errorMessage;

                    // Each known error code maps to its own message; any other code shows the
                    // generic connection error.
                    switch (error) {
                        case INVALID_LOGIN:
                            errorMessage = getString(R.string.invalid_login);
                            break;
                        case INVALID_PASSWORD:
                            errorMessage = getString(R.string.invalid_password);
                            break;
                        case NO_PASSWORD:
                            errorMessage = getString(R.string.no_password);
                            break;
                        case DELETED_ACCOUNT:
                            errorMessage = getString(R.string.deleted_account);
                            break;
                        case INACTIVE_ACCOUNT:
                            errorMessage = getString(R.string.inactive_account);
                            break;
                        case CLOSED_CLASSROOM:
                            errorMessage = getString(R.string.closed_classroom);
                            break;
                        case NO_SCRATCH:
                            errorMessage = getString(R.string.cannot_reach_scratch_message);
                            break;
                        default:
                            errorMessage = getString(R.string.connection_error);
                            break;
                    }

                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // LENGTH_INDEFINITE keeps the warning up until the network observer dismisses it.
        final Snackbar networkSnackbar =
                Snackbar.make(findViewById(R.id.communityContent),
                        getString(R.string.internet_disconnected_warning), Snackbar.LENGTH_INDEFINITE);

        // We listen for network connectivity events in order to
        // detect when there is no internet access (show a warning)
        model.getNetworkStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                if (connected) {
                    if (networkSnackbar.isShown()) {
                        networkSnackbar.dismiss();
                    }
                } else {
                    networkSnackbar.show();
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as connected, because the default is false.
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                model.setNetworkStatus(!noConnectivity);
            }
        };
        registerReceiver(mReceiver, intentFilter);
        receiverRegistered = true;

        // Only on first creation; after recreation the fragment manager restores whichever page
        // was showing.
        if (savedInstanceState == null) {
            showLogin();
        }

        findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLobby();
            }
        });
    }

    @Override
    protected void onDestroy() {
        safelyUnregisterReceiver();

        super.onDestroy();
    }

    @Override
    public void onLogin(final String username, final String password) {
        model.signIn(username, password);
    }

    private void showLogin() {
        LoginFragment login = LoginFragment.newInstance();
        // Login is not added to the back stack, while the share and shared pages are, so Back
        // returns from those to the page before them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.communityContent, login)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    private void showShare(String defaultTitle, byte[] thumbnailBytes) {
        ProjectInfoFragment share = ProjectInfoFragment.newInstance(defaultTitle, thumbnailBytes);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.communityContent, share)
                .addToBackStack(share.getClass().getName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    private void showShared(String sharedId, String defaultTitle, byte[] thumbnailBytes) {
        SharedFragment shared = SharedFragment.newInstance(sharedId, defaultTitle, thumbnailBytes);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.communityContent, shared)
                .addToBackStack(shared.getClass().getName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onShare(String title, String description, String instructions) {
        // Stored so later pages and the telemetry packet use the title the user entered.
        localProjectTitle = title;
        model.share(title, description, instructions, projectBinary, projectThumbnail);
        // The packet takes the client ID, the upload event name, the current time and locale, and
        // whether the device reports the PC feature; it is saved asynchronously.
        Packet uploadPacket = Packet.create(mTelemetrySettings.clientID(), Packet.NAME_PROJECT_UPLOAD, Calendar.getInstance(), Locale.getDefault(), getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC));
        uploadPacket.projectName = localProjectTitle;
        mPacketRepository.insertAsync(uploadPacket);
    }

    @Override
    public void onLobby() {
        // Unregisters before finishing; the flag then stops onDestroy from calling
        // unregisterReceiver a second time, which would throw.
        safelyUnregisterReceiver();

        setResult(Activity.RESULT_OK);
        finish();
    }

    private void safelyUnregisterReceiver(){
        if(receiverRegistered){
            unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onSeeProject(String newProjectID) {
        // Builds the project page address from the protocol, the server host in BuildConfig and
        // the projects path; an ID of "123" ends in "/projects/123".
        Uri uri = Uri.parse(PROTOCOL + BuildConfig.SERVER_HOST + PROJECTS_PATH + newProjectID);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
