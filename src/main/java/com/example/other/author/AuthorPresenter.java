package com.example.other.author;

import com.example.config.model.AllCardList;
import com.example.config.model.Girl;
import com.example.config.model.Video;
import com.example.config.model.gift.GiftModel;

import java.util.ArrayList;

/**
 * What the author page asks of its presenter: the author shown, their videos, follow, gifts,
 * unlocks and the WhatsApp number.
 */
public interface AuthorPresenter {
    void onVideoLoaded(Video video);
    void buyVideo(String girlUdid, int index);
    void playVideo(Video video, int index);
    void refreshData();
    void sendComment(String authorId, String videoid);
    void unlockGirl(Girl girl);
    void unlockByCoin(String authorId);
    void setAvailableCards(ArrayList<AllCardList> availableCards);
    Girl getAuthor();
    /** The author's photos. */
    java.util.List<Girl.AvatarBean> getAuth2BeanList();
    ArrayList<AllCardList> getCardList();
    boolean isLoggedIn();
    void followAuthor(String authorId);
    void sendGift(String authorId, String authorType, GiftModel gift);
    void getWhatsapp(String authorId);
}
