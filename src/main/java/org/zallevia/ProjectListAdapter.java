/*
 * Fills RecyclerView cards from a list of projects, showing each project's title, its
 * last-modified time formatted through a string resource, and a thumbnail. The thumbnail is
 * decoded from the asset storage file for that project's id, or a default drawable is used when no
 * file exists. Each holder records the id of the row it currently shows, and clicks hand that id
 * to a listener kept in a static field, so all adapter instances share one listener.
 * updateProjects swaps in a new list and redraws every row.
 */
package org.zallevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {
  public class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final CardView projectCard;
    private final TextView projectTitleView;
    private final ImageView projectThumbnail;
    private final ImageButton projectShareButton;
    private final TextView projectModifiedText;
    /**
     * Set on every bind, so a recycled holder always reports the id of the row it shows now.
     */
    public String projectId;

    private ProjectViewHolder(View itemView) {
      super(itemView);
      projectCard = (CardView) itemView;
      projectTitleView = itemView.findViewById(R.id.projectTitle);
      projectThumbnail = itemView.findViewById(R.id.projectThumbnail);
      projectShareButton = itemView.findViewById(R.id.projectShareButton);
      projectModifiedText = itemView.findViewById(R.id.modifiedText);
      projectThumbnail.setOnClickListener(this);
      projectTitleView.setOnClickListener(this);
      projectShareButton.setOnClickListener(this);
    }

    /**
     * Share clicks go to onItemShareClick, while thumbnail and title clicks go to onItemClick. Any
     * other view returns without a callback. The listener is called without a null check, so
     * setClickListener must run before the first click.
     */
    @Override
    public void onClick(View view) {
      int viewId = view.getId();
      if(viewId == R.id.projectShareButton){
        clickListener.onItemShareClick(projectId, view);
        return;
      }
      if(viewId != R.id.projectThumbnail && viewId != R.id.projectTitle){
        return;
      }
      clickListener.onItemClick(projectId, view);
    }
  }

  public interface ClickListener{
    void onItemClick(String projectId, View v);
    void onItemShareClick(String projectId, View v);
  }

  /**
   * Because this field is static, calling setClickListener on any instance replaces the listener
   * for every adapter.
   */
  private static ClickListener clickListener;

  public void setClickListener(ClickListener clickListener) {
    ProjectListAdapter.clickListener = clickListener;

  }

  private AssetManager assetManager;

  private final LayoutInflater mInflater;
  private List<Project> mProjects; // Cached copy of projects
  private String modifiedFormatter;

  ProjectListAdapter(Context context) {
    this.mInflater = LayoutInflater.from(context);
    this.modifiedFormatter = context.getString(R.string.project_modified_at);
    this.assetManager = new AssetManager(context);

  }

  @NonNull
  @Override
  public ProjectViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
    View itemView = mInflater.inflate(R.layout.cardview_project, parent, false);
    return new ProjectViewHolder(itemView);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(ProjectViewHolder holder, int position) {
    if (mProjects != null) {
      Project current = mProjects.get(position);
      holder.projectId = current.id;
      holder.projectTitleView.setText(current.title);
      // The Date is argument {0} of the resource pattern; lastModified holds epoch milliseconds as
      // stored by the repository.
      holder.projectModifiedText.setText(MessageFormat.format(modifiedFormatter, new Date(current.lastModified)));

      File thumbnailFile = assetManager.thumbnails.file(current.id);
      // The default image must be set in the else branch, because a recycled holder would
      // otherwise keep the previous row's thumbnail.
      if(thumbnailFile.exists()){
        Bitmap thumbnailImage = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
        holder.projectThumbnail.setImageBitmap(thumbnailImage);
      }
      else{
        holder.projectThumbnail.setImageResource(R.drawable.default_thumbnail);
      }

    }
  }

  // mProjects is null until the first update, so report no items then.
  @Override
  public int getItemCount() {
    if (mProjects != null)
      return mProjects.size();
    else return 0;
  }

  /**
   * Keeps the given list object itself rather than a copy. Passing null makes getItemCount report
   * zero and onBindViewHolder do nothing.
   */
  void updateProjects(List<Project> projects) {
    mProjects = projects;
    // Notify the UI that its data changed.
    notifyDataSetChanged();
  }

}
