/*
 * Lets the user decorate a video with freehand drawing, asset and text stickers, a frame, a
 * playback speed and a music track, then renders the result to a new file. The source path arrives
 * as the "pathfinal" extra. onCreate binds the views, fits the player and the drawing layer to the
 * same box, and wires the tool panels; onClick opens one panel at a time and onBackPressed closes
 * one per press. Saving starts in exportWithOverlay, which flattens the drawing layer into a PNG
 * and overlays it on the video. Each success callback then passes its output to the speed step,
 * the music step or the done screen, and the steps share exportedPath, speedFactor, hasMusic,
 * musicPath and progressText.
 */
package com.LorlaRel.VideoMerge.ui;

import VideoHandle.OnEditorListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.MyApplication;
import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.adapter.ColorAdapter;
import com.LorlaRel.VideoMerge.adapter.FontListAdapter;
import com.LorlaRel.VideoMerge.adapter.FrameAdapter;
import com.LorlaRel.VideoMerge.adapter.MainPagerAdapter;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.LorlaRel.VideoMerge.editor.VideoEditor;
import com.LorlaRel.VideoMerge.model.VideoSegment;
import com.LorlaRel.VideoMerge.util.ImageProcessor;
import com.LorlaRel.VideoMerge.util.ItemSelectListener;
import com.LorlaRel.VideoMerge.util.ResultCallback;
import com.LorlaRel.VideoMerge.view.MyVideoView;
import com.LorlaRel.VideoMerge.view.StickerView;
import com.LorlaRel.VideoMerge.view.TuyaView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import life.knowledge4.videotrimmer.utils.FileUtils;

/**
 * Implements View.OnClickListener so that one onClick switch serves every tool button registered
 * in initViews.
 */
