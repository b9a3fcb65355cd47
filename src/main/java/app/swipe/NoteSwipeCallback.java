/*
 * Swipe support for the notes list, in which only each row's rootLayout is moved, selected and
 * reset. ItemTouchHelper passes a holder to onSelectedChanged, onChildDraw, onChildDrawOver and
 * clearView, and each hands that holder's rootLayout to the default UI helper. A finished swipe
 * goes to the NoteSwipeListener together with the adapter position.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.adapters.NotesAdapter;

public class NoteSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Called on every completed swipe without a null check, so it must not be null.
     */
    private NoteSwipeListener listener;

    public NoteSwipeCallback(int dragDirs, int swipeDirs, NoteSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Reports every drag target as accepted, though no adapter item is moved here.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // The holder is null when ItemTouchHelper clears a finished gesture, and that case is
        // skipped.
        if (viewHolder != null) {
            // Holders must be NotesAdapter.ViewHolder instances, or this cast throws
            // ClassCastException.
            NotesAdapter.ViewHolder holder = (NotesAdapter.ViewHolder) viewHolder;
            final View foregroundView = holder.rootLayout;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView);
        }

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is RecyclerView.NO_POSITION (-1) when the holder's position is not known,
        // and it is passed on as is.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NotesAdapter.ViewHolder holder = (NotesAdapter.ViewHolder) viewHolder;

        final View foregroundView = holder.rootLayout;
        // The swipe offset dX, dY is applied to rootLayout alone.
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        NotesAdapter.ViewHolder holder = (NotesAdapter.ViewHolder) viewHolder;

        final View foregroundView = holder.rootLayout;

        // Returns rootLayout to its resting position after the gesture.
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NotesAdapter.ViewHolder holder = (NotesAdapter.ViewHolder) viewHolder;

        final View foregroundView = holder.rootLayout;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    public interface NoteSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }
}
