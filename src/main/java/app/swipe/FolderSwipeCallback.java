/*
 * Swipe support for the trash folder list, in which only each row's foregroundLayout is moved,
 * selected and reset. ItemTouchHelper calls onSelectedChanged, onChildDraw, onChildDrawOver and
 * clearView with a holder, and each passes that holder's foreground view to the default UI helper.
 * A finished swipe is handed to the FolderSwipeListener with the holder's adapter position.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.adapters.TrashFolderAdapter;

public class FolderSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Receives every completed swipe; it is called without a null check, so it must be set.
     */
    private FolderSwipeListener listener;

    public FolderSwipeCallback(int dragDirs, int swipeDirs, FolderSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Accepts every drag target without moving any adapter item; whether drags start at all
     * depends on the dragDirs passed to the constructor.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // ItemTouchHelper passes a null holder when a gesture ends, so only an actual selection
        // reaches the helper.
        if (viewHolder != null) {
            // Every holder in the attached list must be a TrashFolderViewHolder; any other type
            // fails this cast with ClassCastException.
            TrashFolderAdapter.TrashFolderViewHolder holder = (TrashFolderAdapter.TrashFolderViewHolder) viewHolder;
            final View foregroundView = holder.foregroundLayout;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView);
        }

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's position is
        // not known, and that -1 reaches the listener unchanged.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        TrashFolderAdapter.TrashFolderViewHolder holder = (TrashFolderAdapter.TrashFolderViewHolder) viewHolder;

        final View foregroundView = holder.foregroundLayout;
        // dX and dY offset only the foreground view, which is what moves on screen during the
        // swipe.
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        TrashFolderAdapter.TrashFolderViewHolder holder = (TrashFolderAdapter.TrashFolderViewHolder) viewHolder;

        final View foregroundView = holder.foregroundLayout;

        // Resets the foreground view's offset once the swipe or drag ends or is cancelled.
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        TrashFolderAdapter.TrashFolderViewHolder holder = (TrashFolderAdapter.TrashFolderViewHolder) viewHolder;

        final View foregroundView = holder.foregroundLayout;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    public interface FolderSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }
}
