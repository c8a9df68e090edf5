/*
 * Builds the per-session set of six DAOs from the configs that the schema master registered. For
 * each entity, it copies the master's DaoConfig, gives the copy an identity scope of the requested
 * type, and creates the DAO on that copy. It then maps each entity class to its DAO. Copying the
 * configs gives each session its own entity cache.
 */
package app.data.entity;

import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.ImageDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAO of each entity.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig audioDataConfig;
    public final DaoConfig imageDataConfig;
    public final DaoConfig keyDataConfig;
    public final DaoConfig userDataConfig;
    public final DaoConfig videoDataConfig;
    public final DaoConfig workDataConfig;
    public final AudioDataDao audioDataDao;
    public final ImageDataDao imageDataDao;
    public final KeyDataDao keyDataDao;
    public final UserDataDao userDataDao;
    public final VideoDataDao videoDataDao;
    public final WorkDataDao workDataDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Every DAO class must already be registered in daoConfigMap by the master, since each
        // config is looked up here by DAO class.
        audioDataConfig = new DaoConfig(daoConfigMap.get(AudioDataDao.class));
        audioDataConfig.initIdentityScope(identityScopeType);
        imageDataConfig = new DaoConfig(daoConfigMap.get(ImageDataDao.class));
        imageDataConfig.initIdentityScope(identityScopeType);
        keyDataConfig = new DaoConfig(daoConfigMap.get(KeyDataDao.class));
        keyDataConfig.initIdentityScope(identityScopeType);
        userDataConfig = new DaoConfig(daoConfigMap.get(UserDataDao.class));
        userDataConfig.initIdentityScope(identityScopeType);
        videoDataConfig = new DaoConfig(daoConfigMap.get(VideoDataDao.class));
        videoDataConfig.initIdentityScope(identityScopeType);
        workDataConfig = new DaoConfig(daoConfigMap.get(WorkDataDao.class));
        workDataConfig.initIdentityScope(identityScopeType);

        // The DAOs are created only after their configs have identity scopes, because each DAO
        // receives its config at construction.
        audioDataDao = new AudioDataDao(audioDataConfig, this);
        imageDataDao = new ImageDataDao(imageDataConfig, this);
        keyDataDao = new KeyDataDao(keyDataConfig, this);
        userDataDao = new UserDataDao(userDataConfig, this);
        videoDataDao = new VideoDataDao(videoDataConfig, this);
        workDataDao = new WorkDataDao(workDataConfig, this);

        // Registering by entity class lets the base session's generic methods, such as inserting
        // an entity object, find the matching DAO.
        registerDao(AudioData.class, audioDataDao);
        registerDao(ImageData.class, imageDataDao);
        registerDao(KeyData.class, keyDataDao);
        registerDao(UserData.class, userDataDao);
        registerDao(VideoData.class, videoDataDao);
        registerDao(WorkData.class, workDataDao);
    }
}
