/*
 * Lists folders as destinations for a move, one row per folder showing its name. A tap on a row
 * passes that folder's id to the FolderSelectListener given to the constructor and leaves the rest
 * to it. The adapter only reads the caller's list and never changes it.
 */
package com.zenrafen.personaldiary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;

import java.util.ArrayList;

import model.Folder;

public class MoveFolderAdapter extends RecyclerView.Adapter<MoveFolderAdapter.MoveFolderViewHolder> {
    private FolderSelectListener listener;
    private Context context;
    /**
     * The caller's list, read by position.
     */
    private ArrayList<Folder> folders;

    public MoveFolderAdapter(Context context, ArrayList<Folder> folders, FolderSelectListener folderSelectListener) {
        this.context = context;
        this.folders = folders;
        this.listener = folderSelectListener;
        new DiaryDatabaseHelper(context);
        AppPrefs.getTextStyle(context);
    }

    @Override
    public MoveFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.move_folderadapter, parent, false);
        return new MoveFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MoveFolderViewHolder holder, final int position) {

        // A null or empty name shows no text, so a reused row drops its previous name.
        String folderName = folders.get(position).getFolderName();
        if (folderName != null && !folderName.isEmpty()) {
            holder.folderName.setText(folderName);
        } else {
            holder.folderName.setText("");
        }
        // position is captured at bind time, so the caller must notify the adapter after changing
        // the list for a tap to pick the right folder.
        holder.outerCard.setOnClickListener(v -> onFolderClicked(position, v));
    }

    // -----------------------------------------------------------------------
    // MOVE FOLDER CLICK
    // -----------------------------------------------------------------------

    private void onFolderClicked(int position, View v) {
        // The id is passed as the String that getFolderId returns.
        listener.onFolderSelected(folders.get(position).getFolderId());
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class MoveFolderViewHolder extends RecyclerView.ViewHolder {
        private TextView folderName;
        private FrameLayout outerCard;

        public MoveFolderViewHolder(View itemView) {
            super(itemView);
            LinearLayout foregroundLayout = itemView.findViewById(R.id.view_foreground);
            folderName = itemView.findViewById(R.id.tv_foldername);
            outerCard = itemView.findViewById(R.id.outer_card);
        }
    }

    /**
     * Implemented by the caller to learn which folder was tapped; it is called once per tap, from
     * the click listener on the UI thread.
     */
    public interface FolderSelectListener {
        void onFolderSelected(String id);
    }
}
