/*
 * Lists the notes of one folder and lets the user open, delete, move or search them. Two lists are
 * held: allNotes, the full set, and notes, the rows shown. They start as the same object, and a
 * search swaps notes for a filtered list built on a background thread and applied on the UI
 * thread. Tapping a row opens WriteNoteActivity with the note's fields, a long press opens the
 * swipe menu, and its icons ask the activity to move the note or confirm a deletion that removes
 * it from the database and the lists. Row listeners capture their position at bind time, which is
 * why removals and inserts rebind the rows that follow.
 */
package com.zenrafen.personaldiary.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.diary.db.DiaryDatabaseHelper;
import listener.ConfirmListener;
import model.Note;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.swipereveallayout.SwipeRevealLayout;
import com.zenrafen.personaldiary.activities.ShowNotesActivity;
import com.zenrafen.personaldiary.activities.WriteNoteActivity;

import java.util.ArrayList;

public class ShowNotesAdapter extends RecyclerView.Adapter<ShowNotesAdapter.ViewHolder> {

    /**
     * Used to start activities, to run UI updates from the filter thread, and to reach the move
     * dialog and reload.
     */
    private ShowNotesActivity activity;
    private ArrayList<Note> notes;
    /**
     * Starts as the same list as notes; the code compares the two with != to know whether a filter
     * is in effect.
     */
    private ArrayList<Note> allNotes;
    /**
     * Only forwarded to WriteNoteActivity as folder_name; each note supplies its own folder id.
     */
    String folderName;

