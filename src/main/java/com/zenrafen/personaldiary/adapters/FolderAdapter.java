/*
 * Shows the dashboard's folders in a RecyclerView; each row has the folder name, a note count read
 * from the database when it is bound, and rename and delete icons whose taps are handed to
 * DashBoardActivity. Two lists are kept: allFolders, the list given to the constructor, and
 * visibleFolders, which starts as that same object and is swapped for search results.
 * filterFoldersAsync copies the full list and filters it on a worker thread, then posts the result
 * to applyFilterResult on the UI thread, which swaps visibleFolders and refreshes every row.
 * removeItem and insertItem edit visibleFolders in place, and removeItem also keeps allFolders in
 * step while a filtered list is shown.
 */
package com.zenrafen.personaldiary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.swipereveallayout.SwipeRevealLayout;
import com.zenrafen.personaldiary.activities.DashBoardActivity;
import com.zenrafen.personaldiary.activities.ShowNotesActivity;

import app.dialog.AppUtils;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;

import java.util.ArrayList;

import model.Folder;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Read once from AppPrefs in the constructor. A value of 1 makes onCreateViewHolder inflate
     * custom_folderadapter_second, and any other value inflates folderadapter, so a changed
     * preference applies only to a new adapter.
     */
    int viewMode = 0;


    /**
     * The list that rows are drawn from and that positions index. It is the same object as
     * allFolders until the result of a non-empty query replaces it, and an empty query points it
     * back at allFolders.
     */
    private ArrayList<Folder> visibleFolders;
    private Context context;
    /**
     * The caller's list itself, not a copy, so removals through removeItem reach the list the
     * caller holds.
     */
    private ArrayList<Folder> allFolders;
    private DiaryDatabaseHelper folderDb;
    private DashBoardActivity activity;

    public FolderAdapter(Context context, ArrayList<Folder> folders, DashBoardActivity activity) {
        this.context = context;
        this.visibleFolders = folders;
        this.activity  = activity;
        viewMode = AppPrefs.getFolderViewType(context);
        allFolders = folders;
        AppUtils.loadTypeface(context);
        folderDb = new DiaryDatabaseHelper(context);
    }

    /**
     * Runs on the UI thread. An empty query restores the full list. A query with no matches shows
     * an empty list.
     */
    private void applyFilterResult(String query, ArrayList<Folder> filteredFolders, LinearLayout emptyView) {
        if (TextUtils.isEmpty(query)) {
            visibleFolders = allFolders;
        } else {
            // A null result keeps whatever list is shown now.
            if (filteredFolders != null) {
                visibleFolders = filteredFolders;
            }
        }

        // The empty view appears only for a list with zero rows. For example, a query matching no
        // folder name gives size 0 and VISIBLE, and any match gives GONE.
        emptyView.setVisibility((visibleFolders != null && visibleFolders.size() == 0) ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Runs off the UI thread on its own copy of the full list and posts the result back. context
     * must be an Activity because of the cast below.
     */
    private void filterFolders(String query, ArrayList<Folder> folders, final LinearLayout emptyView) {
        ArrayList<Folder> filteredFolders = new ArrayList<>();

        // For an empty query every folder is copied, though applyFilterResult then shows
        // allFolders instead of this copy.
        if (TextUtils.isEmpty(query)) {
            filteredFolders.addAll(folders);
        } else {
            for (Folder folder : folders) {
                // Matching is a case-insensitive substring test. A folder with a null name
                // matches nothing.
                if (folder.getFolderName() != null && folder.getFolderName().toLowerCase().contains(query.toLowerCase())) {
                    filteredFolders.add(folder);
                }
            }
        }

        ((Activity) context).runOnUiThread(() -> applyFilterResult(query, filteredFolders, emptyView));
    }

    /* ================= PUBLIC API ================= */

    public void filterFoldersAsync(String query, final LinearLayout emptyView) {
        // A new thread is started per call, on a copy of the full list taken here on the UI
        // thread. Results are applied in the order the threads finish.
        ArrayList<Folder> folders = new ArrayList<>(allFolders);
        new Thread(() -> filterFolders(query, folders, emptyView)).start();
    }

    @Override
    public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewMode == 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.custom_folderadapter_second, parent, false);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.folderadapter, parent, false);
        }
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, final int position) {


        final Folder folder = visibleFolders.get(position);
        String folderName = folder.getFolderName();
        // An empty string is set for a missing name so that a recycled row does not keep the
        // previous folder's name.
        if (folderName != null && !folderName.isEmpty()) {
            holder.folderName.setText(folderName);
        } else {
            holder.folderName.setText("");
        }

        // The outer card and the foreground layout both open the folder's notes with the same
        // extras.
        holder.outerCard.setOnClickListener(v -> openFolderNotes(folder, v));

        holder.foregroundLayout.setOnClickListener(v -> openFolderNotesFromCard(folder, v));

        // A long press opens or closes the row's swipe layout by hand.
        holder.foregroundLayout.setOnLongClickListener(v -> toggleSwipe(holder, v));

        // position is the one at bind time; removeItem rebinds the rows after a removal.
        holder.deleteIcon.setOnClickListener(v -> onDeleteClicked(folder, position, v));

        // The rename icon hands the folder to activity.renameFolder.
        holder.renameIcon.setOnClickListener(v -> onRenameClicked(folder, position, v));


        // The count is queried from the database on each bind rather than kept on the Folder, so
        // one query runs per row drawn.
        int noteCount = folderDb.countNotesInFolder(folder.getFolderId());
        holder.noteCount.setText(String.valueOf(noteCount));

    }

    // -----------------------------------------------------------------------
    // CLICK HANDLERS
    // -----------------------------------------------------------------------

    private void openFolderNotes(Folder folder, View v) {
        // ShowNotesActivity receives the folder's id and name under the keys folder_id and
        // folder_name.
        Intent i = new Intent(context, ShowNotesActivity.class);
        i.putExtra("folder_id", folder.getFolderId());
        i.putExtra("folder_name", folder.getFolderName());
        context.startActivity(i);
    }

    private void openFolderNotesFromCard(Folder folder, View v) {
        Intent i = new Intent(context, ShowNotesActivity.class);
        i.putExtra("folder_id", folder.getFolderId());
        i.putExtra("folder_name", folder.getFolderName());
        context.startActivity(i);
    }

    // Long press closes an opened swipe layout, otherwise opens it
    private static boolean toggleSwipe(FolderViewHolder holder, View v) {
        if (holder.swipeLayout.isOpened()) {
            holder.swipeLayout.close(true);
        } else {
            holder.swipeLayout.open(true);
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }


    private void onDeleteClicked(Folder folder, int position, View v) {
        // Deletion is handed to the activity with the bound position; this adapter's lists change
        // only through removeItem.
        activity.deleteFolder(folder, position);
    }

    private void onRenameClicked(Folder folder, int position, View v) {
        activity.renameFolder(folder, position);
    }



    @Override
    public int getItemCount() {
        return visibleFolders.size();
    }


    /**
     * position indexes visibleFolders, which may be a filtered list; the folder then leaves the
     * full list too.
     */
    public void removeItem(int position) {
        // The check compares references. With no filter, both lists are one object and a single
        // remove is enough. With a filter, for example visibleFolders [B] and position 0, B is
        // first removed from allFolders by equals and then from the filtered list.
        if (visibleFolders != allFolders) allFolders.remove(visibleFolders.get(position));
        visibleFolders.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows after position refreshes the positions that their delete and rename
        // listeners captured.
        notifyItemRangeChanged(position, visibleFolders.size() - position);
    }

    public void insertItem(Folder item, int position) {
        // While a filter is active, the folder goes into the filtered list only.
        visibleFolders.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Caches one row's views. The same ids are looked up whichever row layout was inflated, so
     * both layouts must contain every view that onBindViewHolder uses.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout foregroundLayout;
        private TextView folderName;
        private TextView noteCount;
        private CardView outerCard;
        ImageView renameIcon;
        ImageView deleteIcon;
        SwipeRevealLayout swipeLayout;


        public FolderViewHolder(View itemView) {
            super(itemView);
            foregroundLayout = itemView.findViewById(R.id.view_foreground);
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.view_background);
            folderName = itemView.findViewById(R.id.tv_foldername);
            outerCard  = itemView.findViewById(R.id.outer_card);
            // The rename icon is the view with id restore_icon.
            renameIcon = itemView.findViewById(R.id.restore_icon);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            TextView tv_left_title = itemView.findViewById(R.id.tv_left_title);
            noteCount = itemView.findViewById(R.id.tv_count);
            swipeLayout= itemView.findViewById(R.id.swipelayout);
        }
    }

}
