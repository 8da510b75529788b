/*
 * Builds ffmpeg argument lists with CmdList and hands each to EpEditor.execCmd, together with an
 * expected duration and the caller's OnEditorListener. The operations are clip concatenation,
 * audio mixing or replacement, video overlay and speed change. One shared instance keeps the
 * chosen Orientation, which getOutputSize turns into the frame size that concatVideos renders to.
 * Inputs are first inspected through MediaExtractor, MediaMetadataRetriever or MediaPlayer; when
 * an input cannot be opened at that stage, some methods call onFailure and return before any
 * command is built. OutputParams carries the encoder options and even-rounded size that
 * concatVideos writes into its command.
 */
package com.LorlaRel.VideoMerge.editor;

import Jni.TrackUtils;
import Jni.VideoUitls;

import VideoHandle.CmdList;
import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.LorlaRel.VideoMerge.model.VideoSegment;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VideoEditor {
    private Orientation orientation;
    /**
     * Created by the first getInstance call and then reused, so the orientation set on it applies
     * to every later call.
     */
    private static VideoEditor instance;

    private VideoEditor() {
        // Portrait by default, which gives a 720x1280 output.
        setOrientation(Orientation.PORTRAIT);
    }

    public static VideoEditor getInstance() {
        if (instance == null)
            instance = new VideoEditor();
        return instance;
    }

    // Largest size with the video's aspect ratio that fits inside desiredDimen
    private Point fitInside(Point videoDimen, Point desiredDimen) {
        // Example: a 1920x1080 clip in a 720x1280 box has ratio 1.78, so height 720/1.78 = 405
        // fits and the result is 720x405.
        float refVideoRatio = (float) videoDimen.x / videoDimen.y;
        float height = desiredDimen.x / refVideoRatio;
        float width = desiredDimen.x;
        // Too tall at full width, so the height is pinned to the box and the width is derived from
        // it instead.
        if (height > desiredDimen.y) {
            height = desiredDimen.y;
            width = height * refVideoRatio;
        }
        return new Point((int) width, (int) height);
    }

    // Smallest size with the video's aspect ratio that covers desiredDimen
    private Point fitCover(Point videoDimen, Point desiredDimen) {
        float refVideoRatio = (float) videoDimen.x / videoDimen.y;
        float height = desiredDimen.x / refVideoRatio;
        float width = desiredDimen.x;
        // Example: 1920x1080 in 720x1280 gives height 405 at full width, which is too short, so
        // height becomes 1280 and width 1280*1.78 = 2275.
        if (height < desiredDimen.y) {
            height = desiredDimen.y;
            width = height * refVideoRatio;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * True only when the metadata's has-audio key reads "yes"; a missing key counts as no audio.
     */
    private boolean hasAudio(String videoPath) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.release();
            return hasAudio != null && hasAudio.equals("yes");
        } catch (Throwable t) {
            // rethrown unchanged, without declaring the checked exceptions
            throw sneakyThrow(t);
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Point getOutputSize() {
        // Every branch overwrites these; SQUARE, the only orientation left to the else, gives
        // 720x720.
        int w = 1280;
        int h = 720;
        if (orientation == Orientation.PORTRAIT) {
            w = 720;
            h = 1280;
        } else if (orientation == Orientation.LANDSCAPE) {
            w = 1280;
            h = 720;
        } else {
            w = 720;
            h = 720;
        }
        return new Point(w, h);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @SuppressLint({"NewApi", "InlinedApi"})
    public int getVideoDuration(String videoFilePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFilePath);
        try {
            return (int) Long.parseLong(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            );
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void concatVideos(Context context, boolean keepAspect, String backgroundColor, List<VideoSegment> videos,
                             OutputParams config, OnEditorListener onCompleteCallback) {

        Point outSize = getOutputSize();
        boolean withoutAudio = false;
        // With the fixed frame rate and bitrate set below, buildOptions emits -r 30 -b 10M;
        // setWidth and setHeight round an odd size down to even.
        config.setWidth(outSize.x);
        config.setHeight(outSize.y);
        config.frameRate = 30;
        config.bitrate = 10;

        // Probes each clip for an audio track. A single clip without one drops audio from the
        // whole output, because the audio concat further down needs an audio stream from every
        // input. A clip that cannot be opened ends the call with onFailure.
        for (VideoSegment vWrapper : videos) {
            EpVideo video = vWrapper.epVideo;
            MediaExtractor extractor = new MediaExtractor();

            try {
                extractor.setDataSource(video.getVideoPath());
            } catch (IOException e) {
                e.printStackTrace();
                extractor.release();
                onCompleteCallback.onFailure();
                return;
            }
            int audioTrackIndex = TrackUtils.selectAudioTrack(extractor);
            extractor.release();
            if (audioTrackIndex == -1) {
                withoutAudio = true;
                break;
            }
        }


        // Fallback size, used only if the orientation's size came out as zero.
        config.width = config.width == 0 ? 480 : config.width;
        config.height = config.height == 0 ? 360 : config.height;

        if (videos == null) throw new RuntimeException("No Video Found");

        CmdList cmdList = new CmdList();
        cmdList.append("ffmpeg").append("-y");
        // Video inputs come first, numbered 0 to n-1 in list order. -ss and -t sit before their
        // -i, so they trim only that input, audio included.
        for (VideoSegment videoData : videos) {
            EpVideo video = videoData.epVideo;
            if (video.getVideoClip()) {
                cmdList.append("-ss").append(video.getClipStart())
                        .append("-t").append(video.getClipDuration())
                        .append("-accurate_seek");
            }
            cmdList.append("-i").append(video.getVideoPath());

        }
        Log.i("outPath", " epVideo : " + config.width + " , " + config.height);

        // Picture inputs follow, numbered on from n in clip order and then draw order; the
        // pictureInput counter below relies on this exact order. -ignore_loop 0 makes the GIF
        // demuxer follow the file's own loop setting, and shortest=1 on its overlay ends it with
        // the video.
        for (Iterator<VideoSegment> iterator = videos.iterator(); iterator.hasNext(); ) {
            EpVideo epVideo = iterator.next().epVideo;
            if (epVideo.getEpDraws().size() > 0) {
                for (EpDraw epPicture : epVideo.getEpDraws()) {
                    if (epPicture.isAnimation()) {
                        cmdList.append("-ignore_loop").append(0);
                    }
                    cmdList.append("-i").append(epPicture.getPicPath());
                }
                Log.i("outPath", " Iterator : " + config.width + " , " + config.height);
            }
        }

        cmdList.append("-filter_complex");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < videos.size(); i++) {
            VideoSegment wrapper = videos.get(i);
            // The trailing comma chains the clip's own filters before the scale filter. It goes on a
            // copy, so the clip's own filters stay as they are for the next merge.
            StringBuilder currentFilters = wrapper.epVideo.getFilters() == null ? new StringBuilder("") : new StringBuilder(videos.get(i).epVideo.getFilters()).append(",");
            // Worked example for a 1920x1080 clip into 720x1280: dim is 720x405 at x 0, y 437, and
            // the cover size is 2275x1280.
            int destWidth = config.width;
            int destHeight = config.height;
            Point dim = fitInside(new Point(wrapper.width, wrapper.height), new Point(destWidth, destHeight));
            int w = dim.x;
            int x = (destWidth - w) / 2;
            int y = (destHeight - dim.y) / 2;
            Point coverDim = fitCover(new Point(wrapper.width, wrapper.height), new Point(config.width, config.height));
            sb.append("[").append(i).append(":v]").append(currentFilters).append("scale=").append(w).append(":").append(dim.y);
            // Without keepAspect, or when fitInside and fitCover give the same size because the
            // clip already has the output's shape, the pad branch below is used.
            if ((w != coverDim.x || dim.y != coverDim.y) && keepAspect) {
                // blurred, cropped copy of the video as background instead of padding
                sb.append(",").append("setdar=").append(config.getAspectRatio()).append("[outv").append(i).append("];");
                sb.append("[").append(i).append(":v]").append("scale=").append(coverDim.x).append(":").append(coverDim.y);
                dim = fitInside(new Point(wrapper.width, wrapper.height), new Point(config.width, config.height));
                // Offsets now place the fitted frame in the middle of the cover-sized background.
                // In the example, x = (2275-720)/2 = 777 and y = 437, and the centred crop then
                // cuts that middle back out at 720x1280.
                x = (coverDim.x - dim.x) / 2;
                y = (coverDim.y - dim.y) / 2;
                // Blur radius is min(width, height)/20, which is 36 pixels for 720x1280. The
                // doubled backslash puts \, into the filter string, so ffmpeg reads the comma as
                // part of min() rather than as a filter separator.
                sb.append(",boxblur=luma_radius=min(").append(config.width).append("\\,").append(config.height).append(")/20:luma_power=1:chroma_radius=min(").append(config.width).append("\\,").append(config.height).append(")/20:chroma_power=1");
                sb.append("[outbg").append(i).append("];");
                // The [outv label is left open here and is closed by the "];" after the if/else.
                // The pad branch does the same. setdar after the crop gives every segment the
                // same sample aspect, which concat requires.
                sb.append("[outbg").append(i).append("]").append("[outv").append(i).append("]").append("overlay=").append(x).append(":").append(y).append(",crop=").append(config.width).append(":").append(config.height).append(",setdar=").append(config.getAspectRatio()).append("[outv").append(i);
            } else {
                // pad places the fitted frame at the centring offsets on a canvas of the output
                // size, filled with backgroundColor.
                sb.append(", pad=").append(config.width).append(":").append(config.height).append(":").append(x).append(":").append(y).append(":").append(backgroundColor);
                sb.append(",").append("setdar=").append(config.getAspectRatio()).append("[outv").append(i);
            }
            sb.append("];");
        }

        // picture inputs follow the video inputs
        int pictureInput = videos.size();
        Log.i("outPath", " pictureInput : " + pictureInput);
        //draw pic filter
        for (int i = 0; i < videos.size(); i++) {
            for (int j = 0; j < videos.get(i).epVideo.getEpDraws().size(); j++) {
                // Each picture stream becomes [p{i}a{j}], after its raw pic filter text and a
                // scale to its set size.
                sb.append("[").append(pictureInput++).append(":0]").append(videos.get(i).epVideo.getEpDraws().get(j).getPicFilter()).append("scale=").append(videos.get(i).epVideo.getEpDraws().get(j).getPicWidth()).append(":").append(videos.get(i).epVideo.getEpDraws().get(j).getPicHeight()).append("[p").append(i).append("a").append(j).append("];");
            }
        }

        for (int i = 0; i < videos.size(); i++) {
            for (int j = 0; j < videos.get(i).epVideo.getEpDraws().size(); j++) {
                // Each overlay reads and writes the same [outv{i}] label, so a clip's pictures
                // stack in draw order and concat picks up the last result. getTime's text follows
                // the y position unchanged.
                sb.append("[outv").append(i).append("]")
                        .append("[p").append(i).append("a").append(j).append("]")
                        .append("overlay=")
                        .append(videos.get(i).epVideo.getEpDraws().get(j).getPicX())
                        .append(":").append(videos.get(i).epVideo.getEpDraws().get(j).getPicY())
                        .append(videos.get(i).epVideo.getEpDraws().get(j).getTime());
                if (videos.get(i).epVideo.getEpDraws().get(j).isAnimation()) {
                    sb.append(":shortest=1");
                }
                sb.append("[outv").append(i).append("];");
            }
        }

        for (int i = 0; i < videos.size(); i++) {
            sb.append("[outv").append(i).append("]");
        }
        // Joins the n processed segments, video only, into [outv].
        sb.append("concat=n=").append(videos.size()).append(":v=1:a=0[outv]");

        if (!withoutAudio) {
            sb.append(";");

            // [i:a] takes each input's audio; this part is reached only when every clip has an
            // audio track.
            for (int i = 0; i < videos.size(); i++) {
                sb.append("[").append(i).append(":a]");
            }
            sb.append("concat=n=").append(videos.size()).append(":v=0:a=1[outa]");
        }
        if (!sb.toString().equals("")) {
            cmdList.append(sb.toString());
        }

        cmdList.append("-map").append("[outv]");
        if (!withoutAudio) {
            cmdList.append("-map").append("[outa]");
        }
        // buildOptions gives one space-separated string, which is split here into separate
        // arguments.
        cmdList.append(config.buildOptions().split(" "));
        cmdList.append("-preset").append("ultrafast").append(config.outputPath);
        long duration = 0;

        // Total expected length passed to execCmd: the sum, over clips, of each file's duration or
        // its trimmed length, whichever is smaller.
        for (VideoSegment videoClip : videos) {
            EpVideo epVideo = videoClip.epVideo;
            long vDuration = VideoUitls.getDuration(epVideo.getVideoPath());
            if (epVideo.getVideoClip()) {
                // The clip's length, scaled to microseconds. A zero-length clip stops the summing,
                // so later clips are left out of the total.
                long clipDuration = (long) (epVideo.getClipDuration() * 1000000f);

                // A 2.5 s clip gives 2,500,000; a clip set longer than its file counts only the
                // file's length.
                if (clipDuration < vDuration) vDuration = clipDuration;
            }
            if (vDuration == 0) break;
            duration += vDuration;
        }
        new EpEditor(context).execCmd(cmdList, duration, onCompleteCallback);
    }

    public void mixAudio(Context context, VideoSegment vWrapper, String audioPath, String outputPath, float videoVolume,
                         float audioVolume, OnEditorListener onCompleteCallback) {

        if (vWrapper == null) throw new RuntimeException("No Video Found");


        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(vWrapper.videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            onCompleteCallback.onFailure();
            return;
        }

        int audioTrackIndex = TrackUtils.selectAudioTrack(extractor);

        CmdList cmdList = new CmdList();
        cmdList.append("ffmpeg").append("-y").append("-i").append(vWrapper.videoPath);

        // When the video has no audio track, the audio file is muxed in as it is. -ss 0 -t seconds
        // before its -i cuts it to the video's length, and both streams are stream-copied, so the
        // volume arguments have no effect.
        if (audioTrackIndex == -1) {
            MediaFormat videoFormat = extractor.getTrackFormat(TrackUtils.selectVideoTrack(extractor));
            float videoDuration = (float) videoFormat.getLong(MediaFormat.KEY_DURATION);

            // KEY_DURATION is in microseconds: 12,500,000 gives 12.5 seconds.
            float seconds = (videoDuration / 1000) / 1000;

            cmdList.append("-ss").append("0").append("-t").append(seconds)
                    .append("-i").append(audioPath).append("-acodec").append("copy").append("-vcodec").append("copy");
        } else {
            // Both tracks are converted to float stereo at 44.1 kHz and scaled by their own volume
            // (1.0 keeps the level). They are then mixed with duration=first, so the mix lasts as
            // long as the video's audio; the first video stream is copied without re-encoding.
            cmdList.append("-i").append(audioPath).append("-filter_complex")
                    .append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo," + "volume=" + videoVolume + "[a0];" +
                            "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo," + "volume=" + audioVolume + "[a1];" +
                            "[a0][a1]amix=inputs=2:duration=first[aout]").append("-map").append("[aout]").append("-ac").append("2")
                    .append("-c:v").append("copy").append("-map").append("0:v:0");
        }
        cmdList.append(outputPath);

        // Released only here, because the no-audio branch still reads track formats from it.
        extractor.release();

        new EpEditor(context).execCmd(cmdList, VideoUitls.getDuration(vWrapper.videoPath), onCompleteCallback);
    }

    public void addAudio(Context context, VideoSegment vWrapper, String audioPath, String outputPath, OnEditorListener onCompleteCallback) {

        if (vWrapper == null) throw new RuntimeException("No Video Found");


        MediaPlayer player = MediaPlayer.create(context, Uri.parse(audioPath));
        // create gives null for a file the player cannot open.
        if (player == null) {
            onCompleteCallback.onFailure();
            return;
        }
        int audioDuration = player.getDuration();
        player.release();

        int videoDuration = getVideoDuration(vWrapper.videoPath);

        CmdList cmdList = new CmdList();

        cmdList.append("ffmpeg");
        cmdList.append("-i");
        cmdList.append(vWrapper.videoPath);
        cmdList.append("-i");
        cmdList.append(audioPath);

        // The video's picture and the new audio, never the video's own sound.
        cmdList.append("-map");
        cmdList.append("0:v:0");
        cmdList.append("-map");
        cmdList.append("1:a:0");
        cmdList.append("-c:v");
        cmdList.append("copy");
        cmdList.append("-c:a");
        cmdList.append("aac");
        cmdList.append("-strict");
        cmdList.append("experimental");
        // Both durations are in milliseconds; -shortest is added only when the audio runs longer,
        // so the output stops at the end of the video.
        if(videoDuration < audioDuration){
            cmdList.append("-shortest");
        }
        cmdList.append(outputPath);
        new EpEditor(context).execCmd(cmdList, 1L, onCompleteCallback);
    }

    public void overlayVideo(Context context, VideoSegment vWrapper, String secondVideoPath, String outputPath, OnEditorListener onCompleteCallback) {

        if (vWrapper == null) throw new RuntimeException("No Video Found");

        CmdList cmdList = new CmdList();

        cmdList.append("ffmpeg");
        cmdList.append("-i");
        cmdList.append(vWrapper.videoPath);
        cmdList.append("-i");
        cmdList.append(secondVideoPath);
        cmdList.append("-filter_complex");
        // Draws the second video over the first at its top-left corner, with no scaling, then
        // re-encodes to baseline H.264 in MP4 at 3000k with a keyframe every 25 frames.
        cmdList.append("overlay=0:0");

        cmdList.append("-vcodec");
        cmdList.append("libx264");
        cmdList.append("-profile:v");
        cmdList.append("baseline");
        cmdList.append("-preset");
        cmdList.append("ultrafast");
        cmdList.append("-b:v");
        cmdList.append("3000k");
        cmdList.append("-g");
        cmdList.append("25");
        cmdList.append("-f");
        cmdList.append("mp4");
        cmdList.append(outputPath);
        new EpEditor(context).execCmd(cmdList, VideoUitls.getDuration(vWrapper.videoPath), onCompleteCallback);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }


    public void changeSpeed(Context context, VideoSegment vWrapper, String outPutFile, float videoSpeed, OnEditorListener onCompleteCallback) {
        if (vWrapper == null) throw new RuntimeException("No Video Found");

        // Without audio, the [0:a] stream in the filter below would not exist, so the video-only
        // path is used.
        boolean hasAudio = hasAudio(vWrapper.videoPath);

        if(!hasAudio){
            changeVideoSpeed(context,vWrapper,outPutFile,videoSpeed,onCompleteCallback);
            return;
        }

        // Timestamps scale by 1/speed: at speed 2 the factor is 0.5, so frames come twice as fast
        // and a 10 s clip becomes 5 s, while atempo=2 shortens the audio to match.
        float ptsFactor = 1 / videoSpeed;

        // Locale.US keeps the decimal point a dot, which the filter parser expects, whatever the
        // device locale.
        String cmd = String.format(Locale.US, "[0:v]setpts=%f*PTS[v];[0:a]atempo=%f[a]", ptsFactor, videoSpeed);

        CmdList cmdList = new CmdList();
        cmdList.append("ffmpeg");
        cmdList.append("-y");
        cmdList.append("-i");
        cmdList.append(vWrapper.videoPath);
        cmdList.append("-strict");
        cmdList.append("experimental");
        cmdList.append("-filter_complex");
        cmdList.append(cmd);
        cmdList.append("-map");
        cmdList.append("[v]");
        cmdList.append("-map");
        cmdList.append("[a]");
        cmdList.append("-preset");
        cmdList.append("ultrafast");
        cmdList.append(outPutFile);

        // Expected output length: the source duration scaled by the same factor.
        long duration = (long) (VideoUitls.getDuration(vWrapper.videoPath)*ptsFactor);
        new EpEditor(context).execCmd(cmdList, duration , onCompleteCallback);
    }

    public void changeVideoSpeed(Context context, VideoSegment vWrapper, String outPutFile, float videoSpeed, OnEditorListener onCompleteCallback) {
        if (vWrapper == null) throw new RuntimeException("No Video Found");

        float ptsFactor = 1 / videoSpeed;

        // Same timestamp scaling as changeSpeed, with a video filter only; changeSpeed routes
        // files without audio here.
        String cmd = String.format(Locale.US, "setpts=%f*PTS", ptsFactor);

        CmdList cmdList = new CmdList();
        cmdList.append("ffmpeg");
        cmdList.append("-y");
        cmdList.append("-i");
        cmdList.append(vWrapper.videoPath);
        cmdList.append("-strict");
        cmdList.append("experimental");
        cmdList.append("-filter:v");
        cmdList.append(cmd);
        cmdList.append("-preset");
        cmdList.append("ultrafast");
        cmdList.append(outPutFile);

        long duration = (long) (VideoUitls.getDuration(vWrapper.videoPath)*ptsFactor);
        new EpEditor(context).execCmd(cmdList, duration , onCompleteCallback);

    }

    /**
     * The cast to T is erased at runtime, so the throw rethrows the original Throwable while the
     * compiler, inferring an unchecked T, demands no throws clause. It never returns; the
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * getOutputSize maps each value to a frame size.
     */
    public enum Orientation {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    /**
     * Encoder settings for concatVideos; buildOptions omits any field left at 0 or empty.
     */
    public static class OutputParams {
        public int frameRate = 0;
        public int bitrate = 0;
        public String format = "";
        String outputPath;
        private int width = 0;
        private int height = 0;
        /**
         * 6 matches none of the cases in getAspectRatio, so the ratio comes from width and height.
         */
        private int aspectRatio = 6;

        public OutputParams(String outputPath) {
            this.outputPath = outputPath;
        }

        /**
         * Each option starts with a space: frameRate 30, bitrate 10 and an empty format give " -r
         * 30 -b 10M", with the bitrate taken as megabits.
         */
        String buildOptions() {
            StringBuilder sb = new StringBuilder();
            if (frameRate != 0) {
                sb.append(" -r ").append(frameRate);
            }
            if (bitrate != 0) {
                sb.append(" -b ").append(bitrate).append("M");
            }
            if (!format.isEmpty()) {
                sb.append(" -f ").append(format);
            }
            return sb.toString();
        }

        /**
         * Fraction for setdar; the default case gives width/height, such as 720/1280 for portrait
         * output.
         */
        public String getAspectRatio() {
            String ratio = "";
            switch (aspectRatio) {
                case 1:
                    ratio = "1/1";
                    break;

                case 2:
                    ratio = "4/3";
                    break;

                case 3:
                    ratio = "16/9";
                    break;
                case 4:
                    ratio = "9/16";
                    break;
                case 5:
                    ratio = "3/4";
                    break;
                default:
                    ratio = width + "/" + height;
                    break;
            }
            return ratio;
        }


        public void setHeight(int height) {
            // Rounded down to even: 721 is stored as 720.
            this.height = height % 2 == 0 ? height : height - 1;
        }

        public void setWidth(int width) {
            // Same even rounding as setHeight.
            this.width = width % 2 == 0 ? width : width - 1;
        }
    }
}
