/*
 * Binds a list of Girl records to recommendation cards of several view types, and
 * RecommendMultiTypeDelegate picks each item's type from its recommendAdapterType. convert
 * branches on that type: it places a native ad view taken from AdManager.nativeAdViews, fills a
 * profile card, or sets up a banner carousel. A card shows a follow or video-call button, price,
 * flag, label, online or live state and an avatar, which is blurred in the NEW and POPULAR tabs
 * unless config unlocks it. upDataLike marks an item's key in isFollowSvga so the next bind plays
 * a one-shot follow animation, and every animation path sets the flag back to false. The border
 * for recNewCg items is decoded into the shared videoItem, then started and stopped as holders
 * attach to and detach from the window.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.clickWithTrigger
import com.example.config.model.BannerModel
import com.example.config.model.Girl
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.config.view.RoundImageView
import com.openmediation.sdk.nativead.NativeAdView
import com.opensource.svgaplayer.SVGAImageView
import com.video.omeet.live.meet.R
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoaderInterface
import analytics.EventReporter
import analytics.LogKeys
import app.constants.FollowKeys
import app.constants.LevelCodes
import app.constants.PkStateKeys
import app.constants.TagKeys
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import lover.heart.date.sweet.sweetdate.App
import com.example.config.SystemUtil
import org.json.JSONObject

/**
 * 推荐适配器
 *   @list 数据列表
 *   @type 列表类型
 * */
