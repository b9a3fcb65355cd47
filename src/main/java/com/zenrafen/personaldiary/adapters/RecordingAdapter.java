/*
 * Shows recording files as cards in a RecyclerView, each with its name, its length as mm:ss and
 * its last-modified date. Tapping a card opens a PlaybackDialog, and a long press opens a share,
 * rename and delete menu. Rename and delete act on the file on disk and then call the
 * RefreshListener; the adapter never edits its own list, so the screen only changes when the
 * listener reloads it. The playback dialog needs the context to be a FragmentActivity; otherwise
 * the cast fails and the error is only logged.
 */
package com.zenrafen.personaldiary.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;

import app.dialog.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fragments.PlaybackDialog;

public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.RecordingViewHolder>  {

    private Context context;
    /**
     * Read by reference on every bind and count, so whoever owns this list decides when the cards
     * change.
     */
    private List<File> files;
    /**
     * Called after each delete and after each rename that was not blocked by an existing file.
     */
    private RefreshListener listener;

    /**
     * Looks up the card's child views once, so binding only sets text and listeners.
     */
    public class RecordingViewHolder extends RecyclerView.ViewHolder {
        private TextView fileNameText;
        private TextView fileLengthText;
        private TextView fileDateText;
        private View cardView;

        public RecordingViewHolder(View itemView) {
            super(itemView);
            fileNameText = itemView.findViewById(R.id.file_name_text);
            fileLengthText = itemView.findViewById(R.id.file_length_text);
            fileDateText = itemView.findViewById(R.id.file_date_added_text);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    public RecordingAdapter(List<File> files, Context context, RefreshListener listener) {
        super();
        this.context = context;
        this.files = files;
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(RecordingViewHolder holder, int position) {
        // The player and the date are read from disk on every bind, so a file changed outside the
        // adapter shows its new length and date on the next bind.
        File file = files.get(position);
        long itemDuration = 0;

        {
            // A player is created and released on every bind only to read the length in
            // milliseconds; release frees its native resources. A file that cannot be read gets
            // no player and shows a length of 0.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
            if (mediaPlayer != null) {
                itemDuration = mediaPlayer.getDuration();
                mediaPlayer.release();
            }
        }
        {
            long lastModDate = file.lastModified();
            String date = AppUtils.formatDate(new Date(lastModDate));
            // Example: itemDuration 125000 ms gives 2 minutes, and 125 - 120 = 5 seconds, shown as
            // "02:05". Lengths of 100 minutes or more print three minute digits, because %02d only
            // pads and never cuts.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                    - TimeUnit.MINUTES.toSeconds(minutes);
            holder.fileNameText.setText(file.getName());
            holder.fileLengthText.setText(String.format("%02d:%02d",minutes,seconds));
            holder.fileDateText.setText(date);

            // Narrowed to int for PlaybackDialog; the click lambda captures this value together
            // with file.
            final int durationMs = (int) itemDuration;
            holder.cardView.setOnClickListener(v -> {
                showPlayback(file, durationMs,v);
            });

            // Returning true consumes the long press, so the card's click listener does not also
            // open playback.
            holder.cardView.setOnLongClickListener(v -> {
                showOptionsDialog(file,holder,v);
                return true;
            });
        }
    }

    @Override
    public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.custom_show_recording, parent, false);

        return new RecordingViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface RefreshListener {
        void refresh();
    }

    private void showPlayback(File file, int durationMs, View v) {
        try {
            // Each tap builds a new dialog with the path, length and display name and commits it
            // under the tag "dialog_playback".
            new PlaybackDialog().withRecording(file.getAbsolutePath(), durationMs, file.getName())
                    .show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "dialog_playback");
        } catch (Exception e) {
            Log.e("sdgjsng", "exception", e);
            e.printStackTrace();
        }

    }

    public void deleteFile(int pos, File file) {
        // The boolean from delete is not read, so the toast and the refresh follow either way; pos
        // is not used.
        File fileToDelete = new File(file.getAbsolutePath());
        fileToDelete.delete();
        Toast.makeText(context, context.getString(R.string.toast_file_delete)
                + fileToDelete.getName(), Toast.LENGTH_SHORT).show();
        listener.refresh();
    }

    private boolean showOptionsDialog(File file, RecordingViewHolder holder, View v) {
        // The order of adding sets the indices 0, 1 and 2 that onOptionSelected matches.
        List<CharSequence> list = new ArrayList<>();
        list.add(context.getString(R.string.dialog_file_share));
        list.add(context.getString(R.string.dialog_file_rename));
        list.add(context.getString(R.string.dialog_file_delete));


        final CharSequence[] items = list.toArray(new CharSequence[list.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title_options));
        // item is the index of the tapped row in items.
        builder.setItems(items, (dialog, item) -> {
            onOptionSelected(file,holder,dialog, item);
        });
        builder.setCancelable(true);
        // The Cancel button and cancelable=true both close the menu without running
        // onOptionSelected.
        builder.setNegativeButton(context.getString(R.string.dialog_action_cancel), (dialog,item)->{
            dialog.cancel();
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The long-click lambda ignores this value and returns true on its own.
        return false;
    }

    // 0: share, 1: rename, 2: delete
    private void onOptionSelected(File file, RecordingViewHolder holder, DialogInterface dialog, int item) {
        // Only one branch can match a given index; an index outside 0 to 2 does nothing.
        if (item == 0 ) {
            shareFile(file);
        }
        if ( item == 1) {
            showRenameDialog(holder.getAdapterPosition(),file);
        } else if (item == 2) {
            confirmDelete(holder.getAdapterPosition(),file);
        }
    }

    private void shareFile(File file) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // getUriForFile throws if this authority or path is not covered by a declared
            // FileProvider; that exception lands in the catch below.
            Uri uri = FileProvider.getUriForFile(context, "com.zenrafen.personaldiary.provider", new File(file.getAbsolutePath()));
            // Grants the chosen receiving app read access to the content URI for this share.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("audio/mp4");
            context.startActivity(Intent.createChooser(shareIntent, context.getText(R.string.send_to)));
        } catch (Exception e) {
            Log.e("ShowRecordingAdapter", "shareFileDialog : exection :" + e);
        }
    }

    /**
     * Only the Yes button reaches deleteFile; No and a back press just close the dialog.
     */
    private void confirmDelete(int pos, File file) {
        // File delete confirm
        AlertDialog.Builder confirmDelete = new AlertDialog.Builder(context);
        confirmDelete.setTitle(context.getString(R.string.dialog_title_delete));
        confirmDelete.setMessage(context.getString(R.string.dialog_text_delete));
        confirmDelete.setCancelable(true);
        confirmDelete.setPositiveButton(context.getString(R.string.dialog_action_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // Exceptions from deleteFile are logged, and the dialog closes either way.
                        try {
                            deleteFile(pos,file);
                        } catch (Exception e) {
                            Log.e("ShowRecordingAdapter", "exception", e);
                        }

                        dialog.cancel();
                    }
                });

        confirmDelete.setNegativeButton(context.getString(R.string.dialog_action_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = confirmDelete.create();
        alert.show();
    }


    private void showRenameDialog(int pos, File file) {
        AlertDialog.Builder renameFileBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because setView attaches it to the dialog later.
        View view = inflater.inflate(R.layout.dialog_rename_file, null);

        final EditText input = view.findViewById(R.id.new_name);
        String value = file.getName();
        if (value != null) {
            // Only the trailing extension is removed.
            value = value.replaceAll("\\.mp4$", "");
            // Example: "memo.mp4" shows as "memo", with the cursor placed after the last
            // character.
            input.setText(value);
            input.setSelection(input.length());
        }

        renameFileBuilder.setTitle(context.getString(R.string.dialog_title_rename));
        renameFileBuilder.setCancelable(true);
        renameFileBuilder.setPositiveButton(context.getString(R.string.ok), (dialog,item)->{
            try {
                // The trimmed text always gets ".mp4" added, so " trip " becomes "trip.mp4" and an
                // empty field becomes ".mp4".
                renameFile(pos,input.getText().toString().trim() + ".mp4",file);
            } catch (Exception e) {
                Log.e("gb","exception",e);
            }
            dialog.cancel();
        });

        renameFileBuilder.setNegativeButton(context.getString(R.string.dialog_action_cancel), (dialog,item)->{
            dialog.cancel();
        });

        renameFileBuilder.setView(view);

        AlertDialog alert = renameFileBuilder.create();
        alert.show();
    }

    private void renameFile(int pos, String name, File file) {

        // The target is built in the recordings directory from AppUtils, not in the directory of
        // the old file.
        String directoryPath = AppUtils.getRecordingsPath();
        String newPath =  directoryPath + File.separator + name;
        File newFile = new File(newPath);
        // Only an existing non-directory blocks the rename with a toast; a directory at that path
        // falls through to renameTo.
        if (newFile.exists() && !(newFile.isDirectory())){
            Toast.makeText(
                    context,
                    context.getString(R.string.toast_file_exists) + name,
                    Toast.LENGTH_SHORT).show();
        } else {
            File oldFile = new File(file.getAbsolutePath());
            // The result of renameTo is not read, so refresh runs whether or not the file moved;
            // pos is not used.
            oldFile.renameTo(newFile);

            listener.refresh();
        }
    }
}
