/*
 * Swipe handling for rows of NotificationAdapter. Only the holder's viewForeground is moved, using
 * the default ItemTouchHelper UI helpers, so whatever lies behind it shows during a swipe. A
 * finished swipe goes to the listener with the adapter position. While there is no connection,
 * onChildDraw leaves the foreground in place and shows a toast once; clearView resets that flag so
 * the next swipe can show it again. Every holder is cast to NotificationAdapter.MyViewHolder, so
 * any other holder type fails.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.utilities.SessionManagement;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private final RecyclerItemTouchHelperListener listener;
    private final Context mContext;
    /**
     * True once the offline toast has been shown during the current swipe.
     */
    private boolean mOfflineToastShown;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, Context mContext) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.mContext = mContext;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every move; a drag happens only if dragDirs allowed one.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the adapter's data changed before layout,
        // so the listener may receive -1.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the swipe or drag ends and the state goes back to idle.
        if (viewHolder != null) {
            final RelativeLayout foregoundView = ((NotificationAdapter.MyViewHolder) viewHolder).viewForeground;

            getDefaultUIUtil().onSelected(foregoundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregoundView = ((NotificationAdapter.MyViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregoundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RelativeLayout foregoundView = ((NotificationAdapter.MyViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().clearView(foregoundView);
        // Resets the flag when the row is released, so each new swipe can show the toast once.
        mOfflineToastShown = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // When offline the foreground is not moved and a toast is shown. This callback runs on
        // every draw frame, so the toast is shown only once per swipe.
        if (SessionManagement.checkConnection(mContext)) {
            final RelativeLayout foregoundView = ((NotificationAdapter.MyViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onDraw(c, recyclerView, foregoundView, dX, dY, actionState, isCurrentlyActive);
        } else if (!mOfflineToastShown) {
            mOfflineToastShown = true;
            SessionManagement.showToast(mContext, mContext.getString(R.string.no_internet_connection_message));
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Keeps the default mapping of start and end directions to left and right for the layout
        // direction.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
