/*
 * Renders a pop-up VIP offer page: an auto-playing two-image banner above up to three product
 * cards, each showing price, badge, crossed-out price and bonus coins for one SkuModel. On view
 * creation the fragment reads its arguments, starts the banner, lets loadVipProducts pick the
 * subscription or plain VIP list, fills the cards through updateVipViewData and wires card clicks.
 * The list getters try the config's ChatProducts first, then PreferenceStore, then
 * BillingRepository.SkuCache. RxBus-tagged handlers later refresh products, prices or the
 * highlight, sharing vipProducts, showSubs and selectedVip, and they throw if the view is gone.
 */
package com.example.coin.ui.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.PreferenceKeyNames
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.ChatProducts
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import com.youth.banner.view.BannerViewPager
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.backgroundDrawable

/**
 * Holds the selection state that card clicks and the default pick in onViewCreated write and that
 * callers read through selVip; showSubs decides which of the two price-update events is honored.
 */
class PopVipFragmentNew : BasePayFragment()  {
    val TAG = "PopVipFragmentNew"

    // 当前选中的 VIP 产品
    var selectedVip: SkuModel? = null
    // 是否显示订阅版本数据
    var showSubs: Boolean = false
    // 是否支持订阅功能
    var isSubscriptionSupported = false
    // VIP 商品列表
    var vipProducts: List<SkuModel>? = null
    /**
     * Set by setClickListener; gets onSkuConfirmed each time updateVipViewData renders a list and
     * onSkuSelected on each card click, and is skipped while null.
     */
    private var buyListener: ViewUtils.SkuSelectListener? = null

    companion object {

        /**
         * Exposes the argument key so newInstance and onViewCreated read and write the
         * subscription flag under the same Bundle entry.
         */
        fun getSubsSupportedFlag(): String {
            return Subs_Supported_Flag
        }

        private const val Subs_Supported_Flag = "Subs_Supported_Flag"

        /**
         * subsSupported becomes isSubscriptionSupported in onViewCreated and is one of the three
         * conditions loadVipProducts checks before it shows subscription products.
         */
        fun newInstance(index: Int, subsSupported :Boolean): PopVipFragmentNew {

            val bundle = Bundle().apply {
                putInt("index", index)
                putBoolean(getSubsSupportedFlag(), subsSupported)
            }

            return PopVipFragmentNew().apply {
                arguments = bundle
            }
        }
    }