    @SuppressLint("ResourceType")
    public ShowNotesAdapter(ShowNotesActivity activity, ArrayList<Note> notes, ShowNotesActivity context, String folderName) {
        this.activity = activity;
        this.notes = notes;
        this.allNotes = notes;
        this.folderName = folderName;
        new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_description)
        TextView tv_description;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tv_week)
        TextView tv_week;

        @BindView(R.id.tv_year)
        TextView tv_year;

        @BindView(R.id.tv_day)
        TextView tv_day;

        @BindView(R.id.tv_month)
        TextView tv_month;

        @BindView(R.id.ivMove)
        ImageView ivMove;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        @BindView(R.id.ll_datestyle)
        LinearLayout ll_datestyle;

        @BindView(R.id.outer_card)
        CardView outer_card;

        @BindView(R.id.rl_forground)
        RelativeLayout rl_forground;


        @BindView(R.id.swipelayout)
        SwipeRevealLayout swipelayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the row's text and the note's ids under the action filled_notes; folder_id and
     * notes_id are read from notes at pos, so pos must still index the same note that title and
     * the rest came from.
     */
    private void openNoteForEdit(String title, String description, String timestamp, int pos, View view) {

        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.setAction("filled_notes");
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("folder_id", notes.get(pos).getFolderId());
        intent.putExtra("folder_name", this.folderName);
        intent.putExtra("notes_id", notes.get(pos).getId());
        activity.startActivity(intent);

    }

    /**
     * Builds the same intent as openNoteForEdit, but serves taps on the foreground layout instead
     * of the outer card.
     */
    private void openNoteFromForeground(String title, String description, String timestamp, int pos, View view) {


        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.setAction("filled_notes");
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("folder_id", notes.get(pos).getFolderId());
        intent.putExtra("folder_name", this.folderName);
        intent.putExtra("notes_id", notes.get(pos).getId());
        activity.startActivity(intent);

    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it and the note is not
     * opened as well.
     */
    private static boolean openSwipeMenu(@NonNull ViewHolder holder, View view) {
        holder.swipelayout.open(true);

        return true;
    }


    private void onDeleteClick(Note note, int pos, View view) {
        showDeleteConfirmDialog(note.getId(), pos);
    }

    /**
     * Only the note's id is passed; the move itself happens in the activity's dialog.
     */
    private void onMoveClick(Note note, View view) {
        activity.showMoveNotesDialog(note.getId());
    }

    /**
     * Each call starts its own thread, which searches its own copy of the full list, taken here on
     * the UI thread.
     */
    public void filterAsync(String query, LinearLayout emptyContainer) {
        ArrayList<Note> source = new ArrayList<>(allNotes);
        new Thread(() -> filterNotes(query, source, emptyContainer)).start();
    }

    // Runs on a background thread; the result is applied on the UI thread.
    private void filterNotes(String query, ArrayList<Note> source, LinearLayout emptyContainer) {
        ArrayList<Note> filteredNotes = new ArrayList<>();
        // An empty query copies the full list. Otherwise the title match ignores case, and a note
        // without a title matches nothing.
        if (TextUtils.isEmpty(query)) {
            filteredNotes.addAll(source);
        } else {
            for (Note note : source) {
                if (note.getTitle() != null && note.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    filteredNotes.add(note);
                }
            }
        }
        activity.runOnUiThread(() -> applyFilterResult(query, filteredNotes, emptyContainer));
    }

    private void applyFilterResult(String query, ArrayList<Note> filteredNotes, LinearLayout emptyContainer) {
        // Even an empty result replaces notes, so the empty view shows.
        if (TextUtils.isEmpty(query)) {
            // Reassigning allNotes makes both fields one list again, so later removals update
            // both.
            notes = allNotes;
        } else if (!filteredNotes.isEmpty()) {
            notes = filteredNotes;
        } else if (filteredNotes.isEmpty()) {
            notes = filteredNotes;
        }
        // Shown only for zero rows, for example a query that matches no title; any count above
        // zero hides it.
        emptyContainer.setVisibility(notes != null && notes.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    private void showDeleteConfirmDialog(int noteId, int pos) {

        DialogHelper.showDeleteConfirmation(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The note is removed from the database before the list, and from the full list
                // too while a search shows a filtered one. The dialog leads to a reload only when
                // the list is already empty.
                DiaryDatabaseHelper helper = new DiaryDatabaseHelper(activity);
                helper.deleteNote(noteId);
                if (notes != null && notes.size() == 0) {
                    activity.reloadNotes();
                } else {
                    // Compared by identity, since when both fields are one list, removeNote
                    // already takes the note out of allNotes too.
                    if (notes != allNotes) allNotes.remove(notes.get(pos));
                    removeNote(pos);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {


        // The values are read once here and captured by the listeners below, so they reflect the
        // note as it was when bound.
        Note note = notes.get(pos);
        String title = note.getTitle();
        String description = note.getDescription();
        String timestamp = note.getTimestamp();

        if (title != null && !title.isEmpty()) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            // Only the first letter is upper-cased, so "my notes" becomes "My notes" and the rest
            // keeps its case.
            viewHolder.tv_title.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        } else {
            viewHolder.tv_title.setVisibility(View.INVISIBLE);
        }

        if(description!=null && !description.isEmpty()) {
            // Rendered through Html.fromHtml, so markup in the description becomes styled text.
            viewHolder.tv_description.setText(Html.fromHtml(description));
        } else {
            viewHolder.tv_description.setText("");
        }

        if(timestamp!=null && !timestamp.isEmpty()) {
            // The timestamp must hold at least ten characters: the first ten are the date, with
            // the day at 0–1 and the month at 3–4. The time is whatever follows the first space;
            // with no space, indexOf gives −1, so the whole string is shown.
            viewHolder.tvDate.setText(timestamp.substring(0, 10));

            viewHolder.tvTime.setText(timestamp.substring(timestamp.indexOf(" ") + 1));
            viewHolder.tv_month.setText(AppUtils.getMonthName(timestamp.substring(3, 5)));
            viewHolder.tv_day.setText(timestamp.substring(0, 2));
            viewHolder.tv_week.setText(AppUtils.getDayOfWeek(timestamp));
            viewHolder.tv_year.setText(AppUtils.getYear(timestamp));
            viewHolder.ll_datestyle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_datestyle.setVisibility(View.GONE);
        }
        viewHolder.outer_card.setOnClickListener(view -> {
            openNoteForEdit(title, description, timestamp, pos, view);
        });

        viewHolder.rl_forground.setOnClickListener(view -> {
            openNoteFromForeground(title, description, timestamp, pos, view);
        });

        viewHolder.rl_forground.setOnLongClickListener(view -> {
            return openSwipeMenu(viewHolder, view);
        });

        viewHolder.iv_delete.setOnClickListener(view -> {
            onDeleteClick(note, pos, view);
        });

        viewHolder.ivMove.setOnClickListener(view -> {
            onMoveClick(note, view);
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.note_adapter_view, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * position indexes notes, so during a search it refers to the filtered rows, not allNotes.
     */
    public Note getNote(int position) {
        return notes.get(position);
    }

    /**
     * position must lie between 0 and size−1. Removing from notes also removes from allNotes while
     * they are the same list. The rows from it on are rebound, so their click handlers get their
     * new positions.
     */
    public void removeNote(int position) {

        notes.remove(position);
        notifyItemRemoved(position);
        // With five rows, removing position 2 leaves four, and rows 2 and 3 are marked changed, 4
        // − 2 = 2.
        notifyItemRangeChanged(position, notes.size() - position);
    }

    /**
     * position may range from 0 to size inclusive. Inserting at size appends the note. The rows
     * from it on are rebound, so their click handlers get their new positions.
     */
    public void insertNote(Note note, int position) {
        notes.add(position, note);
        notifyItemInserted(position);
        // With four rows, inserting at 1 gives five and marks rows 1 to 4 changed, 5 − 1 = 4.
        notifyItemRangeChanged(position, notes.size() - position);
    }

    @Override
    public int getItemCount() {
        // Counts the rows shown, which during a search is the filtered count.
        return notes.size();
    }
}