public class EditVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.crossapp)
    ImageView crossapp;
    @BindView(R.id.yearly)
    TextView yearly;
    @BindView(R.id.yearlydetail)
    TextView yearlydetail;
    @BindView(R.id.now1)
    TextView now1;
    @BindView(R.id.onemonth)
    TextView onemonth;
    @BindView(R.id.onemonthdetail)
    TextView onemonthdetail;
    @BindView(R.id.threemonth)
    TextView threemonth;
    @BindView(R.id.threemonthprice)
    TextView threemonthprice;
    @BindView(R.id.bestoffer)
    TextView bestoffer;
    @BindView(R.id.adfree)
    TextView adfree;
    @BindView(R.id.unlockall)
    TextView unlock;
    @BindView(R.id.subscriptionLayout)
    RelativeLayout subscriptionLayout;
    /**
     * Receives each finished output path through scanFile once an export chain reaches its last
     * step.
     */
    ImageProcessor storageHelper;
    @BindView(R.id.ivProIcon)
    View ivProIcon;
    @BindView(R.id.ivProSpeed)
    View ivProSpeed;
    @BindView(R.id.ivProMusic)
    View ivProMusic;
    /**
     * Loaded in onCreate and shown only when a save ends straight after the overlay step, with no
     * speed or music step.
     */
    InterstitialAd interstitialAd;
    private MyVideoView videoView;
    private RelativeLayout titleLayout;
    private RelativeLayout bottomLayout;
    private TuyaView drawView;
    private LinearLayout colorPanel;
    private RelativeLayout expressionLayout;
    private RelativeLayout touchLayout;
    private RelativeLayout frameLayout;
    private TextView deleteHint;
    private TextView tagView;
    private RelativeLayout editTextLayout;
    private RelativeLayout tuyaLayout;
    private RelativeLayout closeLayout;
    private EditText tagEdit;
    /**
     * Pixel size of dp100, set in onCreate. It is the side of each asset sticker, and half of it
     * lifts the lower sticker limit above the bottom of the screen.
     */
    private int frameSize;
    /**
     * Display size from DisplayMetrics, the box computeFitSize fits the player into. screenWidth
     * and screenHeight below come from the display's getWidth and getHeight and bound the stickers
     * and the text panel slide.
     */
    int screenWidthPixels;
    int screenHeightPixels;
    private ImageView penButton;
    private ImageView stickerButton;
    private ImageView speedButton;
    private ImageView musicButton;
    private ImageView textButton;
    private ImageView frameButton;
    private int screenWidth;
    private int screenHeight;
    /**
     * Index into colorRes of the pen color. It starts at 0, so the first palette color applies
     * until another one is picked.
     */
    private int selectedColorIndex;
    private LinearLayout speedPanel;
    private SeekBar speedSeekBar;
    private TextView speedText;
    /**
     * Speed chosen on the slider, from 0.5 to 2.0. Exactly 1 makes the export skip the speed step.
     */
    private float speedFactor = 1;
    /**
     * Output of the overlay step, kept in a field so that its success callback can hand it to the
     * next step.
     */
    String exportedPath;
    /**
     * Source video from the intent. getVideoFrameSize reads it and onDestroy deletes it.
     */
    String videoPath;
    private InputMethodManager inputManager;
    @BindView(R.id.stickerview)
    LinearLayout stickerview;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * True while requestTextFocus still has to show the keyboard on the next layout pass.
     */
    boolean keyboardPending;
    @BindView(R.id.frame)
    RecyclerView frame;
    @BindView(R.id.colors)
    RecyclerView colorsrecycle;
    @BindView(R.id.textcolor)
    RecyclerView textcolor;
    @BindView(R.id.textstyle)
    RecyclerView textstyle;
    /**
     * Last asset sticker being dragged. This class sets it only in addStickerFromAsset's move
     * callback, not for text stickers.
     */
    public StickerView selectedSticker;
    /**
     * Picture size used by the frame picker and by the export scaling. Both stay 0 until the
     * player is prepared, so a frame picked before then comes from the square set.
     */
    private int videoWidth;
    private int videoHeight;
    private VideoEditor videoEditor;
    /**
     * Frame size read by getVideoFrameSize, or the player's own size when no frame could be read.
     * It is null until one of them succeeds.
     */
    Point videoSize;
    /**
     * Set only by a successful music pick. When true, the export chain ends with a music step on
     * musicPath.
     */
    boolean hasMusic = false;
    String musicPath;
    @BindView(R.id.adView)
    AdView adView;
    SharedPreferences prefs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textwidth)
    SeekBar textwidth;
    @BindView(R.id.paintwidth)
    SeekBar paintwidth;
    /**
     * Frame backgrounds indexed by picker position. Entry 0 repeats entry 1 because position 0
     * clears the frame and never reads these arrays, so position n shows frame n.
     */
    private int[] squareFrameRes = new int[]{R.drawable.sqframe1, R.drawable.sqframe1, R.drawable.sqframe2, R.drawable.sqframe3, R.drawable.sqframe4, R.drawable.sqframe5, R.drawable.sqframe6, R.drawable.sqframe7, R.drawable.sqframe8, R.drawable.sqframe9, R.drawable.sqframe10};
    private int[] horizontalFrameRes = new int[]{R.drawable.horiframe1, R.drawable.horiframe1, R.drawable.horiframe2, R.drawable.horiframe3, R.drawable.horiframe4, R.drawable.horiframe5, R.drawable.horiframe6, R.drawable.horiframe7, R.drawable.horiframe8, R.drawable.horiframe9, R.drawable.horiframe10};
    private int[] verticalFrameRes = new int[]{R.drawable.verframe1, R.drawable.verframe1, R.drawable.verframe2, R.drawable.verframe3, R.drawable.verframe4, R.drawable.verframe5, R.drawable.verframe6, R.drawable.verframe7, R.drawable.verframe8, R.drawable.verframe9, R.drawable.verframe10};
    /**
     * Pen widths indexed directly by the paintwidth seek bar progress, so that bar's progress has
     * to stay within 0 to 22.
     */
    private int[] paintWidthRes = new int[]{R.dimen.dp0, R.dimen.dp1, R.dimen.dp2, R.dimen.dp3, R.dimen.dp4, R.dimen.dp5,
            R.dimen.dp6, R.dimen.dp7, R.dimen.dp8,
            R.dimen.dp9, R.dimen.dp10, R.dimen.dp11, R.dimen.dp12, R.dimen.dp13, R.dimen.dp14, R.dimen.dp15, R.dimen.dp16, R.dimen.dp17, R.dimen.dp18, R.dimen.dp19, R.dimen.dp20, R.dimen.dp21, R.dimen.dp22};
    /**
     * Twenty colors shared by the pen palette and the text color list; both adapters' positions
     * index straight into this array.
     */
    private int[] colorRes = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4,
            R.color.color5, R.color.color6, R.color.color7, R.color.color8,
            R.color.color9, R.color.color10, R.color.color11, R.color.color12, R.color.color13, R.color.color14, R.color.color15, R.color.color16, R.color.color17, R.color.color18, R.color.color19, R.color.color20};

    /**
     * Turns the typed text into a movable sticker. tagView is drawn into a bitmap of its current
     * size, and that bitmap becomes the sticker's background. tagView must already be laid out
     * with a non-zero size, since createBitmap rejects a zero width or height.
     */
    private void addTextSticker() {
        StickerView stickerView = new StickerView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tagView.getWidth(), tagView.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(params);
        Bitmap bitmap = Bitmap.createBitmap(tagView.getWidth(), tagView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tagView.draw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stickerView.setBackground(new BitmapDrawable(bitmap));
        } else {
            stickerView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        // Limits span the screen width and end frameSize/2 above the bottom, and dragging past
        // them marks the sticker for deletion. With frameSize 300 px on a 1920 px tall screen, the
        // lower limit is 1770.
        stickerView.setLimitsX(0, screenWidth);
        stickerView.setLimitsY(0, screenHeight - this.frameSize / 2);
        stickerView.setOnLimitsListener(new StickerView.OnStickerLimitsListener() {
            @Override
            public void onWithinLimits(float x, float y) {
                // The hint turns red while the sticker is outside the limits.
                deleteHint.setTextColor(Color.WHITE);
            }

            @Override
            public void onOutOfLimits(float x, float y) {
                deleteHint.setTextColor(Color.RED);
            }
        });
        // While the sticker is dragged, the bars hide and the delete hint shows. On release the
        // bars come back, and a sticker left outside the limits is removed from touchLayout, which
        // is the only way to delete it.
        stickerView.setOnTouchListener(new StickerView.OnStickerTouchListener() {
            @Override
            public void onTouchDown(StickerView StickerView, MotionEvent event) {
            }

            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent event) {
                deleteHint.setVisibility(View.VISIBLE);
                setBottomBarVisible(false);
            }

            @Override
            public void onTouchUp(StickerView stickerView, MotionEvent event) {
                deleteHint.setVisibility(View.GONE);
                setBottomBarVisible(true);
                if (stickerView.isOutOfLimits()) {
                    touchLayout.removeView(stickerView);
                }
            }
        });
        touchLayout.addView(stickerView);
        // Clearing tagEdit also clears tagView through the text watcher; tagView is cleared
        // directly as well so the next text starts empty.
        tagEdit.setText("");
        tagView.setText("");
    }

    /**
     * Shows or hides the frame list and swaps the frame button icon to match.
     */
    private void setFrameVisible(boolean flag) {
        if (flag) {
            frame.setVisibility(View.VISIBLE);
            frameButton.setImageResource(R.mipmap.frame1);
            return;
        }
        frame.setVisibility(View.GONE);
        frameButton.setImageResource(R.mipmap.frame);
    }

    /**
     * Speed step of the export chain. It reads the duration, size and rotation of inputPath, asks
     * videoEditor.changeSpeed to write a new file, and returns that file's path at once, before
     * the edit has finished.
     */
    private String adjustSpeedAndSave(String inputPath, float speed) {
        // runOnUiThread runs the reset at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressText != null) {
                    progressText.setText("Adjusting Speed\nPlease Wait" + "\n" + "0%");
                }
            }
        });
        // Each step writes a new file named after the current time in milliseconds under
        // MyApplication.outputPath, so the steps never overwrite each other's outputs.
        String targetPath = MyApplication.outputPath + "/" + "Video" + System.currentTimeMillis() + ".mp4";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(inputPath);
        // The source must report its duration, size and rotation, since parseInt fails on a
        // missing value.
        int actualDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotationDegrees = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotationDegrees = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotated videos report their dimensions swapped
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            // For example, a stream stored as 1920x1080 with rotation 90 becomes width 1080 and
            // height 1920, the upright size passed to VideoSegment.
            int i = width;
            width = height;
            height = i;
        }
        VideoSegment clipInfo = new VideoSegment(inputPath, actualDuration, width, height, rotationDegrees, null);
        // On success the chain goes on to the music step when a track was picked. Otherwise it
        // ends here with a toast and the done screen.
        videoEditor.changeSpeed(this, clipInfo, targetPath, speed, new OnEditorListener() {
            public void onSuccess() {
                // inputPath is the overlay step's output, no longer needed once the sped-up copy
                // exists.
                File tmp = new File(inputPath);
                if (tmp.exists()) {
                    tmp.delete();
                }

                if (hasMusic) {
                    addMusicToVideo(targetPath, musicPath, 0.1f, 1.0f);
                } else {
                    dismissLoadingDialog();
                    if (targetPath != null) {
                        storageHelper.scanFile(EditVideoActivity.this, targetPath);
                        Toast.makeText(EditVideoActivity.this, "Edit completed:" + targetPath, Toast.LENGTH_SHORT).show();
                        openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(targetPath, null, null, true));

                    }
                }
            }

            public void onFailure() {
                dismissLoadingDialog();
            }

            public void onProgress(float progress) {
                // A progress of 0.457 gives 45, since the cast truncates. Values above 100 are
                // dropped rather than shown.
                int percent = (int) (progress * 100);
                if (percent > 100) {
                    return;
                }
                String text = "<b>" + percent + "%</b> ";

                if (progressText != null) {
                    progressText.setText("Adjusting Speed\nPlease Wait" + "\n" + Html.fromHtml(text));
                }
            }
        });
        return targetPath;
    }

    /**
     * Music step. It mixes musicPath into videoPath at the given volumes; every caller passes 0.1
     * for the video and 1.0 for the music. It returns the target path at once. If the mix fails,
     * any partial output is deleted and addMusicTrack is tried with the same input.
     */
    private String addMusicToVideo(String videoPath, String musicPath, float videoVolume, float musicVolume) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressText != null) {
                    progressText.setText("Adding Music\nPlease Wait" + "\n" + "0%");
                }
            }
        });
        String targetPath = MyApplication.outputPath + "/" + "Video" + System.currentTimeMillis() + ".mp4";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int actualDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotationDegrees = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotationDegrees = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotated videos report their dimensions swapped
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            int i = width;
            width = height;
            height = i;
        }

        final VideoSegment clipInfo = new VideoSegment(videoPath, actualDuration, width, height, rotationDegrees, null);
        videoEditor.mixAudio(this, clipInfo, musicPath, targetPath, videoVolume, musicVolume, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                int percent = (int) (progress * 100);
                if (percent > 100) {
                    return;
                }
                String text = "<b>" + percent + "%</b> ";

                if (progressText != null) {
                    progressText.setText("Adding Music\nPlease Wait" + "\n" + Html.fromHtml(text));
                }
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                if (targetPath != null) {
                    storageHelper.scanFile(EditVideoActivity.this, targetPath);
                    Toast.makeText(EditVideoActivity.this, "Adding audio completed:" + targetPath, Toast.LENGTH_SHORT).show();
                    // videoPath is an earlier step's output, deleted only after the mixed file has
                    // been written.
                    if (videoPath != null) {
                        File tmp = new File(videoPath);
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                    }
                    openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(targetPath, null, null, true));

                }
            }

            @Override
            public void onFailure() {
                // The partial mix is removed before the retry. clipInfo still describes the
                // untouched input, so addMusicTrack can reuse it without reading the metadata
                // again.
                if (targetPath != null) {
                    File f = new File(targetPath);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                addMusicTrack(clipInfo, musicPath);
            }
        });
        return targetPath;
    }

    /**
     * Fallback music step using videoEditor.addAudio, which takes no volume settings. If this
     * fails too, the chain stops with a message and the input file stays in place.
     */
    private void addMusicTrack(final VideoSegment clipInfo, String musicPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressText != null) {
                    progressText.setText("Adding Music\nPlease Wait" + "\n" + "0%");
                }
            }
        });
        final String musicTargetPath = MyApplication.outputPath + "/" + "Video" + System.currentTimeMillis() + ".mp4";

        videoEditor.addAudio(this, clipInfo, musicPath, musicTargetPath, new OnEditorListener() {

            @Override
            public void onProgress(float progress) {

                int percent = (int) (progress * 100);
                if (percent > 100) {
                    return;
                }
                String text = "<b>" + percent + "%</b> ";

                if (progressText != null) {
                    progressText.setText("Adding Music\nPlease Wait" + "\n" + Html.fromHtml(text));
                }
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                if (musicTargetPath != null) {
                    storageHelper.scanFile(EditVideoActivity.this, musicTargetPath);
                    Toast.makeText(EditVideoActivity.this, "Adding audio completed:" + musicTargetPath, Toast.LENGTH_SHORT).show();
                    // clipInfo.videoPath is the input of the failed mix, deleted only now that
                    // this step has produced its own output.
                    if (clipInfo.videoPath != null) {
                        File tmp = new File(clipInfo.videoPath);
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                    }
                    openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(musicTargetPath, null, null, true));

                }
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                Toast.makeText(EditVideoActivity.this, "Music file is not appropriate, select a different music file!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows or hides the sticker pager and swaps the sticker button icon to match.
     */
    private void setStickerVisible(boolean flag) {
        if (flag) {
            stickerview.setVisibility(View.VISIBLE);
            stickerButton.setImageResource(R.mipmap.sticker);
            return;
        }
        stickerview.setVisibility(View.GONE);
        stickerButton.setImageResource(R.mipmap.icon_click);
    }

    /**
     * Called with false on touch down or drag and with true on release, for both stickers and the
     * pen, so the bars disappear only while the user is touching the canvas.
     */
    private void setBottomBarVisible(boolean flag) {
        int vis = flag ? View.VISIBLE : View.GONE;
        titleLayout.setVisibility(vis);
        bottomLayout.setVisibility(vis);
    }

    /**
     * Drawing mode follows the panel. On open the pen color is re-applied from selectedColorIndex,
     * so strokes match the last palette pick.
     */
    private void setPenPanelVisible(boolean flag) {
        drawView.setDrawMode(flag);
        if (flag) {
            drawView.setNewPaintColor(getResources().getColor(colorRes[selectedColorIndex]));
            penButton.setImageResource(R.mipmap.pen_click);
            colorPanel.setVisibility(View.VISIBLE);
            return;
        }
        colorPanel.setVisibility(View.GONE);
        penButton.setImageResource(R.mipmap.pen);
    }

    private void setSpeedPanelVisible(boolean flag) {
        if (flag) {
            speedPanel.setVisibility(View.VISIBLE);
            speedButton.setImageResource(R.mipmap.speed_click);
            return;
        }
        speedPanel.setVisibility(View.GONE);
        speedButton.setImageResource(R.mipmap.speed);
    }

    /**
     * Opening moves the panel just below the screen before making it visible, then slides it up to
     * y 0. Closing hides the keyboard first and sets the panel GONE
     * only when the slide down ends.
     */
    private void setTextPanelVisible(boolean flag) {
        if (flag) {
            editTextLayout.setY((float) screenHeight);
            editTextLayout.setVisibility(View.VISIBLE);
            animateTextPanel(editTextLayout.getY(), 0.0f, null);
            requestTextFocus();
            textButton.setImageResource(R.mipmap.text_click);
            return;
        }
        inputManager.hideSoftInputFromWindow(tagEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        animateTextPanel(0.0f, (float) screenHeight, new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {

                editTextLayout.setVisibility(View.GONE);
                textButton.setImageResource(R.mipmap.text);
            }
        });

    }

    /**
     * Fills the pen palette. Picking the current position again changes nothing; a new position
     * sets the paint color and stores the index that setPenPanelVisible re-applies.
     */
    private void setupColorPalette() {
        float paddingPx = getResources().getDimension(R.dimen.dp20);
        int spacing = (int) getResources().getDimension(R.dimen.dp25);
        float horizontalPoint = (float) ((int) getResources().getDimension(R.dimen.dp5));
        ColorAdapter adapter = new ColorAdapter(this, new ItemSelectListener() {
            @Override
            public void onItemSelected(Object o, int position) {
                if (selectedColorIndex != position) {
                    drawView.setNewPaintColor(ContextCompat.getColor(EditVideoActivity.this, colorRes[position]));
                    selectedColorIndex = position;
                }

            }
        });
        colorsrecycle.setAdapter(adapter);

    }

    /**
     * Text of the loading dialog, set by exportWithOverlay and updated by every step's progress
     * callback. Each use checks it for null.
     */
    private TextView progressText;

    /**
     * Maps slider progress to speed as progress/100 over 0 to 200, starting at 100, which is 1.0x.
     * Values under 50 snap back to 50, so the range is 0.5x to 2.0x. For example, 150 gives a
     * speedFactor of 1.5 and the label "1.5".
     */
    private void setupSpeedSlider() {
        speedSeekBar.setMax(200);
        speedSeekBar.setProgress(100);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 50) {
                    // setProgress calls this listener again with 50, so the factor and label end
                    // up at 0.5 either way.
                    speedSeekBar.setProgress(50);
                    progress = 50;
                }
                float speed = ((float) progress) / 100.0f;
                speedFactor = speed;
                speedText.setText("" + speed);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Finds the views that ButterKnife does not bind and registers this activity as click listener
     * for every tool. onCreate calls it before configuring videoView and drawView, which it
     * assigns.
     */
    private void initViews() {
        videoView = findViewById(R.id.vv_play);
        RelativeLayout penImage = findViewById(R.id.rl_pen);
        RelativeLayout iconImage = findViewById(R.id.rl_icon);
        RelativeLayout textImage = findViewById(R.id.rl_text);
        colorPanel = findViewById(R.id.ll_color);
        drawView = findViewById(R.id.tv_video);
        expressionLayout = findViewById(R.id.rl_expression);
        touchLayout = findViewById(R.id.rl_touch_view);
        frameLayout = findViewById(R.id.rl_frame_view);
        TextView closeText = findViewById(R.id.tv_close);
        TextView finishText = findViewById(R.id.tv_finish);
        editTextLayout = findViewById(R.id.rl_edit_text);
        tagEdit = findViewById(R.id.et_tag);
        tagView = findViewById(R.id.tv_tag);
        TextView finishVideoText = findViewById(R.id.tv_finish_video);
        penButton = findViewById(R.id.iv_pen);
        stickerButton = findViewById(R.id.iv_icon);
        speedButton = findViewById(R.id.iv_speed);
        musicButton = findViewById(R.id.iv_music);
        textButton = findViewById(R.id.iv_text);
        frameButton = findViewById(R.id.iv_cut);
        tuyaLayout = findViewById(R.id.rl_tuya);
        closeLayout = findViewById(R.id.rl_close);
        titleLayout = findViewById(R.id.rl_title);
        bottomLayout = findViewById(R.id.rl_bottom);
        deleteHint = findViewById(R.id.tv_hint_delete);
        RelativeLayout speedRl = findViewById(R.id.rl_speed);
        speedPanel = findViewById(R.id.ll_progress);
        speedSeekBar = findViewById(R.id.sb_speed);
        speedText = findViewById(R.id.tv_speed);
        RelativeLayout frameRl = findViewById(R.id.rl_cut);
        RelativeLayout musicRL = findViewById(R.id.rl_music);
        RelativeLayout back = findViewById(R.id.rl_back);
        penImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        textImage.setOnClickListener(this);
        back.setOnClickListener(this);
        colorPanel.setOnClickListener(this);
        closeText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        finishVideoText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        speedRl.setOnClickListener(this);
        frameRl.setOnClickListener(this);
        musicRL.setOnClickListener(this);
        setupColorPalette();
        setupSpeedSlider();
        // tagEdit is mirrored into tagView on every change, and addTextSticker draws tagView, not
        // the edit field.
        tagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tagView.setText(editable.toString());
            }
        });

    }

    /**
     * Order matters here: ButterKnife.bind must follow setContentView, videoPath must be read
     * before getVideoFrameSize, and initViews must run before videoView and drawView are
     * configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main1);
        ButterKnife.bind(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //ADBANNER
        adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        //test Device id
        adRequestBuilder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        videoEditor = VideoEditor.getInstance();
        storageHelper = ImageProcessor.getInstance(this);

        // The banner is requested and then hidden straight away; onRestart hides it again.
        setAdVisible(false);

        //AD INTERSTITIAL
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        interstitialBuilder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest intAdRequest = interstitialBuilder.build();
        interstitialAd.loadAd(intAdRequest);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        videoPath = getIntent().getStringExtra("pathfinal");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeightPixels = displayMetrics.heightPixels;
        screenWidthPixels = displayMetrics.widthPixels;
        // Can be null when no frame can be read; onPrepared then uses the player's reported size.
        videoSize = getVideoFrameSize();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        colorsrecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameSize = (int) getResources().getDimension(R.dimen.dp100);
        viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textcolor.setLayoutManager(horizontalLayoutManager);
        textstyle.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));

        FontListAdapter fonts = new FontListAdapter(this, new ResultCallback() {
            @Override
            public void onResult(Object o) {

                Typeface face = Typeface.createFromAsset(getAssets(), (String) o);

                tagView.setTypeface(face);
                tagEdit.setTypeface(face);
            }
        });
        ColorAdapter colors = new ColorAdapter(this, new ItemSelectListener() {
            @Override
            public void onItemSelected(Object o, int position) {
                tagView.setTextColor(ContextCompat.getColor(EditVideoActivity.this, colorRes[position]));
                tagEdit.setTextColor(ContextCompat.getColor(EditVideoActivity.this, colorRes[position]));
            }
        });
        textstyle.setAdapter(fonts);
        textcolor.setAdapter(colors);
        FrameAdapter frameAdapter = new FrameAdapter(this, new ItemSelectListener() {
            // Position 0 clears the frame. Other positions pick the horizontal, vertical or square
            // set by comparing videoWidth with videoHeight; a 1920x1080 video, for example, uses
            // horizontalFrameRes[position].
            @Override
            public void onItemSelected(Object o, int position) {
                if (position == 0) {
                    frameLayout.setBackgroundColor(ContextCompat.getColor(EditVideoActivity.this, R.color.transparent));
                } else if (videoWidth > videoHeight) {
                    frameLayout.setBackgroundResource(horizontalFrameRes[position]);
                } else if (videoWidth < videoHeight) {
                    frameLayout.setBackgroundResource(verticalFrameRes[position]);
                } else {
                    frameLayout.setBackgroundResource(squareFrameRes[position]);
                }
            }
        });
        frame.setAdapter(frameAdapter);
        // Progress is applied as a text size in scaled pixels to both views, so the preview, the
        // edit field and the later snapshot in addTextSticker all agree.
        textwidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tagView.setTextSize(progress);
                tagEdit.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // VIEWPAGER FOR STICKERS
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab shows the sticker pager again even if it was hidden.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);

            }
        });
        // Assumes the pager adapter gives at least eight tabs and that the application's
        // thumbnails list has at least eight entries, since both are read by index 0 to 7.
        for (int i = 0; i < 8; i++) {
            sliding_tabs.getTabAt(i).setIcon(// THUMBNAILS
                    ((MyApplication) getApplication()).thumbnails.get(i));
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tabl);
            }
        }
        initViews();
        videoView.setVideoPath(videoPath);

        // Fits the player into the screen and gives tuyaLayout the same size, so drawings line up
        // with the picture when exportWithOverlay scales the layer to the video size.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Without a readable first frame, the player's own size of the picture is used.
                if (videoSize == null) {
                    videoSize = new Point(mp.getVideoWidth(), mp.getVideoHeight());
                }
                videoWidth = videoSize.x;
                videoHeight = videoSize.y;

                Point viewSize = computeFitSize(videoWidth, videoHeight, screenWidthPixels, screenHeightPixels);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                lp.width = viewSize.x;
                lp.height = viewSize.y;
                videoView.setLayoutParams(lp);

                ViewGroup.LayoutParams tuyaLp = tuyaLayout.getLayoutParams();
                tuyaLp.width = lp.width;
                tuyaLp.height = lp.height;
                tuyaLayout.setLayoutParams(tuyaLp);
                videoView.setLooping(true);
                videoView.start();
            }
        });

        // Each time playback starts, the frame size is read again and the same fit is applied to
        // the player and the drawing layer.
        videoView.setOnPlayStateListener(new MyVideoView.OnPlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                if (playing) {
                    Point readSize = getVideoFrameSize();
                    // A frame that cannot be read keeps the size found when the video was prepared;
                    // before that there is no size to fit the views to.
                    if (readSize != null) {
                        videoSize = readSize;
                    } else if (videoSize == null) {
                        return;
                    }
                    videoWidth = videoSize.x;
                    videoHeight = videoSize.y;

                    Point viewSize = computeFitSize(videoWidth, videoHeight, screenWidthPixels, screenHeightPixels);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                    lp.width = viewSize.x;
                    lp.height = viewSize.y;
                    videoView.setLayoutParams(lp);

                    videoView.setLooping(true);

                    ViewGroup.LayoutParams tuyaLp = tuyaLayout.getLayoutParams();
                    tuyaLp.width = lp.width;
                    tuyaLp.height = lp.height;
                    tuyaLayout.setLayoutParams(tuyaLp);
                }
            }
        });

        // Drawing hides the bars while the pen is down and restores them when it lifts.
        drawView.setOnTouchListener(new TuyaView.OnDrawTouchListener() {
            @Override
            public void onTouchUp() {
                setBottomBarVisible(true);
            }

            @Override
            public void onTouchDown() {
                setBottomBarVisible(false);
            }
        });
        paintwidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress picks a dimension from paintWidthRes and converts it to pixels;
                // progress 5, for example, uses dp5.
                drawView.setPaintWidth((int) getResources().getDimension(paintWidthRes[progress]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Acts like the back key, which first closes the subscription layout if it is open.
        crossapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
// SHADER

        now1.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, now1.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        // Each gradient runs downward from pink to pink1 over 1.1 line heights. CLAMP holds pink1
        // beyond that, so only the first line shows the full gradient.
        bestoffer.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, bestoffer.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        adfree.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, adfree.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        unlock.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, unlock.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));


    }

    /**
     * Called from onResume and for request 3013, so the pro badges are hidden every time the
     * activity resumes.
     */
    private void hideProBadges() {
        ivProIcon.setVisibility(View.GONE);
        ivProSpeed.setVisibility(View.GONE);
        ivProMusic.setVisibility(View.GONE);

    }

    /**
     * First step of saving. It pauses playback, opens the loading dialog, draws tuyaLayout into a
     * bitmap, scales that to the video size and writes it as a PNG, then asks
     * videoEditor.overlayVideo to lay it over inputPath. It returns exportedPath at once, or null
     * if the PNG cannot be written.
     */
    private String exportWithOverlay(String inputPath) {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        progressText = showLoadingDialog();
        if (progressText != null) {
            progressText.setText("Saving Video\nPlease Wait" + "\n" + "0%");
        }
        Bitmap bitmap = Bitmap.createBitmap(tuyaLayout.getWidth(), tuyaLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tuyaLayout.draw(canvas);
        Matrix matrix = new Matrix();
        // For example, a 1080x607 layer over a 1920x1080 video scales by about 1.778 and 1.779, so
        // the overlay matches the video pixel for pixel.
        matrix.postScale((float) videoWidth / bitmap.getWidth(), (float) videoHeight / bitmap.getHeight());
        // Passing true as the filter flag smooths the resize instead of using nearest-neighbour
        // sampling.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File imageFile = new File(ImageProcessor.getInstance(this).getPicturesDirectory());
        if (!imageFile.isDirectory()) {
            imageFile.mkdirs();
        }
        // The file name never changes, so each save overwrites the previous overlay image.
        String picPath = imageFile.toString() + "/tuya.png";
        File overlayFile = new File(picPath);
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(overlayFile))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Without the overlay image the export cannot go on.
            e.printStackTrace();
            dismissLoadingDialog();
            return null;
        }
        // The scaled bitmap is only needed for the PNG, so it is recycled once written.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        exportedPath = MyApplication.outputPath + "/" + "Video" + System.currentTimeMillis() + ".mp4";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(inputPath);
        int actualDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotationDegrees = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotationDegrees = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            int i = width;
            width = height;
            height = i;
        }
        VideoSegment clipInfo = new VideoSegment(inputPath, actualDuration, width, height, rotationDegrees, null);
        videoEditor.overlayVideo(this, clipInfo, picPath, exportedPath, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                int percent = (int) (progress * 100);
                if (percent > 100) {
                    return;
                }
                String text = "<b>" + percent + "%</b> ";

                if (progressText != null) {
                    progressText.setText("Saving Video\nPlease Wait" + "\n" + Html.fromHtml(text));
                }
            }

            public void onSuccess() {
                // Speed comes before music. Each later step takes its predecessor's output as
                // input and deletes that output once it is done.
                if (speedFactor != 1.0f) {
                    adjustSpeedAndSave(exportedPath, speedFactor);
                } else if (hasMusic) {
                    addMusicToVideo(exportedPath, musicPath, 0.1f, 1.0f);
                } else {
                    dismissLoadingDialog();
                    if (exportedPath != null) {
                        storageHelper.scanFile(EditVideoActivity.this, exportedPath);
                        openSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(exportedPath, null, null, true));
                        // The interstitial is shown only on this direct path, and only if it has
                        // finished loading.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                }

            }

            public void onFailure() {
                dismissLoadingDialog();

            }
        });
        return exportedPath;
    }

    /**
     * Moves editTextLayout's Y from v to v1 over 200 ms. The listener is optional, and closing
     * uses it to hide the panel at the end.
     */
    private void animateTextPanel(float v, float v1, AnimatorListenerAdapter animatorListenerAdapter) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(v, v1).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                editTextLayout.setY(value);
            }
        });
        if (animatorListenerAdapter != null) {
            valueAnimator.addListener(animatorListenerAdapter);
        }
        valueAnimator.start();
    }

    /**
     * Public entry used to place a sticker from the assets. It loads the named asset as a drawable
     * and adds a frameSize square sticker centred in touchLayout. If the asset cannot be read, the
     * error is logged and the sticker is added with a null background.
     */
    public void addStickerFromAsset(String s) {
        stickerButton.setImageResource(R.mipmap.icon_click);
        Drawable d = null;
        try {
            InputStream ims = getAssets().open(s);
            d = Drawable.createFromStream(ims, null);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        StickerView stickerView = new StickerView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stickerView.setBackground(d);
        } else {
            stickerView.setBackgroundDrawable(d);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.frameSize, this.frameSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(params);
        stickerView.setLimitsX(0, screenWidth);
        stickerView.setLimitsY(0, screenHeight - this.frameSize / 2);
        stickerView.setOnLimitsListener(new StickerView.OnStickerLimitsListener() {
            @Override
            public void onWithinLimits(float x, float y) {
                deleteHint.setTextColor(Color.WHITE);
            }

            @Override
            public void onOutOfLimits(float x, float y) {
                deleteHint.setTextColor(Color.RED);
            }
        });
        stickerView.setOnTouchListener(new StickerView.OnStickerTouchListener() {
            @Override
            public void onTouchDown(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent event) {
                deleteHint.setVisibility(View.VISIBLE);
                // Only asset stickers record themselves here while being dragged.
                selectedSticker = stickerView;
                setBottomBarVisible(false);
            }

            @Override
            public void onTouchUp(StickerView stickerView, MotionEvent event) {
                deleteHint.setVisibility(View.GONE);
                setBottomBarVisible(true);
                if (stickerView.isOutOfLimits()) {
                    touchLayout.removeView(stickerView);
                }
            }
        });
        touchLayout.addView(stickerView);
    }

    /**
     * Decodes one frame of videoPath and returns its pixel size. Any failure, such as an
     * unreadable source or no frame, returns null, and both callers handle that.
     */
    public Point getVideoFrameSize() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Point size = new Point();
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            retriever.release();
            size.x = bitmap.getWidth();
            size.y = bitmap.getHeight();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the keyboard for tagEdit once a layout pass runs. showSoftInput returns false when the
     * keyboard was not shown, which leaves keyboardPending true so the next layout pass tries
     * again. The listener removes itself once the keyboard is shown.
     */
    public void requestTextFocus() {
        keyboardPending = true;
        tagEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardPending) {
                    keyboardPending = false;
                    tagEdit.setFocusable(true);
                    tagEdit.setFocusableInTouchMode(true);
                    tagEdit.requestFocus();
                    keyboardPending = !inputManager.showSoftInput(tagEdit, 0);
                    if (!keyboardPending) {
                        tagEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }
            }
        });

    }

    /**
     * Fits the video into the screen with 100 px kept free below it. It fits the width unless the
     * video is taller than the usable height and no wider than the screen. On a 1080x1920 screen
     * the usable height is 1820: a 1920x1080 video becomes 1080x607, while a 1080x2400 video fits
     * the height and becomes 819x1820.
     */
    public Point computeFitSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        Point fitSize;
        float sourceAspectRatio = (sourceWidth * 1.0f) / sourceHeight;
        targetHeight = targetHeight - 100;

        float inverseAspectRatio = (sourceHeight * 1.0f) / sourceWidth;
        float heightFitWidth = ((float) targetHeight) * sourceAspectRatio;
        float widthFitHeight = ((float) targetWidth) * inverseAspectRatio;


        // This takes the width-fit branch when the source is wider than the target, or when it is
        // not taller than the usable height.
        if (sourceWidth > targetWidth || !(sourceHeight > targetHeight)) {

            fitSize = new Point(targetWidth, (int) widthFitHeight);
        } else {

            fitSize = new Point((int) heightFitWidth, targetHeight);
        }
        return fitSize;


    }

    /**
     * Shows or hides the banner. This class only ever calls it with false.
     */
    public void setAdVisible(boolean visible) {
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public void hideAd() {
        setAdVisible(false);

    }

    /**
     * 2005 is the music picker request from onClick. hasMusic turns true only
     * after a successful pick, and a cancelled pick keeps any earlier track. The export chain
     * reads the track only when saving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2005 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
            musicPath = FileUtils.getPath(this, intent.getData());
            hasMusic = true;
        } else if (requestCode == 3013) {
            hideProBadges();

        }
    }

    /**
     * Each press closes just the first open layer, checked in this order: subscription, stickers,
     * pen colors, text, speed, frames. Closing the subscription layout also resumes playback. Only
     * when nothing is open does the activity finish with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (subscriptionLayout.getVisibility() == View.VISIBLE) {
            subscriptionLayout.setVisibility(View.GONE);

            if (!videoView.isPlaying()) {
                videoView.start();
            }
            return;
        } else if (stickerview.getVisibility() == View.VISIBLE) {
            stickerview.setVisibility(View.GONE);
            return;
        } else if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.GONE);
            return;
        } else if (editTextLayout.getVisibility() == View.VISIBLE) {
            editTextLayout.setVisibility(View.GONE);
            return;
        } else if (speedPanel.getVisibility() == View.VISIBLE) {
            speedPanel.setVisibility(View.GONE);
            return;
        } else if (frame.getVisibility() == View.VISIBLE) {
            frame.setVisibility(View.GONE);
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Each tool button toggles its own panel and closes the others, so at most one tool panel is
     * open after a tool click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ICON CLICK
            case R.id.rl_icon: {
                boolean visible = stickerview.getVisibility() != View.VISIBLE;
                setStickerVisible(visible);
                setPenPanelVisible(false);
                setTextPanelVisible(false);
                setSpeedPanelVisible(false);
                setFrameVisible(false);
                break;
            }
            case R.id.rl_pen: {
                boolean visible = colorPanel.getVisibility() != View.VISIBLE;
                setPenPanelVisible(visible);
                setStickerVisible(false);
                setTextPanelVisible(false);
                setSpeedPanelVisible(false);
                setFrameVisible(false);
                break;
            }
            case R.id.rl_text: {
                boolean visible = editTextLayout.getVisibility() != View.VISIBLE;
                setTextPanelVisible(visible);
                setPenPanelVisible(false);
                setStickerVisible(false);
                setSpeedPanelVisible(false);
                setFrameVisible(false);
                break;
            }
            // The frame panel's new state is computed before the others are closed; no other call
            // here touches the frame list, so the order does not change the result.
            case R.id.rl_cut: {
                boolean visible = frame.getVisibility() != View.VISIBLE;
                setTextPanelVisible(false);
                setPenPanelVisible(false);
                setStickerVisible(false);
                setSpeedPanelVisible(false);
                setFrameVisible(visible);
                break;
            }

            case R.id.rl_music: {

                setPenPanelVisible(false);
                setStickerVisible(false);
                setTextPanelVisible(false);
                setSpeedPanelVisible(false);
                setFrameVisible(false);
                // Opens the system audio picker; onActivityResult reads the choice under request
                // code 2005.
                Intent musicPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(musicPickIntent, 2005);
                break;
            }
            case R.id.rl_speed: {
                setTextPanelVisible(false);
                setPenPanelVisible(false);
                setStickerVisible(false);
                setFrameVisible(false);

                // The speed panel's state is read after the other panels are closed; this is safe
                // because none of them touches speedPanel.
                boolean visible = speedPanel.getVisibility() != View.VISIBLE;
                setSpeedPanelVisible(visible);
                break;
            }
            case R.id.rl_back: {
                // Undoes the last pen stroke in drawView.
                drawView.undo();
                break;
            }
            case R.id.rl_close: {
                onBackPressed();
                break;
            }
            // Starts the export chain on the source video; everything after this runs through the
            // editor callbacks.
            case R.id.tv_finish_video: {
                exportWithOverlay(videoPath);
                break;
            }

            // Closes the text panel without making a sticker.
            case R.id.tv_close: {

                boolean visible = editTextLayout.getVisibility() != View.VISIBLE;
                setTextPanelVisible(visible);
                break;
            }
            // The text panel is open when this button is pressed, so the toggle closes it. A
            // sticker is made only from non-empty text.
            case R.id.tv_finish: {

                boolean visible = editTextLayout.getVisibility() != View.VISIBLE;
                setTextPanelVisible(visible);
                if (tagEdit.getText().length() > 0) {

                    addTextSticker();
                    break;
                }

            }
        }
    }

    /**
     * Deletes the source video passed in the intent, so this activity owns that file and it is
     * gone after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        File f = new File(videoPath);
        if (f.exists()) {
            f.delete();
        }


    }

    /**
     * Stops playback while the activity is not in the foreground; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * After a 300 ms delay the banner is hidden again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // ONRESTART HIDE BANNER AD
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAd();
            }
        }, 300);

    }

    /**
     * Restarts playback if it is not already running and hides the pro badges on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!videoView.isPlaying()) {
            videoView.start();
        }
        hideProBadges();
    }
}
