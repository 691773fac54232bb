/*
 * Resolves gift pictures and gift records for the UI from the gift lists held by CommonConfig.
 * Network images go through the image loader with full disk caching. A fixed name-to-drawable
 * table supplies local art and fallbacks; getGiftResId and findGiftResId share that table but
 * differ on unknown names. Lookups by id or name scan the lists linearly on every call. The
 * drawable helpers use the local resource when the name is in the table and download otherwise.
 * Network results arrive asynchronously through Glide targets.
 */
package com.example.config

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.constants.GiftNames
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.example.config.model.gift.GiftModel
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

/**
 * GiftImageLoader - 礼物图片加载工具类
 * 提供礼物图片的加载、本地资源查找和礼物模型查找功能
 */
object GiftImageLoader {
    
    // 图片缓存，线程安全
    private val imageCache = ConcurrentHashMap<String, SoftReference<Bitmap>>()
    
    // 带动画的礼物名称
    private val animatedGiftNames = arrayListOf(
        GiftNames.lampCopper(),
        GiftNames.lampGold(),
        GiftNames.lampSilver(),
        GiftNames.sendFollow(),
        GiftNames.animatedGiftName1(),
        GiftNames.headwear(),
        GiftNames.animatedGiftName2(),
        GiftNames.penghua(),
        GiftNames.animatedGiftName3(),
        GiftNames.sendKiss(),
        GiftNames.animatedGiftName4(),
        GiftNames.animatedGiftName5(),
        GiftNames.animatedGiftName6()
    )
    
