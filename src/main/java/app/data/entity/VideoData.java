/*
 * Describes one video clip as a Serializable bean: its file, size, date, dimensions, rotation,
 * duration and cover, plus the timing window, cut type, volume, speed and type string used when
 * the clip is trimmed and played. Constructors and setters store values without checks. A copy
 * constructor duplicates a clip without its identity fields, and getPlayStartX and getPlayEndX
 * derive values from startTime and width through TimeUtils.scaleByDensity.
 */
package app.data.entity;

import app.util.TimeUtils;

import java.io.Serializable;

public class VideoData implements Serializable {
    /**
     * Fixed stream identifier for Java serialization; changing it breaks reading previously
     * serialized VideoData instances.
     */
    private static final long serialVersionUID = 7469021523456972349L;

    /**
     * Named cut values 0 and 1; setCutType accepts any int, so cutType is not limited to these
     * two.
     */
    public static final int CUT_SIDE = 0;
    public static final int CUT_CENTER = 1;

    /**
     * id and parentId are boxed Long so they can be null, which is their value after the
     * no-argument and copy constructors.
     */
    private Long id;
    private Long parentId;
    /**
     * Starts at -1 with the no-argument constructor; the copy constructor carries the source's
     * index over unchanged.
     */
    private int index = -1;
    private String name;
    private String path;
    private long size;
    private long date;
    private int height;
    private int width;
    private int rotation;
    private float ratio;
    private String parentPath;
    private long duration;
    private String cover;
    private int startTime;//播放开始时间在素材中的偏移量（用于裁剪文件）
    private int endTime;//播放结束时间在素材中的偏移量（用于裁剪文件）
    private int startPlayTime;//播放开始时间在视频中的偏移量（用于播放）
    private int endPlayTime;//播放结束时间在视频中的偏移量（用于播放）
    private int cutType;
    /**
     * With the no-argument constructor volume starts at 1.0f, type at "video" and speed at 0;
     * setters store any value without clamping.
     */
    private float volume = 1.0f;
    private String type = "video";
    private int speed;

    public VideoData() {
    }

    /**
     * Copies every field from data except id and parentId, which stay null, so the copy does not
     * carry the source's identity. String fields share the same references, which is harmless
     * because strings are immutable. A null data argument throws NullPointerException on the first
     * read.
     */
    public VideoData(VideoData data) {
        index = data.index;
        name = data.name;
        path = data.path;
        size = data.size;
        date = data.date;
        height = data.height;
        width = data.width;
        rotation = data.rotation;
        ratio = data.ratio;
        parentPath = data.parentPath;
        duration = data.duration;
        cover = data.cover;
        startTime = data.startTime;
        endTime = data.endTime;
        startPlayTime = data.startPlayTime;
        endPlayTime = data.endPlayTime;
        cutType = data.cutType;
        volume = data.volume;
        speed = data.speed;
        type = data.type;
    }

    /**
     * Assigns every field directly with no checks; unlike the copy constructor, this one also sets
     * id and parentId.
     */
    public VideoData(Long id, Long parentId, int index, String name, String path, long size, long date, int height, int width, int rotation, float ratio, String parentPath, long duration, String cover, int startTime, int endTime, int startPlayTime, int endPlayTime, int cutType, float volume, String type, int speed) {
        this.id = id;
        this.parentId = parentId;
        this.index = index;
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.height = height;
        this.width = width;
        this.rotation = rotation;
        this.ratio = ratio;
        this.parentPath = parentPath;
        this.duration = duration;
        this.cover = cover;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startPlayTime = startPlayTime;
        this.endPlayTime = endPlayTime;
        this.cutType = cutType;
        this.volume = volume;
        this.type = type;
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Returns startTime passed through TimeUtils.scaleByDensity; startPlayTime is not used here.
     */
    public int getPlayStartX(){
        return TimeUtils.scaleByDensity(startTime);
    }
    /**
     * Adds the unscaled width to the scaled startTime, so the gap from getPlayStartX is exactly
     * width. Example: if scaleByDensity returns 30 for startTime and width is 200, this returns
     * 230 while getPlayStartX returns 30.
     */
    public int getPlayEndX(){
        return width + TimeUtils.scaleByDensity(startTime);
    }

    public int getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(int startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public int getEndPlayTime() {
        return endPlayTime;
    }

    public void setEndPlayTime(int endPlayTime) {
        this.endPlayTime = endPlayTime;
    }

    public int getCutType() {
        return cutType;
    }

    public void setCutType(int cutType) {
        this.cutType = cutType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order but leaves out type and speed, so two clips differing
        // only in those print the same.
        return "VideoData{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", date=" + date +
                ", height=" + height +
                ", width=" + width +
                ", rotation=" + rotation +
                ", ratio=" + ratio +
                ", parentPath='" + parentPath + '\'' +
                ", duration=" + duration +
                ", cover='" + cover + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", startPlayTime=" + startPlayTime +
                ", endPlayTime=" + endPlayTime +
                ", cutType=" + cutType +
                ", volume=" + volume +
                '}';
    }
}
