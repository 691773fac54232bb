/*
 * Drives a grid of seats in a multi-person live room, where each JoinUserInfo in data is one seat
 * and its joinStatus decides whether the cell plays a remote stream (pull), previews and publishes
 * the local camera (push), shows a connecting label or shows an empty join prompt. Tapping an
 * empty seat checks permissions, may ask the user to confirm the coin cost, then calls join, which
 * asks the server for the seat and passes the matching returned item to updateItem. updateItem
 * copies the server fields, derives the new joinStatus and triggers a rebind, and binding is what
 * starts or stops the Zego streams. stopPush and stopPullPush tear streams down, and once release
 * is set, join and updateItem do nothing.
 */
package com.example.other.liveroom.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.BlurActions
import app.constants.ConnectionStates
import app.constants.UserTypeKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ViewClickUtils
import com.example.config.ZegoEngineManager
import com.example.config.model.Girl
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.JoinPartyResult
import com.example.config.model.liveroom.JoinUserInfo
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.hwangjr.rxbus.RxBus
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MultJoinAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Seats in display order; each item's index field is the seat number the server uses, which
     * updateItem and openCloseCamera match on instead of the adapter position.
     */
    var data: ArrayList<JoinUserInfo> = arrayListOf()
    /**
     * Room id passed when playing remote streams; when null, CommonConfig's streamTitle is used
     * instead.
     */
    var zegoMultRoomId: String? = null
    /**
     * Live id sent with every upJoinLive, downJoinLive and partyBlur request.
     */
    var multRoomLiveId: Int = 0
    /**
     * When positive and below CommonConfig's pageSize, tapping an empty seat shows a cost popup
     * before joining; e.g. 10 with pageSize 50 shows it, while 0 or a value of 50 or more joins at
     * once.
     */
    var coinsPerConnMin: Int = 0
    /**
     * Set by stopPullPush and never cleared in this class; while true, join and updateItem return
     * at once.
     */
    var release: Boolean = false
    var clickListener: JoinActionListener? = null
    /**
     * join adds its upJoinLive subscription here as it subscribes; when null the subscription is
     * not tracked.
     */
    var compositeDisposable: CompositeDisposable? = null
    /**
     * Stream ids started by the pull branch of onBindViewHolder, without duplicates; stopPullPush
     * stops each one and empties the list.
     */
    var pullStreamIdList: ArrayList<String> = arrayListOf()
    /**
     * Needed for the permission request, both popups and opening the author page; while null those
     * taps do nothing.
     */
    var activity: FragmentActivity? = null
    /**
     * Last upJoinLive response, stored whatever its code; each push bind hands it to onConnected,
     * and stopPush clears it.
     */
    var joinPartyResult: JoinPartyResult? = null

    /**
     * Captured on attach; read for the grid span count and for finding live holders in
     * openCloseCamera.
     */
    var recyclerView: RecyclerView? = null
    interface JoinActionListener {
        fun onJoinError(joinPartyResult: JoinPartyResult)
        /**
         * Called on every bind of the local push seat with that cell's time label, so it can fire
         * more than once per connection.
         */
        fun onConnected(
            connect_time_tv: TextView, joinUserInfo: JoinUserInfo,
            joinPartyResult: JoinPartyResult
        )

        /**
         * Called after stopPush has already run for the seat the user chose to leave.
         */
        fun onStopPush()

        fun onCallSelected(girl: Girl)

        fun onGiftBoxSelected(userInfo: UserInfo)
    }

    /**
     * play_icon and connect_time_tv are declared non-null, so Kotlin checks them on construction
     * and item_join must contain both ids; every other view may be absent and is touched only
     * through safe calls.
     */
    inner class JoinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView
        val textureView: TextureView? = itemView.findViewById(R.id.live_stream_camera)
        val info_layout: ViewGroup? = itemView.findViewById(R.id.info_layout)
        val play_icon: ImageView = itemView.findViewById(R.id.play_icon)
        val country_tv: TextView? = itemView.findViewById(R.id.country_tv)
        val nike_name_tv: TextView? = itemView.findViewById(R.id.nike_name_tv)
        val connect_time_tv: TextView = itemView.findViewById(R.id.connect_time_tv)
        val connect_status_tv: TextView? = itemView.findViewById(R.id.connect_status_tv)
        val join_iv: ImageView? = itemView.findViewById(R.id.join_iv)
        val join_desc_tv: TextView? = itemView.findViewById(R.id.join_desc_tv)
        val call_iv: ImageView? = itemView.findViewById(R.id.call_iv)
        val disconnect_mike_iv: ImageView? = itemView.findViewById(R.id.disconnect_mike_iv)
        val private_msg_iv: ImageView? = itemView.findViewById(R.id.private_msg_iv)
        val gift_box: ImageView? = itemView.findViewById(R.id.gift_box)
        val user_type: TextView? = itemView.findViewById(R.id.user_type)
        val switch_video_iv: ImageView? = itemView.findViewById(R.id.switch_video_iv)
        val close_camera_blur_layer_iv: ImageView? =
            itemView.findViewById(R.id.close_camera_blur_layer_iv)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Sizes the cell, rewires every click listener for this position and seat, then sets
     * visibility and starts or stops streams according to joinStatus; all four branches set the
     * same views so a recycled cell keeps nothing from its previous seat.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.e(MultJoinAdapter::class.java.simpleName, "position:$position")
        val vh = holder as JoinHolder
        val layoutParams: ViewGroup.LayoutParams = vh.rootView.layoutParams
        // Falls back to 3 columns when no GridLayoutManager is attached.
        val spanCount: Int =
            (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount ?: 3
        // Zero marks the last column; with 3 spans, positions 2, 5 and 8 get a full third of the
        // cached width while the rest are 1dp narrower, which leaves a gap between columns.
        val spanIndex = (position + 1) % spanCount
        if (spanIndex == 0) {
            layoutParams.width = CommonConfig.instance.cachedDimension / 3
        } else {
            layoutParams.width = CommonConfig.instance.cachedDimension / 3 - DensityUtils.dp2px(1f)
        }
        // Keeps a 9:12 aspect; a 360px wide cell becomes 480px tall.
        layoutParams.height = layoutParams.width * 12 / 9

        val joinUserInfo = data[position]
        // An empty seat starts the join flow; any occupied seat belonging to another device opens
        // that user's profile, and the device's own seat ignores the tap.
        ViewClickUtils.clickThrottled(vh.rootView) {
            if (joinUserInfo.joinStatus == ConnectionStates.none) {
                activity?.run {
                    // RxPermissions emits one boolean that is true only when every requested
                    // permission is granted.
                    RxPermissions(this)
                        .request(*SystemUtil.getRequiredPermissions())
                        .subscribe(
                            { granted ->
                                if (granted) {
                                    // 已授予权限

                                    if (CommonConfig.instance.pageSize > coinsPerConnMin && coinsPerConnMin > 0) {
                                        // Message shows the per-minute coin cost inserted into the
                                        // string resource.
                                        val string = ActivityViewManager.appContext.resources.getString(
                                            R.string.pop_tips18, coinsPerConnMin.toString()
                                        )
                                        var popuWindowsHint = activity?.run {
                                            PopuWindowsHint.createHintPopup(
                                                this,
                                                string,
                                                {
                                                },
                                                {
                                                    // Only the second callback given to the popup joins;
                                                    // the first does nothing, so dismissing that way
                                                    // leaves the seat untouched.
                                                    join(
                                                        joinUserInfo,
                                                        position
                                                    )
                                                },
                                                false,
                                                true,
                                                null,
                                                ActivityViewManager.appContext.resources
                                                    .getString(
                                                        R.string.cancel
                                                    )
                                            )
                                        }
                                        // Showing is anchored to this cell; any exception is
                                        // printed and swallowed, so a failed popup simply means no
                                        // join.
                                        try {
                                            popuWindowsHint?.run {
                                                (holder as JoinHolder).rootView.run {
                                                    showAt(this)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    } else {
                                        // No positive cost above the threshold, so the seat is
                                        // requested straight away.
                                        join(
                                            joinUserInfo,
                                            position
                                        )
                                    }
                                } else {
                                    // 权限被拒绝
                                    SystemUtil.countLaunchAndPrompt(this)
                                }
                            },
                            { throwable ->
                            }
                        )
                }
            } else if (joinUserInfo.udid != DeviceIdentity.deviceId) {
                // Also reached for seats in pull or connecting state, as long as their udid
                // differs from this device.
                toAuthor(joinUserInfo)
            }
        }

        // Copies the seat's five profile fields into a UserInfo and broadcasts it on the RxBus tag
        // for whichever subscriber opens the chat.
        vh.private_msg_iv?.run {
            ViewClickUtils.clickThrottled(this) {
                val userInfo = UserInfo()
                userInfo.udid = joinUserInfo.udid
                userInfo.nickname = joinUserInfo.nickname
                userInfo.age = joinUserInfo.age
                userInfo.avatar = joinUserInfo.avatar
                userInfo.gender = joinUserInfo.gender
                RxBus.get().post(
                    "OPEN_LIVE_ROOM_DETAIL_CHAT",
                    userInfo
                )
            }
        }

        // Same five profile fields as the chat button, but delivered through clickListener.
        vh.gift_box?.run {
            ViewClickUtils.clickThrottled(this) {
                val userInfo = UserInfo()
                userInfo.udid = joinUserInfo.udid
                userInfo.nickname = joinUserInfo.nickname
                userInfo.age = joinUserInfo.age
                userInfo.avatar = joinUserInfo.avatar
                userInfo.gender = joinUserInfo.gender
                clickListener?.onGiftBoxSelected(userInfo)
            }
        }


        // After confirmation, stopPush runs with its default notify flag, so the server is told
        // the seat is released before onStopPush fires.
        vh.disconnect_mike_iv?.run {
            ViewClickUtils.clickThrottled(this) {
                activity?.run {
                    var string = ActivityViewManager.appContext.resources.getString(
                        R.string.pop_tips19
                    )
                    var popuWindowsHint = PopuWindowsHint.createHintPopup(
                        this, string,
                        {
                        },
                        {
                            stopPush(joinUserInfo, position)
                            clickListener?.run {
                                onStopPush()
                            }
                        },
                        false,
                        true,
                        null,
                        ActivityViewManager.appContext.resources
                            .getString(
                                R.string.cancel
                            )
                    )
                    try {
                        popuWindowsHint?.run {
                            (holder as JoinHolder).rootView.run {
                                showAt(this)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // toGirl may return null, in which case the tap does nothing.
        vh.call_iv?.run {
            ViewClickUtils.clickThrottled(this) {
                val girl = joinUserInfo.toGirl()
                if (null != girl) {
                    clickListener?.run {
                        onCallSelected(girl)
                    }
                }
            }
        }


        // Toggles the global publish-mute flag; turning video back on hides the blur layer and
        // sends remove, turning it off shows the layer and sends blur. The icon always shows the
        // action the next tap will take.
        vh.switch_video_iv?.run {
            ViewClickUtils.clickThrottled(this) {
                if (ZegoEngineManager.isPublishVideoMuted == true) {
                    ZegoEngineManager.mutePublishVideo(false)
                    (holder as JoinHolder).switch_video_iv?.run {
                        this.setImageResource(R.drawable.icon_camera_close)
                    }

                    (holder as JoinHolder).close_camera_blur_layer_iv?.run {
                        this.visibility = View.GONE
                    }
                    // Without a seat index the server is not told, and only the local camera and
                    // views change.
                    joinUserInfo.index?.run {
                        sendOpenCloseRequest(
                            this,
                            BlurActions.remove
                        )
                    }

                } else {
                    ZegoEngineManager.mutePublishVideo(true)
                    (holder as JoinHolder).switch_video_iv?.run {
                        this.setImageResource(R.drawable.icon_camera_open)
                    }
                    (holder as JoinHolder).close_camera_blur_layer_iv?.run {
                        this.visibility = View.VISIBLE
                    }
                    joinUserInfo.index?.run {
                        sendOpenCloseRequest(
                            this,
                            BlurActions.blur
                        )
                    }

                }
            }
        }

        var joinStatus = joinUserInfo.joinStatus
        // Remote seat: plays its stream into this cell's TextureView and shows profile details.
        if (joinStatus == ConnectionStates.pull) {
            // 拉流成员
            val canvas = ZegoCanvas(vh.textureView)
            // ASPECT_FILL fills the cell and crops the overflow rather than letting the video
            // letterbox.
            canvas.viewMode = ZegoViewMode.ASPECT_FILL

            // With no streamId nothing is played and nothing is recorded in pullStreamIdList.
            joinUserInfo.streamId?.run {
                // A running timer plays the stream directly; otherwise it plays through the CDN
                // with streamUrl. Both paths stop the id first so repeated binds play it only
                // once, and with no streamUrl on the CDN path the stream stays stopped.
                if (CommonConfig.instance.isTimerRunning()) {
                    ZegoEngineManager.stopPlaying(this)
                    ZegoEngineManager.startPlaying(
                        this,
                        canvas,
                        zegoMultRoomId ?: CommonConfig.instance.streamTitle
                    )
                } else {
                    ZegoEngineManager.stopPlaying(this)
                    joinUserInfo.streamUrl?.let { streamUrl ->
                        ZegoEngineManager.startPlayingWithCdn(
                            this,
                            canvas,
                            streamUrl,
                            zegoMultRoomId ?: CommonConfig.instance.streamTitle
                        )
                    }
                }

                // Recorded even when the CDN path could not start, so stopPullPush still covers
                // it.
                if (!pullStreamIdList.contains(this)) {
                    pullStreamIdList.add(this)
                }
            }


            vh.info_layout?.visibility = View.VISIBLE
            vh.textureView?.visibility = View.VISIBLE
            // Avatar is circle-cropped into play_icon, cached on disk, with a blurred placeholder
            // until it loads.
            AvatarCache.instance.loadAvatarList(
                joinUserInfo.avatar,
                joinUserInfo.udid,
                null,
                vh.play_icon,
                RequestOptions()
                    .transform(CircleCropTransformation(ActivityViewManager.appContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )
            vh.nike_name_tv?.text = joinUserInfo.nickname
            vh.nike_name_tv?.visibility = View.VISIBLE

            vh.country_tv?.text = joinUserInfo.country


            vh.connect_time_tv.visibility = View.GONE
            vh.join_iv?.visibility = View.GONE
            vh.join_desc_tv?.visibility = View.GONE

            // Only host seats get the call button and the host badge background.
            if (joinUserInfo.showType == UserTypeKeys.host) {
                vh.call_iv?.visibility = View.VISIBLE
                vh.user_type?.setBackgroundResource(R.drawable.live_room_host_type_bg)
            } else {
                vh.call_iv?.visibility = View.GONE
                vh.user_type?.setBackgroundResource(R.drawable.live_room_user_type_bg)
            }


            vh.disconnect_mike_iv?.visibility = View.GONE

            vh.private_msg_iv?.visibility = View.VISIBLE
            vh.gift_box?.visibility = View.VISIBLE

            // The badge text is showType itself; a null or empty value hides it, even for the
            // background chosen above.
            if (joinUserInfo?.showType.isNullOrEmpty()) {
                vh.user_type?.visibility = View.GONE
            } else {
                vh.user_type?.visibility = View.VISIBLE
                vh.user_type?.text = joinUserInfo?.showType
            }

            vh.switch_video_iv?.visibility = View.GONE

            // blurScreen comes from updateItem or openCloseCamera; true shows the blur layer plus
            // the status text.
            if (joinUserInfo.blurScreen == true) {
                vh.close_camera_blur_layer_iv?.visibility = View.VISIBLE

                vh.connect_status_tv?.run {
                    this.text = "User has blurred his screen."
                    this.visibility = View.VISIBLE
                }
            } else {
                vh.close_camera_blur_layer_iv?.visibility = View.GONE
                vh.connect_status_tv?.visibility = View.GONE
            }


        } else if (joinStatus == ConnectionStates.push) {
            // 推流成员
            val canvas = ZegoCanvas(vh.textureView)
            // Local seat: previews the camera into this cell and publishes it under the seat's
            // streamId.
            canvas.viewMode = ZegoViewMode.ASPECT_FILL

            // Publishing is stopped before starting again, so a rebind restarts one clean publish
            // and keeps the user's camera choice.
            val videoMuted = ZegoEngineManager.isPublishVideoMuted == true
            ZegoEngineManager.stopPublishing()
            ZegoEngineManager.mutePublishVideo(videoMuted)

            // Preview begins before publishing, and it starts even when streamId is null, in which
            // case nothing is published.
            ZegoEngineManager.startPreview(canvas)
            joinUserInfo.streamId?.run {
                // Any CDN relay for the stream id is removed before publishing and is re-added
                // only when streamUrl is present; with no URL an empty string is passed to the
                // removal.
                ZegoEngineManager.removePublishCdnUrl(
                    this,
                    joinUserInfo.streamUrl ?: ""
                )
                ZegoEngineManager.startPublishing(this)

                joinUserInfo.streamUrl?.let { streamUrl ->
                    ZegoEngineManager.addPublishCdnUrl(
                        this,
                        streamUrl
                    )
                }
            }


            // The local seat hides its profile details and shows the connect timer, the disconnect
            // button and the camera toggle instead.
            vh.info_layout?.visibility = View.GONE
            vh.textureView?.visibility = View.VISIBLE
            vh.nike_name_tv?.text = joinUserInfo.nickname
            vh.nike_name_tv?.visibility = View.GONE

            vh.connect_time_tv.visibility = View.VISIBLE
            vh.connect_status_tv?.visibility = View.GONE
            vh.join_iv?.visibility = View.GONE
            vh.join_desc_tv?.visibility = View.GONE


            vh.call_iv?.visibility = View.GONE


            vh.disconnect_mike_iv?.visibility = View.VISIBLE

            vh.private_msg_iv?.visibility = View.GONE
            vh.gift_box?.visibility = View.GONE

            vh.user_type?.visibility = View.GONE

            vh.switch_video_iv?.visibility = View.VISIBLE
            // Matches the toggle's convention: muted shows the icon for turning the camera on.
            vh.switch_video_iv?.setImageResource(
                if (videoMuted) R.drawable.icon_camera_open else R.drawable.icon_camera_close
            )

            vh.close_camera_blur_layer_iv?.visibility = if (videoMuted) View.VISIBLE else View.GONE
            // The local seat is blurred exactly when the camera is kept off above.
            joinUserInfo.blurScreen = videoMuted

            // onConnected fires only once a join response exists, which is true after a successful
            // join until stopPush clears it.
            joinPartyResult?.let { result ->
                clickListener?.run {
                    this.onConnected(vh.connect_time_tv, joinUserInfo, result)
                }
            }


        } else if (joinStatus == ConnectionStates.connecting) {
            // Waiting seat: only the Connecting label is shown, and no stream is started or
            // stopped here.
            vh.info_layout?.visibility = View.GONE
            vh.textureView?.visibility = View.GONE
            vh.nike_name_tv?.text = joinUserInfo.nickname
            vh.nike_name_tv?.visibility = View.GONE

            vh.connect_time_tv.visibility = View.GONE
            vh.connect_status_tv?.text = "Connecting"
            vh.connect_status_tv?.visibility = View.VISIBLE
            vh.join_iv?.visibility = View.GONE
            vh.join_desc_tv?.visibility = View.GONE


            vh.call_iv?.visibility = View.GONE


            vh.disconnect_mike_iv?.visibility = View.GONE

            vh.private_msg_iv?.visibility = View.GONE
            vh.gift_box?.visibility = View.GONE

            vh.user_type?.visibility = View.GONE

            vh.switch_video_iv?.visibility = View.GONE

            vh.close_camera_blur_layer_iv?.visibility = View.GONE

        } else {
            // Empty seat, and any status not matched above: shows the join prompt. Streams are not
            // stopped here; updateItem, stopPush and stopPullPush do that.
            vh.info_layout?.visibility = View.GONE
            vh.textureView?.visibility = View.GONE
            vh.nike_name_tv?.text = joinUserInfo.nickname
            vh.nike_name_tv?.visibility = View.GONE

            vh.connect_time_tv.visibility = View.GONE
            vh.connect_status_tv?.visibility = View.GONE
            vh.join_iv?.visibility = View.VISIBLE
            vh.join_desc_tv?.visibility = View.VISIBLE


            vh.call_iv?.visibility = View.GONE


            vh.disconnect_mike_iv?.visibility = View.GONE

            vh.private_msg_iv?.visibility = View.GONE
            vh.gift_box?.visibility = View.GONE
            vh.user_type?.visibility = View.GONE

            vh.switch_video_iv?.visibility = View.GONE

            vh.close_camera_blur_layer_iv?.visibility = View.GONE
        }
    }

    /**
     * Requests a seat from the server. It returns at once after release, and also when any seat
     * already carries this device's udid, so one device holds at most one seat through this path.
     */
    fun join(joinUserInfo: JoinUserInfo, position: Int) {
        Logger.e(MultJoinAdapter::class.java.simpleName, "join position:$position")
        if (release) {
            return
        }
        // Occupancy is judged by udid alone; stopPush clears the udid so the device can join again
        // later.
        var result = data.find {
            it.udid == DeviceIdentity.deviceId
        }
        if (result == null) {
            // 未加入
            Logger.e(MultJoinAdapter::class.java.simpleName, "notifyItemChanged position:$position")
            // A seat without an index sends no request.
            joinUserInfo.index?.let { index ->
                ApiManager.getApi().upJoinLive(multRoomLiveId, index)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { it ->
                            joinPartyResult = it
                            it?.run {
                                // Code 0 applies only the returned item whose index equals the
                                // requested seat; negative codes go to onJoinError, and positive
                                // codes and network errors are ignored.
                                if (this.code == 0) {
                                    this.data?.forEach { item ->
                                        if (item.index == index) {
                                            updateItem(item)
                                        }
                                    }

                                } else if (this.code < 0) {
                                    clickListener?.onJoinError(it)
                                }
                            }
                        },
                        { throwable ->
                        },
                        {

                        },
                        { dd -> compositeDisposable?.add(dd) })
            }
        }
    }


    /**
     * Inflating with the parent supplies grid layout params, which onBindViewHolder then resizes;
     * attach is left to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return JoinHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_join, parent, false)
        )
    }

    /**
     * Ends local publishing: marks not ready, stops preview and publishing, removes the CDN relay,
     * tells the server when isNotify is true and an index exists, then resets the seat to empty
     * and redraws everything. With a null info only the engine stops and the views redraw.
     */
    fun stopPush(info: JoinUserInfo?, position: Int, isNotify: Boolean = true) {
        CommonConfig.instance.setReady(false)
        ZegoEngineManager.stopPreviewWithDelay(false)

        // Clears the global mute flag, so the next push bind starts with the camera on rather than
        // keeping the last choice.
        ZegoEngineManager.mutePublishVideo(false)
        ZegoEngineManager.stopPublishing()

        info?.run {
            info?.streamId?.run {
                ZegoEngineManager.removePublishCdnUrl(this, info?.streamUrl ?: "")
            }
        }

        info?.run {
            if (isNotify) {
                info.index?.run {
                    // The downJoinLive result and errors are ignored, so the local reset happens
                    // whether or not the server call succeeds.
                    ApiManager.getApi().downJoinLive(multRoomLiveId, this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { it ->
                            },
                            { throwable ->
                            })
                }
            }
        }

        // Clearing udid lets join's occupancy check pass again and stops the seat from opening a
        // profile.
        info?.run {
            this.udid = null
        }

        info?.run {
            this.joinStatus = ConnectionStates.none
        }
        joinPartyResult = null
        // Full redraw: pull seats rebind and restart their streams, and the freed seat shows the
        // join prompt.
        notifyDataSetChanged()
    }

    /**
     * Shuts down the whole grid. release is set first so late join responses and updates are
     * ignored; pull seats are reset and stopped, push seats go through stopPush with the server
     * notified, and every recorded stream id is stopped once more before the list is cleared.
     */
    fun stopPullPush() {
        release = true
        data.forEachIndexed { index, joinUserInfo ->
            if (joinUserInfo.joinStatus == ConnectionStates.pull) {
                // The status changes without a redraw of its own; a later stopPush call, if any
                // push seat exists, redraws the whole grid.
                joinUserInfo.joinStatus = ConnectionStates.none
                joinUserInfo.streamId?.run {
                    ZegoEngineManager.stopPlaying(this)
                }
            } else if (joinUserInfo.joinStatus == ConnectionStates.push) {
                stopPush(joinUserInfo, index)
            }
        }
        pullStreamIdList.forEach {
            ZegoEngineManager.stopPlaying(it)
        }
        pullStreamIdList.clear()
    }

    /**
     * Finds this device's publishing seat, the last match if several, and runs stopPush on it;
     * with no such seat nothing happens.
     */
    fun stopPush() {
        var localRoomPos = 0
        var localRoomInfo: JoinUserInfo? = null
        data.forEachIndexed { index, joinUserInfo ->
            if (joinUserInfo.joinStatus == ConnectionStates.push) {
                if (joinUserInfo.udid == DeviceIdentity.deviceId) {
                    localRoomPos = index
                    localRoomInfo = joinUserInfo
                }
            }
        }

        localRoomInfo?.run {
            stopPush(this, localRoomPos)
        }
    }

    /**
     * Applies a server seat update matched by the index field. hasHost true gives push when the
     * udid is this device, otherwise pull; hasHost false either ends local publishing quietly or
     * empties the seat and stops its old stream. E.g. seat 4 reported empty while its old udid was
     * this device calls stopPush(data, position, false).
     */
    fun updateItem(joinUserInfo: JoinUserInfo?) {
        if (release) {
            return
        }
        joinUserInfo?.run {
            data.forEachIndexed { index, data ->
                if (data.index == this.index) {
                    // Saved before the fields are overwritten, because the empty-seat decisions
                    // depend on who held the seat and which stream it played.
                    var oldStreamId = data.streamId
                    var oldUdid = data.udid
                    data.udid = joinUserInfo.udid
                    data.nickname = joinUserInfo.nickname
                    data.age = joinUserInfo.age
                    data.country = joinUserInfo.country
                    data.avatar = joinUserInfo.avatar
                    data.gender = joinUserInfo.gender
                    data.streamId = joinUserInfo.streamId
                    data.hasHost = joinUserInfo.hasHost
                    data.showType = joinUserInfo.showType
                    data.vip = joinUserInfo.vip
                    data.buyUser = joinUserInfo.buyUser
                    data.streamUrl = joinUserInfo.streamUrl
                    data.blurScreen = joinUserInfo.blurScreen

                    if (data.hasHost == true) {
                        // 有人正在推流
                        if (data.udid == DeviceIdentity.deviceId) {
                            // 本地有在推流
                            data.joinStatus = ConnectionStates.push
                            // The whole grid is redrawn so this seat binds into push and starts
                            // publishing.
                            CommonConfig.instance.setReady(true)
                            this@MultJoinAdapter.notifyDataSetChanged()
                        } else {
                            data.joinStatus = ConnectionStates.pull
                            notifyItemChanged(index)
                        }
                    } else {
                        // Compares the old udid, because data.udid has already been replaced by
                        // the server value.
                        if (oldUdid == DeviceIdentity.deviceId) {
                            // 本地有在推流
                            stopPush(data, index, false)
                        } else {
                            data.joinStatus = ConnectionStates.none
                            oldStreamId?.run {
                                ZegoEngineManager.stopPlaying(this)
                            }
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a blur or remove action from an IM message to the matching seat. The flag is always
     * stored; views change directly only when that cell is currently laid out, and an off-screen
     * seat picks the flag up when the pull branch binds it. Any other action is ignored.
     */
    fun openCloseCamera(imLiveRoomData: IMLiveRoomData) {
        data.forEachIndexed { index, joinUserInfo ->
            if (joinUserInfo.index == imLiveRoomData.index) {
                var joinHolder =
                    recyclerView?.findViewHolderForAdapterPosition(index) as? JoinHolder

                if (imLiveRoomData.action == BlurActions.blur) {
                    joinUserInfo.blurScreen = true
                    joinHolder?.close_camera_blur_layer_iv?.run {
                        this.visibility = View.VISIBLE
                    }
                    joinHolder?.connect_status_tv?.run {
                        this.text = "User has blurred his screen."
                        this.visibility = View.VISIBLE
                    }
                } else if (imLiveRoomData.action == BlurActions.remove) {
                    joinUserInfo.blurScreen = false
                    joinHolder?.close_camera_blur_layer_iv?.run {
                        this.visibility = View.GONE
                    }
                    joinHolder?.connect_status_tv?.run {
                        this.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * position here is the seat's index field, which is how the camera toggle calls it; the
     * response and errors are ignored.
     */
    fun sendOpenCloseRequest(position: Int, action: String) {
        ApiManager.getApi().partyBlur(multRoomLiveId, position, action)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
            }, { throwable ->
            })
    }


    /**
     * Opens the profile page for a seat's user and returns early when udid is null or empty. The
     * Girl passed along uses udid as both id and authorId, an empty nickname when missing, and
     * "female" when gender is null.
     */
    fun toAuthor(joinUserInfo: JoinUserInfo) {
        if (joinUserInfo.udid.isNullOrEmpty()) {
            return
        }
        // Despite its name this is a Bundle of arguments, merged into the real Intent below.
        var intent = Bundle()
        var girl = joinUserInfo.udid?.let { udid ->
            Girl(
                udid,
                joinUserInfo.nickname ?: ""
            ).apply {
                this.udid = udid
                avatar = joinUserInfo.avatar
                age = joinUserInfo.age
                gender = joinUserInfo.gender ?: "female"
                authorId = udid
            }
        }
        intent.putString(AuthorFragment.argAuthorId, joinUserInfo.udid)
        intent.putString(AuthorFragment.argAuthorUdid, joinUserInfo.udid)
        intent.putString(AuthorFragment.argAuthorAvator, joinUserInfo.avatar)
        intent.putString(AuthorFragment.argAuthorName, joinUserInfo.nickname)
        intent.putString(AuthorFragment.argAuthorType, "chatGirl")
        intent.putSerializable(AuthorFragment.argData, girl)


        activity?.apply {
            // Analytics page and channel values are set from UserSession before navigating, so the
            // profile page can report where it was opened from.
            SensorsLogReporter.setFallbackFunction(UserSession.currentPage)
            SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
            SensorsLogReporter.setSpecialPreviousPage(UserSession.currentPage)
            SensorsLogReporter.setDefaultPreviousPage(UserSession.currentPage)
            SensorsLogReporter.setDefaultTriggerPage(UserSession.sourceChannel)
            val i = Intent(this, AuthorDetailActivity::class.java)
            i.putExtras(intent)
            startActivity(i)
        }
    }
}
