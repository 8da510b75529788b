package com.LorlaRel.VideoMerge.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved video listed under my creations, with its file's lastModified time, passed between
 * screens as a Parcelable.
 */
public class VideoClip implements Parcelable {
    public static final Creator<VideoClip> CREATOR = new Creator<VideoClip>() {
        @Override
        public VideoClip createFromParcel(Parcel in) {
            return new VideoClip(in);
        }

        @Override
        public VideoClip[] newArray(int size) {
            return new VideoClip[size];
        }
    };
    private int index;
    private long lastModified;
    private String path;
    public boolean selected;

    public VideoClip(int index, long lastModified, String path) {
        this.index = index;
        this.path = path;
        this.lastModified = lastModified;
    }

    /**
     * Must read fields in the same order writeToParcel writes them: index, path, lastModified,
     * selected.
     */
    protected VideoClip(Parcel in) {
        this.index = in.readInt();
        this.path = in.readString();
        this.lastModified = in.readLong();
        this.selected = in.readByte() != 0;
    }

    public String getPath() {
        return this.path;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeString(this.path);
        parcel.writeLong(this.lastModified);
        // The boolean is stored as a byte: 1 for selected, 0 otherwise.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
}
