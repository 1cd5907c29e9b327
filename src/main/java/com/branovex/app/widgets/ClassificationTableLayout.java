/*
 * Lays out classification items as a grid of text cells in a TableLayout. The column count comes
 * from the ClassificationLabelAttrs style attribute (default 4) or from setColumn. setItems puts
 * the given "all" item first, reports it to the change listener, rebuilds every row and marks the
 * first cell selected. rebuildTable pads the last row with blank cells and gives each cell one of
 * four selector drawables, chosen by resolveBackground from where the cell sits in the grid.
 * Clicks go to a ClassificationItemClickListener that receives this table, the item and the cell
 * index.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ClassificationItem;

import java.util.ArrayList;
import java.util.List;

public class ClassificationTableLayout extends TableLayout {

    private Context context;

    private float columnWeight;

    /**
     * The list that setItems takes over, including the "all" item inserted at index 0.
     */
    private List items;

    private int column;

    /**
     * Cell views in grid order, recreated by setItems; for every non-blank cell, the index here is
     * also the item index.
     */
    List labelViews;

    int currentSelected;

    private int backgroundNone;

    private int backgroundRight;

    private int backgroundDown;

    private int backgroundRightDown;

    ClassificationChangeListener labelListener;

    ClassificationSelectListener itemListener;

    String selectedLabel;
    
    public ClassificationTableLayout(Context context) {
        super(context);
        this.context = context;
        this.initTableStyle();
        this.initBackgrounds();
    }

    public ClassificationTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClassificationLabelAttrs);
        int col = a.getInt(0, 4);
        setColumn(col);
        a.recycle();
        this.initTableStyle();
        this.initBackgrounds();
    }

    /**
     * Takes a 1-based cell position; rows is the ceiling of total/columns. For total 5 and columns
     * 4, rows is 2: positions 1-3 get backgroundRightDown, 4 (last column, not last row) gets
     * backgroundDown, 5-7 in the last row get backgroundRight, and 8, the grid's final cell, gets
     * backgroundNone.
     */
    private int resolveBackground(int position, int columns, int total) {
        // check row
        int rows = (total - 1) / columns + 1;
        // the last?
        int id;
        if (position == columns * rows) {
            id = backgroundNone;
        } else {
            // is last row?
            if (position <= (rows - 1) * columns) {
                if (position % columns == 0) {
                    id = backgroundDown;
                } else {
                    id = backgroundRightDown;
                }
            } else {
                id = backgroundRight;
            }
        }
        return id;
    }

    private void initBackgrounds() {
        backgroundRight = R.drawable.egame_tag_bg_right_selector;
        backgroundNone = R.drawable.egame_tag_bg_none_selector;
        backgroundDown = R.drawable.egame_tag_bg_down_selector;
        backgroundRightDown = R.drawable.egame_tag_bg_rightdown_selector;
    }

    /**
     * A null item leaves the text empty, which is how rebuildTable draws the padding cells of the
     * last row.
     */
    private void bindItemView(TextView itemView, int resId, ClassificationItem item) {
        itemView.setTextColor(getResources().getColor(R.color.egame_title_bar_background));
        itemView.setTextSize(13);
        itemView.setBackgroundResource(resId);
        if (item != null) {
            itemView.setText(item.tagName);
        }
    }

    private void bindItemClick(TextView itemView, ClassificationItem item, int position) {
        OnClickListener l = new ClassificationItemClickListener(this, item, position);
        itemView.setOnClickListener(l);
    }

    private void initTableStyle() {
        this.setStretchAllColumns(true);
        this.setShrinkAllColumns(true);
    }

    /**
     * Builds ceil(total/column) * column cells and starts a new TableRow every column cells. Cells
     * past the item count get a border but no text and no click listener. column must be above
     * zero.
     */
    private void rebuildTable() {
        this.removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        TableLayout.LayoutParams tableRowParams;
        TableRow tableRow = null;
        TextView cell;
        TableRow.LayoutParams tableCellParams;
        int margin = 0;
        int total = items.size();
        // This holds the cell count, not the row count: 5 items in 4 columns gives 8.
        int rows = ((total - 1) / column + 1) * column;
        for (int i = 0; i < rows; i++) {
            // margin runs one ahead of i, which gives resolveBackground the 1-based position it
            // expects.
            margin++;
            if (i % column == 0) {
                tableRow = new TableRow(context);
                tableRowParams = new TableLayout.LayoutParams();
                tableRowParams.width = LayoutParams.FILL_PARENT;
                tableRowParams.height = LayoutParams.WRAP_CONTENT;
                tableRow.setLayoutParams(tableRowParams);
                this.addView(tableRow);
            }
            cell = new TextView(context);
            if (total <= i) {
                this.bindItemView(cell, resolveBackground(margin, column, total), null);
            } else {
                this.bindItemView(cell, resolveBackground(margin, column, total), (ClassificationItem) items.get(i));
            }
            if (tableRow != null) {
                tableCellParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                tableCellParams.weight = columnWeight;
                cell.setLayoutParams(tableCellParams);
                cell.setGravity(Gravity.CENTER);
                tableRow.addView(cell);
                labelViews.add(cell);
                if (total > i) {
                    // labelViews.size() - 1 equals i here, because labelViews starts empty and
                    // gains one view per pass.
                    this.bindItemClick(cell, (ClassificationItem) items.get(i), labelViews.size() - 1);
                }
            }
        }
    }

    /**
     * labelListener must be set before this call, since both branches invoke it. The given list is
     * changed in place by inserting all at index 0, and the previous list is cleared first.
     */
    public void setItems(List items, ClassificationItem all) {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        }
        if (!items.isEmpty()) {
            items.add(0, all);
            labelListener.onLabelChanged(all);
            selectedLabel = all.channelId;
        } else {
            // With no items the listener gets null, and rebuildTable leaves the table empty, so no
            // cell is selected below.
            labelListener.onLabelChanged(null);
            selectedLabel = "";
        }
        this.items = items;
        this.labelViews = new ArrayList();
        this.rebuildTable();
        /* set default select index */
        this.currentSelected = 0;
        if (!labelViews.isEmpty()) {
            TextView selectedView = (TextView) labelViews.get(currentSelected);
            selectedView.setSelected(true);
        }
    }

    /**
     * @return the mCurrentSelected
     */
    public int getmCurrentSelected() {
        return currentSelected;
    }

    /**
     * Takes effect on the next setItems; the rows already built are not rebuilt.
     */
    public void setColumn(int column) {
        this.column = column;
        columnWeight = 1 / column;
    }

    public void setOnLabelChangedListener(ClassificationChangeListener l) {
        this.labelListener = l;
    }

    public void setOnLabelItemListener(ClassificationSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * @param currentSelected
     *            the mCurrentSelected to set
     */
    public void setmCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }

}
