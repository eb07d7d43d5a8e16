/*
 * Holds UI state as three observable flags for sharing, importing and loading a sharable, plus the
 * details of one project export. Views observe the flags through read-only LiveData and change
 * them through the setters. The export is replaced by each setExport call and dropped by
 * clearExport.
 */
package org.zallevia.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

public class LobbyViewModel extends ViewModel {
    private MutableLiveData<Boolean> mSharing;
    private MutableLiveData<Boolean> mImporting;
    private MutableLiveData<Boolean> mLoadingSharable;

    /**
     * Plain field, not LiveData, so changes notify no one; null until setExport and again after
     * clearExport.
     */
    private ProjectExport mExport;

    /**
     * Each flag starts false rather than null, so getValue is defined before any setter runs.
     */
    public LobbyViewModel() {
        mSharing = new MutableLiveData<>(false);
        mImporting = new MutableLiveData<>(false);
        mLoadingSharable = new MutableLiveData<>(false);
    }

    public LiveData<Boolean> getSharing() { return mSharing; }

    public LiveData<Boolean> getImporting() { return mImporting; }

    public LiveData<Boolean> getLoadingSharable() { return mLoadingSharable; }

    public ProjectExport getExport() { return mExport; }

    /**
     * setValue must run on the main thread.
     */
    public void setSharing(Boolean isSharing) { mSharing.setValue(isSharing); }

    public void setImporting(Boolean isImporting) { mImporting.setValue(isImporting); }

    public void setLoadingSharable(Boolean isLoadingSharable) {
        mLoadingSharable.setValue(isLoadingSharable);
    }

    public void setExport(File exportZip, String exportFileName, String exportProjectName,
                          String exportProjectId) {
        mExport = new ProjectExport(exportZip, exportFileName, exportProjectName, exportProjectId);
    }

    public void clearExport() {
        mExport = null;
    }

    /**
     * Inner rather than static, so each instance keeps a reference to its view model.
     */
    public class ProjectExport {
        public final File exportZip;
        public final String exportFileName;
        public final String exportProjectName;
        public final String exportProjectId;

        public ProjectExport(File exportZip, String exportFileName, String exportProjectName,
                             String exportProjectId) {
            this.exportZip = exportZip;
            this.exportFileName = exportFileName;
            this.exportProjectName = exportProjectName;
            this.exportProjectId = exportProjectId;
        }
    }
}
