/*
 * Runs the lobby screen, which lists saved projects in a five-column grid and starts the Editor
 * for a new or existing project. Imports come from a chooser result or a VIEW launch intent and
 * run through ImportTask. Sharing runs ExportTask, stores the result in LobbyViewModel and then
 * shows ExportShareFragment, which leads to the community or the generic share path. The view
 * model's importing, loadingSharable and sharing flags drive the observers that toggle the
 * progress spinner and the share dialog. editorOpening and shareOpening block repeat launches
 * until onResume clears them, and telemetry packets are queued on start and on destroy.
 */
package org.zallevia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.zallevia.fragments.ExportShareFragment;
import org.zallevia.telemetry.Packet;
import org.zallevia.telemetry.PacketRepository;
import org.zallevia.telemetry.TelemetrySettings;
import org.zallevia.telemetry.TelemetryWorker;
import org.zallevia.viewmodels.LobbyViewModel;

public class Lobby extends AppCompatActivity
        implements View.OnClickListener, ProjectListAdapter.ClickListener,
        ExportShareFragment.OnFragmentInteractionListener {

    private ProjectRepository mProjectRepository;
    private PacketRepository mPacketRepository;
    private TelemetrySettings mTelemetrySettings;

    private ProjectListAdapter adapter;
    private LobbyViewModel model;

    private final String logTag = "LobbyActivity";

    // Request codes for intent started activities
    private int IMPORT_REQUEST_CODE = 1;
    private int SHARE_REQUEST_CODE = 2;

    /**
     * This stays true until the first project list arrives. A new project started while it is true
     * also carries the getting-started tutorial extra.
     */
    private boolean isEmpty = true;
    /**
     * These are set when an Editor or share screen is launched and cleared in onResume, so taps
     * made before the new screen appears start nothing.
     */
    private boolean editorOpening = false;
    private boolean shareOpening = false;

    /**
     * This is looked up by tag in onCreate, so a recreated activity can still dismiss a dialog
     * that was added before recreation.
     */
    private DialogFragment shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate:" + hashCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);

        this.shareDialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(ExportShareFragment.TAG);

        model = ViewModelProviders.of(this).get(LobbyViewModel.class);
        // Any existing dialog is dismissed before a new one is added, so at most one share dialog
        // is tracked. The new one goes on the back stack, so Back can remove it.
        model.getSharing().observe(this, new Observer<Boolean>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onChanged(Boolean isSharing) {
                if (isSharing == true) {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }

                    FragmentManager fm = getSupportFragmentManager();
                    shareDialog = new ExportShareFragment();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction
                            .add(android.R.id.content, shareDialog, ExportShareFragment.TAG)
                            .addToBackStack(null)
                            .commit();
                } else {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }
            }
        });

        model.getImporting().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isImporting) {
                // The spinner stays visible while either flag is true. For example, importing
                // false with loadingSharable true still shows it.
                setProgressVisible(model.getImporting().getValue() ||
                        model.getLoadingSharable().getValue());
            }
        });

        model.getLoadingSharable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingSharable) {
                setProgressVisible(model.getImporting().getValue() ||
                        model.getLoadingSharable().getValue());
            }
        });

        findViewById(R.id.newButton).setOnClickListener(this);
        findViewById(R.id.importButton).setOnClickListener(this);
        Toolbar lobbyToolbar = findViewById(R.id.lobbyToolbar);
        lobbyToolbar.setOnMenuItemClickListener(new AboutMenu.ClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ProjectListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Five columns; the adapter receives rows from the repository observer below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

        mProjectRepository = new ProjectRepository(getApplication());
        mPacketRepository = new PacketRepository(getApplication());
        mTelemetrySettings = TelemetrySettings.getSettings(this);
        mProjectRepository.getAllProjects().observe(this, new Observer<List<Project>>() {
            @Override
            public void onChanged(List<Project> projects) {
                // An empty list shows the empty-lobby prompt and makes the next new project open
                // with the tutorial.
                isEmpty = projects.isEmpty();
                findViewById(R.id.emptyLobbyPrompt).setVisibility(
                        isEmpty ? View.VISIBLE : View.GONE);
                adapter.updateProjects(projects);
            }
        });

        // A recreated lobby keeps its launch intent, which was already imported.
        if (savedInstanceState == null) populateProjectFromIntent();
    }

    @Override
    protected void onStart() {
        Log.i(logTag, "onStart:" + hashCode());
        super.onStart();

        // Queues an app-open packet each time the activity becomes visible, not only at first
        // launch; it records the client id, time, locale and whether the device reports the PC
        // feature.
        Packet p = Packet.create(
                mTelemetrySettings.clientID(),
                Packet.NAME_APP_OPEN,
                Calendar.getInstance(),
                Locale.getDefault(),
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC)
        );
        mPacketRepository.insertAsync(p);

        // The worker is started after the insert is queued; the insert itself runs asynchronously.
        TelemetryWorker.start();
    }

    @Override
    protected void onStop() {
        Log.i(logTag, "onStop:" + hashCode());
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(logTag, "onResume:" + hashCode());
        editorOpening = false;
        shareOpening = false;
        // Redraws all items when the lobby returns, for example after the Editor has changed a
        // project.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        Log.i(logTag, "onPause:" + hashCode());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(logTag, "onDestroy:" + hashCode());
        super.onDestroy();

        // Queues a close packet with the same fields as the open packet in onStart, each time this
        // activity instance is destroyed.
        Packet p = Packet.create(
                mTelemetrySettings.clientID(),
                Packet.NAME_APP_CLOSE,
                Calendar.getInstance(),
                Locale.getDefault(),
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC)
        );
        mPacketRepository.insertAsync(p);
    }

    /**
     * A VIEW intent with a MIME type is passed straight to the same import path used by the
     * chooser result.
     */
    private void populateProjectFromIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a VIEW intent with a MIME type is treated as a file to import. This check runs from
        // the first onCreate only.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            asyncImportProject(intent.getData());
        }
    }

    @Override
    public void onClick(View button) {
        int buttonId = button.getId();
        if (buttonId == R.id.newButton) {
                if (!editorOpening) {
                    editorOpening = true;
                    Intent intent = new Intent(getBaseContext(), Editor.class);
                    // Set project to 0 for new project
                    intent.putExtra(Editor.EXTRA_PROJECT_ID, "0");
                    // With no saved projects, the Editor is also asked to start the
                    // getting-started tutorial.
                    if (isEmpty) intent.putExtra(Editor.EXTRA_TUTORIAL_ID, Editor.GET_STARTED_TUTORIAL_ID);

                    // REORDER_TO_FRONT brings an already running Editor to the front of the task
                    // instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
        } else if (buttonId == R.id.importButton) {
                // The flag is set before the chooser opens so the spinner and touch block appear
                // at once. onActivityResult clears it if the pick is cancelled or returns no data.
                model.setImporting(true);

                Intent importChooserIntent = new Intent();
                importChooserIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Any type is accepted here because ImportTask decides by the file name's
                // extension.
                importChooserIntent.setType("*/*");

                importChooserIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(
                        Intent.createChooser(importChooserIntent,
                                getString(R.string.import_chooser_message)),
                        IMPORT_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (requestCode == IMPORT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK &&
                    resultData != null && resultData.getData() != null) {
                asyncImportProject(resultData.getData());
            } else {
                // A cancelled chooser or empty result ends the import state without starting a
                // task.
                model.setImporting(false);
            }
        } else if (requestCode == SHARE_REQUEST_CODE) {
            // Returning from any share screen closes the share dialog through the observer and
            // drops the stored export.
            model.setSharing(false);
            model.clearExport();
        }
    }

    /**
     * A null file counts as an export failure. Otherwise the export is stored first and then
     * sharing is set to true, so the dialog observer and the share handlers can read it.
     */
    private void exportFinished(File result, String fileName, String projectId,
                                String projectName) {
        // The spinner is hidden directly here, in addition to the loadingSharable flag that the
        // export callback has already cleared.
        setProgressVisible(false);
        if (result == null) {
            exportFailed();
            return;
        }
        model.setExport(result, fileName, projectName, projectId);
        model.setSharing(true);
    }

    public void exportFailed() {
        Toast.makeText(getApplicationContext(),
                R.string.export_failed_message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onItemClick(String projectId, View button) {
        if (editorOpening) return;

        editorOpening = true;
        Intent intent = new Intent(getBaseContext(), Editor.class);
        intent.putExtra(Editor.EXTRA_PROJECT_ID, projectId);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Reaches the popup's private mPopup helper by reflection and calls its setForceShowIcon(true)
     * so menu icons are drawn. Any exception is ignored, and the menu then shows without forced
     * icons.
     */
    private void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            menuPopupHelper.getClass()
                    .getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // no-op
        }
    }

    @Override
    public void onItemShareClick(String projectId, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.project_menu, popup.getMenu());
        // Each popup gets its own listener holding the project id of the row that was tapped.
        popup.setOnMenuItemClickListener(new PopupMenuListener(projectId));
        setForceShowIcon(popup);
        popup.show();
    }

    protected void shareProject(String projectId) {
        asyncExportProject(projectId);
    }

    protected void copyProject(String projectId) {
        mProjectRepository.duplicate(projectId);
    }

    /**
     * Deletion happens only after the positive button is pressed; cancel does nothing.
     */
    protected void deleteProject(final String projectId) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_project_prompt)
                .setPositiveButton(R.string.delete_menu_item,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mProjectRepository.delete(projectId);
                            }
                        })
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    @Override
    public void onCommunityShare() {
        // If no export is stored, nothing starts and the guard stays set until the next onResume.
        if (shareOpening) return;

        shareOpening = true;

        Intent intent = new Intent(getBaseContext(), CommunityShare.class);

        LobbyViewModel.ProjectExport export = model.getExport();
        if (export != null) {
            intent.putExtra(CommunityShare.PROJECT_ID_KEY, export.exportProjectId);
            intent.putExtra(CommunityShare.PROJECT_TITLE_KEY, export.exportProjectName);

            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    "org.zallevia.fileprovider",
                    export.exportZip);
            intent.setDataAndType(fileUri, "application/x.scratch.sb3");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivityForResult(intent, SHARE_REQUEST_CODE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onGenericShare() {
        if (shareOpening) return;

        shareOpening = true;

        LobbyViewModel.ProjectExport export = model.getExport();
        if (export != null) {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "org.zallevia.fileprovider", export.exportZip);
            // The builder sends the exported file as a stream with a subject and body text,
            // wrapped in a chooser titled by the generic share string.
            Intent shareIntent =
                    ShareCompat.IntentBuilder.from(this)
                            .setSubject(export.exportFileName)
                            .setText(getString(R.string.share_email_body))
                            .addStream(uri)
                            .setType("application/x.scratch.sb3")
                            .setChooserTitle(R.string.generic_share_button_text)
                            .createChooserIntent();
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The share result returns through SHARE_REQUEST_CODE, which closes the dialog and
            // clears the export.
            startActivityForResult(shareIntent, SHARE_REQUEST_CODE);
        }
    }

    /**
     * While visible, FLAG_NOT_TOUCHABLE makes the window ignore touches, so no other action can
     * start during an import or export. Hiding clears the flag again.
     */
    private void setProgressVisible(boolean visible) {
        View spinner = findViewById(R.id.progressBar);
        if (visible) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            spinner.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the share, copy and delete menu items to the matching action for the project it was
     * built with.
     */
    private class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
        String projectId;

        public PopupMenuListener(String projectId) {
            this.projectId = projectId;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.shareItem) {
                    shareProject(projectId);
            } else if (itemId == R.id.copyItem) {
                    copyProject(projectId);
            } else if (itemId == R.id.deleteItem) {
                    deleteProject(projectId);
            }
            // Returning false reports the click as not consumed; the menu closes either way.
            return false;
        }
    }

    /**
     * ImportTask calls its callback from its background thread, so each outcome switches to the UI
     * thread before touching the view model or showing a toast.
     */
    private void asyncImportProject(Uri uri) {
        model.setImporting(true);

        ImportTask importTask = new ImportTask(this, new ImportTask.Callback() {
            @Override
            public void onSuccess(final String projectId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setImporting(false);
                    }
                });
            }

            @Override
            public void onFailure(final ImportTask.Error e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setImporting(false);

                        int id;
                        // IMPORT_SB gets its own message; every other error shares the generic
                        // import message.
                        switch (e) {
                            case IMPORT_SB:
                                id = R.string.import_project_error_sb;
                                break;
                            default:
                                id = R.string.import_project_error;
                                break;
                        }
                        Toast.makeText(Lobby.this, id, Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
        });
        importTask.execute(uri);
    }

    /**
     * The archive is written under the app's cache directory. On success, the spinner flag is
     * cleared before exportFinished opens the share dialog.
     */
    private void asyncExportProject(String id) {
        model.setLoadingSharable(true);

        ExportTask exportTask = new ExportTask(this, getCacheDir(), new ExportTask.Callback() {
            @Override
            public void onSuccess(
                    final File outputFile,
                    final String filename,
                    final String projectId,
                    final String projectTitle) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setLoadingSharable(false);
                        exportFinished(outputFile, filename, projectId, projectTitle);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setLoadingSharable(false);
                        Toast.makeText(Lobby.this, R.string.export_failed_message,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
        exportTask.execute(id);
    }

}
