/*
 * Moves a view under the finger using raw screen coordinates and reports, on every move, whether
 * the finger lies in the configured x and y range. A down records the finger's offset from the
 * view's position. Each move places the view at the finger minus that offset and recomputes the
 * out-of-limits flag. Up or cancel only notifies. Limits default to zero, so until they are set
 * every point except the origin counts as out of limits.
 */
package com.LorlaRel.VideoMerge.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker the finger drags. While it is dragged it tells its listeners where it is and whether
 * the finger lies within the x and y limits (screen coordinates).
 */
public class StickerView extends View {

    public interface OnStickerLimitsListener {
        void onWithinLimits(float x, float y);

        void onOutOfLimits(float x, float y);
    }

    public interface OnStickerTouchListener {
        void onTouchDown(StickerView stickerView, MotionEvent event);

        void onTouchMove(StickerView stickerView, MotionEvent event);

        void onTouchUp(StickerView stickerView, MotionEvent event);
    }

    private OnStickerLimitsListener limitsListener;
    private OnStickerTouchListener touchListener;
    private float minX, maxX, minY, maxY;
    /**
     * Finger minus view position at touch down; it keeps the grab point fixed under the finger
     * while dragging.
     */
    private float offsetX, offsetY;
    private boolean outOfLimits;

    public StickerView(Context context) {
        super(context);
    }

    public void setLimitsX(float min, float max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(float min, float max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnStickerLimitsListener listener) {
        limitsListener = listener;
    }

    public void setOnTouchListener(OnStickerTouchListener listener) {
        touchListener = listener;
    }

    public boolean isOutOfLimits() {
        return outOfLimits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a view at x 100 touched at raw x 130 gives offset 30, so a move to raw
                // x 180 places it at 150.
                offsetX = x - getX();
                offsetY = y - getY();
                if (touchListener != null) {
                    touchListener.onTouchDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setX(x - offsetX);
                setY(y - offsetY);
                // Tests the finger point, not the view's bounds, so a sticker may overhang the
                // range while counted within it. After up, the flag keeps its last value for
                // isOutOfLimits.
                outOfLimits = x < minX || x > maxX || y < minY || y > maxY;
                if (limitsListener != null) {
                    if (outOfLimits) {
                        limitsListener.onOutOfLimits(x, y);
                    } else {
                        limitsListener.onWithinLimits(x, y);
                    }
                }
                if (touchListener != null) {
                    touchListener.onTouchMove(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchUp(this, event);
                }
                break;
        }
        return true;
    }
}
