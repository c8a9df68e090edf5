/*
 * Represents a saved work or draft as a Serializable entity that greenDAO can bind to a session:
 * __setDaoSession stores the session and its WorkDataDao, and delete, refresh and update then act
 * on the database row through that DAO. Scalar fields come from the all-argument constructor or
 * setters, while the audio, video and image lists are attached separately through their setters
 * and cleared by the reset methods. getFileName and getFullPath build names by plain
 * concatenation, and toString flattens the lists into one string.
 */
package app.data.entity;

import android.database.Cursor;

import com.my.biz.db.entities.WorkDataDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WorkData implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it breaks reading previously
     * serialized WorkData instances.
     */
    private static final long serialVersionUID = 7469021523456972348L;

    // 草稿
    public static final int DRAFT = 1;
    // 发布作品
    public static final int WORK = 2;

    private Long id;
    private String name;
    private String description;
    private String localUrl;

    private int duration;
    private Date createDate;
    private String cover;
    private int type;
    private int fee;
    private String format;
    private String ossUrl;
    private String path;
    private int action;
    private String waterMask;
    private String videoTail;
    /**
     * Both unlock flags have two getters and the video-tail flag has two setters; each pair reads
     * or writes the same field, so either name gives the same result.
     */
    private boolean unlockWaterMask;
    private boolean isUnlockVideoTail;
    private int shareID;
    private long updateTime;
    private String shareUrl;

    @Override
    public String toString() {
        // Concatenates each AudioData's toString with no separator between entries; a null list
        // leaves the text empty, so null and empty lists print alike.
        String audioResult = "";
        if (audioData!=null){
            for (AudioData audioData: audioData) {
                audioResult += audioData.toString();
            }
        }
        String videoResult = "";
        // Same concatenation for video clips; imageData below is printed by the list's own
        // toString instead.
        if (videoData!=null){
            for (VideoData videoData: videoData) {
                videoResult += videoData.toString();
            }
        }
        // description and format are not included, while the session and DAO are printed through
        // their own toString.
        return "WorkData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", duration=" + duration +
                ", createDate=" + createDate +
                ", audioData=" + audioResult +
                ", videoData=" + videoResult +
                ", imageData=" + imageData +
                ", cover='" + cover + '\'' +
                ", type=" + type +
                ", fee=" + fee +
                ", ossUrl='" + ossUrl + '\'' +
                ", path='" + path + '\'' +
                ", action=" + action +
                ", waterMask='" + waterMask + '\'' +
                ", videoTail='" + videoTail + '\'' +
                ", unlockWaterMask=" + unlockWaterMask +
                ", isUnlockVideoTail=" + isUnlockVideoTail +
                ", shareID=" + shareID +
                ", updateTime=" + updateTime +
                ", shareUrl='" + shareUrl + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }



    /** Used for active entity operations. */
    public transient WorkDataDao myDao;
    /**
     * Both session references are transient, so Java serialization skips them; after
     * deserialization they are null and delete, refresh and update throw DaoException until
     * __setDaoSession is called again.
     */
    public transient DaoSession daoSession;
    public WorkData() {
    }

    /**
     * Joins name and format with nothing in between, so format must carry any dot: name "clip" and
     * format ".mp4" give "clip.mp4". A null part appears as the text null.
     */
    public String getFileName(){
        return name+format;
    }


    /**
     * Same concatenation prefixed with path, which must end with its own separator: path
     * "/data/works/" gives "/data/works/clip.mp4" for the example above.
     */
    public String getFullPath(){
        return path+name+format;
    }

    public String getVideoTail() {
        return videoTail;
    }

    public void setVideoTail(String videoTail) {
        this.videoTail = videoTail;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getShareID() {
        return shareID;
    }

    public void setShareID(int shareID) {
        this.shareID = shareID;
    }

    public boolean getUnlockWaterMask(){
        return unlockWaterMask;
    }

    public boolean isUnlockWaterMask() {
        return unlockWaterMask;
    }

    public void setUnlockWaterMask(boolean unlockWaterMask) {
        this.unlockWaterMask = unlockWaterMask;
    }

    public boolean getIsUnlockVideoTail() {
        return isUnlockVideoTail;
    }

    public boolean isUnlockVideoTail() {
        return isUnlockVideoTail;
    }

    public void setIsUnlockVideoTail(boolean isUnlockVideoTail) {
        this.isUnlockVideoTail = isUnlockVideoTail;
    }

    public void setUnlockVideoTail(boolean isUnlockVideoTail) {
        this.isUnlockVideoTail = isUnlockVideoTail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getWaterMask() {
        return waterMask;
    }

    public void setWaterMask(String waterMask) {
        this.waterMask = waterMask;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * The lists are not set by the all-argument constructor, so they are null until a setter
     * stores one; the reset methods return them to null.
     */
    private List<AudioData> audioData;
    private List<VideoData> videoData;

    /**
     * Assigns every scalar field directly without checks; the session stays unbound and the lists
     * stay null.
     */
    public WorkData(Long id, String name, String description, String localUrl, int duration, Date createDate, String cover, int type, int fee, String format, String ossUrl, String path, int action, String waterMask, String videoTail, boolean unlockWaterMask, boolean isUnlockVideoTail, int shareID, long updateTime, String shareUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.localUrl = localUrl;
        this.duration = duration;
        this.createDate = createDate;
        this.cover = cover;
        this.type = type;
        this.fee = fee;
        this.format = format;
        this.ossUrl = ossUrl;
        this.path = path;
        this.action = action;
        this.waterMask = waterMask;
        this.videoTail = videoTail;
        this.unlockWaterMask = unlockWaterMask;
        this.isUnlockVideoTail = isUnlockVideoTail;
        this.shareID = shareID;
        this.updateTime = updateTime;
        this.shareUrl = shareUrl;
    }

    /** Binds this entity to the session and its work DAO. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the DAO methods below
        // throw.
        myDao = daoSession != null ? daoSession.workDataDao : null;
    }

    /**
     * Requires a bound DAO and a non-null key from dao.getKey, throwing DaoException otherwise,
     * then deletes the row by that key; assertSinglePk is checked before the key lookup.
     */
    public void delete() {
        WorkDataDao dao = this.myDao;
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.assertSinglePk();
        Long key = dao.getKey(this);
        if (key == null) {
            throw new DaoException("Entity has no key");
        }
        dao.deleteByKey(key);
    }

    /** Reloads this entity's columns from the database row with the same key. */
    public void refresh() {
        WorkDataDao dao = this.myDao;
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.assertSinglePk();
        Long key = dao.getKey(this);
        if (key == null) {
            throw new DaoException("Entity has no key");
        }
        // select ... WHERE T."_id"=? (TableStatements builds and keeps it)
        org.greenrobot.greendao.internal.TableStatements statements = dao.getTableStatements();
        String sql = statements.getSelectByKey();
        String[] keyArgs = {key.toString()};
        // Runs the select with the key as its only argument; the cursor is closed in the finally
        // block even when a check below throws.
        Cursor cursor = dao.getDatabase().rawQuery(sql, keyArgs);
        try {
            // An empty result means the row is gone, so the entity cannot be refreshed.
            if (!cursor.moveToFirst()) {
                throw new DaoException("Entity does not exist in the database anymore: " + String.valueOf(getClass())
                        + " with key " + key);
            }
            // More than one row for a single key is treated as an error rather than reading the
            // first.
            if (!cursor.isLast()) {
                throw new DaoException("Expected unique result, but count was " + cursor.getCount());
            }
            // Overwrites this object's fields from the row starting at column 0, then registers it
            // with the DAO under its key.
            dao.readEntity(cursor, this, 0);
            dao.attach(key, this, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Needs only a bound DAO; the key checks done by delete and refresh are not repeated here, and
     * the whole entity is handed to dao.update.
     */
    public void update() {
        org.greenrobot.greendao.AbstractDao dao = this.myDao;
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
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


    public List<AudioData> getAudioData() {
        return audioData;
    }

    /**
     * Sets the list to null under the object's lock; the getters are not synchronized, so a reader
     * may still hold the old list reference.
     */
    public synchronized void resetAudioData() {
        audioData = null;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }

    public synchronized void resetVideoData() {
        videoData = null;
    }

    public List<ImageData> getImageData() {
        return imageData;
    }

    public synchronized void resetImageData() {
        imageData = null;
    }

    private List<ImageData> imageData;

    public String getLocalUrl() {
        return localUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAudioData(List<AudioData> audioData) {
        this.audioData = audioData;
    }

    public void setVideoData(List<VideoData> videoData) {
        this.videoData = videoData;
    }

    public void setImageData(List<ImageData> imageData) {
        this.imageData = imageData;
    }

}
