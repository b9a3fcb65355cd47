/*
 * Shows backup files, one card per file with its name, and hands user actions to a
 * BackupActionListener. Tapping the card passes the file's absolute path to openBackup, and
 * tapping the delete icon passes the File itself to deleteBackup. The adapter neither opens nor
 * deletes anything, so the listener must change the list and notify the adapter afterwards.
 */
package com.zenrafen.personaldiary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.personaldiary.R;

import java.io.File;
import java.util.ArrayList;

public class BackupAndRestoreAdapter extends RecyclerView.Adapter<BackupAndRestoreAdapter.ViewHolder> {

    /**
     * Kept by reference as given, without a copy; getItemCount and every bind read it directly.
     */
    private ArrayList<File> files;
    private Context context;
    private BackupActionListener listener;
    public interface BackupActionListener {
        void openBackup(String path);
        void deleteBackup(File file);
    }

    public BackupAndRestoreAdapter(ArrayList<File> files, Context context, BackupActionListener listener) {
        this.files = files;
        this.context = context;
        this.listener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.outer_card)
        CardView outer_card;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private void openItem(int pos, View view) {
        listener.openBackup(files.get(pos).getAbsolutePath());
    }

    private void deleteItem(int pos, View view) {
        listener.deleteBackup(files.get(pos));
    }


    /**
     * pos is fixed in the listeners at bind time, so after the caller removes a file the rows must
     * be rebound, or a tap reports the wrong file.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {


        holder.tv_name.setText(files.get(pos).getName());


        holder.outer_card.setOnClickListener(view -> {
            openItem(pos, view);
        });

        holder.iv_delete.setOnClickListener(view -> {
            deleteItem(pos, view);
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.bacup_and_restore_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return files.size();
    }


}
