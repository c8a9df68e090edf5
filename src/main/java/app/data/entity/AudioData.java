/*
 * Holds one audio clip of a project as a serializable bean whose twenty fields match the
 * AUDIO_DATA columns one to one. Besides the plain accessors, it derives file locations by
 * appending stored file names to parentPath. It also derives horizontal pixel positions from
 * startTime and width. Two constructors set every field, a third copies another clip, and the
 * no-argument one leaves volume at its default.
 */
package app.data.entity;

import app.util.TimeUtils;

import java.io.Serializable;

/**
 * 音频数据
 */
public class AudioData implements Serializable {
    /**
     * Fixed so that serialized clips stay readable after the class changes. Altering it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 7469021523456972347L;

    /**
     * Codes held in type and stored in the TYPE column as plain integers, so their values must not
     * change once rows exist.
     */
    public static final int TTS = 1;
    public static final int RTS = 2;
    public static final int AEF = 3;
    public static final int BGM = 4;

    private Long id;
    private Long parentId;       //项目编号
    private int index;           //音频索引(第几个音频)
    private int startTime;       //音频在合成音频中的起始时间
    private int playStartTime;   //音频播放开始时间(相对于当前音频)
    private int playEndTime;     //音频播放结束时间(相对于当前音频)
    private String title;        //标题
    private String waveName;     //图片波形名
    private String mp3Name;      //mp3存放文件名
    private String pcmName;      //pcm存放文件名
    private String text;         //文字
    private String anchor;       //主播
    private int coins;           //花费金币
    private String videoName;    //视频名
    private int duration;        //音频长度
    private int type;            //音频类型(TTS, RTS, AEF, BGM)
    private int width;           //音频段宽度(像素)
    private String createTime;   //音频创建时间

    private String parentPath;   //媒资文件存放父路径
    /**
     * Defaults to 1.0f only through the no-argument constructor; the full constructor stores
     * whatever value it is given.
     */
    private float volume = 1.0f; //音量

    /**
     * Leaves every field at its Java default apart from volume, so id and parentId are null and
     * the numeric fields are 0.
     */
    public AudioData() {

    }

    public String getAnchor() {
        return anchor;
    }

    public int getCoins() {
        return coins;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    /**
     * Joins parentPath and mp3Name with no separator, so parentPath must end in a path separator.
     * A null part is written as the text null. For example, parentPath /data/p1/ and mp3Name a.mp3
     * give /data/p1/a.mp3.
     */
    public String getMp3Url() {
        return String.format("%s%s", parentPath, mp3Name);
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getPcmName() {
        return pcmName;
    }

    /**
     * Built the same way as getMp3Url, but from pcmName.
     */
    public String getPcmUrl() {
        return String.format("%s%s", parentPath, pcmName);
    }

    //音频结束位置
    public int getPlayEndTime() {
        return playEndTime;
    }

    //音频结束位置
    public int getPlayEndX() {
        // Right edge in pixels: the same value as getPlayStartX plus the stored width. If
        // scaleByDensity returns 300 for startTime and width is 120, the result is 420.
        return TimeUtils.scaleByDensity(startTime) + width;
    }

    //音频开始时间位置(相对于当前音频)
    public int getPlayStartTime() {
        return playStartTime;
    }

    //音频开始时间位置
    public int getPlayStartX() {
        // Left edge in pixels, taken from startTime through TimeUtils.scaleByDensity.
        // playStartTime does not affect it.
        return TimeUtils.scaleByDensity(startTime);
    }

    public int getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }

    //音量
    public float getVolume() {
        return volume;
    }

    public String getWaveName() {
        return waveName;
    }

    /**
     * Appends .png to waveName, so waveName is stored without its extension. parentPath a/ and
     * waveName w1 give a/w1.png.
     */
    public String getWaveUrl() {
        return String.format("%s%s.png", parentPath, waveName);
    }

    public int getWidth() {
        return width;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setPcmName(String pcmName) {
        this.pcmName = pcmName;
    }

    public void setPlayEndTime(int playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setPlayStartTime(int playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setWaveName(String waveName) {
        this.waveName = waveName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", index=" + index +
                ", startTime=" + startTime +
                ", playStartTime=" + playStartTime +
                ", playEndTime=" + playEndTime +
                ", title='" + title + '\'' +
                ", waveName='" + waveName + '\'' +
                ", mp3Name='" + mp3Name + '\'' +
                ", pcmName='" + pcmName + '\'' +
                ", text='" + text + '\'' +
                ", anchor='" + anchor + '\'' +
                ", coins=" + coins +
                ", videoName='" + videoName + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                ", width=" + width +
                ", createTime='" + createTime + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", volume=" + volume +
                '}';
    }

    /**
     * Copies every field except id and parentId, which stay null in the copy until the caller sets
     * them.
     */
    public AudioData(AudioData data) {
        this.index = data.index;
        this.startTime = data.startTime;
        this.playStartTime = data.playStartTime;
        this.playEndTime = data.playEndTime;
        this.title = data.title;
        this.waveName = data.waveName;
        this.mp3Name = data.mp3Name;
        this.pcmName = data.pcmName;
        this.text = data.text;
        this.anchor = data.anchor;
        this.coins = data.coins;
        this.videoName = data.videoName;
        this.duration = data.duration;
        this.type = data.type;
        this.width = data.width;
        this.createTime = data.createTime;
        this.parentPath = data.parentPath;
        this.volume = data.volume;
    }

    /**
     * Takes the fields in the same order as the AUDIO_DATA columns, id first and volume last.
     */
    public AudioData(Long id, Long parentId, int index, int startTime,
            int playStartTime, int playEndTime, String title, String waveName,
            String mp3Name, String pcmName, String text, String anchor, int coins,
            String videoName, int duration, int type, int width, String createTime,
            String parentPath, float volume) {
        this.id = id;
        this.parentId = parentId;
        this.index = index;
        this.startTime = startTime;
        this.playStartTime = playStartTime;
        this.playEndTime = playEndTime;
        this.title = title;
        this.waveName = waveName;
        this.mp3Name = mp3Name;
        this.pcmName = pcmName;
        this.text = text;
        this.anchor = anchor;
        this.coins = coins;
        this.videoName = videoName;
        this.duration = duration;
        this.type = type;
        this.width = width;
        this.createTime = createTime;
        this.parentPath = parentPath;
        this.volume = volume;
    }
}