    override fun showError() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val vw: View
        vw = inflater.inflate(R.layout.fragment_pop_vip, container, false)
        return vw
    }

    /**
     * By onDestroy the view has normally been torn down, so view is null and the safe calls make
     * this a no-op; the release that matters happens in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        val banner = view?.findViewById<Banner?>(R.id.banner)
        banner?.releaseBanner()
    }

    /**
     * Releases the banner before super tears the view down, while findViewById can still reach it.
     */
    override fun onDestroyView() {
        view?.findViewById<Banner?>(R.id.banner)?.releaseBanner()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the page cycle started in onViewCreated and pairs with stopAutoPlay in onStop,
        // so the banner only advances while the fragment is started; view!! throws if there is no
        // view at this point.
        view!!.findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        view!!.findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getInt("index", 0)
        // A missing bundle and a missing key both read as false, which keeps showSubs off in
        // loadVipProducts.
        isSubscriptionSupported = arguments?.getBoolean(Subs_Supported_Flag) ?: false

        // Drawable resource ids, not URLs, are handed to the banner; GlideImageLoader receives
        // each id as its path argument.
        val images: MutableList<Int> = arrayListOf(R.drawable.vipbanner_1, R.drawable.vipbanner_2)
        // findViewById returns null when the inflated layout has no such id, and then the whole
        // banner setup is skipped.
        if (this.view!!.findViewById<Banner>(R.id.banner) != null) {
            // Banner images are loaded through com.example.config.ImageLoader.
            this.view!!.findViewById<Banner>(R.id.banner).setImageLoader(object : GlideImageLoader() {})
            this.view!!.findViewById<Banner>(R.id.banner).setImages(images)
            val pageListener = PopVipPageChangeListener()
            this.view!!.findViewById<Banner>(R.id.banner).setOnPageChangeListener(pageListener)
            // Puts a 10 dp gap between pages, converted to pixels with the application context.
            this.view!!.findViewById<BannerViewPager>(R.id.bannerViewPager).setPageMargin(AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(),10f))
            // Each page stays 1800 milliseconds before auto-play moves on.
            this.view!!.findViewById<Banner>(R.id.banner).setDelayTime(1800)
            // start comes last so the pages are built with the loader, images, listener, margin
            // and delay set above.
            this.view!!.findViewById<Banner>(R.id.banner).start()
        }

        // Fills vipProducts; if it stays null, no click handler is attached and no card is
        // highlighted.
        loadVipProducts()
        vipProducts?.let { it ->
            updateVipViewData(it)
            // The handlers read vipProducts at click time rather than the captured list, so after
            // refreshProducts or updateCoins they act on the newest list. Each click highlights
            // the card, broadcasts the chosen SkuModel, notifies buyListener and then stores it in
            // selectedVip.
            this.view!!.findViewById<ConstraintLayout>(R.id.buy1)?.clickWithTrigger() {
                setChoose(0)
                RxBus.get().post("BUY_VIP_SELECT_ITEM", vipProducts!![0])
                buyListener?.onSkuSelected(0, vipProducts!![0])
                selectedVip = vipProducts!![0]
            }
            this.view!!.findViewById<ConstraintLayout>(R.id.buy2)?.clickWithTrigger() {
                setChoose(1)
                RxBus.get().post("BUY_VIP_SELECT_ITEM", vipProducts!![1])
                buyListener?.onSkuSelected(0, vipProducts!![1])
                selectedVip = vipProducts!![1]
            }
            this.view!!.findViewById<ConstraintLayout>(R.id.buy3)?.clickWithTrigger() {
                setChoose(2)
                RxBus.get().post("BUY_VIP_SELECT_ITEM", vipProducts!![2])
                buyListener?.onSkuSelected(0, vipProducts!![2])
                selectedVip = vipProducts!![2]
            }
            // With an empty list nothing is broadcast or highlighted, and selectedVip stays null
            // until a card is clicked.
            if (it.size > 0) {

                var itemPosDef = 0
                var listAsc = ArrayList(it)
                // Falls back to the first product when no item is marked default.
                var defDiscount = listAsc[0]
                // 选中标记为默认的商品（多个时取最后一个）
                for ((index, skuModel) in it.withIndex()) {
                    // With [A, B default, C default] the loop ends with defDiscount = C and
                    // itemPosDef = 2, so the third card is highlighted; with no defaults A at
                    // index 0 is used.
                    if (skuModel.getIfDefault()) {
                        defDiscount = skuModel
                        itemPosDef = index
                    }
                }

                RxBus.get().post("BUY_VIP_SELECT_ITEM", defDiscount)

                if (itemPosDef < it.size) {
                    selectedVip = it[itemPosDef]
                    // setChoose only styles indices 0 to 2, so a default at index 3 or later is
                    // stored in selectedVip with no card highlighted.
                    setChoose(itemPosDef)
                }

            }
        }
    }

    /**
     * Reloads and redraws the cards but leaves selectedVip and the highlighted card as they were,
     * so the kept selection can be an object from the previous list.
     */
    @Subscribe(tags = [Tag("PRODUCT_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun refreshProducts(s: String?) {
        Logger.e(TAG, "refreshProducts")
        loadVipProducts()
        vipProducts?.let {
            updateVipViewData(it)
        }
    }

    /**
     * Read-only access for callers, giving whatever the last click or default pick stored.
     */
    val selVip: SkuModel?
        get() = selectedVip

    /**
     * Rewrites only the price text of the first three cards from vipProducts as it stands; it
     * neither reloads the list nor redraws badges, titles or coins.
     */
    private fun updatePrice() {
        vipProducts?.let { skuDetails ->
            if (skuDetails.size > 0) {
                skuDetails[0].let { skuModel ->
                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price1).text =
                        price
                }
            }
            if (skuDetails.size > 1) {
                skuDetails[1].let { skuModel ->
                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price2).text =
                        price
                }
            }
            if (skuDetails.size > 2) {
                skuDetails[2].let { skuModel ->
                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price3).text =
                        price
                }
            }
        }
    }

    /**
     * Gives the chosen card red_line_bg and the other two grey_cor_bg_ececec, so setChoose(1)
     * yields grey, red, grey. Any other index leaves all three unchanged. Only styling changes;
     * selectedVip is untouched.
     */
    fun setChoose(index: Int){
        when(index){
            0->{
                view!!.findViewById<ConstraintLayout>(R.id.buy1)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.red_line_bg)
                view!!.findViewById<ConstraintLayout>(R.id.buy2)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
                view!!.findViewById<ConstraintLayout>(R.id.buy3)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
            }
            1->{
                view!!.findViewById<ConstraintLayout>(R.id.buy1)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
                view!!.findViewById<ConstraintLayout>(R.id.buy2)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.red_line_bg)
                view!!.findViewById<ConstraintLayout>(R.id.buy3)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
            }
            2->{
                view!!.findViewById<ConstraintLayout>(R.id.buy1)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
                view!!.findViewById<ConstraintLayout>(R.id.buy2)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.grey_cor_bg_ececec)
                view!!.findViewById<ConstraintLayout>(R.id.buy3)?.backgroundDrawable = context?.getDrawable(
                    R.drawable.red_line_bg)
            }
            else ->{

            }
        }
    }

    /**
     * Lets a POP_PAGE_INDEX event move the highlight: "2" highlights the third card, while a
     * string that is not a whole number makes toInt throw NumberFormatException.
     */
    @Subscribe(tags = [Tag("POP_PAGE_INDEX")], thread = EventThread.MAIN_THREAD)
    fun setChoose(index: String) {
        setChoose(index.toInt())
    }

    fun setClickListener(listener: ViewUtils.SkuSelectListener?) {
        buyListener = listener
    }

    /**
     * Honored only while the subscription list is shown; vipPriceUpdate is the mirror case for the
     * plain list, so each price event refreshes only the variant on screen.
     */
    @Subscribe(tags = [Tag("GP_SUB_VIP_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun subVipUpdate(action: String) {
        Logger.e(AddFragment.tag(), "subVipUpdate")
        if (showSubs) {
            updatePrice()
        }
    }

    @Subscribe(tags = [Tag("GP_VIP_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun vipPriceUpdate(action: String) {
        Logger.e(TAG, "vipPriceUpdate")
        if (false == showSubs) {
            updatePrice()
        }
    }

    /**
     * 更新VIP数据
     */
    fun updateVipViewData(it: List<SkuModel>?) {
        // A null list leaves every card as it was.
        it?.let {
            // extractSpecialSku gets a fresh ArrayList, so structural changes it makes do not
            // reach the list being rendered; its result goes to buyListener with 0 before any card
            // is drawn.
            val preExtr = PayUtils.extractSpecialSku(ArrayList<SkuModel>(it))
            buyListener?.onSkuConfirmed(preExtr, 0)
            // All three slots follow the same steps; a slot with no product becomes INVISIBLE,
            // keeping its space so the other cards stay in place.
            if (it.size > 0) {
                // Badge priority is discount, then best offer, then most hot: a discount of 30
                // shows "30% Off" even if the item is also a best offer. An item with none of the
                // three hides the badge but keeps its space.
                it[0].let { skuModel ->
                    if (skuModel.getDiscount() > 0) {
                        view!!.findViewById<TextView>(R.id.price_off1).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off1).setText(skuModel.getDiscount().toString() + "% Off")
                    } else if (skuModel.getBestOffer()) {
                        view!!.findViewById<TextView>(R.id.price_off1).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off1).setText(resources.getString(R.string.fragment_pop_vip_tv3))
                    } else if (skuModel.getMostHot()) {
                        view!!.findViewById<TextView>(R.id.price_off1).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off1).setText(resources.getString(R.string.fragment_pop_vip_tv4))
                    } else {
                        view!!.findViewById<TextView>(R.id.price_off1).setVisibility(View.INVISIBLE)
                    }
                    // The original-price layout, its text and line1 are shown or removed together;
                    // GONE lets the card collapse that row.
                    if (PayUtils.hasPriceToShow(skuModel)) {
                        var oriPriceLay = view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout1)
                        oriPriceLay?.setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice1)?.setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice1)?.setText(PayUtils.getDiscountedPriceText(skuModel))
                        view!!.findViewById<View>(R.id.line1)?.setVisibility(View.VISIBLE)
                    } else {
                        var oriPriceLay = view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout1)
                        oriPriceLay?.setVisibility(View.GONE)
                        view!!.findViewById<TextView>(R.id.oriPrice1)?.setVisibility(View.GONE)
                        view!!.findViewById<View>(R.id.line1)?.setVisibility(View.GONE)
                    }
                    view!!.findViewById<TextView>(R.id.time1).setText(skuModel.getTitle())

                    // A bonus of 50 shows "+50 Coins"; zero or less removes the label and its
                    // space.
                    if (skuModel.getExtraCoins() > 0) {
                        view!!.findViewById<TextView>(R.id.extra_coins1).setVisibility(View.VISIBLE)
                        val extr = skuModel.getExtraCoins()
                        view!!.findViewById<TextView>(R.id.extra_coins1).setText("+$extr Coins")
                    } else {
                        view!!.findViewById<TextView>(R.id.extra_coins1).setVisibility(View.GONE)
                    }

                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price1).text = price
                    // Making the card visible here undoes an INVISIBLE left by an earlier render
                    // of a shorter list.
                    view!!.findViewById<ConstraintLayout>(R.id.buy1)?.setVisibility(View.VISIBLE)
                }
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.buy1)?.setVisibility(View.INVISIBLE)
            }
            // Same rules as the first slot, applied to the second product and the views numbered
            // 2.
            if (it.size > 1) {
                it[1].let { skuModel ->
                    if (skuModel.getDiscount() > 0) {
                        view!!.findViewById<TextView>(R.id.price_off2).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off2).setText(skuModel.getDiscount().toString() + "% Off")
                    } else if (skuModel.getBestOffer()) {
                        view!!.findViewById<TextView>(R.id.price_off2).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off2).setText(resources.getString(R.string.fragment_pop_vip_tv3))
                    } else if (skuModel.getMostHot()) {
                        view!!.findViewById<TextView>(R.id.price_off2).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off2).setText(resources.getString(R.string.fragment_pop_vip_tv4))
                    } else {
                        view!!.findViewById<TextView>(R.id.price_off2).setVisibility(View.INVISIBLE)
                    }
                    if (PayUtils.hasPriceToShow(skuModel)) {
                        view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout2).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice2).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice2).setText(PayUtils.getDiscountedPriceText(skuModel))
                        view!!.findViewById<View>(R.id.line2).setVisibility(View.VISIBLE)
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout2).setVisibility(View.GONE)
                        view!!.findViewById<TextView>(R.id.oriPrice2).setVisibility(View.GONE)
                        view!!.findViewById<View>(R.id.line2).setVisibility(View.GONE)
                    }
                    view!!.findViewById<TextView>(R.id.time2).setText(skuModel.getTitle())

                    if (skuModel.getExtraCoins() > 0) {
                        view!!.findViewById<TextView>(R.id.extra_coins2).setVisibility(View.VISIBLE)
                        val extr = skuModel.getExtraCoins()
                        view!!.findViewById<TextView>(R.id.extra_coins2).setText("+$extr Coins")
                    } else {
                        view!!.findViewById<TextView>(R.id.extra_coins2).setVisibility(View.GONE)
                    }

                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price2).text = price
                    view!!.findViewById<ConstraintLayout>(R.id.buy2)?.setVisibility(View.VISIBLE)
                }
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.buy2)?.setVisibility(View.INVISIBLE)
            }
            // Same rules again for the third product and the views numbered 3.
            if (it.size > 2) {
                it[2].let { skuModel ->
                    if (skuModel.getDiscount() > 0) {
                        view!!.findViewById<TextView>(R.id.price_off3).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off3).setText(skuModel.getDiscount().toString() + "% Off")
                    } else if (skuModel.getBestOffer()) {
                        view!!.findViewById<TextView>(R.id.price_off3).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off3).setText(resources.getString(R.string.fragment_pop_vip_tv3))
                    } else if (skuModel.getMostHot()) {
                        view!!.findViewById<TextView>(R.id.price_off3).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.price_off3).setText(resources.getString(R.string.fragment_pop_vip_tv4))
                    } else {
                        view!!.findViewById<TextView>(R.id.price_off3).setVisibility(View.INVISIBLE)
                    }

                    if (PayUtils.hasPriceToShow(skuModel)) {
                        view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout3).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice3).setVisibility(View.VISIBLE)
                        view!!.findViewById<TextView>(R.id.oriPrice3).setText(PayUtils.getDiscountedPriceText(skuModel))
                        view!!.findViewById<View>(R.id.line3).setVisibility(View.VISIBLE)
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.ori_price_layout3).setVisibility(View.GONE)
                        view!!.findViewById<TextView>(R.id.oriPrice3).setVisibility(View.GONE)
                        view!!.findViewById<View>(R.id.line3).setVisibility(View.GONE)
                    }
                    view!!.findViewById<TextView>(R.id.time3).setText(skuModel.getTitle())

                    if (skuModel.getExtraCoins() > 0) {
                        view!!.findViewById<TextView>(R.id.extra_coins3).setVisibility(View.VISIBLE)
                        val extr = skuModel.getExtraCoins()
                        view!!.findViewById<TextView>(R.id.extra_coins3).setText("+$extr Coins")
                    } else {
                        view!!.findViewById<TextView>(R.id.extra_coins3).setVisibility(View.GONE)
                    }

                    val price = PayUtils.getDisplayPriceText(skuModel)
                    view!!.findViewById<TextView>(R.id.price3).text = price
                    view!!.findViewById<ConstraintLayout>(R.id.buy3)?.setVisibility(View.VISIBLE)
                }
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.buy3)?.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * After a purchase the plain VIP list from getVipList is loaded and drawn whenever the user is
     * within expiry or the stored subscription flag is set, whatever showSubs holds, and showSubs
     * is left as is; otherwise the cards keep their content.
     */
    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {
        val sp = PreferenceStore.getDefault()
        var subsSupp = sp.getBoolean(PreferenceKeyNames.subsSupportedKey(), false)
        if(CommonConfig.getInstance().isWithinExpiry || subsSupp){
            vipProducts = getVipList()
            updateVipViewData(vipProducts)
        }
    }

    /**
     * 订阅版展示
     */
    fun getSubsVipList(): MutableList<SkuModel>? {
        // Starts as an empty list, so a call that finds nothing usually returns it empty;
        // loadVipProducts treats empty and null alike through isNullOrEmpty and then falls back to
        // getVipList.
        var resultList: MutableList<SkuModel>? = ArrayList()
        val products: ChatProducts? = CommonConfig.getInstance().getChatProducts()
        // Configured SUB_VIP items win over the stored and cached sources and are returned as a
        // new list.
        if (null != products) {
            if (!CommonConfig.getInstance().getChatProducts()?.SUB_VIP.isNullOrEmpty()) {
                CommonConfig.getInstance()?.getChatProducts()?.SUB_VIP?.let {
                    val llist = it
                    resultList = ArrayList<SkuModel>(llist)
                }
                return resultList
            }
        }

        val sp = PreferenceStore.getDefault()
        val subVip = sp.getList(
            PreferenceKeyNames.subVipKey(), SkuModel::class.java)
        if(!subVip.isNullOrEmpty()){
            val list = sp.getList(
                PreferenceKeyNames.vipKey(), SkuModel::class.java)
            list?.let {
                resultList = ArrayList<SkuModel>(list)
            }
        }else{
            val skcSubVipList = BillingRepository.SkuCache.subVipList
            if(!skcSubVipList.isNullOrEmpty()){
                resultList = BillingRepository.SkuCache.vipList
            }
        }
        return resultList
    }

    /**
     * VIP版展示
     */
    fun getVipList(): MutableList<SkuModel>? {
        // Configured VIP items win and come back as the config's own list through a cast, not a
        // copy, so changes made through the result reach the config's list.
        var resultList: MutableList<SkuModel>? = ArrayList()
        val products: ChatProducts? = CommonConfig.getInstance().getChatProducts()
        if (null != products) {
            if (!CommonConfig.getInstance().getChatProducts()?.VIP.isNullOrEmpty()) {
                CommonConfig.getInstance().getChatProducts()?.let {
                    resultList = it.VIP as ArrayList<SkuModel>
                }
                return resultList
            }
        }

        val sp = PreferenceStore.getDefault()
        val vip = sp.getList(
            PreferenceKeyNames.vipKey(), SkuModel::class.java)

        // Otherwise the list saved in preferences is copied into a new ArrayList; only when that
        // is empty is the billing cache's vipList returned, as the same list object.
        if(!vip.isNullOrEmpty()){
            val list = sp.getList(
                PreferenceKeyNames.vipKey(), SkuModel::class.java)
            list?.let{
                resultList = ArrayList<SkuModel>(list)
            }
        }else{
            val skcVipList = BillingRepository.SkuCache.vipList
            if(!skcVipList.isNullOrEmpty()){
                resultList = BillingRepository.SkuCache.vipList
            }
        }
        return resultList
    }

    /**
     * Lets the banner load its pages through com.example.config.ImageLoader; open so the anonymous
     * object in onViewCreated can extend it, and path carries each entry from setImages, here a
     * drawable id.
     */
    open class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            com.example.config.ImageLoader.with(context).load(path).into(imageView)
        }
    }




    /**
     * 根据会员状态与订阅支持情况加载相应的 VIP 列表：
     * 未在有效期内、支持订阅且未记录订阅支持标记时显示订阅版数据；
     * 否则显示普通版 VIP 数据。
     */
    private fun loadVipProducts() {

        val subsSupported = PreferenceStore.getDefault().getBoolean(PreferenceKeyNames.subsSupportedKey(), false)

        // showSubs is only ever set to true, never back to false, so once the subscription list is
        // chosen later reloads keep choosing it. Example: not within expiry, argument true, no
        // stored flag gives the subscription list, and if that is empty the VIP list is used.
        if (!CommonConfig.getInstance().isWithinExpiry &&
            this.isSubscriptionSupported && !subsSupported
        ) {
            showSubs = true
        }

        if (showSubs) {
            vipProducts = getSubsVipList()
            // 如果订阅版数据为空，则回退到 VIP 版
            if (vipProducts.isNullOrEmpty()) {
                vipProducts = getVipList()
            }
        } else {
            vipProducts = getVipList()
        }
    }
}
