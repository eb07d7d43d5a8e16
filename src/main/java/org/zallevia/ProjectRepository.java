/*
 * Sits between callers and ProjectDao, and also copies project and thumbnail files through
 * AssetManager. Insert, update, delete and duplicate each start an AsyncTask, so the DAO's
 * blocking calls run off the calling thread. Those tasks, started with execute, run one at a time
 * in the order they were submitted. findById also starts a task, then waits on its result, so the
 * caller blocks until the row is read. Insert and update set lastModified to the current time
 * before writing, and that value drives the newest-first order of the shared getAllProjects
 * LiveData.
 */
package org.zallevia;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class ProjectRepository {
  private ProjectDao mProjectDao;
  /**
   * Created once in the constructor, so every caller observes the same LiveData instance.
   */
  private LiveData<List<Project>> mAllProjects;
  private AssetManager assetManager;

  private String logTag = "ProjectRepository";

  // Room executes all queries on a separate thread.
  // Observed LiveData will notify the observer when the data has changed.
  LiveData<List<Project>> getAllProjects() {
    return mAllProjects;
  }

  /**
   * A MessageFormat pattern whose {0} receives the original title; with a pattern such as "{0}
   * copy", the title "Plan" would become "Plan copy".
   */
  private String mCopyTitleFormat;

  ProjectRepository(Application application) {
    AppDatabase db = AppDatabase.getDatabase(application);
    mCopyTitleFormat = application.getString(R.string.project_name_copy);
    mProjectDao = db.projectDao();
    mAllProjects = mProjectDao.getAll();
    assetManager = new AssetManager(application);

  }

  public void insert (Project project) {
    new insertAsyncTask(mProjectDao).execute(project);
  }

  public void update(Project project){
    new updateAsyncTask(mProjectDao).execute(project);
  }

  /**
   * get() blocks the calling thread until the background lookup ends. Any exception, such as an
   * interruption or a failure inside the task, is logged and turned into null, the same result as
   * an id with no row.
   */
  public Project findById(String projectId) {
    try {
      return new findAsyncTask(mProjectDao).execute(projectId).get();
    } catch (Exception ex) {
      Log.i(logTag, "Find project by id:" +  projectId);
      Log.i(logTag, Log.getStackTraceString(ex));
      return null;
    }
  }

  public void delete(String projectId){
    new deleteAsyncTask(mProjectDao).execute(projectId);
  }

  public void duplicate(String projectId){
    new duplicateAsyncTask(mProjectDao).execute(projectId);

  }

  @SuppressLint("StaticFieldLeak")
  private class insertAsyncTask extends AsyncTask<Project, Void, Void> {

    private ProjectDao mAsyncProjectDao;

    public insertAsyncTask(ProjectDao projectDao) {
      mAsyncProjectDao = projectDao;
    }

    @Override
    protected Void doInBackground(final Project... params) {
      Project project = params[0];
      project.lastModified = new Date().getTime();
      mAsyncProjectDao.insert(project);
      return null;
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class updateAsyncTask extends AsyncTask<Project, Void, Void> {

    private ProjectDao mAsyncProjectDao;

    public updateAsyncTask(ProjectDao projectDao) {
      mAsyncProjectDao = projectDao;
    }

    @Override
    protected Void doInBackground(final Project... params) {
      Project project = params[0];
      // Restamps the time before the update, so an edited project moves to the top of the
      // newest-first list.
      project.lastModified = new Date().getTime();
      mAsyncProjectDao.update(project);
      Log.i("ProjectRepo", "Updated project: " + project.title);
      return null;
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class findAsyncTask extends AsyncTask<String, Void, Project> {

    private ProjectDao mAsyncProjectDao;

    public findAsyncTask(ProjectDao projectDao){
      mAsyncProjectDao = projectDao;
    }

    @Override
    protected Project doInBackground(String... strings) {
      return mAsyncProjectDao.findById(strings[0]);
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class deleteAsyncTask extends AsyncTask<String, Void, Void> {

    private ProjectDao mAsyncProjectDao;

    public deleteAsyncTask(ProjectDao projectDao){
      mAsyncProjectDao = projectDao;
    }

    @Override
    protected Void doInBackground(String... strings) {
      // The row is loaded first because the DAO's delete takes a whole entity and matches it by
      // id.
      mAsyncProjectDao.delete(mAsyncProjectDao.findById(strings[0]));
      return null;
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class duplicateAsyncTask extends AsyncTask<String, Void, Void> {

    private ProjectDao mAsyncProjectDao;

    public duplicateAsyncTask(ProjectDao projectDao){
      mAsyncProjectDao = projectDao;
    }

    /**
     * Files are written before the row is inserted, so the new row appears in the LiveData only
     * after its files exist. The thumbnail copy is skipped when there is no thumbnail, but a
     * missing project file makes FileInputStream throw. Any exception is printed and stops the
     * task before insert, so no row is added and the caller is not told.
     */
    @Override
    protected Void doInBackground(String... strings) {
      Project projectToDuplicate = mAsyncProjectDao.findById(strings[0]);
      Project duplicateProject = new Project();
      duplicateProject.title = MessageFormat.format(mCopyTitleFormat, projectToDuplicate.title);
      File projectFile = assetManager.projects.file(projectToDuplicate.id);
      File thumbnailFile = assetManager.thumbnails.file(projectToDuplicate.id);
      try{
        if(thumbnailFile.exists()){
          try (FileInputStream thumbnailInputStream = new FileInputStream(thumbnailFile)) {
            assetManager.thumbnails.write(duplicateProject.id, thumbnailInputStream);
          }
        }
        try (FileInputStream projectInputStream = new FileInputStream(projectFile)) {
          assetManager.projects.write(duplicateProject.id, projectInputStream);
        }
        mAsyncProjectDao.insert(duplicateProject);
      }
      catch(Exception ex){
        ex.printStackTrace();
      }
      return null;
    }
  }
}
