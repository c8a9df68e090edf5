/*
 * Defines the version-1 SQLite schema for six entity tables and acts as the greenDAO master that
 * builds sessions over it. The constructor registers each DAO class with the base class, which
 * fills daoConfigMap; newSession hands that map to a DaoSession, which takes its own copy of each
 * config. createAllTables issues the CREATE TABLE statements, and the nested OpenHelper calls it
 * when the database file is first created. The table layouts, SCHEMA_VERSION and the version that
 * OpenHelper passes must change together, since the entity classes' fields mirror these columns.
 */
package app.data.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.ImageDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 应用数据库Schema
 */

public class AppDbSchema extends AbstractDaoMaster {
    /**
     * Passed to the base class as the schema version. OpenHelper passes the same number, 1, as a
     * literal, so raising one without the other leaves them out of step.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Takes an already opened greenDAO Database. Every DAO class must be registered here before
     * newSession runs, because DaoSession looks each one up in daoConfigMap by class.
     */
    public AppDbSchema(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) AudioDataDao.class);
        registerDaoClass((Class) ImageDataDao.class);
        registerDaoClass((Class) KeyDataDao.class);
        registerDaoClass(UserDataDao.class);
        registerDaoClass(VideoDataDao.class);
        registerDaoClass(WorkDataDao.class);
    }

    /**
     * Uses the Session identity scope, so within one session, loading the same key again returns
     * the same entity object rather than a new one.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to skip the
     * per-session entity cache.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Builds every table in one pass. With ifNotExists true, each statement becomes CREATE TABLE
     * IF NOT EXISTS and leaves an existing table untouched; with false, an existing table makes
     * execSQL fail. Every identifier is double-quoted, which lets names such as INDEX, a reserved
     * SQL word, serve as column names. The number after each column records its position in the
     * table.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // AUDIO_DATA mirrors the twenty fields of AudioData in order. _id is INTEGER PRIMARY KEY
        // without NOT NULL, so an insert with a null id lets SQLite assign the next row id, which
        // matches the nullable Long id in AudioData.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"AUDIO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"PLAY_START_TIME\" INTEGER NOT NULL ," + // 4: playStartTime
                "\"PLAY_END_TIME\" INTEGER NOT NULL ," + // 5: playEndTime
                "\"TITLE\" TEXT," + // 6: title
                "\"WAVE_NAME\" TEXT," + // 7: waveName
                "\"MP3_NAME\" TEXT NOT NULL ," + // 8: mp3Name
                "\"PCM_NAME\" TEXT," + // 9: pcmName
                "\"TEXT\" TEXT," + // 10: text
                "\"ANCHOR\" TEXT," + // 11: anchor
                "\"COINS\" INTEGER NOT NULL ," + // 12: coins
                "\"VIDEO_NAME\" TEXT," + // 13: videoName
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"WIDTH\" INTEGER NOT NULL ," + // 16: width
                "\"CREATE_TIME\" TEXT," + // 17: createTime
                "\"PARENT_PATH\" TEXT NOT NULL ," + // 18: parentPath
                "\"VOLUME\" REAL NOT NULL );"); // 19: volume

        // IMAGE_DATA follows the fields of ImageData. START_TIME and END_TIME are INTEGER, which
        // in SQLite holds the full range of the long fields.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"IMAGE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"MATRIX\" TEXT," + // 3: matrix
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TEXT\" TEXT," + // 5: text
                "\"TYPE_FACE\" TEXT," + // 6: typeFace
                "\"IMAGE_PATH\" TEXT," + // 7: imagePath
                "\"TEXT_COLOR\" INTEGER NOT NULL ," + // 8: textColor
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 9: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 10: index
                "\"PARENT_PATH\" TEXT);"); // 11: parentPath

        // KEY_DATA declares _id NOT NULL, which matches the primitive long id in KeyData. The
        // boolean isDelAd is stored in IS_DEL_AD as an INTEGER.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"KEY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"IS_DEL_AD\" INTEGER NOT NULL ," + // 2: isDelAd
                "\"LOCAL_COINS\" INTEGER NOT NULL ," + // 3: localCoins
                "\"VIP_STATUS\" INTEGER NOT NULL ," + // 4: vipStatus
                "\"VIP_END_TIME\" TEXT);"); // 5: vipEndTime

        // USER_DATA lists NAME before _id, so in this table the key sits at position 1 rather than
        // 0.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_DATA\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 1: id
                "\"USERID\" INTEGER NOT NULL ," + // 2: userid
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"QQ\" TEXT," + // 4: qq
                "\"TELEPHONE\" TEXT," + // 5: telephone
                "\"WEIXIN\" TEXT," + // 6: weixin
                "\"EMAIL\" TEXT," + // 7: email
                "\"PHOTO\" TEXT," + // 8: photo
                "\"NET_COINS\" INTEGER NOT NULL ," + // 9: netCoins
                "\"AUTH_TYPE\" TEXT," + // 10: authType
                "\"AUTH_NAME\" TEXT," + // 11: authName
                "\"AUTH_PASSWORD\" TEXT," + // 12: authPassword
                "\"PROVINCE\" TEXT," + // 13: province
                "\"CITY\" TEXT," + // 14: city
                "\"AREA\" TEXT," + // 15: area
                "\"SERVERUPDATEINDEXINCLIENT\" TEXT," + // 16: serverupdateindexinclient
                "\"SID\" TEXT," + // 17: sid
                "\"MUSIC_PURCHASE\" TEXT);"); // 18: musicPurchase

        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VIDEO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"PATH\" TEXT NOT NULL ," + // 4: path
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"HEIGHT\" INTEGER NOT NULL ," + // 7: height
                "\"WIDTH\" INTEGER NOT NULL ," + // 8: width
                "\"ROTATION\" INTEGER NOT NULL ," + // 9: rotation
                "\"RATIO\" REAL NOT NULL ," + // 10: ratio
                "\"PARENT_PATH\" TEXT," + // 11: parentPath
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"COVER\" TEXT," + // 13: cover
                "\"START_TIME\" INTEGER NOT NULL ," + // 14: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 15: endTime
                "\"START_PLAY_TIME\" INTEGER NOT NULL ," + // 16: startPlayTime
                "\"END_PLAY_TIME\" INTEGER NOT NULL ," + // 17: endPlayTime
                "\"CUT_TYPE\" INTEGER NOT NULL ," + // 18: cutType
                "\"VOLUME\" REAL NOT NULL ," + // 19: volume
                "\"TYPE\" TEXT," + // 20: type
                "\"SPEED\" INTEGER NOT NULL );"); // 21: speed

        // Apart from _id, CREATE_DATE is the only INTEGER column in WORK_DATA that accepts null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"WORK_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"LOCAL_URL\" TEXT," + // 3: localUrl
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"CREATE_DATE\" INTEGER," + // 5: createDate
                "\"COVER\" TEXT," + // 6: cover
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"FEE\" INTEGER NOT NULL ," + // 8: fee
                "\"FORMAT\" TEXT," + // 9: format
                "\"OSS_URL\" TEXT," + // 10: ossUrl
                "\"PATH\" TEXT NOT NULL ," + // 11: path
                "\"ACTION\" INTEGER NOT NULL ," + // 12: action
                "\"WATER_MASK\" TEXT," + // 13: waterMask
                "\"VIDEO_TAIL\" TEXT," + // 14: videoTail
                "\"UNLOCK_WATER_MASK\" INTEGER NOT NULL ," + // 15: unlockWaterMask
                "\"IS_UNLOCK_VIDEO_TAIL\" INTEGER NOT NULL ," + // 16: isUnlockVideoTail
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 17: shareId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 18: updateTime
                "\"SHARE_URL\" TEXT);"); // 19: shareUrl
    }

    /**
     * Opens or creates the named database file through the platform helper. A null factory makes
     * it use the default cursors.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // schema version 1
            super(context, name, factory, 1);
        }

        /**
         * Runs only when the database file is new, so the tables are created with ifNotExists
         * false. The log line records which schema version was built.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }
}
