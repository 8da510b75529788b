/*
 * Decodes, rotates and scales bitmaps, resolves content URIs to file paths, and builds the app's
 * storage directories and output file names. It is a lazily created singleton. The Activity given
 * to the first getInstance call is kept in a static field that getPicturesDirectory and
 * getTempDirectory read, so getInstance(activity) must run before them. loadOrientedBitmap reads
 * the EXIF rotation and passes it to decodeSampled, which sizes its decode with
 * calculateInSampleSize. resizeBitmap fixes the aspect ratio and draws through scaleBitmap, and
 * getPathFromUri uses saveBitmap to copy images it cannot find on disk.
 */
package com.LorlaRel.VideoMerge.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageProcessor {

    public static Activity activity;
    private static ImageProcessor instance = null;

    private ImageProcessor() {
        // Exist to defeat instantiation.
    }

    /**
     * Later calls return the same instance and ignore their argument, so the first Activity stays
     * in use.
     */
    public static ImageProcessor getInstance(Activity act) {
        if (instance == null) {
            instance = new ImageProcessor();
            activity = act;
        }
        return instance;
    }

    /**
     * Stretches src to exactly width x height without keeping its ratio, scaling about the
     * target's center. Example: a 200x100 src drawn into 100x50 gives ratios 0.5 and 0.5 and
     * center (50,25). The draw origin -50 maps to 50+0.5*(-50-50)=0 and the right edge 150 maps to
     * 100, so the image fills the target.
     */
    private Bitmap scaleBitmap(Bitmap src, int width, int height) {
        Bitmap resized = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);


        float ratioX = width / (float) src.getWidth();
        float ratioY = height / (float) src.getHeight();
        float middleX = width / 2.0f;
        float middleY = height / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(resized);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(src, middleX - src.getWidth() / 2, middleY - src.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return resized;
    }

    /**
     * Returns a power of two that starts at 1 and doubles while half of either dimension divided
     * by it still exceeds the request; images already within the request return 1. Example:
     * 4000x3000 against 1000x1000 gives halves 2000 and 1500. At 1 both exceed, at 2 they are 1000
     * and 750 and neither exceeds, so the result is 2 and the decode is 2000x1500. opts must come
     * from a bounds-only decode, because only outWidth and outHeight are read.
     */
    public int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns the sampled image turned upright by its EXIF angle, or null when reading EXIF throws
     * or the orientation falls to the default case.
     */
    public Bitmap loadOrientedBitmap(String filePath, int maxWidth, int maxHeight) {
        Bitmap oriented = null;
        long length = new File(filePath).length();
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag defaults to 1, the normal orientation, so untagged images are decoded
            // without rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int angle = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    angle = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                // Mirrored and transposed orientations land here as -1, so no decode runs and null
                // is returned.
                default:
                    angle = -1;
                    break;
            }
            if (angle != -1) {
                oriented = decodeSampled(filePath, maxWidth, maxHeight, angle);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return oriented;
    }

    /**
     * Returns null when the file cannot be opened or decoded. Each decode pass opens its own
     * stream, because a decode consumes its input, and closes it.
     */
    public Bitmap decodeSampled(String filePath, int maxWidth, int maxHeight, int angle) {

        try {

            Bitmap mBitmap;

            // First decode with inJustDecodeBounds=true to check dimensions
            final File fd = new File(filePath);

            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, and
            // calculateInSampleSize then reads those fields.
            options.inJustDecodeBounds = true;

            try (FileInputStream in = new FileInputStream(fd)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // Calculate inSampleSize
            int simpleSize = calculateInSampleSize(options, maxWidth, maxHeight);

            // A fresh Options object is used for the pixel decode, so inJustDecodeBounds from the
            // first pass does not carry over.
            BitmapFactory.Options optionsN = new BitmapFactory.Options();
            optionsN.inSampleSize = simpleSize;
            optionsN.inPurgeable = true;
            optionsN.inJustDecodeBounds = false;
            optionsN.inPreferredConfig = Bitmap.Config.ARGB_8888;
            optionsN.inMutable = true;

            if (angle != 0) {
                Bitmap ori;
                try (FileInputStream in = new FileInputStream(fd)) {
                    ori = BitmapFactory.decodeStream(in, null, optionsN);
                }
                if (ori == null) {
                    return null;
                }
                Matrix mat = new Matrix();
                // Rotation happens after sampling, so it works on the smaller bitmap. For 90 or
                // 270 the result's width and height are swapped.
                mat.preRotate(angle);

                mBitmap = Bitmap.createBitmap(ori, 0, 0, ori.getWidth(), ori.getHeight(), mat, true);
                // createBitmap may return its input unchanged, and recycling it then would ruin
                // the returned bitmap, so only a distinct source is recycled.
                if (mBitmap != ori) {
                    ori.recycle();
                }
            } else {
                try (FileInputStream in = new FileInputStream(fd)) {
                    mBitmap = BitmapFactory.decodeStream(in, null, optionsN);
                }
            }

            return mBitmap;


        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns false for a null path or a missing file, otherwise whatever File.delete reports.
     */
    public boolean deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Deletes the MediaStore rows whose DATA column equals the file's path. The canonical path is
     * tried first because links can make it differ from the absolute one.
     */
    public void removeMediaEntry(ContentResolver contentResolver, File file) {
        String absolutePath;

        try {
            absolutePath = file.getCanonicalPath();
        } catch (IOException e) {
            // If canonicalizing throws, the absolute path is used, and the retry below then never
            // runs because both paths match.
            absolutePath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");

        int deleted = contentResolver.delete(contentUri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
        // The second delete, by absolute path, runs only when nothing matched and that path
        // differs from the one already tried.
        if (deleted == 0) {
            final String absPath = file.getAbsolutePath();
            if (!absPath.equals(absolutePath)) {
                contentResolver.delete(contentUri,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{absPath});
            }
        }
    }

    /**
     * Scales the given src bitmap to the given width or height, keeping its aspect ratio
     */
    public Bitmap resizeBitmap(Bitmap src, int width, int height) {
        Bitmap resized = null;

        // Keeps the given height for portrait sources and the given width otherwise, and derives
        // the other side from the ratio. Example: 1080x1920 with height 800 gives width
        // (int)(800*0.5625)=450. 1920x1080 with width 500 gives height (int)(500/1.777...)=281. A
        // square source keeps its width.
        float ratio = (float) src.getWidth() / src.getHeight();
        if (src.getHeight() > src.getWidth()) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }

        resized = scaleBitmap(src, width, height);

        return resized;
    }

    /**
     * Returns Movies/VideoJoiner on shared external storage, creating it if needed, or null when
     * it neither exists nor can be made.
     */
    public File getVideoDirectory() {
        File contentDirectory = new File(Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_MOVIES, "VideoJoiner");
        if (!(contentDirectory.exists() || contentDirectory.mkdirs())) {
            return null;
        }
        return contentDirectory;
    }

    /**
     * Only builds the path "IMG_" + file inside the temp directory. Nothing is created on disk,
     * and context is not read.
     */
    public File createImageFile(Context context, String file) {
        File temp = getTempDirectory();
        if (temp == null) {
            return null;
        }
        return new File(temp.getPath() + File.separator + "IMG_" + file);
    }

    public String getPicturesDirectory() {
        // Uses the app-specific external Pictures/VideoJoiner and returns its string whether or
        // not creation succeeded. The static activity must already be set.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "VideoJoiner");
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
        return file.toString();
    }

    public String createVideoFile(Context context) {
        File file = getTempDirectory();
        if (file.exists() || file.mkdirs()) {
            // Names the file by the current second, so two calls within the same second return the
            // same path. No file is created.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            File video = new File(file.getPath() + File.separator + "IMG_" + timeStamp + ".mp4");

            return video.getPath();
        }
        return null;
    }

    public File getTempDirectory() {
        // Any existing Temp entry is deleted first and then made again as a directory. File.delete
        // removes only a plain file or an empty directory, so a directory with files in it is
        // kept. The File is returned even if mkdir fails.
        File tempDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Temp");
        if (tempDir.exists()) {
            tempDir.delete();
        }
        if (!tempDir.isDirectory()) {
            tempDir.mkdir();
        }
        return tempDir;
    }

    public String saveBitmap(Bitmap croppedBmp, String outputFilePath) {
        File file = new File(outputFilePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Writes JPEG at quality 100. Any exception, including one from a null bitmap, is
            // logged and yields null instead of a path.
            croppedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPathFromIntent(Context ctx, Intent data) {
        String path = null;
        if (data != null && data.getData() != null) {

            Uri uri = data.getData();
            // Only the intent's data URI is read, and any copy made for it gets a .jpg suffix.
            path = getPathFromUri(ctx, uri, ".jpg");

        }
        return path;
    }

    public String getPathFromUri(Context ctx, Uri uri, String postfix) {
        String path = null;
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor or a missing row throws here. The exception is caught below, and the
            // method falls back to the URI's own path.
            cursor.moveToFirst();
            path = cursor.getString(cursor
                    .getColumnIndex(projection[0]));

            // Remote or missing paths are copied into a local cache file
            if (path == null || path.startsWith("http")) {
                File fileOut = File.createTempFile("temp", postfix, ctx.getExternalCacheDir());
                if (fileOut != null) {
                    ParcelFileDescriptor parcelFileDescriptor =
                            ctx.getContentResolver().openFileDescriptor(uri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();
                    // The copy's path is taken only once the image is written, so content the
                    // decoder cannot read does not pass an empty file off as the image.
                    path = saveBitmap(image, fileOut.getAbsolutePath());

                    image.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path == null) {
            path = uri.getPath();
        }
        if (path != null && !new File(path).exists()) {
            return null;
        }
        return path;
    }

    public void scanFile(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }
}
