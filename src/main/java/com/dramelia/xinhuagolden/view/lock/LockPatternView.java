/*
 * Draws a 3×3 dot pad and turns a drag into an ordered list of cells: touch events hit-test each
 * sampled point through addCellAt, addCell records the cell in pattern for order and selected for
 * membership and notifies the listener, and onDraw paints the dots, the lines between chosen cells
 * and, during a drag, a line to the finger. setPattern shows a given pattern in a display mode,
 * where Animate makes onDraw reveal it cell by cell in a loop. Listeners receive the view's own
 * live list, which later touches clear and refill.
 */
package com.dramelia.xinhuagolden.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.dramelia.xinhuagolden.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3×3 gesture pattern pad. Dragging across the dots builds a pattern that is reported to the
 * OnPatternListener; a shown pattern is drawn blue (Correct), red (Wrong) or replayed cell by
 * cell (Animate).
 */
public class LockPatternView extends View {

    /**
     * A replay of n cells loops over n + 1 steps of this length, from no cell shown up to all n.
     */
    private static final int ANIMATE_STEP_MS = 700;

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * One dot of the pad. Cell.of returns shared instances, so equal cells are the same object.
     */
    public static class Cell {
        /**
         * Nine instances built once, so Cell.of never allocates; a row or column outside 0..2
         * throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern for quick membership checks; each place here that changes one changes the
     * other.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled;
    /**
     * True from the first chosen cell of a drag until release or cancel; it enables the trailing
     * line to the finger in onDraw.
     */
    private boolean patternInProgress;
    /**
     * Last touch position, the free end of the trailing line.
     */
    private float touchX;
    private float touchY;
    /**
     * Start of the current display mode; Animate counts its steps from here.
     */
    private long animateStart;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        // Resetting the clock makes an Animate replay begin from its first step.
        animateStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Cells are copied in without addCell, so no haptic feedback or listener callback happens.
     */
    public void setPattern(DisplayMode mode, List<Cell> cells) {
        clearPattern();
        for (Cell cell : cells) {
            pattern.add(cell);
            selected[cell.row][cell.column] = true;
        }
        setDisplayMode(mode);
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        // Resets to Correct so a red Wrong display is not carried into the next drag.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square: the smaller offered size is used for both sides.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float centerX(int column) {
        // Each column takes a third of the width with its dot mid-way: in a 300 px view the
        // centres sit at 50, 150 and 250.
        return (column + 0.5f) * getWidth() / 3;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / 3;
    }

    private float radius() {
        // A tenth of the shorter side, 30 px in a 300 px view.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    /**
     * Adds the dot under (x, y) if it is not in the pattern yet, first adding the dot that a
     * straight stroke to it jumps over (e.g. the middle of a row).
     */
    private void addCellAt(float x, float y) {
        // Points outside the view are ignored, which also keeps the row and column computed below
        // within 0..2.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return;
        }
        Cell cell = Cell.of((int) (y * 3 / getHeight()), (int) (x * 3 / getWidth()));
        float dx = x - centerX(cell.column);
        float dy = y - centerY(cell.row);
        // A touch counts only within 1.5 radii of the centre, as 2.25 is 1.5 squared: 45 px in a
        // 300 px view, so cell corners between dots select nothing.
        if (selected[cell.row][cell.column] || dx * dx + dy * dy > 2.25f * radius() * radius()) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A dot is jumped only on a move of two along one axis with zero or two along the
            // other: (0,0) to (0,2) passes (0,1), (0,0) to (2,2) passes (1,1), but (0,0) to (2,1)
            // passes none. Otherwise the gap lands on last itself, which is already selected, so
            // nothing extra is added.
            int gapRow = last.row + (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1 ? dRow / 2 : 0);
            int gapColumn = last.column + (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1 ? dColumn / 2 : 0);
            if (!selected[gapRow][gapColumn]) {
                addCell(Cell.of(gapRow, gapColumn));
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            // These flags request the vibration even when the view or the system setting has
            // haptics off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (listener != null) {
            // The live list is passed, so a listener that keeps it sees later changes.
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the press leaves the gesture to other views, so its later MOVE and UP
        // are not delivered here.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press drops the previous pattern and any Wrong colour; a press that misses
                // every dot reports onPatternCleared instead of onPatternStart.
                clearPattern();
                addCellAt(touchX, touchY);
                patternInProgress = !pattern.isEmpty();
                if (listener != null) {
                    if (patternInProgress) {
                        listener.onPatternStart();
                    } else {
                        listener.onPatternCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical samples are replayed in order so a fast swipe cannot skip a dot lying
                // between two delivered events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(touchX, touchY);
                // A drag that began between dots starts the pattern at the first dot it reaches.
                if (!patternInProgress && !pattern.isEmpty()) {
                    patternInProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                patternInProgress = false;
                // Release reports even a single-cell pattern; the cells stay drawn until the next
                // press or clearPattern.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(pattern);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the pattern only while a drag is under way, leaving a released
                // pattern on display.
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pattern.size();
        if (displayMode == DisplayMode.Animate) {
            // With 3 cells a cycle lasts 4 × 700 ms; 1500 ms in gives step 2, so two dots and one
            // line show, and the view redraws every 175 ms while Animate lasts.
            long elapsed = (SystemClock.uptimeMillis() - animateStart) % ((count + 1) * ANIMATE_STEP_MS);
            count = (int) (elapsed / ANIMATE_STEP_MS);
            postInvalidateDelayed(ANIMATE_STEP_MS / 4);
        }
        float radius = radius();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        paint.setColor(getResources().getColor(R.color.color_line));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
        // Lines and filled dots share one colour: red for Wrong, theme blue for Correct and
        // Animate.
        paint.setColor(getResources().getColor(displayMode == DisplayMode.Wrong ? R.color.color_red : R.color.color_theme_blue));
        paint.setStrokeWidth(radius / 4);
        // Lines join consecutive cells only up to count, so an Animate replay grows its path step
        // by step.
        for (int i = 1; i < count; i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        // During a drag the line runs from the last chosen dot to the current touch point.
        if (patternInProgress && count > 0) {
            Cell last = pattern.get(count - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Cell cell = pattern.get(i);
            canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 3, paint);
        }
    }
}
