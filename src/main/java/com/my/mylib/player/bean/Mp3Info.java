/*
 * Carries one audio item as public fields and can cross screens two ways: as a Parcelable (the
 * Parcel constructor, writeToParcel and CREATOR) or as a Serializable. The copy constructor makes
 * a field-by-field copy in which strings are shared, which is harmless because String is
 * immutable. Any new field has to be added in three places: the copy constructor, the Parcel
 * constructor and writeToParcel, the last two at the same position.
 */
package com.my.mylib.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 一条音频：媒体库、下载、录音、作品、文件浏览各来源共用，在界面间经 Bundle 传递
public class Mp3Info implements Parcelable, java.io.Serializable {
    public long id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public long duration;
    public long size;
    public String path;
    public String fileName;
    public String filePath;
    public String name;
    public String author;
    public String url;
    public int type;
    public long lastModified;
    public int index;
    public boolean selected;
    public long songId;
    public String displayName;
    public String subtitle;
    public String description;
    public String detail;
    public String format;
    public String realPath;

    public Mp3Info() {
    }

    // 复制一份（切分时每段各持一份）
    public Mp3Info(Mp3Info other) {
        // Each field is copied by name. A field missing from this list silently keeps its default
        // in the copy.
        id = other.id;
        title = other.title;
        artist = other.artist;
        album = other.album;
        albumId = other.albumId;
        duration = other.duration;
        size = other.size;
        path = other.path;
        fileName = other.fileName;
        filePath = other.filePath;
        name = other.name;
        author = other.author;
        url = other.url;
        type = other.type;
        lastModified = other.lastModified;
        index = other.index;
        selected = other.selected;
        songId = other.songId;
        displayName = other.displayName;
        subtitle = other.subtitle;
        description = other.description;
        detail = other.detail;
        format = other.format;
        realPath = other.realPath;
    }

    protected Mp3Info(Parcel in) {
        // Reads in exactly the order and types writeToParcel writes. One field out of place shifts
        // every later field, and a mismatched type reads garbage.
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        albumId = in.readLong();
        duration = in.readLong();
        size = in.readLong();
        path = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        name = in.readString();
        author = in.readString();
        url = in.readString();
        type = in.readInt();
        lastModified = in.readLong();
        index = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        selected = in.readByte() != 0;
        songId = in.readLong();
        displayName = in.readString();
        subtitle = in.readString();
        description = in.readString();
        detail = in.readString();
        format = in.readString();
        realPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeLong(lastModified);
        dest.writeInt(index);
        // Writes 1 for true and 0 for false, which the read side's != 0 test turns back into the
        // boolean.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeLong(songId);
        dest.writeString(displayName);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeString(format);
        dest.writeString(realPath);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcel finds this static field by its name when it rebuilds instances. Both methods only
     * delegate, to the Parcel constructor and to an empty array of the requested size.
     */
    public static final Creator<Mp3Info> CREATOR = new Creator<Mp3Info>() {
        @Override
        public Mp3Info createFromParcel(Parcel in) {
            return new Mp3Info(in);
        }

        @Override
        public Mp3Info[] newArray(int size) {
            return new Mp3Info[size];
        }
    };

    @Override
    public String toString() {
        // Prints only title, path and duration, so two items that differ in any other field print
        // the same.
        return "Mp3Info{title='" + title + "', path='" + path + "', duration=" + duration + "}";
    }
}
