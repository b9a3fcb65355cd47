/*
 * Lists trashed notes with a title, an HTML description and a three-part date whose arrangement
 * follows the date style preference. Tapping a row normally opens WriteNoteActivity with the trash
 * action and the note's fields as extras. While selectionMode is true, a tap instead toggles the
 * note's selected flag, adds the note to or removes it from selectedNotes, and recolours the row.
 * Removing the last selected note ends selection mode. Date style and font path are read from
 * AppPrefs once, in the constructor.
 */
package com.zenrafen.personaldiary.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.activities.WriteNoteActivity;

import app.dialog.AppUtils;
import app.dialog.Constants;
import app.diary.db.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import model.Note;

public class TrashNotesAdapter extends RecyclerView.Adapter<TrashNotesAdapter.ViewHolder> {
    /**
     * The values 2, 3 and 4 choose the date arrangements in onBindViewHolder; 1 and any other
     * value use the last branch.
     */
    int dateStyle = 1;
    String folderName;
    private Context context;
    private ArrayList<Note> notes;
    /**
     * Asset path of the font from AppPrefs, loaded again on every bind for the title and
     * description.
     */
    private String fontPath;
    /**
     * Notes picked in selection mode; each Note's own selected flag is kept alongside this list.
     */
    private List<Note> selectedNotes;
    /**
     * Starts false and is set back to false when the last selected note is deselected.
     */
    private boolean selectionMode = false;

    public TrashNotesAdapter(Context context, ArrayList<Note> notes) {
        this.context = context;
        this.notes = notes;
        this.selectedNotes = new ArrayList<>();
        dateStyle = AppPrefs.getDateStyle(context);
        fontPath = AppPrefs.getTextStyle(context);
    }

    @Override
    public TrashNotesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_notes_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Typeface type = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(type);
        holder.tv_description.setTypeface(type);

        final Note note = notes.get(position);
        final String title = notes.get(position).getTitle();
        final String description = notes.get(position).getDescription();
        final String timestamp = notes.get(position).getTimestamp();

        if (title != null && !title.isEmpty()) {
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setText("");
        }

        if (description != null && !description.isEmpty()) {
            // The description is parsed as HTML so that its markup shows as styling.
            holder.tv_description.setText(Html.fromHtml(description));
        } else {
            holder.tv_description.setText("");
        }
        // The timestamp is read by position: characters 0–1 as the day, 3–4 as the month number
        // given to getMonthName, and 6–9 as the year, while the whole string goes to getDayOfWeek.
        // Styles 2 and 4 need at least 10 characters and the others at least 5, or substring
        // throws.
        if (timestamp != null && !timestamp.isEmpty()) {
            holder.ll_datestyle.setVisibility(View.VISIBLE);
            // Style 2: month name, day, year.
            if (dateStyle == 2) {
                holder.tv_one.setText(AppUtils.getMonthName(timestamp.substring(3, 5)));
                holder.tv_two.setText(timestamp.substring(0, 2));
                holder.tv_three.setText(timestamp.substring(6, 10));
            } else if (dateStyle == 3) {
                holder.tv_one.setText(timestamp.substring(0, 2));
                holder.tv_two.setText(AppUtils.getDayOfWeek(timestamp));
                holder.tv_three.setText(AppUtils.getMonthName(timestamp.substring(3, 5)));

            } else if (dateStyle == 4) {
                holder.tv_one.setText(AppUtils.getDayOfWeek(timestamp));
                holder.tv_two.setText(timestamp.substring(0, 2));
                holder.tv_three.setText(AppUtils.getMonthName(timestamp.substring(3, 5)) + "/" + timestamp.substring(6, 10));
            } else {
                holder.tv_one.setText(AppUtils.getMonthName(timestamp.substring(3, 5)));
                holder.tv_two.setText(timestamp.substring(0, 2));
                holder.tv_three.setText(AppUtils.getDayOfWeek(timestamp));
            }
        } else {
            // With no timestamp, the whole date block is hidden.
            holder.ll_datestyle.setVisibility(View.GONE);
        }

        holder.ll_outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles selection instead of opening the note.
                if (selectionMode) {
                    if (!note.isSelected()) {
                        note.setSelected(true);
                        // selectNote does not set the flag itself, so the flag is set just before
                        // the call.
                        selectNote(note);
                        // Selected rows get white text and deselected rows black.
                        holder.tv_title.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_description.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_description.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_timestamp.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                    } else {
                        note.setSelected(false);
                        deselectNote(note);
                        holder.tv_title.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_description.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_description.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        holder.tv_timestamp.setTextColor(note.isSelected() ? context.getResources().getColor(R.color.colorWhite) : Color.BLACK);
                        // Emptying the selection ends selection mode, so the next tap opens a note
                        // again.
                        if (selectedNotes != null && selectedNotes.size() == 0) {
                            selectionMode = false;

                        }
                    }

                } else {
                    // Opens the note in the editor, marked with the comeFromTrashText action. The
                    // folder id and note id are read from the list at tap time by the bound
                    // position.
                    Intent intent = new Intent(context, WriteNoteActivity.class);
                    intent.setAction(Constants.comeFromTrashText);
                    intent.putExtra("title", title);
                    intent.putExtra("description", description);
                    intent.putExtra("timestamp", timestamp);
                    intent.putExtra("folder_id", notes.get(position).getFolderId());
                    intent.putExtra("folder_name", folderName);
                    intent.putExtra("notes_id", notes.get(position).getId());
                    context.startActivity(intent);

                }

            }
        });


    }


    private void refreshList() {

    }


    /**
     * position must lie within the list. The rows after it are rebound, so the positions that
     * their click listeners capture match the shifted list.
     */
    public void removeItem(int position) {
        notes.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, notes.size() - position);
    }

    /**
     * Appends without a duplicate check; the click handler calls it only for a note that was not
     * selected.
     */
    public void selectNote(Note note) {
        selectedNotes.add(note);
        refreshList();
    }

    public void deselectNote(Note note) {
        note.setSelected(false);
        // List.remove(Object) removes the first element equal to the note.
        selectedNotes.remove(note);
        refreshList();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout foregroundLayout;

        @BindView(R.id.tv_timestamp)
        TextView tv_timestamp;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_outer)
        FrameLayout ll_outer;
        @BindView(R.id.tv_two)
        TextView tv_two;
        @BindView(R.id.tv_three)
        TextView tv_three;
        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.ll_datestyle)
        LinearLayout ll_datestyle;


        public ViewHolder(View view) {
            super(view);
            foregroundLayout = view.findViewById(R.id.view_foreground);
            RelativeLayout backgroundLayout = view.findViewById(R.id.view_background);
            // ButterKnife.bind runs after the plain lookups and fills every @BindView field,
            // throwing if a view is missing from custom_notes_adapter.
            ButterKnife.bind(this, view);
        }
    }
}