class RecommendAdapter(
    layoutId: Int,
    list: MutableList<Girl>? = null,
    var type: RecommendBaseFragment.FragmentType
) : BaseDelegateMultiAdapter<Girl, BaseViewHolder>(list) {

    private val TAG = "RecommendAdapter"

    /**
     * Border animation decoded from new_girl_border.svga during a card bind. It stays null until a
     * decode succeeds. While it is null, onViewAttachedToWindow never starts a border, and convert
     * starts a new decode on each recNewCg bind.
     */
    var videoItem: SVGAVideoEntity? = null

    /**
     * 屏幕宽度
     * */
    val screenWidth: Int by lazy {
        // Measured once, on first access, from the application context. The card width and the
        // blurred avatar's target size are both derived from it.
        SystemUtil.getScreenWidth(ActivityViewManager.getAppContext())
    }


    /**
     * 点击关注后的svga动效
     * */
    var isFollowSvga = ArrayMap<String, Boolean>()

    /**
     * Returns the adapter's backing list itself, not a copy. Changes made through it are not
     * reported to the RecyclerView.
     */
    fun getAllData(): MutableList<Girl> {
        return data
    }


    /**
     * Appends to the end and notifies only the new range. An empty list returns early, so no empty
     * insert is ever notified.
     */
    fun addData(newData: ArrayList<Girl>) {
        if (newData.isEmpty()) return

        //  当前列表数量
        var oldSize = data.size
        // oldSize is read before addAll, so the inserted range starts at the first new index. For
        // example, 10 existing items plus 4 new ones notifies positions 10 to 13.
        data.addAll(newData)
        notifyItemRangeInserted(oldSize, newData.size)
    }

    /**
     * item展示记录
     */
    fun itemShowLog(authorId: String, tabName: String, extra: String?) {
        // Show events are sent only when config exists and printGirlCardShow is true. A null
        // config or a false flag drops the event silently.
        var configData = CommonConfig.getInstance().getConfigData()
        if (configData?.printGirlCardShow != true) {
            return
        }

        Logger.e(RecommendAdapter::class.java.simpleName, "itemShowLog authorId:" + authorId)
        // Builds one author_card event for the meet module. A null extra is sent as an empty
        // string, and any exception while filling or reporting is printed and swallowed.
        var params = JSONObject()
        try {
            params.put(LogKeys.typeKey, "author_card")
            params.put(LogKeys.authorIdKey, authorId)
            params.put(LogKeys.moduleKey, "meet")
            params.put(LogKeys.tabKey, tabName)
            params.put(LogKeys.extraKey, extra ?: "")
            EventReporter.getInstance().reportEvent(params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every item whose udid or authorId equals the given id, so one call can drop several
     * rows.
     */
    fun removeById(girlUdid: String) {
        Logger.e(TAG, "name:" + this + " removeById girlUdid:" + girlUdid)
        if (data == null || data.isEmpty()) {
            return
        }
        var i = 0
        // i advances only when nothing is removed, because removeAt shifts later items down into
        // index i. For example, removing B from [A,B,B,C]: at i=1 the first B goes, the second B
        // moves to 1 and goes too, C moves to 1, i becomes 2 and the loop ends.
        while (i < data.size) {
            val girl: Girl = data[i]
            if (girl.udid != girlUdid && girl.authorId != girlUdid) {
                i++
                continue
            }
            Logger.e(TAG, "name:" + this + " removeById girlUdid:" + girlUdid + " index:" + i)
            removeAt(i)
        }
    }

    /**
     * Follow flags are cleared first so that pending animations keyed by old ids never play on the
     * new list.
     */
    fun replace(girls: ArrayList<Girl>) {
        isFollowSvga.clear()
        setNewInstance(girls)
        notifyDataSetChanged()
    }

    /**
     * 更新关注状态，并标记需要播放关注动效
     */
    fun upDataLike(liked: Boolean, girlUdid: String) {
        if (data.isNullOrEmpty() || girlUdid.isEmpty()) {
            return
        }
        val size = data.size
        for (i in 0 until size) {
            val girl = data[i]
            // Only items whose liked value actually changes are updated. Repeating the same state
            // does not replay the animation or rebind the row.
            if ((girl.udid == girlUdid || girl.authorId == girlUdid) && girl.liked != liked) {
                girl.liked = liked
                // The key is udid when it is non-empty, otherwise authorId. convert and its
                // callbacks build the same key, so the flag set here is the one they read.
                isFollowSvga.put(
                    if (!girl.udid.isNullOrEmpty()) girl.udid else girl.authorId,
                    true
                )
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Called for each bind. A recycled holder keeps whatever the previous item set, so each branch
     * explicitly sets the visibility of most views it touches.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: Girl
    ) {
        val itemViewType: Int = helper.itemViewType

        //  根据不同类型适配不同样式
        if (itemViewType == LevelCodes.threeLevel) {
            // 原生广告 view
            val view = helper.getView<RelativeLayout>(R.id.aq2)
            // Clears any ad view left in the recycled container. When mediaIndex is null, the
            // container stays empty.
            view.removeAllViews()
            item.mediaIndex?.let {
                val nativeAdView = AdManager.nativeAdViews[it] as NativeAdView
                // An Android view can have only one parent, so the shared ad view is detached from
                // its previous container before being added here. The cast assumes that parent is
                // a RelativeLayout.
                if (nativeAdView.parent != null) {
                    (nativeAdView.parent as RelativeLayout).removeAllViews()
                }
                val param = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                view.addView(nativeAdView, param)
            }
            return
        }
        if (itemViewType == LevelCodes.zeroLevel) {
            // Card width is half of the screen width minus 22dp, and height is 1.3 times the
            // width. For example, on a 1080px screen where dp2px(22f) gives 66, width =
            // (1080-66)/2 = 507 and height = (507*1.3).toInt() = 659.
            var width = (screenWidth - DensityUtils.dp2px(22f)) / 2
            val height = (width * 1.3).toInt()
            var rlRoot = helper.getView<ConstraintLayout>(R.id.jj)
            rlRoot.layoutParams.width = width

            rlRoot.layoutParams.height = height



            var ivFollow = helper.getView<ImageView>(R.id.bfg)//关注的图标 +
            var feedBtnType = item.feedBtnType

            // Follow-type button. The icon shows the current liked state, and the SVGA plays only
            // when upDataLike has flagged this item.
            if (feedBtnType == FollowKeys.follow) {
                var svgaVideoCall = helper.getView<ImageView>(R.id.bfi)
                svgaVideoCall.setVisibility(View.INVISIBLE)
                if (item.liked) {
                    ivFollow.setImageResource(R.drawable.uz)

                    //关注svga
                    if (isFollowSvga[if (!item.udid.isNullOrEmpty()) item.udid else item.authorId] == true) {

                        val svgaFollow = helper.getView<SVGAImageView>(R.id.bff)
                        if (svgaFollow != null) {
                            // The static follow icon stays hidden while the animation plays. It
                            // comes back in onFinished or onError.
                            ivFollow.setVisibility(View.GONE)
                            // When playback ends, onFinished sets the flag back to false, so a
                            // later rebind shows the static icon instead of replaying.
                            svgaFollow.callback = object : SVGACallback {
                                override fun onPause() {
                                }

                                override fun onFinished() {
                                    svgaFollow.setVisibility(View.INVISIBLE)
                                    isFollowSvga.put(
                                        if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                                        false
                                    )
                                    svgaFollow.clear()
                                    ivFollow.setVisibility(View.VISIBLE)
                                }
                                override fun onRepeat() {

                                }

                                override fun onStep(frame: Int, percentage: Double) {

                                }

                            }
                            // Decodes the asset on every flagged bind. onComplete plays it once
                            // (loops = 1) from frame 0, and onError restores the static icon and
                            // clears the flag.
                            if (svgaFollow.getContext() != null) {
                                SVGAParser(svgaFollow.getContext()).decodeFromAssets(
                                    "feed_like.svga", object : SVGAParser.ParseCompletion {
                                        override fun onComplete(videoItem: SVGAVideoEntity) {
                                            svgaFollow.setVisibility(View.VISIBLE)
                                            svgaFollow.loops = 1
                                            svgaFollow.setVideoItem(videoItem)
                                            svgaFollow.stepToFrame(0, true)
                                        }

                                        override fun onError() {
                                            //关注动效显示失败
                                            svgaFollow.setVisibility(View.INVISIBLE)
                                            isFollowSvga.put(
                                                if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                                                false
                                            )

                                            ivFollow.setVisibility(View.VISIBLE)
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        // No toggle is pending. The flag is written as false for this key and the
                        // icon is shown.
                        isFollowSvga.put(
                            if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                            false
                        )
                        ivFollow.setVisibility(View.VISIBLE)
                    }
                } else {
                    // Unfollow mirrors the follow path with feed_dislike.svga and the uy icon. The
                    // only difference is that it hides the SVGA view with GONE instead of
                    // INVISIBLE.
                    ivFollow.setImageResource(R.drawable.uy)
                    //取消关注的svga

                    if (isFollowSvga[if (!item.udid.isNullOrEmpty()) item.udid else item.authorId] == true) {
                        val svgaFollow = helper.getView<SVGAImageView>(R.id.bff)
                        if (svgaFollow != null) {
                            ivFollow.setVisibility(View.GONE)
                            svgaFollow.callback = object : SVGACallback {
                                override fun onPause() {
                                }

                                override fun onFinished() {
                                    svgaFollow.setVisibility(View.GONE)
                                    isFollowSvga.put(
                                        if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                                        false
                                    )
                                    svgaFollow.clear()
                                    ivFollow.setVisibility(View.VISIBLE)
                                }
                                override fun onRepeat() {
                                }

                                override fun onStep(frame: Int, percentage: Double) {

                                }

                            }
                            if (svgaFollow.getContext() != null) {
                                SVGAParser(svgaFollow.getContext()).decodeFromAssets(
                                    "feed_dislike.svga", object : SVGAParser.ParseCompletion {
                                        override fun onComplete(videoItem: SVGAVideoEntity) {
                                            svgaFollow.setVisibility(View.VISIBLE)
                                            svgaFollow.loops = 1
                                            svgaFollow.setVideoItem(videoItem)
                                            svgaFollow.stepToFrame(0, true)
                                        }

                                        override fun onError() {
                                            //关注动效显示失败
                                            svgaFollow.setVisibility(View.GONE)
                                            isFollowSvga.put(
                                                if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                                                false
                                            )
                                            ivFollow.setVisibility(View.VISIBLE)
                                        }
                                    }
                                )
                            }

                        }
                    } else {
                        isFollowSvga.put(
                            if (!item.udid.isNullOrEmpty()) item.udid else item.authorId,
                            false
                        )
                        ivFollow.setVisibility(View.VISIBLE)
                    }
                }
                // The click goes to the adapter's child-click handling. The position is read when
                // the click happens, not at bind time, so later moves in the list are respected.
                ivFollow.clickWithTrigger(block = { v ->
                    setOnItemChildClick(
                        v,
                        helper.getAdapterPosition()
                    )
                })
            } else if (item.feedBtnType == FollowKeys.videoCall) {
                // Video-call button: the follow icon and its SVGA are hidden and only the call
                // button is shown.
                ivFollow.setVisibility(View.GONE)
                var svgaFollow = helper.getView<SVGAImageView>(R.id.bff)
                svgaFollow.setVisibility(View.GONE)
                var svgaVideoCall = helper.getView<ImageView>(R.id.bfi)
                svgaVideoCall.setVisibility(View.VISIBLE)

                // When isActive2 is true, the a3y image is used regardless of showFree. Otherwise
                // showFree picks od over a3y.
                if (CommonConfig.Companion.getInstance().isActive2) {
                    svgaVideoCall.setImageResource(R.drawable.a3y)

                } else {
                    if (item.showFree) {
                        svgaVideoCall.setImageResource(R.drawable.od)

                    } else {
                        svgaVideoCall.setImageResource(R.drawable.a3y)

                    }
                }

                svgaVideoCall.clickWithTrigger(block = {
                    setOnItemChildClick(
                        svgaVideoCall,
                        helper.getAdapterPosition()
                    )
                })
            } else {
                // Any other feedBtnType hides all three button views.
                helper.getView<ImageView>(R.id.bfi).setVisibility(View.GONE)
                helper.getView<ImageView>(R.id.bff).setVisibility(View.GONE)
                helper.getView<ImageView>(R.id.bfg).setVisibility(View.GONE)
            }


            //名字
            helper.setText(R.id.a2_, item.nickname)
            //每分钟价格
            val vipFlag = CommonConfig.Companion.getInstance().getVipFlag()
            // The comparison is with true, so a null vipFlag hides the price views like false
            // does.
            if (vipFlag == true) {
                helper.getView<LinearLayout>(R.id.ah2).setVisibility(View.VISIBLE)
                // A null coinsPerMin falls back to the config default price.
                val defaultCoinsPerMin =
                    item.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin
                val oriCoinsPerMin = item.oriCoinsPerMin
                // The original price is shown only when it is strictly higher than the current
                // one. For example, ori 60 and current 40 puts 60 in a1u and 40 in a1v. An ori of
                // 40 or null puts only 40 in a1u, so a1u holds different values in the two
                // branches.
                if (oriCoinsPerMin != null && oriCoinsPerMin > defaultCoinsPerMin) {
                    helper.getView<View>(R.id.os).setVisibility(View.VISIBLE)
                    helper.getView<LinearLayout>(R.id.at7).setVisibility(View.VISIBLE)
                    helper.setText(R.id.a1u, oriCoinsPerMin.toString())
                    helper.setText(R.id.a1v, defaultCoinsPerMin.toString())
                } else {
                    helper.getView<View>(R.id.os).setVisibility(View.GONE)
                    helper.getView<LinearLayout>(R.id.at7).setVisibility(View.GONE)
                    helper.setText(R.id.a1u, defaultCoinsPerMin.toString())
                }
            } else {
                // Without the vip flag, every price view is hidden.
                helper.getView<LinearLayout>(R.id.at7).setVisibility(View.GONE)
                helper.getView<LinearLayout>(R.id.ah2).setVisibility(View.GONE)
                helper.getView<View>(R.id.os).setVisibility(View.GONE)
            }

            // The flag resource is looked up with udid when authorId is blank, and with authorId
            // otherwise.
            if (item.authorId.isNullOrBlank()) {
                ImageLoader.with(App.getInstance())
                    .load(
                        CountryMapper.getFlagResource(item.locale, item.udid)
                    )
                    .into(helper.getView<ImageView>(R.id.yr));
            } else {
                ImageLoader.with(App.getInstance())
                    .load(
                        CountryMapper.getFlagResource(item.locale, item.authorId)
                    )
                    .into(helper.getView<ImageView>(R.id.yr));
            }

            //标签
            var rlRight = helper.getView<View>(R.id.a5_)
            // The label views are reset to INVISIBLE on every bind, so a recycled card never keeps
            // the previous item's label.
            val rlLeft: ConstraintLayout = helper.getView<ConstraintLayout>(R.id.ly)
            rlLeft.setVisibility(View.INVISIBLE)
            val tvLeft: TextView = helper.getView<TextView>(R.id.biz)
            tvLeft.setVisibility(View.INVISIBLE)
            val label = item.label
            // A null label leaves both hidden. The four known labels only swap the icon. Any other
            // string uses the a36 icon and also shows the label text.
            if (label != null) {
                rlLeft.setVisibility(View.VISIBLE)
                if (label == TagKeys.new) {
                    (rlRight as ImageView).setImageResource(R.drawable.a34)
                } else if (label == TagKeys.hot) {
                    (rlRight as ImageView).setImageResource(R.drawable.a32)
                } else if (label == TagKeys.star) {
                    (rlRight as ImageView).setImageResource(R.drawable.a35)
                } else if (label == TagKeys.lucky) {
                    (rlRight as ImageView).setImageResource(R.drawable.a33)
                } else {
                    (rlRight as ImageView).setImageResource(R.drawable.a36)
                    tvLeft.setVisibility(View.VISIBLE)
                    tvLeft.setText(label)
                }
            }


            // Resets the description, position text and PK image before the status branches choose
            // what to show.
            helper.getView<TextView>(R.id.a1x).setVisibility(View.VISIBLE)
            helper.getView<TextView>(R.id.a1w).setVisibility(View.GONE)
            val svgaPk = helper.getView<ImageView>(R.id.ags)
            svgaPk.setVisibility(View.GONE)
            // The status is matched on the exact strings Living and Online, and the status row
            // shows that string itself. In every case agz stays hidden and its frame animation is
            // stopped here. Live items have it shown on attach.
            if (item.girlOnlineStatus == "Living") {
                helper.getView<LinearLayout>(R.id.b2w).setVisibility(View.VISIBLE)
                helper.setText(R.id.b2x, item.girlOnlineStatus)
                val ivThree = helper.getView<AppCompatImageView>(R.id.ac3)
                ivThree.setVisibility(View.VISIBLE)
                ivThree.setImageResource(R.drawable.a6c)
                val ivImg = helper.getView<ImageView>(R.id.agz)
                ivImg.setVisibility(View.GONE)
                val ivAnim = ivImg.getDrawable() as? AnimationDrawable
                ivAnim?.stop()
            } else if (item.girlOnlineStatus == "Online") {
                helper.getView<LinearLayout>(R.id.b2w).setVisibility(View.VISIBLE)
                helper.setText(R.id.b2x, item.girlOnlineStatus)
                // An empty description hides its text. Otherwise the description is shown.
                if (item.description.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.a1x).setVisibility(View.GONE)
                } else {
                    helper.setText(R.id.a1x, item.description)
                }

                val ivThree = helper.getView<AppCompatImageView>(R.id.ac3)
                ivThree.setVisibility(View.VISIBLE)
                ivThree.setImageResource(R.drawable.ae0)
                val ivImg = helper.getView<ImageView>(R.id.agz)
                ivImg.setVisibility(View.GONE)
                val ivAnim = ivImg.getDrawable() as? AnimationDrawable
                ivAnim?.stop()
            } else {

                // Any other status hides the status row, and the description is shown only when it
                // is non-empty.
                if (item.description.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.a1x).setVisibility(View.GONE)
                } else {
                    helper.setText(R.id.a1x, item.description)
                }
                helper.getView<LinearLayout>(R.id.b2w).setVisibility(View.GONE)
                val ivImg = helper.getView<ImageView>(R.id.agz)
                ivImg.setVisibility(View.GONE)
                val ivAnim = ivImg.getDrawable() as? AnimationDrawable
                ivAnim?.stop()
            }

            // Live items override the status above. The description is hidden with INVISIBLE so it
            // keeps its space, the price views are hidden, and the locale is shown in a1w.
            if (item.living) {
                helper.getView<TextView>(R.id.a1x).setVisibility(View.INVISIBLE)
                helper.getView<LinearLayout>(R.id.at7).setVisibility(View.GONE)
                helper.getView<LinearLayout>(R.id.ah2).setVisibility(View.GONE)
                val tvPosition: TextView = helper.getView<TextView>(R.id.a1w)
                if (tvPosition != null) {
                    tvPosition.setVisibility(View.VISIBLE)
                    tvPosition.setText(item.locale ?: "")
                }
                // While in PK state, the PK image replaces the status row. Otherwise the row reads
                // Live, and the agz animation is started but kept hidden until
                // onViewAttachedToWindow shows it.
                if (item.liveStatus == PkStateKeys.pking) {
                    helper.getView<LinearLayout>(R.id.b2w).setVisibility(View.GONE)
                    svgaPk.setVisibility(View.VISIBLE)
                } else {
                    helper.getView<LinearLayout>(R.id.b2w).setVisibility(View.VISIBLE)
                    helper.setText(R.id.b2x, "Live")
                    val ivThree = helper.getView<AppCompatImageView>(R.id.ac3)
                    ivThree.setVisibility(View.GONE)
                    val ivImg = helper.getView<ImageView>(R.id.agz)
                    ivImg.setVisibility(View.GONE)
                    val ivAnim = ivImg.getDrawable() as? AnimationDrawable
                    ivAnim?.start()
                }
            }
            // In the NEW and POPULAR tabs, the clear avatar is shown only if isWithinExpiry or
            // vipStatus == true. Every other tab always shows the clear avatar.
            when (type) {
                RecommendBaseFragment.FragmentType.NEW, RecommendBaseFragment.FragmentType.POPULAR ->
                    if (CommonConfig.Companion.getInstance()
                            .isWithinExpiry || CommonConfig.Companion.getInstance().vipStatus == true
                    ) {
                        helper.getView<ConstraintLayout>(R.id.a6h).setVisibility(View.VISIBLE)
                        val headImg: RoundImageView = helper.getView<RoundImageView>(R.id.a21)
                        headImg.visibility = View.VISIBLE
                        val requestOptions = RequestOptions()
                            .placeholder(R.drawable.icon_recommend_lodaing)
                            .centerCrop()
                        // Passes the first avatar url (null when avatarList is null or empty),
                        // authorId and the whole list to AvatarCache, with a placeholder and a
                        // cross-fade.
                        AvatarCache.instance.loadAvatarList(
                            item.avatarList?.getOrNull(0)?.url,
                            item.authorId,
                            item.avatarList,
                            helper.getView<ImageView>(R.id.a21),
                            requestOptions,
                            DrawableTransitionOptions.withCrossFade()
                        )
                        // Both blur views are hidden so a recycled holder does not show an old
                        // blurred image over the clear avatar.
                        helper.getView<ImageView>(R.id.abj).visibility = View.GONE
                        helper.getView<ImageView>(R.id.abi).visibility = View.GONE
                    } else {
                        // 未解锁时显示模糊头像
                        val ivBlurHint: ImageView = helper.getView<ImageView>(R.id.abj)
                        ivBlurHint.visibility = View.VISIBLE
                        // Clicks on the blur hint and on the blurred avatar go to the same
                        // child-click handling as the buttons.
                        ivBlurHint.clickWithTrigger(block = {
                            setOnItemChildClick(
                                ivBlurHint,
                                helper.getAdapterPosition()
                            )
                        })
                        helper.getView<ConstraintLayout>(R.id.a6h).setVisibility(View.GONE)
                        val ivBlurAvatar: ImageView = helper.getView<ImageView>(R.id.abi)
                        ivBlurAvatar.visibility = View.VISIBLE
                        // Loads the first avatar, skipping the memory cache. It is center-cropped,
                        // then blurred with BlurTransformation(25, 5), and resized to the card's
                        // computed width and height.
                        ImageLoader.with(ActivityViewManager.getAppContext())
                            .load(
                                ImageUrl(
                                    item.avatarList?.getOrNull(0)?.url,
                                )
                            ).placeholder(R.drawable.icon_recommend_lodaing)
                            .error(R.drawable.icon_recommend_lodaing)
                            .skipMemoryCache(true)
                            .transform(
                                CenterCrop(),
                                BlurTransformation(25, 5)
                            )
                            .override(width, height)
                            .into(ivBlurAvatar)

                        ivBlurAvatar.clickWithTrigger(block = {
                            setOnItemChildClick(
                                ivBlurAvatar,
                                helper.getAdapterPosition()
                            )
                        })
                    }

                else -> {
                    helper.getView<ConstraintLayout>(R.id.a6h).setVisibility(View.VISIBLE)
                    val headImg: RoundImageView = helper.getView<RoundImageView>(R.id.a21)
                    headImg.visibility = View.VISIBLE
                    val requestOptions = RequestOptions()
                        .placeholder(R.drawable.icon_recommend_lodaing)
                        .centerCrop()
                    AvatarCache.instance.loadAvatarList(
                        item.avatarList?.getOrNull(0)?.url,
                        item.authorId,
                        item.avatarList,
                        helper.getView<ImageView>(R.id.a21),
                        requestOptions,
                        DrawableTransitionOptions.withCrossFade()
                    )
                    helper.getView<ImageView>(R.id.abj).visibility = View.GONE
                    helper.getView<ImageView>(R.id.abi).visibility = View.GONE
                }
            }

            // aif's visibility is set only when paidLive is non-null.
            item.paidLive?.let { helper.setVisible(R.id.aif, it) }

            // The new-item border needs the decoded videoItem. If it is already decoded, convert
            // does nothing here and onViewAttachedToWindow starts the border.
            if (item.recNewCg == true) {
                if (videoItem == null) {
                    context?.let {
                        SVGAParser(it).decodeFromAssets(
                            "new_girl_border.svga",
                            object : SVGAParser.ParseCompletion {
                                // Stores the result in the shared field for all later binds. It
                                // starts the border only if the item now at this holder's
                                // layoutPosition still has recNewCg, because the holder may have
                                // been rebound while decoding. Decode errors are ignored.
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    this@RecommendAdapter.videoItem = videoItem
                                    if (data.getOrNull(helper.layoutPosition)?.recNewCg == true) helper.getViewOrNull<SVGAImageView>(R.id.bar)?.let { border ->
                                        border.visibility = View.VISIBLE
                                        // loops is 0 here, unlike the loops = 1 of the one-shot
                                        // follow animation.
                                        border.loops = 0
                                        border.setVideoItem(videoItem)
                                        border.stepToFrame(0, true)
                                    }
                                }

                                override fun onError() {
                                }

                            })
                    }
                }
            } else {
                // Items without the flag hide the border and stop it if it is running, so a
                // recycled holder does not keep an old animation.
                helper.getViewOrNull<SVGAImageView>(R.id.bar)?.let {
                    it.visibility = View.GONE
                    if (it.isAnimating) {
                        it.stopAnimation()
                    }
                }
            }

        } else if (itemViewType == LevelCodes.oneLevel) {

        } else if (itemViewType == LevelCodes.twoLevel) {
            //banner   view   加载banner列表
            val banner = helper.getView<Banner>(R.id.fc)
            // Banner item: the loader, images, listeners and style are all set up again on each
            // bind, and start() is called only after they are configured.
            if (banner != null) {
                banner.setImageLoader(object : BannerImageLoader() {

                });
                // The banner's images are the BannerModel entries themselves. BannerImageLoader
                // casts each one back to read its image url.
                banner.setImages(item.bannerList);
                banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(newState: Int) {

                    }


                })
                // A click looks up the model at the clicked position and opens its clickUrl with
                // its title. A null model is skipped.
                banner.setOnBannerListener { position ->
                    var model =
                        item.bannerList?.get(position)
                    //      执行banner点击
                    if (model != null) {
                        LinkClickUtils.handleLink(
                            model.title,
                            model.clickUrl,
                            true
                        )
                    }
                }

                //设置轮播时间
                banner.isAutoPlay(true)
                // Auto-play with 1800 ms between pages.
                banner.setDelayTime(1800)
                //设置指示器位置（当banner模式中有指示器时）
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                banner.start()
            }
        }
    }

    /**
     * Creates each banner page from layout j1 and loads the page's image into its fm view. path
     * must be a BannerModel, otherwise the cast throws.
     */
    open class BannerImageLoader : ImageLoaderInterface<View> {
        private val TAG = "BannerImageLoader"

        override fun createImageView(context: Context): View {
            // Inflated with a null parent, so the layout's root layout params are not applied.
            val rootView = LayoutInflater.from(context).inflate(R.layout.j1, null)
            return rootView
        }

        override fun displayImage(
            context: Context,
            path: Any?,
            imageView: View
        ) {
            val imageUrl = (path as BannerModel).imageUrl
            // Shows banner_default until the BannerModel's imageUrl loads.
            ImageLoader.with(context).load(
                ImageUrl(
                    imageUrl,
                )
            )
                .placeholder(R.drawable.banner_default)
                .into(imageView.findViewById<ImageView>(R.id.fm));
        }
    }

    /**
     * Runs each time a holder comes on screen, so show events and animations repeat when the user
     * scrolls back to an item.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (data == null) {
            return
        }
        // Positions outside the list are ignored, so the lookup below never goes out of range.
        if (holder.layoutPosition < 0 || holder.layoutPosition >= data.size) {
            return
        }
        val girl = data[holder.layoutPosition]

        // The show event is sent only for the first 30 positions and only in the HOT tab. It uses
        // authorId, falling back to udid when authorId is blank, with the locale as extra.
        if (holder.layoutPosition < 30) {
            if (type == RecommendBaseFragment.FragmentType.HOT) {
                itemShowLog(if (girl.authorId.isNullOrBlank()) girl.udid else girl.authorId, "hot", girl.locale)
            }
        }

        // Makes agz visible and starts its frame animation for live items. convert starts the
        // animation but leaves the view hidden.
        if (girl.living) {
            holder.getViewOrNull<ImageView>(R.id.agz)?.let {
                it.visibility = View.VISIBLE
                val ivAnim = it.getDrawable() as? AnimationDrawable
                ivAnim?.start()
            }
        }

        if (girl.recNewCg == true) {
            // Starts the border only for card-type holders, only once videoItem has been decoded,
            // and only when it is not already running.
            if (holder.itemViewType == LevelCodes.zeroLevel && videoItem != null) {
                holder.getViewOrNull<SVGAImageView>(R.id.bar)?.let {
                    if (!it.isAnimating) {
                        it.visibility = View.VISIBLE
                        it.loops = 0
                        it.setVideoItem(videoItem)
                        it.stepToFrame(0, true)
                    }
                }
            }
        } else {
            // A card that is no longer flagged has its border stopped and hidden.
            if (holder.itemViewType == LevelCodes.zeroLevel) {
                holder.getViewOrNull<SVGAImageView>(R.id.bar)?.let {
                    if (it.isAnimating) {
                        it.stopAnimation()
                    }
                    it.visibility = View.GONE
                }
            }
        }
    }



    /**
     * Stops the border and the live animation when a holder leaves the screen, and hides both.
     * onViewAttachedToWindow starts them again when the holder comes back.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.layoutPosition < 0 || holder.layoutPosition >= data.size) {
            return
        }
        val girl = data[holder.layoutPosition]

        if (girl.recNewCg == true) {
            if (holder.itemViewType == LevelCodes.zeroLevel) {
                holder.getViewOrNull<SVGAImageView>(R.id.bar)?.let {
                    if (it.isAnimating) {
                        it.stopAnimation()
                    }
                    it.visibility = View.GONE
                }
            }
        }
        if (girl.living) {
            holder.getViewOrNull<ImageView>(R.id.agz)?.let {
                it.visibility = View.GONE
                val ivAnim = it.getDrawable() as? AnimationDrawable
                ivAnim?.stop()
            }
        }
    }

}

/**
 * Uses each item's recommendAdapterType directly as the RecyclerView view type. convert compares
 * that value with the LevelCodes constants to choose a layout branch.
 */
class RecommendMultiTypeDelegate : BaseMultiTypeDelegate<Girl>() {

    override fun getItemType(data: List<Girl>, position: Int): Int {
        return data[position].recommendAdapterType
    }

}
