/*
 * Shows a live-room chat list in a RecyclerView, with three row layouts: ordinary messages, gifts
 * and recharge prompts. The list is held in the data field; callers change it through the insert,
 * update and clear methods, each of which sends the matching RecyclerView notify call so the rows
 * stay in step with the list. On bind, a row parses the item's JSON content, picks a label from
 * who sent it and the gender field, and wires taps to ChatListener. The gift row also decides,
 * from send status, age and coin value, whether a cancel button is shown and what tapping it does.
 */
package com.brasabex.video.live.live

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.GiftCategoryKeys
import app.constants.GreetingKeys
import app.constants.IntOptions
import app.spannable.SpannableUtils
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleCropTransformation
import com.brasabex.video.live.R
import com.example.other.R as OtherR
import com.tencent.bugly.crashreport.CrashReport

/**
 * The constructor values stay mutable: gender picks the "her"/"he"/"Girl" labels, while
 * authorAvator and authorNickname fill the recharge row and lucky-gift text at bind time, so
 * changing them only shows up on rows bound later.
 */
class LiveChatAdapter(var gender: String, var authorId: String,
                      var authorAvator: String,var authorNickname:String,var listener: ChatListener) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for taps in a row; the adapter only reports the tapped item and does no network or
     * storage work itself.
     */
    interface ChatListener{
        fun onTranslateClick(textView: TextView,item: ChatItem)
        fun onItemClick(item: ChatItem)
        fun onReportClick(item : ChatItem)

        /**
         * Returning false makes the adapter show a failure toast after the user confirms a gift
         * cancel; true shows nothing more.
         */
        fun onGiftCancel(item : ChatItem,gift:GiftModel): Boolean
        fun onRechargeClick(url:String)
    }

    /**
     * The view-type ids returned by getItemViewType and checked in onCreateViewHolder; any id
     * other than the recharge and gift ids gets the plain text layout.
     */
    var  TYPE_TEXT=0
        private set
    val TYPE_RECHARGE=4
    val TYPE_GIFT=3
    /**
     * Holds the rows in display order; its indices must match the adapter positions that the
     * notify calls report, so change it only through the methods below.
     */
    val data =  ArrayList<ChatItem>()

    /**
     * Returns the index of the message with the same id, or -1
     */
    private fun findMsgPosition(item: ChatItem) :Int{
        // Linear scan that returns the first match, so with duplicate ids the earliest row wins.
        for (i in 0 until data.size){
            if (item.id == data[i].id){
                return i
            }
        }
        return -1
    }
    /**
     * Styled "name: msg" text
     */
    private fun getNikeNameStyle(name: String, msg: String): CharSequence {
        // For name "Girl" and msg "hi", the name goes in through SpannableUtils.appendUserLevel,
        // then ": hi" is appended, giving one styled CharSequence.
        val style = SpannableStringBuilder()
        SpannableUtils.appendUserLevel(style, name)
        style.append(": ")
        style.append(msg)
        return style
    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun getItemViewType(position: Int): Int {
        // Only msgType decides the layout: "recharge" gives 4, "gift" gives 3, and every other
        // value, including text, icon, image and unknown types, gives the text layout.
        val item = data[position]
        return when {
            item.msgType == "recharge" -> TYPE_RECHARGE
            item.msgType == "gift" -> TYPE_GIFT
            else->TYPE_TEXT
        }
    }

    /**
     * Appends at the end; with 10 rows and 3 new items, rows 10 to 12 are reported as inserted.
     */
    fun insertLatestMsg(latestList:List<ChatItem>) {
        val index = data.size
        data.addAll(latestList)
        notifyItemRangeInserted(index,latestList.size)
    }

    /** The items go in at index, in the given order. */
    fun addData(index: Int, list: List<ChatItem>) {
        // ArrayList.addAll throws IndexOutOfBoundsException when index is below 0 or above
        // data.size.
        data.addAll(index, list)
        notifyItemRangeInserted(index, list.size)
    }

    /**
     * With isBottomShow true the message is simply appended; otherwise the list is treated as
     * sorted by ascending Long id and the message is placed by id.
     */
    fun insertMsg( msg :ChatItem,isBottomShow:Boolean){
        var insertIndex = data.size
        if(!isBottomShow){
            // Walks from the newest row backwards. For ids [1, 3, 5] and a new id 4, id 5 is
            // skipped, id 3 is smaller, so insertIndex becomes 2 and the list becomes [1, 3, 4,
            // 5].
            for (i in data.size-1 downTo  0){
                // A matching id drops the message; only rows visited before the insertion point is
                // found are checked for a match.
                if(data[i].id != null&& msg.id != null&& data[i].id == msg.id){
                    return
                }
                // The casts require ids to be Long when both are non-null; rows with a null id are
                // stepped over.
                if(data[i].id != null&& msg.id != null&& (data[i].id as Long) < (msg.id as Long)){
                    insertIndex = i+1
                    break
                }
            }
        }
        data.add(insertIndex,msg)
        Logger.e("LiveChatAdapter","insertIndex:${insertIndex} data.size:${data.size}")
        notifyItemRangeInserted(insertIndex,1)
    }


    /**
     * This method is used to update the already encountered historical information
     */
    fun updateHistoryMsg(historyList:ArrayList<ChatItem>) {
        Logger.d("currentThread:", Thread.currentThread().toString())
        // An empty history list leaves the current rows untouched rather than clearing them.
        if (historyList.isNotEmpty()) {
            val oldCount = data.size
            if (data.size > 0) {
                // The removal notify is followed by a full data-set change, so the RecyclerView
                // redraws every row after the swap.
                data.clear()
                notifyItemRangeRemoved(0,oldCount)
            }
            data.addAll(historyList)
            notifyDataSetChanged()
        }
    }

    fun updateAId(id : String){
        authorId = id
    }

    fun updateGender(ge : String){
        gender = ge
    }
    /**
     * Replaces the list with the given items
     */
    fun  updateMsg(itemList:List<ChatItem>){
        // Like updateHistoryMsg, an empty input is ignored; otherwise the old rows are reported
        // removed and the new ones reported inserted from index 0.
        if (itemList.isNotEmpty()) {
            if (data.size > 0) {
                val removeCount = data.size
                data.clear()
                notifyItemRangeRemoved(0,removeCount)
            }
            data.addAll(itemList)
            notifyItemRangeInserted(0,data.size)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The message body is parsed once here for the recharge and text layouts; the gift branch
        // parses the same content again as a GiftModel.
        val item = data[holder.adapterPosition]
        // 把信息转换成显示对象
        var msgBody = ChatContentModel()
        val jsonText = item.content
        // When content is empty or not valid JSON, msgBody stays a default ChatContentModel, so
        // the branches below still run and show empty or placeholder text.
        if (jsonText.isNotEmpty()) {
            try {
                val gson = CommonConfig.getInstance().gson!!
                msgBody=gson.fromJson(item.content, ChatContentModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("msg_error", item.content,e)
                // The failing content is sent to the crash reporter as a caught exception, so a
                // bad message never stops the list from binding.
                CrashReport.postCatchedException(Throwable("chat msg:" + item.content))
            }
        }
        // Views are recycled, and the unknown-type branch shrinks a row to zero size; resetting to
        // wrap content with a 5 dp bottom margin here restores any such row before it is reused.
        val p: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT
        p.bottomMargin = DensityUtils.dp2px(5f) // spacing
        holder.itemView.layoutParams = p

        when (getItemViewType(position)) {
            TYPE_RECHARGE->{
                val msgHolder = holder as LiveMsgRechargeViewHolder
                // The label shown to the user depends on gender alone: "female" gives "her :", any
                // other value gives "he :".
                msgHolder.nick_name.text = if(gender == "female") "her :" else "he :"
                // Loads the author avatar as a circle with a 2-pixel border, using the same
                // drawable as placeholder and on load error.
                ImageLoader.with(holder.itemView)
                    .load(ImageUrl(authorAvator))
                    .placeholder(OtherR.drawable.hunt23)
                    .error(OtherR.drawable.hunt23)
                    .transform(
                        CircleCropTransformation(
                            ActivityViewManager.getAppContext(),
                            2,
                            Color.parseColor("#ffffff")
                        )
                    )
                    .into(msgHolder.iconImage)
                if (msgBody != null){
                    if (msgBody.text != null) msgHolder.item_msg?.text = msgBody.text
                }
                msgHolder.item_name.text = authorNickname
                // The recharge URL comes from the parsed body, so with unparsed content the
                // listener gets the default model's rechargeUrl.
                msgHolder.icon_layout?.clickWithTrigger {
                    listener?.onRechargeClick(msgBody.rechargeUrl)
                }

            }
            TYPE_GIFT->{
                val msgHolder = holder as LiveMsgGiftViewHolder
                // Messages from this device, or with sender id "-1", are treated as the user's own
                // and get a different text color and a "Me:" prefix.
                if(item.fromId == DeviceIdentity.getDeviceId()|| item.fromId == "-1"){
                    msgHolder.msgItem.setTextColor(Color.parseColor("#f9b721"))
                }else{
                    msgHolder.msgItem.setTextColor(Color.parseColor("#FFFFFF"))
                }
                var gift = GiftModel()
                if (item.content.isNotEmpty()) {
                    try {
                        val gson = CommonConfig.getInstance().gson!!
                        gift=gson.fromJson(item.content, GiftModel::class.java)
                    } catch (e: Exception) {
                        Logger.d("msg_error", item.content,e)
                    }
                }
                holder.itemView.setVisibility(View.VISIBLE)
                val userName = if (item.fromId == DeviceIdentity.getDeviceId()|| item.fromId == "-1") "Me:" else if(gender == "female") "her :" else "he :"
                val type = gift?.giftTypePack
                val cancelGift = msgHolder.cancelGift
                val cancelGiftTipTv = msgHolder.cancelGiftTipTv
                var gift_img = msgHolder.gift_iv
                // Lucky gifts show one built line of text and hide the gift image; other gifts
                // show only the sender prefix next to an image looked up by gift name.
                if (type == GiftCategoryKeys.getLucky()) {
                    msgHolder.msgItem.text = SpannableUtils.buildLuckyGiftText(userName,gift,authorNickname)
                    gift_img?.visibility = View.GONE
                } else {
                    msgHolder.msgItem.text = userName
                    gift_img?.visibility = View.VISIBLE
                    val id = gift.name
                    val giftModel = GiftImageLoader.findGiftByName(id)
                    // When no gift matches the name, no image load is started for this row.
                    if (giftModel != null) {
                        GiftImageLoader.loadGiftImage(giftModel,gift_img)
                    }
                }
                // A send status equal to IntOptions.getThreeCode() on a non-lucky gift shows the
                // other cancel icon and the tip text, and its click listener is cleared so tapping
                // does nothing.
                if (item.sendStatus == IntOptions.getThreeCode() && gift.giftTypePack != GiftCategoryKeys.getLucky()){
                    cancelGift?.visibility = View.VISIBLE
                    cancelGift?.setImageResource(R.drawable.icon_gift_withdraw4)
                    cancelGift?.setOnClickListener(null)
                    cancelGiftTipTv?.visibility = View.VISIBLE
                } else{
                    // The cancel button is hidden when the gift is older than the updateTime
                    // window, cheaper than unreadCountRaw coins, or lucky; with updateTime at
                    // 60000 ms, a gift sent 30 s ago stays cancellable.
                    if (item.sendTime <= System.currentTimeMillis() - CommonConfig.getInstance().updateTime
                        || gift.coins < CommonConfig.getInstance().unreadCountRaw ||  gift.giftTypePack == GiftCategoryKeys.getLucky()){
                        cancelGift?.visibility = View.GONE
                        cancelGiftTipTv?.visibility = View.GONE
                    } else {
                        cancelGift?.visibility = View.VISIBLE
                        cancelGift?.setImageResource(R.drawable.icon_gift_withdraw3)
                        cancelGiftTipTv?.visibility = View.GONE
                        cancelGift.clickWithTrigger {
                            // The status is checked again at tap time because the item may have
                            // been updated by updateCancelGiftStatus after this row was bound.
                            if (item.sendStatus != IntOptions.getThreeCode()) {
                                val tip = it.resources.getString(R.string.cancel_gift_confirm_pop)

                                // The first lambda runs on dismiss and does nothing; the second
                                // runs on confirm and asks the listener to cancel the gift.
                                val popupWindow = PopuWindowsHint.createHintPop(
                                    it.context, tip, {}, {
                                        if (!listener.onGiftCancel(item,gift)){
                                            ToastUtils.showResource(R.string.cancel_gift_fail_toast)
                                        }
                                    }, true,
                                    title = it.resources.getString(OtherR.string.cancel_gift_pop_title),
                                    cancelText = it.resources.getString(OtherR.string.cancel_gift_pop_cancel_button))
                                popupWindow.showAt(it)
                            }
                        }
                    }

                }
            }
            else->{
                val msgHolder = holder as LiveMsgViewHolder
                if(item.fromId == DeviceIdentity.getDeviceId()|| item.fromId == "-1"){
                    msgHolder.msgItem.setTextColor(Color.parseColor("#f9b721"))
                }else{
                    msgHolder.msgItem.setTextColor(Color.parseColor("#FFFFFF"))
                }

                // The report tap is wired for every text-layout row, whatever its message type.
                val rIv = msgHolder.report_iv
                rIv?.clickWithTrigger {
                    listener.onReportClick(item)
                }
                when(item.msgType){
                    "text"->{
                        val text = msgBody?.text?.trim()
                        // A text message that is blank after trimming hides the whole row but
                        // keeps its size, unlike the unknown-type branch below.
                        if (text.isNullOrEmpty()){
                            holder.itemView.setVisibility(View.GONE)
                        } else {
                            holder.itemView.setVisibility(View.VISIBLE)
                            // Only other people's text gets the translate button; the listener
                            // below is still set on rows where the button is hidden.
                            if (item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                                msgHolder.translate.setVisibility(View.VISIBLE)
                                if(gender == "female"){
                                    msgHolder.msgItem.text = getNikeNameStyle("Girl",msgBody?.text?.trim() ?: "")
                                } else {
                                    msgHolder.msgItem.text = "he : ${msgBody?.text?.trim()}"
                                }
                            }else{
                                msgHolder.translate.setVisibility(View.GONE)
                                msgHolder.msgItem.text = "Me: ${msgBody?.text?.trim()}"
                            }
                        }
                        msgHolder.translate.clickWithTrigger {
                            listener.onTranslateClick(msgHolder.msgItem, item)
                        }
                    }
                    //type greetings
                    "icon"->{
                        var greetingText = ""
                        // Greeting messages carry a key in name; like and hello keys map to fixed
                        // texts, and any other key shows just the prefix with empty text.
                        if(msgBody?.name == GreetingKeys.getLike()){
                            greetingText = "I like u~"
                        } else if(msgBody?.name == GreetingKeys.getHello()){
                            greetingText = "Hello~"
                        }else{
                            greetingText = ""
                        }
                        holder.itemView.setVisibility(View.VISIBLE)
                        msgHolder.translate.setVisibility(View.GONE)
                        if(item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                            if(gender == "female"){
                                msgHolder.msgItem.text = getNikeNameStyle("Girl",greetingText ?: "")
                            } else {
                                msgHolder.msgItem.text = "he : $greetingText"
                            }
                        }else{
                            msgHolder.msgItem.text = "Me: $greetingText"
                        }
                    }
                    "image"->{
                        // Media and contact types show a bracketed placeholder instead of content,
                        // with the same sender prefix rules as text.
                        holder.itemView.setVisibility(View.VISIBLE)
                        msgHolder.translate.setVisibility(View.GONE)
                        if (item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                            if(gender == "female"){
                                msgHolder.msgItem.text = "her : [image]"
                            } else {
                                msgHolder.msgItem.text = "he : [image]"
                            }
                        }else{
                            msgHolder.msgItem.text = "Me: [image]"
                        }
                    }
                    "video"->{
                        holder.itemView.setVisibility(View.VISIBLE)
                        msgHolder.translate.setVisibility(View.GONE)
                        if (item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                            if(gender == "female"){
                                msgHolder.msgItem.text = "her : [video]"
                            } else {
                                msgHolder.msgItem.text = "he : [video]"
                            }
                        }else{
                            msgHolder.msgItem.text = "Me: [video]"
                        }

                    }
                    "voice"->{
                        holder.itemView.setVisibility(View.VISIBLE)
                        msgHolder.translate.setVisibility(View.GONE)
                        if (item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                            if(gender == "female"){
                                msgHolder.msgItem.text = "her : [voice]"
                            } else {
                                msgHolder.msgItem.text = "he : [voice]"
                            }
                        }else{
                            msgHolder.msgItem.text = "Me: [voice]"
                        }

                    }
                    "whatsapp"->{
                        holder.itemView.setVisibility(View.VISIBLE)
                        msgHolder.translate.setVisibility(View.GONE)
                        if (item.fromId != DeviceIdentity.getDeviceId() && item.fromId != "-1"){
                            if(gender == "female"){
                                msgHolder.msgItem.text = "her : [whatsapp]"
                            } else {
                                msgHolder.msgItem.text = "he : [whatsapp]"
                            }
                        }else{
                            msgHolder.msgItem.text = "Me: [whatsapp]"
                        }

                    }
                    else->{
                        // An unknown msgType collapses the row to zero width, height and margin
                        // and hides it, so it takes no space in the list.
                        val p: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                        p.height = 0
                        p.width = 0
                        p.bottomMargin = 0
                        holder.itemView.layoutParams = p
                        holder.itemView.setVisibility(View.GONE)
                    }
                }
                val helper = holder.itemView
                // The whole-row tap is set only for the text layout; gift and recharge rows do not
                // report onItemClick.
                helper?.clickWithTrigger {
                    listener?.onItemClick(item)
                }
            }
        }

    }
    /**
     * Copies the new send status onto the row whose id matches and refreshes that row, so the gift
     * branch redraws its cancel icon from the stored status.
     */
    fun updateCancelGiftStatus(msg :ChatItem) {
        if (data != null && data.isEmpty()){
            return
        }
        var currentIndex = 0
        for (i in 0 until  data.size){
            val historyItem = data[i]
            if (historyItem.id == msg.id){
                historyItem.sendStatus =  msg.sendStatus
                currentIndex = i
                break
            }
        }
        notifyItemChanged(currentIndex)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each view type gets its own layout and holder class; onBindViewHolder casts the holder
        // to the class it expects for that type.
        if (viewType == TYPE_RECHARGE){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.live_chat_recharge_item, parent, false)

            return LiveMsgRechargeViewHolder(view)
        }else if(viewType == TYPE_GIFT){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.play_gift_item, parent, false)
            return LiveMsgGiftViewHolder(view)
        }else{
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_chat_item, parent, false)
            return LiveMsgViewHolder(view)
        }

    }
    /**
     * Uses a full data-set change because every row is removed at once.
     */
    fun clearAllData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Looks up its child views once when the holder is created; cancelGift and cancelGiftTipTv are
     * found here but bound only through the gift holder.
     */
    class LiveMsgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msgItem: TextView = view.findViewById<TextView>(R.id.live_msg_item)
        var translate: ImageView = view.findViewById(R.id.translate)
        var cancelGift : ImageView = view.findViewById(R.id.cancel_gift_iv)
        var cancelGiftTipTv : TextView = view.findViewById<TextView>(R.id.cancel_gift_tip_tv)
        var report_iv: ImageView = view.findViewById<ImageView>(R.id.report_iv)
    }

    /**
     * The gift layout reuses the text row's ids for the message and cancel views, plus an image
     * for the gift.
     */
    class LiveMsgGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var msgItem: TextView = view.findViewById<TextView>(R.id.live_msg_item)
        var gift_iv: ImageView = view.findViewById(R.id.gift_iv)

        var cancelGift : ImageView = view.findViewById(R.id.cancel_gift_iv)
        var cancelGiftTipTv : TextView = view.findViewById<TextView>(R.id.cancel_gift_tip_tv)
    }
    /**
     * These findViewById results are untyped platform values, which is why the bind code reaches
     * several of them with safe calls.
     */
    class LiveMsgRechargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nick_name: TextView = view.findViewById(R.id.nick_name)
        var icon_layout =  view.findViewById<ConstraintLayout>(R.id.icon_layout)
        var item_msg = view.findViewById<AppCompatTextView>(R.id.item_msg)
        var item_name = view.findViewById<TextView>(R.id.item_name)
        var iconImage: ImageView = view.findViewById<View>(R.id.icon_img) as ImageView
    }


}
