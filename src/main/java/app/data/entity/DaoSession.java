package app.data.entity;

import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.ImageDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import java.util.Map;

/**
 * Session holding the DAO of each entity.
 */
public class DaoSession extends j.b.a.c_2 {

    public final j.b.a.i.a audioDataConfig;
    public final j.b.a.i.a imageDataConfig;
    public final j.b.a.i.a keyDataConfig;
    public final j.b.a.i.a userDataConfig;
    public final j.b.a.i.a videoDataConfig;
    public final j.b.a.i.a workDataConfig;
    public final AudioDataDao audioDataDao;
    public final ImageDataDao imageDataDao;
    public final KeyDataDao keyDataDao;
    public final UserDataDao userDataDao;
    public final VideoDataDao videoDataDao;
    public final WorkDataDao workDataDao;

    public DaoSession(j.b.a.g.a db, j.b.a.h.d_2 identityScopeType, Map<Class<? extends j.b.a.a<?, ?>>,
            j.b.a.i.a> daoConfigMap) {
        super(db);
        audioDataConfig = new j.b.a.i.a(daoConfigMap.get(AudioDataDao.class));
        audioDataConfig.a(identityScopeType);
        imageDataConfig = new j.b.a.i.a(daoConfigMap.get(ImageDataDao.class));
        imageDataConfig.a(identityScopeType);
        keyDataConfig = new j.b.a.i.a(daoConfigMap.get(KeyDataDao.class));
        keyDataConfig.a(identityScopeType);
        userDataConfig = new j.b.a.i.a(daoConfigMap.get(UserDataDao.class));
        userDataConfig.a(identityScopeType);
        videoDataConfig = new j.b.a.i.a(daoConfigMap.get(VideoDataDao.class));
        videoDataConfig.a(identityScopeType);
        workDataConfig = new j.b.a.i.a(daoConfigMap.get(WorkDataDao.class));
        workDataConfig.a(identityScopeType);

        audioDataDao = new AudioDataDao(audioDataConfig, this);
        imageDataDao = new ImageDataDao(imageDataConfig, this);
        keyDataDao = new KeyDataDao(keyDataConfig, this);
        userDataDao = new UserDataDao(userDataConfig, this);
        videoDataDao = new VideoDataDao(videoDataConfig, this);
        workDataDao = new WorkDataDao(workDataConfig, this);

        b.put(AudioData.class, audioDataDao);
        b.put(ImageData.class, imageDataDao);
        b.put(KeyData.class, keyDataDao);
        b.put(UserData.class, userDataDao);
        b.put(VideoData.class, videoDataDao);
        b.put(WorkData.class, workDataDao);
    }
}
