/*
 * Custom view that animates up to twelve search keywords into a three-column grid. The keywords
 * come from a preference string split on underscores. Bind methods load them into SearchKeywordTag
 * slots, and a thread started by startAnimation calls postInvalidate about every 30 ms. onDraw
 * runs a state machine: state 1 gives each tag a start point and grid cell, state 2 steps and
 * draws the tags for ten frames and then snaps them, and state 0 draws them at rest. A "more" line
 * with an icon is drawn below the fourth row once that row is laid out.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.branovex.R;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchHotView extends View implements Runnable {

    /**
     * Chosen at random (0 or 1) on each layout pass; 1 makes every tag start from the view's
     * centre instead of an edge or corner.
     */
    private byte layoutVariant = 0;
    /**
     * Picks which group of twelve keywords bindPageKeys reads; only nextPage changes it.
     */
    private int pageIndex;

    private List keywords = new ArrayList();
    /**
     * Twelve fixed tag slots, all created in the constructor; only the first min(keyword count,
     * 12) are bound and drawn.
     */
    private SearchKeywordTag[] hotKeys = new SearchKeywordTag[12];

    /**
     * 0 means resting, with tags drawn where they are; 1 means bound, so the next onDraw computes
     * positions; 2 means moving, and it returns to 0 after ten frames. The bind methods act only
     * in state 0.
     */
    private byte state = 0;
    /**
     * Frames drawn in state 2; reset to 0 on every state change.
     */
    private int frameCount;
    /**
     * Keeps the redraw thread looping; stopAnimation clears it and the thread exits after its
     * current sleep.
     */
    private boolean running;

    private Random random;
    /**
     * Pixels added above the first row in every target y.
     */
    private int topMargin = 12;
    private Activity activity;
    /**
     * 0 means the row height has not been measured yet, so getRowHeight decodes the bitmap again
     * until it gets a height.
     */
    private int rowHeightCache = 0;
    /**
     * Top of the area for the "more" line, set when slot 9 is laid out; while it stays 0 the line
     * is not drawn.
     */
    int moreTextY = 0;
    Paint textPaint;

	public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context is cast to Activity, so inflating this view with any other context type
        // throws ClassCastException.
        this.activity = (Activity) context;
        this.random = new Random();

        // Labels are stored as one underscore-joined string, e.g. "a_b_c" yields three keywords. A
        // null or empty value leaves the list empty, so nothing is bound or drawn.
        String labels = PreferenceUtil.getSearchLabel(context);
        if (!TextUtils.isEmpty(labels)) {
	        String[] labelStrings = labels.split("_");
	        if (labelStrings != null) {
		        int labelCount = labelStrings.length;
		        for (int i = 0; i < labelCount; i++)
		            keywords.add(labelStrings[i]);
	        }
        }

        // Every slot exists from the start, so onDraw, getHotKeys and releaseKeys can index all
        // twelve without null checks.
        for (int i = 0; i < this.hotKeys.length; i++) {
            this.hotKeys[i] = new SearchKeywordTag(getResources());
        }
        getResources().getDisplayMetrics();
        iconPaint = new Paint();
        iconPaint.setColor(0xFFF1F1F1);
        textPaint = new Paint();
    }

    /**
     * Palette for keyword text. With a single entry getKeyColor always returns it; added entries
     * would be picked at random for each keyword.
     */
    private int[] keyColors = { 0xFF68BB43, };

    private int getKeyColor() {
        return this.keyColors[this.random.nextInt(this.keyColors.length)];
    }

    private int getKeySize() {
        // Text size in pixels from the dp_13 dimension, truncated to an int.
        int size = (int) getResources().getDimension(R.dimen.dp_13);
        return size;
    }

    /**
     * Binds the current page's slots, wrapping around the list with modulo. With 14 keywords and
     * pageIndex 1, slots 0-11 get keywords 12, 13, 0, 1, ... 9. Three or fewer keywords bind
     * nothing, yet the state still becomes 1.
     */
    public void bindPageKeys() {
        if (state == 0) {
            int index, len = 0;

            if (keywords.size() >= 12)
                len = hotKeys.length;
            else
                len = keywords.size();

            index = keywords.size();

            if (keywords.size() > 3) {
                for (int i = this.pageIndex * 12; i < this.pageIndex * 12 + len; i++)
                    hotKeys[i - this.pageIndex * 12].setText((String) keywords.get(i % index), getKeySize(), getKeyColor());
            }

            state = 1;
            frameCount = 0;
        }
    }

    /**
     * Binds the first min(size, 12) keywords to the slots in order, each with its own size and
     * colour. It then sets state 1 so the next draw lays them out. Ignored unless the state is 0.
     */
    public void bindInitialKeys() {
        if (state == 0) {
            int len;
            if (keywords.size() >= 12)
                len = hotKeys.length;
            else
                len = keywords.size();
            for (int i = 0; i < len; i++) {
                String text=(String) keywords.get(i);
                int textSize=getKeySize();
                int textColor=getKeyColor();
                hotKeys[i].setText(text, textSize, textColor);
            }
            state = 1;
            frameCount = 0;
        }
    }

    /**
     * running is set before the thread starts so the loop does not exit at once; each call starts
     * one more thread.
     */
    public void startAnimation() {
        this.running = true;
        bindInitialKeys();
        new Thread(this).start();
    }

    /**
     * Only clears the flag; the redraw thread ends after its current 30 ms sleep.
     */
    public void stopAnimation() {
        this.running = false;
    }

    /**
     * Calls releaseBitmap on all twelve slots, whether bound or not.
     */
    public void releaseKeys() {
        for (SearchKeywordTag key : hotKeys) {
            key.releaseBitmap();
        }
    }

    /**
     * Only advances pageIndex. The new page shows once bindPageKeys runs in state 0.
     */
    public void nextPage() {
        this.pageIndex++;
    }

    public SearchKeywordTag[] getHotKeys() {
        return hotKeys;
    }

    public int getRowHeight() {
        // Row height is the keyword background bitmap's height times 5/4, dividing first: a 42px
        // bitmap gives 42/4 = 10, times 5 = 50. The bitmap is decoded only to measure it and is
        // recycled right away. A failed decode leaves the cache at 0 and returns 0.
        if (rowHeightCache == 0) {
            Bitmap tmpBm = null;
            try {
                tmpBm = BitmapFactory.decodeResource(getResources(), R.drawable.egame_search_key_word_bg);
                if (tmpBm != null) {
                    rowHeightCache = tmpBm.getHeight() / 4 * 5;
                }
                if (tmpBm != null && !tmpBm.isRecycled()) {
                    tmpBm.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowHeightCache;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i;
        int len = 0;

        int vw = getWidth();
        int vh = getHeight();

        // Drawn slot count is min(keyword count, 12), the same rule the bind methods use.
        if (keywords.size() >= 12) {
            len = hotKeys.length;
        } else {
            len = keywords.size();
        }

        int rowHeight = 0;
        switch (state) {
            case 0:
                for (i = 0; i < len; i++) {
                    hotKeys[i].draw(canvas);
                }
                break;
            case 1:
                // A new variant is drawn on each layout pass, so start points can differ from one
                // bind to the next.
                layoutVariant = (byte) random.nextInt(2);
                rowHeight = getRowHeight();
                // Slot i targets row i / 3 and column i % 3, centred in a cell vw/3 wide and
                // rowHeight tall, shifted down by topMargin. E.g. with vw 600 and text width 80,
                // slot 4 gets tx = 200 + (200 - 80) / 2 = 260.
                for (i = 0; i < len; i++) {
                    int colWidth = vw / 3;//每列的宽度
                    int x = 0;//起点
                    int y = 0;
                    int tx = 0;//终点
                    int ty = 0;
                    SearchKeywordTag currentKey = hotKeys[i];
                    // In variant 0, slots 0, 1 and 3 start at the top-left corner, slots 2, 4 and
                    // 7 at the top-right, slots 5, 8 and 9 at the bottom-left, and slots 6, 10 and
                    // 11 at the bottom-right. Variant 1 centres every start point.
                    if (i == 0) //第一行，第一个
                    {
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 1)//第一行，第二个
                    {
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 3)//第二行，第一个
                    {
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 2)//第一行，第三个
                    {
                        x = vw - currentKey.textWidth;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth * 2 + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 4)//第二行，第二个
                    {
                        x = vw - currentKey.textWidth;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 7)//第三行，第二个
                    {
                        x = vw - currentKey.textWidth;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 5)//第二行，第三个
                    {
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth * 2 + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 8)//第三行，第三个
                    {
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth * 2 + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 9)//第四行，第一个
                    {
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 3 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                        // Set one row below the fourth row's target, so it becomes non-zero only
                        // when at least ten keywords are laid out.
                        moreTextY = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 4 + topMargin;
                    } else if (i == 6)//第三行，第一个
                    {
                        x = vw - currentKey.textWidth;
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 2 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 10)//第四行，第二个
                    {
                        x = vw - currentKey.textWidth;
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 3 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    } else if (i == 11)//第四行，第三个
                    {
                        x = vw - currentKey.textWidth;
                        y = vh - currentKey.textHeight;
                        if (layoutVariant == 1) {
                            x = (vw - currentKey.textWidth) / 2; //起点居中
                            y = (vh - currentKey.textHeight) / 2;
                        }
                        tx = colWidth * 2 + (colWidth - currentKey.textWidth) / 2;
                        ty = (rowHeight - currentKey.textHeight) / 2 + rowHeight * 3 + topMargin;
                        hotKeys[i].setup(x, y, tx, ty, vw / 3 - 16);
                    }
                }
                // Positions are computed once per bind; the following frames only animate toward
                // them.
                state = 2;
                frameCount = 0;
                break;
            case 2:
                // Each frame steps every tag once and then draws it. After ten frames, roughly 300
                // ms at the thread's pace, the tags snap to their targets and the state returns to
                // 0.
                for (i = 0; i < len; i++) {
                    this.hotKeys[i].step();
                    this.hotKeys[i].draw(canvas);
                }
                frameCount += 1;
                if (frameCount >= 10) {
                    for (i = 0; i < len; i++) {
                        this.hotKeys[i].snapToTarget();
                    }
                    state = 0;
                    frameCount = 0;
                }
                break;
        }
        // The line sits 3/5 of the way from moreTextY down to the view's bottom. Text and icon are
        // placed around the centred text position: the text is shifted right by 5/8 of the icon
        // width, and the icon starts 5/8 of its width to the left, raised by 3/4 of its height.
        if (moreTextY != 0) {
            textPaint.setColor(0xFFCACACA);
            textPaint.setTextSize((int) getResources().getDimension(R.dimen.dp_12));
            textPaint.setAntiAlias(true);
            String text = getResources().getString(R.string.egame_search_more);
            int textLen = (int) textPaint.measureText(text);
            Bitmap im = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.egame_search_icon_wobble);
            int w = im.getWidth();
            int h = im.getHeight();
            canvas.drawText(text, (getWidth() - textLen) / 2 + w * 5 / 8, moreTextY + (getHeight() - moreTextY) * 3 / 5, textPaint);
            canvas.drawBitmap(im, (getWidth() - textLen) / 2 - w * 5 / 8, moreTextY + (getHeight() - moreTextY) * 3 / 5 - h * 3 / 4, iconPaint);
        }
    }

    private Paint iconPaint;

    @Override
    public void run() {
        // Sleeps 30 ms and then posts an invalidate, which postInvalidate permits from this non-UI
        // thread. An interrupt is printed and the loop goes on, so only clearing running ends it.
        while (this.running) {
            try {
                Thread.sleep(30);
                postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
