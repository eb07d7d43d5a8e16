/*
 * Feeds library items into a RecyclerView grid: each item is bound to a card showing a thumbnail
 * and a name, and tapping a card reports that item's md5 through the callback given at
 * construction. A thumbnail comes either from a file in the app's assets named by the md5 or, for
 * XML items, from a drawable resource found by name. Items can only be made through
 * LibraryItem.Builder, which checks the required fields.
 */
package org.zallevia.assetlib;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and binds data to the list of Views for items in the library.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {

    private static final String TAG = "LibraryAdapter";
    /**
     * Column count of the grid; the fragment passes it to its GridLayoutManager.
     */
    static int SPAN = 7;
    // Callback for when an item in the library is selected
    private final LibraryItemClickCallback clickListener;
    private List<LibraryItem> dataSet = new ArrayList<>();

    LibraryAdapter(@NonNull LibraryItemClickCallback clickListener) {
        // Item IDs are just positions (see getItemId), so an ID names a slot, not a particular
        // asset.
        setHasStableIds(true);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_library_item, parent, false);
        return new LibraryViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, final int position) {
        final LibraryItem item = dataSet.get(position);
        final Context context = holder.cardView.getContext();
        // Cancels any image load still pending for this recycled holder, so a slow earlier load
        // cannot land on the newly bound item.
        Glide.with(context).clear(holder.thumbnail);
        // Non-XML items are read from the app's asset folder, with the md5 string used as the file
        // name.
        if(!item.isXML){
            Glide.with(holder.thumbnail)
                    .load(Uri.parse("file:///android_asset/" + item.md5))
                    .fitCenter()
                    .into(holder.thumbnail);
        }else {
            final String packageName = context.getPackageName();
            // A resId of 0 means not yet looked up. The result is cached on the item so later
            // binds skip the name lookup, but a name that is not found stays 0 and is looked up
            // again on the next bind.
            if (item.resId == 0) {
                item.resId = context.getResources().getIdentifier(item.xmlAssetName, "drawable", packageName);
            }
            try {
                Glide.with(holder.thumbnail)
                        .load(item.resId)
                        .fitCenter()
                        .into(holder.thumbnail);
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "Resource not found: " + item.resId);
            }
        }
        holder.label.setText(item.name);
        // The holder keeps the md5 so a tap reports the item currently bound to it, not the one it
        // first showed.
        holder.md5 = item.md5;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Keeps the given list as is and redraws every item; the fragment calls this with each new
     * list from the view model.
     */
    public void setData(List<LibraryItem> newDataSet) {
        dataSet = newDataSet;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface LibraryItemClickCallback {
        void onLibraryItemClick(String selectedMd5);
    }

    /**
     * Each holder registers itself as its card's click listener once, at creation; only md5
     * changes on each bind.
     */
    static class LibraryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final CardView cardView;
        final ImageView thumbnail;
        final TextView label;
        private final LibraryItemClickCallback clickListener;
        private String md5;

        LibraryViewHolder(View itemView, LibraryItemClickCallback clickListener) {
            super(itemView);
            cardView = itemView.findViewById(R.id.library_item_card_view);
            thumbnail = itemView.findViewById(R.id.library_item_thumbnail);
            label = itemView.findViewById(R.id.library_item_label);
            this.clickListener = clickListener;
            this.cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onLibraryItemClick(md5);
        }
    }

    /**
     * resId is the only mutable field; onBindViewHolder fills it on first use.
     */
    public static class LibraryItem {
        public final String md5;
        public final String name;
        private final boolean isXML;
        private final String xmlAssetName;
        private int resId;

        private LibraryItem(String md5, String name, String xmlAssetName, boolean isXML){
            this.md5 = md5;
            this.xmlAssetName = xmlAssetName;
            this.name = name;
            this.isXML = isXML;
        }

        public static class Builder {
            private String md5;
            private String name;
            private String xmlAssetName;
            private boolean isXML;

            public Builder() {
            }

            public LibraryItem.Builder setMd5(String md5) {
                this.md5 = md5;
                return this;
            }

            public LibraryItem.Builder setName(String name) {
                this.name = name;
                return this;
            }
            public LibraryItem.Builder setXMLAssetName(String xmlAssetName) {
                this.xmlAssetName = xmlAssetName;
                return this;
            }
            public LibraryItem.Builder setIsXML(boolean isXML) {
                this.isXML = isXML;
                return this;
            }

            /**
             * md5 and name are always required, and xmlAssetName is required only when isXML is
             * true; for example, setIsXML(true) with md5 and name set but no XML asset name
             * throws. When isXML is false, xmlAssetName is never read.
             */
            public LibraryItem build() {
                if(this.md5 == null || this.name == null) {
                    throw new NullPointerException("LibraryItem requires md5 and name");
                }
                if(this.isXML && this.xmlAssetName == null) {
                    throw new NullPointerException("LibraryItem requires xmlAssetName if isXML is true");
                }

                return new LibraryItem(this.md5, this.name, this.xmlAssetName, this.isXML);
            }

        }
    }
}
