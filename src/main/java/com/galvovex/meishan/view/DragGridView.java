/*
 * Runs the column editor's selected grid, turning taps and long presses into edit-mode changes,
 * removals, opens and drag-reorders, while the adapters and the owner's listener change the data.
 * A long press enters edit mode, mirrored in AboveColumnAdapter's static isEditMode. For a movable
 * item it then snapshots the item into a bitmap that dispatchDraw paints under the finger while
 * drawChild skips the real item. dispatchTouchEvent records every touch point and, during a drag,
 * consumes all events: moves redraw, up finds the item beneath and reports onChange, and cancel
 * just drops. endDrag always frees the bitmap and gives touch interception back to the parent.
 */
package com.galvovex.meishan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.meishan.home.ui.adapter.UnderColumnAdapter;

import java.util.List;

/**
 * The column editor's upper grid. A long press enters edit mode and picks the item up; it follows
 * the finger and dropping it on another item reports onChange(from, to), the listener reorders the
 * list. Items of columns with fixedPosition 1 can be neither picked up nor dropped on.
 * A tap opens the column (DragGridListener), or removes it in edit mode.
 * Like CustomGridView it measures all its rows.
 */
public class DragGridView extends CustomGridView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** Told when a column is tapped outside edit mode. */
    public interface DragGridListener {
        void OnDragGridViewItemClick(int position);
    }

    /** Told when a long press starts a drag, and when a drag is dropped on another item. */
    public interface OnChangeListener {
        void onLongClick(boolean longClick);

        void onChange(int from, int to);
    }

    /** Whether the grid is in edit mode. */
    public boolean isEditing = false;
    /** Whether the current gesture started with a long press. */
    private boolean isLongClick = false;

    /**
     * Receives taps outside edit mode; it may stay unset.
     */
    private DragGridListener dragGridListener;
    private OnChangeListener onChangeListener;
    /**
     * Both adapters are only refreshed here; aboveAdapter also removes tapped items in edit mode.
     */
    private AboveColumnAdapter aboveAdapter;
    private UnderColumnAdapter underAdapter;
    /**
     * The same list the upper adapter shows, read only to tell fixed columns apart; while null,
     * every position counts as movable.
     */
    private List<NewColumn> columns;

    // Drag state: the picked-up position, its picture and where it is held.
    private int dragPosition = INVALID_POSITION;
    /**
     * Snapshot of the picked-up item; non-null only while a drag is on, and recycled in endDrag.
     */
    private Bitmap dragBitmap;
    /**
     * Last touch point in this view's coordinates, updated first on every touch event.
     */
    private float touchX;
    private float touchY;
    /**
     * Where inside the item the finger holds it, so the snapshot moves without jumping its corner
     * to the finger.
     */
    private float holdOffsetX;
    private float holdOffsetY;
    /**
     * The alpha of 210 out of 255, set in init, draws the snapshot slightly see-through.
     */
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The grid is its own click and long-click listener, so owners register through
        // setDragGridViewItemClickListener and setOnChangeListener instead of the AdapterView
        // setters.
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        dragPaint.setAlpha(210);
    }

    public void setDragGridViewItemClickListener(DragGridListener listener) {
        this.dragGridListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /** The two editor adapters and the selected columns (the upper adapter's list). */
    public void setAdapters(AboveColumnAdapter aboveAdapter, UnderColumnAdapter underAdapter,
                            List<NewColumn> columns) {
        this.aboveAdapter = aboveAdapter;
        this.underAdapter = underAdapter;
        this.columns = columns;
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    /** 0 leaves edit mode; any other value (1 long press, 2 the edit button) enters it. */
    public void setEditState(int state) {
        isEditing = state != 0;
        // The adapter's flag is static, so every AboveColumnAdapter sees the same mode; it is set
        // in step with isEditing here and in stopEdit.
        AboveColumnAdapter.isEditMode = isEditing;
        notifyEditChanged();
    }

    /** Redraws both grids after the edit state or the columns changed. */
    public void notifyEditChanged() {
        if (aboveAdapter != null) {
            aboveAdapter.notifyDataSetChanged();
        }
        if (underAdapter != null) {
            underAdapter.notifyDataSetChanged();
        }
    }

    /** Leaves edit mode, dropping any item being dragged where it was. */
    public void stopEdit() {
        // endDrag runs first, so the snapshot is freed and the parent may scroll again before the
        // grids redraw out of edit mode.
        endDrag();
        isEditing = false;
        isLongClick = false;
        AboveColumnAdapter.isEditMode = false;
        notifyEditChanged();
    }

    private boolean isFixed(int position) {
        // Out-of-range positions and a missing list both count as movable.
        return columns != null && position >= 0 && position < columns.size()
                && columns.get(position).fixedPosition == 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEditing) {
            if (aboveAdapter != null) {
                // In edit mode a tap removes the column through the adapter, and no listener is
                // told.
                aboveAdapter.remove(position);
            }
        } else if (dragGridListener != null) {
            dragGridListener.OnDragGridViewItemClick(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press enters edit mode even on a fixed item; such an item is just not picked
        // up.
        isLongClick = true;
        if (!isEditing) {
            setEditState(1);
        }
        if (onChangeListener != null) {
            onChangeListener.onLongClick(true);
        }
        // Zero size means the item has no layout yet, and Bitmap.createBitmap rejects a zero width
        // or height.
        if (!isFixed(position) && view.getWidth() > 0 && view.getHeight() > 0) {
            startDrag(position, view);
        }
        // Returning true consumes the press, so no item click follows it.
        return true;
    }

    private void startDrag(int position, View item) {
        // ARGB_8888 keeps the item's transparency in the snapshot.
        dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(dragBitmap));
        dragPosition = position;
        // touchX and touchY hold the press point from dispatchTouchEvent, and getLeft and getTop
        // are in grid coordinates too, so the difference is the finger's place inside the item.
        holdOffsetX = touchX - item.getLeft();
        holdOffsetY = touchY - item.getTop();
        // A surrounding scroll view must not take the drag.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Redrawing makes drawChild hide the item's slot and dispatchDraw paint the snapshot.
        invalidate();
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Lets a surrounding scroll view intercept touches again.
            parent.requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before anything else, so startDrag, run later by the long press, uses the
        // latest point.
        touchX = ev.getX();
        touchY = ev.getY();
        // Without a drag, normal grid handling runs, including the click and long-press detection
        // that can start one.
        if (dragPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The snapshot's place is read from touchX and touchY in dispatchDraw, so a move
                // only needs a redraw.
                invalidate();
                break;
            case MotionEvent.ACTION_UP: {
                int from = dragPosition;
                // pointToPosition gives the item under the finger, or INVALID_POSITION over a gap
                // or outside the grid; dropping item 3 on item 1 reports onChange(3, 1).
                int to = pointToPosition((int) touchX, (int) touchY);
                // The drag ends before the listener runs, so the listener's reorder and redraw
                // meet a normal grid.
                endDrag();
                isLongClick = false;
                // A drop on the item itself, on a gap or on a fixed column reports nothing, and
                // the item returns to its slot.
                if (to != INVALID_POSITION && to != from && !isFixed(to) && onChangeListener != null) {
                    onChangeListener.onChange(from, to);
                }
                break;
            }
            // Cancel, such as when a parent takes the gesture, drops the item back without
            // reporting a change.
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                isLongClick = false;
                break;
            default:
                break;
        }
        // Returning true consumes every event of a dragging gesture, so the AdapterView sees no
        // click on release.
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The picked-up item is drawn under the finger instead of in its slot.
        if (dragPosition != INVALID_POSITION
                && getFirstVisiblePosition() + indexOfChild(child) == dragPosition) {
            // Skipping super leaves the slot empty.
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The snapshot is painted after the children, so it lies on top of them.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Example: held 30px from the item's left edge, a finger at x 200 draws the snapshot
            // from x 170.
            canvas.drawBitmap(dragBitmap, touchX - holdOffsetX, touchY - holdOffsetY, dragPaint);
        }
    }
}