    /**
     * 预加载礼物图片到缓存
     */
    fun preloadGiftImages() {
        // A null gift list makes this a no-op. Each gift with a non-empty image URL gets a request
        // whose result is discarded, so the effect is to fill the disk cache that later requests
        // with the same DiskCacheStrategy.ALL read.
        val giftList = CommonConfig.getInstance().giftList ?: return
        for (giftModel in giftList) {
            if (!giftModel.imageUrl.isNullOrEmpty()) {
                val url = ImageUrl(giftModel.imageUrl)
                url.cacheKey
                // 异步预加载，不阻塞主线程
                ImageLoader.with(ActivityViewManager.getAppContext())
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        // Both callbacks ignore their arguments, so the decoded bitmap is not kept
                        // by this object.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }

    /**
     * 根据GiftModel加载礼物图片，加载失败时显示本地资源
     */
    fun loadGiftImage(giftModel: GiftModel, imageView: ImageView) {
        // The error image comes from the local table, so a failed download shows the gift's own
        // art for a known name and laser_ball for an unknown one; no placeholder is shown while
        // loading.
        ImageLoader.with(ActivityViewManager.getAppContext())
            .load(ImageUrl(giftModel.imageUrl))
            .error(getGiftResId(giftModel.name))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
    
    /**
     * 获取礼物动画路径
     */
    val instance: GiftImageLoader get() = this

    /** Whether the gift's MP4 animation has been downloaded (see MediaFileManager.downloadGiftAnimations). */
    fun hasMp4Animation(giftName: String?): Boolean = java.io.File(FileNameGenerator.getMp4Path(giftName)).exists()

    /**
     * The result is the GIFMP4 cache directory, a slash, the gift name and the user key joined
     * with no separator. For example, directory "/c", name "rose" and key "42" give "/c/rose42".
     * The path is built whether or not a file exists there.
     */
    fun getGiftAnimationPath(giftName: String): String {
        val aniPath = FileCacheDirs.getDirPath("GIFMP4")
        return "$aniPath/$giftName${CommonConfig.getInstance().userKey}"
    }

    /**
     * 加载网络图片为 Drawable，通过回调返回。
     */
    fun loadBitmapDrawable(url: String, callBack: (Drawable) -> Unit) {
        val url2 = ImageUrl(url)
        url2.cacheKey
        // laser_ball serves as both placeholder and error image, so a failed load still hands the
        // callback a local drawable.
        val placeholderResId = R.drawable.laser_ball
        ImageLoader.with(ActivityViewManager.getAppContext())
            .asBitmap()
            .load(url2)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                // This runs when the request is cleared, which can happen after onResourceReady,
                // so the same callback may be called a second time with the placeholder.
                override fun onLoadCleared(placeholder: Drawable?) {
                    placeholder?.let { callBack(it) }
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The superclass handler runs first; the callback then receives the error
                    // drawable unless it is null.
                    super.onLoadFailed(errorDrawable)
                    errorDrawable?.let { callBack(it) }
                }
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 转换为 BitmapDrawable
                    val drawable: Drawable = BitmapDrawable(ActivityViewManager.getAppContext().getResources(), resource)
                    // Wrapping the bitmap with the application Resources gives the drawable the
                    // app's display density.
                    callBack.invoke(drawable)
                }
            })
    }

    /**
     * 根据礼物名称获取对应的资源ID
     */
    fun getGiftResId(giftName: String?): Int {
        // Names are compared by equality with the strings from GiftNames. A null or unlisted name
        // falls to the laser_ball default, so a caller can tell an unknown gift from the real
        // laser ball only by checking the name, as loadGiftDrawable does.
        return when (giftName) {
            GiftNames.crystalShoes() -> R.drawable.crystal_shoes
            GiftNames.laserBall() -> R.drawable.laser_ball
            GiftNames.penghua() -> R.drawable.penghua
            GiftNames.ring() -> R.drawable.ring
            GiftNames.castle() -> R.drawable.castle
            GiftNames.villa() -> R.drawable.bieshu
            GiftNames.yacht() -> R.drawable.yacht
            GiftNames.ferrari() -> R.drawable.ferrari
            GiftNames.airplane() -> R.drawable.gift_airplane
            GiftNames.headwear() -> R.drawable.gift_headwear
            GiftNames.handbag() -> R.drawable.gift_handbag
            GiftNames.banana() -> R.drawable.gift_banana
            GiftNames.cannon() -> R.drawable.gift_cannon
            GiftNames.lampGold() -> R.drawable.gift_lamp_gold
            GiftNames.lampSilver() -> R.drawable.gift_lamp_silver
            GiftNames.lampCopper() -> R.drawable.gift_lamp_copper
            GiftNames.smallFlower() -> R.drawable.gift_small_flower
            GiftNames.lollipop() -> R.drawable.gift_lollipop
            GiftNames.littleBear() -> R.drawable.gift_little_bear
            GiftNames.cheerBeer() -> R.drawable.gift_cheer_beer
            GiftNames.rolex() -> R.drawable.gift_rolex
            GiftNames.windChime() -> R.drawable.gift_wind_chime
            GiftNames.meteorShower() -> R.drawable.gift_meteor_shower
            GiftNames.ferrisWheel() -> R.drawable.gift_ferris_wheel
            GiftNames.wishingBottle() -> R.drawable.gift_wishing_bottle
            GiftNames.fireworks() -> R.drawable.gift_fireworks
            GiftNames.donut() -> R.drawable.gift_donut
            GiftNames.octaveBox() -> R.drawable.gift_octave_box
            GiftNames.kiss() -> R.drawable.gift_kiss
            GiftNames.undress() -> R.drawable.gift_undress
            GiftNames.secretShow() -> R.drawable.gift_secret_show
            GiftNames.shower() -> R.drawable.gift_shower
            GiftNames.danceShow() -> R.drawable.gift_dance_show
            GiftNames.sendHand() -> R.drawable.send_gift_hand
            GiftNames.sendTie() -> R.drawable.send_gift_tie
            GiftNames.sendRing() -> R.drawable.send_gift_ring
            GiftNames.sendGameMachine() -> R.drawable.send_gift_game_machine
            GiftNames.sendCrown() -> R.drawable.send_gift_crown
            GiftNames.sendKiss() -> R.drawable.send_gift_kiss
            GiftNames.sendFollow() -> R.drawable.send_gift_follow
            else -> R.drawable.laser_ball
        }
    }
    
    /**
     * 根据礼物ID获取资源ID
     */
    fun getGiftResIdById(giftId: Long): Int {
        // The first gift with a matching id is mapped through its name. An absent id or a null
        // list gives ferrari, while a found gift whose name is not in the table gives laser_ball.
        val giftList = CommonConfig.getInstance().giftList
        if (giftList != null) {
            for (giftModel in giftList) {
                if (giftModel.id == giftId) {
                    return getGiftResId(giftModel.name)
                }
            }
        }
        return R.drawable.ferrari
    }
    
    /**
     * 根据礼物名称查找资源ID（未知名称返回 null）。
     */
    fun findGiftResId(giftName: String?): Int? {
        // This uses the same table as getGiftResId but returns null for unmatched names. For
        // example, "abc" gives null here and laser_ball there, so the two tables must be kept in
        // step when gifts are added.
        return when (giftName) {
            GiftNames.crystalShoes() -> R.drawable.crystal_shoes
            GiftNames.laserBall() -> R.drawable.laser_ball
            GiftNames.penghua() -> R.drawable.penghua
            GiftNames.ring() -> R.drawable.ring
            GiftNames.castle() -> R.drawable.castle
            GiftNames.villa() -> R.drawable.bieshu
            GiftNames.yacht() -> R.drawable.yacht
            GiftNames.ferrari() -> R.drawable.ferrari
            GiftNames.airplane() -> R.drawable.gift_airplane
            GiftNames.headwear() -> R.drawable.gift_headwear
            GiftNames.handbag() -> R.drawable.gift_handbag
            GiftNames.banana() -> R.drawable.gift_banana
            GiftNames.cannon() -> R.drawable.gift_cannon
            GiftNames.lampGold() -> R.drawable.gift_lamp_gold
            GiftNames.lampSilver() -> R.drawable.gift_lamp_silver
            GiftNames.lampCopper() -> R.drawable.gift_lamp_copper
            GiftNames.smallFlower() -> R.drawable.gift_small_flower
            GiftNames.lollipop() -> R.drawable.gift_lollipop
            GiftNames.littleBear() -> R.drawable.gift_little_bear
            GiftNames.cheerBeer() -> R.drawable.gift_cheer_beer
            GiftNames.rolex() -> R.drawable.gift_rolex
            GiftNames.windChime() -> R.drawable.gift_wind_chime
            GiftNames.meteorShower() -> R.drawable.gift_meteor_shower
            GiftNames.ferrisWheel() -> R.drawable.gift_ferris_wheel
            GiftNames.wishingBottle() -> R.drawable.gift_wishing_bottle
            GiftNames.fireworks() -> R.drawable.gift_fireworks
            GiftNames.donut() -> R.drawable.gift_donut
            GiftNames.octaveBox() -> R.drawable.gift_octave_box
            GiftNames.kiss() -> R.drawable.gift_kiss
            GiftNames.undress() -> R.drawable.gift_undress
            GiftNames.secretShow() -> R.drawable.gift_secret_show
            GiftNames.shower() -> R.drawable.gift_shower
            GiftNames.danceShow() -> R.drawable.gift_dance_show
            GiftNames.sendHand() -> R.drawable.send_gift_hand
            GiftNames.sendTie() -> R.drawable.send_gift_tie
            GiftNames.sendRing() -> R.drawable.send_gift_ring
            GiftNames.sendGameMachine() -> R.drawable.send_gift_game_machine
            GiftNames.sendCrown() -> R.drawable.send_gift_crown
            GiftNames.sendKiss() -> R.drawable.send_gift_kiss
            GiftNames.sendFollow() -> R.drawable.send_gift_follow
            else -> null
        }
    }

    /**
     * 获取礼物对应的本地 Drawable（无对应资源时为激光球）。
     */
    fun getGiftDrawable(giftModel: GiftModel): Drawable {
        // This always returns a local drawable; an unknown name yields laser_ball.
        val resId = getGiftResId(giftModel.name)
        return ActivityViewManager.getAppContext().getResources().getDrawable(resId)
    }

    /**
     * 异步获取礼物 Drawable。
     * 有本地资源时直接返回本地 Drawable；没有时用 Glide 加载礼物的网络图片。
     */
    fun loadGiftDrawable(giftModel: GiftModel, callBack: (Drawable) -> Unit) {
        val resId = getGiftResId(giftModel.name)
        // The name check separates the real laser ball from the fallback value. A gift named
        // laserBall, or any mapped gift, takes the local branch, so crystalShoes gets its drawable
        // synchronously before this method returns.
        if (giftModel.name == GiftNames.laserBall() || resId != R.drawable.laser_ball) {
            callBack(ActivityViewManager.getAppContext().getResources().getDrawable(getGiftResId(giftModel.name)))
        } else {
            // An unmapped gift with an empty image URL gets no callback at all. Otherwise the
            // network path delivers the image or, on failure, the laser_ball error drawable.
            if (!TextUtils.isEmpty(giftModel.imageUrl)) {
                loadBitmapDrawable(giftModel.imageUrl, callBack)
            }
        }
    }

    /**
     * 获取礼物对应的本地 Drawable，没有本地资源时返回 null。
     */
    fun getGiftDrawableOrNull(giftModel: GiftModel): Drawable? {
        // An unmapped name returns null before any resource lookup.
        val id = findGiftResId(giftModel.name) ?: return null
        return ActivityViewManager.getAppContext().getResources().getDrawable(id)
    }
    
    /** The gift of this id in the gift list; none for an unknown or missing id. */
    fun getGiftById(giftId: Long?): GiftModel? = giftId?.let { findGiftById(it) }

    /** The gift of this name in the gift list; none for an unknown or missing name. */
    fun getGiftByName(name: String?): GiftModel? = findGiftByName(name)

    /**
     * 根据礼物ID查找礼物（从礼物列表中查找）。
     */
    fun findGiftById(giftId: Int): GiftModel? = findGiftById(giftId.toLong())

    /**
     * The first gift whose id matches is returned, so duplicate ids resolve to the earliest entry;
     * a null list yields null.
     */
    fun findGiftById(giftId: Long): GiftModel? {
        val giftList = CommonConfig.getInstance().giftList
        if (giftList != null) {
            for (giftModel in giftList) {
                if (giftModel.id == giftId) {
                    return giftModel
                }
            }
        }
        return null
    }
    
    /**
     * 复制一个礼物模型。
     */
    fun copyGiftById(giftId: Long): GiftModel? {
        // Only id, name, imageUrl, coins and giftType are copied; other fields such as costType,
        // storeNum and giftNum keep GiftModel's defaults, unlike copyGiftByName. The copy is a new
        // object, so setting its fields leaves the list entry unchanged.
        val giftModel = findGiftById(giftId) ?: return null
        val newGiftModel = GiftModel()
        newGiftModel.id = giftModel.id
        newGiftModel.name = giftModel.name
        newGiftModel.imageUrl = giftModel.imageUrl
        newGiftModel.coins = giftModel.coins
        newGiftModel.giftType = giftModel.giftType
        return newGiftModel
    }
    
    /**
     * 根据礼物名称查找礼物（依次从两个礼物列表中查找）。
     */
    fun findGiftByName(giftName: String?): GiftModel? {
        // giftList is searched before gifts, so a name found in both resolves to the giftList
        // entry. gifts is consulted only when giftList is null or has no match.
        if (giftName == null) return null
        val giftList = CommonConfig.getInstance().giftList
        if (giftList != null) {
            for (giftModel in giftList) {
                if (giftModel.name == giftName) {
                    return giftModel
                }
            }
        }
        
        val gifts = CommonConfig.getInstance().gifts
        if (gifts != null) {
            for (giftModel in gifts) {
                if (giftModel.name == giftName) {
                    return giftModel
                }
            }
        }
        
        return null
    }
    
    /**
     * 复制一个礼物模型。
     */
    fun copyGiftByName(giftName: String): GiftModel? {
        // Eight fields are copied here, three more than copyGiftById. animationUrl is not among
        // them, so isAnimatedGift still judges a copy by the name's list entry.
        val giftModel = findGiftByName(giftName)
        if (giftModel != null) {
            val newGiftModel = GiftModel()
            newGiftModel.id = giftModel.id
            newGiftModel.name = giftModel.name
            newGiftModel.costType = giftModel.costType
            newGiftModel.coins = giftModel.coins
            newGiftModel.storeNum = giftModel.storeNum
            newGiftModel.imageUrl = giftModel.imageUrl
            newGiftModel.giftNum = giftModel.giftNum
            newGiftModel.giftType = giftModel.giftType
            return newGiftModel
        }
        return null
    }
    
    /**
     * 判断礼物是否支持动画
     */
    fun isAnimatedGift(giftName: String): Boolean {
        // 优先使用硬编码的动画礼物列表
        if (animatedGiftNames.contains(giftName)) {
            return true
        }
        
        // 检查礼物模型是否有动画数据
        val giftModel = findGiftByName(giftName)
        // An unknown name gives a null model, and isNullOrEmpty on null is true, so the result is
        // false. A gift outside the fixed list passes only if it has a non-empty animationUrl.
        return !giftModel?.animationUrl.isNullOrEmpty()
    }
}
