/*
 * Blurs a bitmap with the RenderScript intrinsic blur on a copy shrunk to 60% per side, then
 * scales the blurred copy back to the input's width and height. The input is recycled whenever
 * shrinking made a new bitmap, so callers must not use it afterwards.
 */
package com.LorlaRel.VideoMerge.editor;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    /**
     * Overwritten with the caller's radius on every call; the intrinsic accepts only radii above 0
     * and up to 25.
     */
    private static float radius = 10.5f;

    public static Bitmap blur(Context context, Bitmap bitmapScaled, int radius) {
        BitmapBlur.radius = radius;
        int width = bitmapScaled.getWidth();
        int height = bitmapScaled.getHeight();
        // Example: 1000x500 is blurred at 600x300, so the blur is cheaper and spreads wider once
        // scaled back.
        float scaleW = 0.6f;
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapScaled,
                Math.round(bitmapScaled.getWidth() * scaleW),
                Math.round(bitmapScaled.getHeight() * scaleW), false);
        if (bitmap != bitmapScaled && !bitmapScaled.isRecycled()) {
            bitmapScaled.recycle();
        }
        Bitmap bitmapOut = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmapOut);
        blur.setRadius(BitmapBlur.radius);
        blur.setInput(tmpIn);
        blur.forEach(tmpOut);
        tmpOut.copyTo(bitmapOut);
        tmpIn.destroy();
        tmpOut.destroy();
        blur.destroy();
        rs.destroy();
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = bitmapOut;
        bitmapOut = Bitmap.createScaledBitmap(bitmap, width, height, false);
        if (bitmapOut != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmapOut;
    }
}
