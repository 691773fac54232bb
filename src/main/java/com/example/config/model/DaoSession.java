package com.example.config.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.config.model.translate.TranslateCacheModel;
import com.example.config.model.translate.TranslateCacheModelDao;

/** The DAOs of one open database: chat messages, purchase records, cached avatars, translations, the call history and the chat allowance. */
public class DaoSession extends AbstractDaoSession {
    private final ChatItemDao chatItemDao;
    private final PurchaseRecordDao purchaseRecordDao;
    private final AuthorCacheDao authorCacheDao;
    private final TranslateCacheModelDao translateCacheModelDao;
    private final CallHistoryDao callHistoryDao;
    private final UserChatInfoDao userChatInfoDao;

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
        DaoConfig authorCacheConfig = daoConfigMap.get(AuthorCacheDao.class).clone();
        authorCacheConfig.initIdentityScope(type);
        authorCacheDao = new AuthorCacheDao(authorCacheConfig, this);
        registerDao(AuthorCache.class, authorCacheDao);
        DaoConfig translateConfig = daoConfigMap.get(TranslateCacheModelDao.class).clone();
        translateConfig.initIdentityScope(type);
        translateCacheModelDao = new TranslateCacheModelDao(translateConfig, this);
        registerDao(TranslateCacheModel.class, translateCacheModelDao);
        DaoConfig callHistoryConfig = daoConfigMap.get(CallHistoryDao.class).clone();
        callHistoryConfig.initIdentityScope(type);
        callHistoryDao = new CallHistoryDao(callHistoryConfig, this);
        registerDao(CallHistory.class, callHistoryDao);
        DaoConfig userChatInfoConfig = daoConfigMap.get(UserChatInfoDao.class).clone();
        userChatInfoConfig.initIdentityScope(type);
        userChatInfoDao = new UserChatInfoDao(userChatInfoConfig, this);
        registerDao(UserChatInfo.class, userChatInfoDao);
    }

    public ChatItemDao getChatItemDao() {
        return chatItemDao;
    }

    public PurchaseRecordDao getPurchaseRecordDao() {
        return purchaseRecordDao;
    }

    public AuthorCacheDao getAuthorCacheDao() {
        return authorCacheDao;
    }

    public TranslateCacheModelDao getTranslateCacheModelDao() {
        return translateCacheModelDao;
    }

    public CallHistoryDao getCallHistoryDao() {
        return callHistoryDao;
    }

    public UserChatInfoDao getUserChatInfoDao() {
        return userChatInfoDao;
    }
}
