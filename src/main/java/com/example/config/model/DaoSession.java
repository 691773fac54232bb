package com.example.config.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The DAOs of one open database: stored chat messages and purchase records. */
public class DaoSession extends AbstractDaoSession {
    private final ChatItemDao chatItemDao;
    private final PurchaseRecordDao purchaseRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig chatItemConfig = daoConfigMap.get(ChatItemDao.class).clone();
        chatItemConfig.initIdentityScope(type);
        DaoConfig purchaseRecordConfig = daoConfigMap.get(PurchaseRecordDao.class).clone();
        purchaseRecordConfig.initIdentityScope(type);
        chatItemDao = new ChatItemDao(chatItemConfig, this);
        purchaseRecordDao = new PurchaseRecordDao(purchaseRecordConfig, this);
        registerDao(ChatItem.class, chatItemDao);
        registerDao(PurchaseRecord.class, purchaseRecordDao);
    }

    public ChatItemDao getChatItemDao() {
        return chatItemDao;
    }

    public PurchaseRecordDao getPurchaseRecordDao() {
        return purchaseRecordDao;
    }
}
