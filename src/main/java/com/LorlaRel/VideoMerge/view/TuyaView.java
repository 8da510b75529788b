/*
 * Records finger strokes as paired lists of paths and paints and redraws them all. Each touch down
 * starts a new path with a paint built from the current colour and width, so later setting changes
 * affect only new strokes. Moves extend the newest path, and undo drops the newest pair. The two
 * lists stay equal in length because they are only added to and removed from together, and index i
 * of one belongs to index i of the other.
 */
package com.LorlaRel.VideoMerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The drawing layer over the video. In draw mode a finger draws a stroke in the current colour
 * and width; otherwise touches pass through to the views below.
 */
public class TuyaView extends View {

    public interface OnDrawTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private OnDrawTouchListener touchListener;
    private boolean drawMode;
    /**
     * White, fully opaque, until setNewPaintColor is called.
     */
    private int paintColor = 0xffffffff;
    private float paintWidth = 10;

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    public void setNewPaintColor(int color) {
        paintColor = color;
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
    }

    public void setOnTouchListener(OnDrawTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Removes the last stroke, if any.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawMode) {
            // Returning false leaves the whole gesture to other views, and no stroke starts.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(paintColor);
                paint.setStrokeWidth(paintWidth);
                Path path = new Path();
                // A moveTo alone draws nothing, so no invalidate is needed here; redrawing starts
                // with the first move.
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs a preceding down in draw mode, which added the path this extends.
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lists are in creation order, so later strokes are painted over earlier ones.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
