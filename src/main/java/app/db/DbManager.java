/*
 * Owns the app's encrypted greenDAO session and offers save and load helpers for work records
 * (with their video, audio and image children) and for per-user key and user data. init must run
 * before getInstance. The constructor opens the database under a DbFolderContext and registers
 * ReloadReceiver, which rebuilds the DAOs on a broadcast if the first open left database null.
 * When no DAO or no stored row exists, the getters fall back to in-memory default objects with
 * user id 0.
 */
package app.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.Log;

import com.my.biz.MyApplication;
import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.ImageDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import app.data.entity.AppDbSchema;
import app.data.entity.AudioData;
import app.data.entity.DaoSession;
import app.data.entity.ImageData;
import app.data.entity.KeyData;
import app.data.entity.UserData;
import app.data.entity.VideoData;
import app.data.entity.WorkData;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {
    public static final String TAG = "b";
    /**
     * Set only by init; getInstance returns null until then.
     */
    public static DbManager instance;

    public Context context;
    public DaoSession daoSession;
    /**
     * Static, so each new DbManager replaces the helper that ReloadReceiver uses for later
     * retries.
     */
    public static AppDbSchema.OpenHelper openHelper;
    public Database database;
    public WorkDataDao workDataDao;
    public VideoDataDao videoDataDao;
    public AudioDataDao audioDataDao;
    public UserDataDao userDataDao;
    public KeyDataDao keyDataDao;
    public ImageDataDao imageDataDao;
    public ReloadReceiver reloadReceiver;
    public UserData userData;
    public KeyData keyData;

    /**
     * dir becomes the root folder for the database file through DbFolderContext, and the file name
     * is fixed on the next line.
     */
    public DbManager(Context context, String dir, String dbPath) {
        DbFolderContext folderContext = new DbFolderContext(context, dir);
        openHelper = new DbOpenHelper(folderContext, "my.mp3tool.1.0.db", null);
        try {
            // A SQLiteException here leaves database and every DAO null. The null checks in
            // loadWorks, getKeyData and getUserData, and the retry in ReloadReceiver, depend on
            // that.
            this.database = openHelper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
            if (database != null) {
                // One DaoConfig is built per entity DAO, all bound to the same database.
                // IdentityScopeType.Session makes the session cache loaded entities, so repeated
                // loads of one key return the same object.
                Map daoConfigMap = new HashMap<>();
                daoConfigMap.put(AudioDataDao.class, new DaoConfig(database, (Class) AudioDataDao.class));
                daoConfigMap.put(ImageDataDao.class, new DaoConfig(database, (Class) ImageDataDao.class));
                daoConfigMap.put(KeyDataDao.class, new DaoConfig(database, (Class) KeyDataDao.class));
                daoConfigMap.put(UserDataDao.class, new DaoConfig(database, UserDataDao.class));
                daoConfigMap.put(VideoDataDao.class, new DaoConfig(database, VideoDataDao.class));
                daoConfigMap.put(WorkDataDao.class, new DaoConfig(database, WorkDataDao.class));
                this.daoSession = new DaoSession(database, IdentityScopeType.Session, daoConfigMap);
                this.workDataDao = daoSession.workDataDao;
                this.videoDataDao = daoSession.videoDataDao;
                this.audioDataDao = daoSession.audioDataDao;
                this.userDataDao = daoSession.userDataDao;
                this.keyDataDao = daoSession.keyDataDao;
                this.imageDataDao = daoSession.imageDataDao;

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        this.context = context;
        // Listens for the permission-granted action, which triggers a retry of the database open.
        reloadReceiver = new ReloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.my.mp3tools.permissionok");
        this.context.registerReceiver(reloadReceiver, intentFilter);
        // Fallback objects returned by getUserData and getKeyData when nothing is stored. They are
        // shared, so a caller's changes to them persist for later calls.
        userData = new UserData();
        userData.setUserid(0L);
        keyData = new KeyData();
        keyData.setLocalCoins(0);
        keyData.setUserid(0L);
        this.context = context;
    }


    /**
     * Replaces any earlier instance, and the new instance registers its own receiver.
     */
    public static void init(String dirName, String DBName) {
        instance = new DbManager(MyApplication.getInstance(), dirName, DBName);
    }

    /**
     * Logs but still returns null when init has not run, so callers must handle null.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null)
            Log.e(TAG, "Db is not init!!!");
        return instance;
    }

    /**
     * The work row is written first because insertOrReplace returns its row id, which each child
     * then stores as parentId. For example, a work saved as row 7 links all its videos, audios and
     * images with parentId 7. Null child lists are skipped.
     */
    public void saveWork(WorkData workData) {
        workData.setUpdateTime(System.currentTimeMillis());
        long id = workDataDao.insertOrReplace(workData);
        List<VideoData> saveVideoList = workData.getVideoData();
        if (saveVideoList != null) {
            for (VideoData videoData : saveVideoList) {
                videoData.setParentId(id);
                videoDataDao.insertOrReplace(videoData);
            }
        }
        List<AudioData> saveAudioList = workData.getAudioData();
        if (saveAudioList != null) {
            for (AudioData audioData : saveAudioList) {
                audioData.setParentId(id);
                audioDataDao.insertOrReplace(audioData);
            }
        }
        List<ImageData> saveImageList = workData.getImageData();
        if (saveImageList != null) {
            for (ImageData imageData : saveImageList) {
                imageData.setParentId(id);
                imageDataDao.insertOrReplace(imageData);
            }
        }
        // The broadcast is sent only after all rows are written, so listeners that read the tables
        // see the new work.
        Intent intent = new Intent();
        intent.setAction("mp3tools_add_work_data");
        context.sendBroadcast(intent);
    }

    public List<WorkData> loadWorks() {
        List<WorkData> result = new ArrayList<>();
        if (workDataDao != null) {
            // Runs the DAO's select-all statement directly. The cursor is closed in finally even
            // if entity loading throws.
            Cursor cursor = workDataDao.getDatabase().rawQuery(workDataDao.getTableStatements().getSelectAll(), null);
            try {
                result = workDataDao.loadAllFromCursor(cursor);
            } finally {
                cursor.close();
            }
            // Reverses the order the query returned, so the last row returned comes first. An
            // empty list is returned when the DAO is missing.
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Returns the first row matching userId. With no row or no DAO it returns the shared default
     * keyData (user id 0, 0 local coins), never null.
     */
    public KeyData getKeyData(long userId) {
        if (keyDataDao != null) {
            QueryBuilder<KeyData> qbBuilder = keyDataDao.queryBuilder();
            qbBuilder.where(KeyDataDao.Properties.Userid.eq(userId));
            List<KeyData> keyDataList = qbBuilder.list();
            if (keyDataList.size() > 0)
                return keyDataList.get(0);
        }
        return keyData;
    }

    /**
     * Same lookup for user data; the fallback object has user id 0.
     */
    public UserData getUserData(long userId) {
        if (userDataDao != null) {
            QueryBuilder<UserData> qbBuilder = userDataDao.queryBuilder();
            qbBuilder.where(UserDataDao.Properties.Userid.eq(userId));
            List<UserData> userDataList = qbBuilder.list();
            if (userDataList.size() > 0)
                return userDataList.get(0);
        }
        return userData;
    }

    /**
     * Writes only when all-files access is granted; otherwise the change is silently dropped.
     * update changes an existing row and does not insert one.
     */
    public void saveKeyData(KeyData keyData) {
        if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
            keyDataDao.update(keyData);
        }
    }

    /**
     * Same access rule as saveKeyData; without it the user data is not written.
     */
    public void saveUserData(UserData userData) {
        if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
            userDataDao.update(userData);
        }
    }

    /**
     * Retries the database open when the permission broadcast arrives. It does nothing if an
     * earlier open already succeeded. Otherwise it rebuilds the same six DAO configs, session and
     * DAO fields as the constructor.
     */
    public class ReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (database == null) {
                database = openHelper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
                Map daoConfigMap = new HashMap<>();
                daoConfigMap.put(AudioDataDao.class, new DaoConfig(database, (Class) AudioDataDao.class));
                daoConfigMap.put(ImageDataDao.class, new DaoConfig(database, (Class) ImageDataDao.class));
                daoConfigMap.put(KeyDataDao.class, new DaoConfig(database, (Class) KeyDataDao.class));
                daoConfigMap.put(UserDataDao.class, new DaoConfig(database, UserDataDao.class));
                daoConfigMap.put(VideoDataDao.class, new DaoConfig(database, VideoDataDao.class));
                daoConfigMap.put(WorkDataDao.class, new DaoConfig(database, WorkDataDao.class));
                daoSession = new DaoSession(database, IdentityScopeType.Session, daoConfigMap);
                workDataDao = daoSession.workDataDao;
                videoDataDao = daoSession.videoDataDao;
                audioDataDao = daoSession.audioDataDao;
                userDataDao = daoSession.userDataDao;
                keyDataDao = daoSession.keyDataDao;
                imageDataDao = daoSession.imageDataDao;
            }
        }
    }
}
