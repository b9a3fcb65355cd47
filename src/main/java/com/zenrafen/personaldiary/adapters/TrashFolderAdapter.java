/*
 * Lists trashed folders in a RecyclerView. Tapping a row opens ShowTrashNotesActivity for that
 * folder, and a long press opens a bottom sheet whose rename and delete options lead to
 * showRenameDialog and confirmDelete. Both write to the database through a new
 * DiaryDatabaseHelper. They change the shown list only when the call reports at least one affected
 * row: rename sets the new name on the Folder and rebinds the row, and delete removes the row
 * through removeItem. The list is the caller's and is changed in place.
 */
package com.zenrafen.personaldiary.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.activities.ShowTrashNotesActivity;
import com.zenrafen.personaldiary.activities.TrashActivity;

import app.dialog.AppUtils;
import app.diary.db.DiaryDatabaseHelper;

import java.util.ArrayList;

import model.Folder;

public class TrashFolderAdapter extends RecyclerView.Adapter<TrashFolderAdapter.TrashFolderViewHolder> {
    private Context context;
    /**
     * The caller's list, edited in place by removeItem and showRenameDialog.
     */
    private ArrayList<Folder> folders;

    public TrashFolderAdapter(Context context, ArrayList<Folder> folders, TrashActivity trashActivity) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public TrashFolderAdapter.TrashFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stores outer_card as a FrameLayout, so this layout's view with that id must
        // be one.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_folderadapter, parent, false);
        return new TrashFolderAdapter.TrashFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrashFolderAdapter.TrashFolderViewHolder holder, final int position) {
        // The font is loaded from the app's assets on every bind and applied to the name only.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "Fonts/Tusj.ttf");
        holder.folderName.setTypeface(type);

        String folderName = folders.get(position).getFolderName();
        if (folderName != null && !folderName.isEmpty()) {
            holder.folderName.setText(folderName);
        }
        holder.outerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, ShowTrashNotesActivity.class);
                // position is the one captured at bind time; removeItem rebinds later rows so that
                // their listeners pick up the shifted positions.
                intent.putExtra("folder_id",folders.get(position).getFolderId());
                intent.putExtra("folder_name",folders.get(position).getFolderName());
                context.startActivity(intent);
            }
        });

        holder.outerCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also open
                // the folder.
                showRenameDeleteSheet(folders.get(position).getFolderId(), folders.get(position).getFolderName(), position);
                return true;
            }
        });
    }

    public void removeItem(int position){
        // position must lie within the list. The rows after it are rebound so that their captured
        // positions match the shorter list.
        folders.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, folders.size() - position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    private void showRenameDeleteSheet(String folderId, String folderName, int position) {
        // The view is inflated with no parent because setContentView below attaches it to the
        // sheet.
        View view=LayoutInflater.from(context).inflate(R.layout.bottom_sheet_rename_delete, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.SheetDialog);

        LinearLayout rename=view.findViewById(R.id.ll_rename);
        LinearLayout delete=view.findViewById(R.id.ll_delete);

        // Each option opens its next dialog before dismissing the sheet. The folder id, name and
        // position are the ones captured when the sheet opened.
        rename.setOnClickListener((View v) -> {
            showRenameDialog(folderId, folderName, position);
            dialog.dismiss();
        });
        delete.setOnClickListener(v -> {
            confirmDelete(folderId, position);
            dialog.dismiss();
        });

        TextView cancel=view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.show();

        }

    /**
     * Deletes only after the user confirms. A row count above zero counts as success, and the row
     * then leaves the list.
     */
    private void confirmDelete(String folderId, int position) {
        new android.app.AlertDialog.Builder(context,R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Deleting...")
                .setMessage("Do you want to Delete ?")
                .setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();// this code will dismiss the dialog box...
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiaryDatabaseHelper dbHelper=new DiaryDatabaseHelper(context);
                        // deleteTrashFolder returns the number of trash folder rows removed.
                        // Zero means no trashed folder had this id.
                        int deletedRows= dbHelper.deleteTrashFolder(folderId);
                        if(deletedRows>0){
                            removeItem(position);
                            Toast.makeText(context, R.string.folder_delete_successfully,Toast.LENGTH_SHORT).show();
                        }else {
                            // When zero rows are removed, the row stays and only an error toast
                            // shows.
                            AppUtils.showToast(context, "Some error occur");
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showRenameDialog(String folderId, String folderName, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.rename_custom_layout, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.SheetDialog);


        EditText editText = (EditText) view.findViewById(R.id.et_rename_playlist);
        // The field starts with the current name only when that name is non-empty.
        if(editText!=null && folderName!=null && !folderName.equalsIgnoreCase("")) {
            editText.setText(folderName);
        }
        Button ok = (Button) view.findViewById(R.id.btn_rename);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);

        ok.setOnClickListener(v -> {
            String newName = editText.getText().toString();
            // Only an empty field is refused. The text is not trimmed, so a name of two spaces
            // passes and is saved.
            if (newName.isEmpty()) {
                editText.setError("Please enter the new playlist name");
            } else {
                DiaryDatabaseHelper dbHelper=new DiaryDatabaseHelper(context);
                // The new name is the first argument and the folder id the second. Only the
                // trashed folder is renamed.
                int updatedRows= dbHelper.updateTrashFolderName(newName,folderId);
                // On success, the Folder in the list takes the new name and only this row is
                // rebound; the database is not read back.
                if(updatedRows>0){
                    folders.get(position).setFolderName(newName);
                    notifyItemChanged(position);
                    Toast.makeText(context, R.string.folder_renamed_successfull,Toast.LENGTH_SHORT).show();
                }else {
                    AppUtils.showToast(context, "Some error occur");
                }
                // The dialog closes after any save attempt, whether or not it succeeded; only the
                // empty-field case keeps it open.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Caches the row's name label and outer card, the two views that onBindViewHolder uses.
     */
    public class TrashFolderViewHolder extends RecyclerView.ViewHolder {
        private TextView folderName;
        private FrameLayout outerCard;
        public LinearLayout foregroundLayout;

        public TrashFolderViewHolder(View itemView) {
            super(itemView);
            foregroundLayout = itemView.findViewById(R.id.view_foreground);
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.view_background);

            folderName = itemView.findViewById(R.id.tv_foldername);
            outerCard = itemView.findViewById(R.id.outer_card);
        }
    }
}
