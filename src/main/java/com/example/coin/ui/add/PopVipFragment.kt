/*
 * Shows a VIP purchase popup page with an auto-playing image banner above three fixed SKU cards.
 * When the view is created, the SKU list comes from the first non-empty source: the config's chat
 * products, then the cached preference list, then the billing repository cache. Cards 0 to 2 are
 * then filled with a badge, prices and a title. A card tap or a POP_PAGE_INDEX bus event calls
 * setChoose, which highlights one card. Taps also record selectedVip and pass the SKU to the
 * listener given to setClickListener, so that listener must be set before taps occur. The product
 * list needs at least three entries, because all three cards are filled by index.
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
import androidx.viewpager.widget.ViewPager
import app.constants.PreferenceKeyNames
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.SkuModel
import com.example.config.view.BuyEasyPopup
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import com.youth.banner.view.BannerViewPager
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.backgroundDrawable

class PopVipFragment : BasePayFragment() {
    companion object {
        /**
         * Puts the index into the arguments bundle under "index", which is the key onViewCreated
         * reads.
         */
        fun newInstance(index: Int): PopVipFragment {
            val bundle = Bundle()
            bundle.putInt("index", index)
            val frag = PopVipFragment()
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Assigned in onViewCreated. It stays null when all three sources are empty, and then no card
     * is filled, no tap handler is attached and no default is selected.
     */
    var vipProducts: List<SkuModel>? = null
    /**
     * Read-only accessor that returns the current selectedVip.
     */
    val selVip: SkuModel?
        get() = selectedVip
    /**
     * Set to the default SKU once the cards are filled, then replaced on each card tap. A
     * bus-driven setChoose changes only the highlight, not this field.
     */
    var selectedVip: SkuModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pop_vip, container, false)
    }

    override fun showError() {
    }

    /**
     * Releases the banner before super runs, while the fragment's view can still be looked up.
     */
    override fun onDestroyView() {
        view?.findViewById<Banner>(R.id.banner)?.releaseBanner()
        super.onDestroyView()
    }

    /**
     * Uses a null-safe lookup because the fragment's view can already be gone at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<Banner>(R.id.banner)?.releaseBanner()
    }

    override fun onResume() {
        super.onResume()
        // requireView throws if there is no view, so this relies on running after onViewCreated
        // and before onDestroyView.
        requireView().findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onResume, so the banner only cycles pages while the fragment is resumed.
        requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    /**
     * Null until setClickListener is called. While it is null, taps still update the highlight and
     * selectedVip.
     */
    private var buyListener: BuyEasyPopup.SkuClickListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getInt("index", 0)
        // Drawable resource ids, handed to GlideImageLoader unchanged for each page.
        val images = arrayListOf(R.drawable.vipbanner_1, R.drawable.vipbanner_2)

    // The loader, images, listener, margin and delay are all configured before start().
    if (requireView().findViewById<Banner>(R.id.banner) != null){
        requireView().findViewById<Banner>(R.id.banner)
            .setImageLoader(GlideImageLoader())
        requireView().findViewById<Banner>(R.id.banner)
            .setImages(images)
        requireView().findViewById<Banner>(R.id.banner)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int,
                                            positionOffset: Float,
                                            positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
            // Converts a 10dp gap between banner pages to pixels using the application context.
            // The view id comes from the config module's R.
            requireView().findViewById<BannerViewPager>(com.example.config.R.id.bannerViewPager).pageMargin =
                AutoSizeUtils.dp2px(ActivityViewManager.appContext, 10f)
        // Each banner page stays for 1800 ms before auto-advancing.
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(1800)
        requireView().findViewById<Banner>(R.id.banner).start()
    }

        // Chat products are used only when their vip list is non-empty. A null or empty list falls
        // through to the cached sources below.
        if (CommonConfig.instance.chatProducts != null && CommonConfig.instance.chatProducts?.vip?.isNotEmpty() == true) {
            CommonConfig.instance.chatProducts?.let {
                vipProducts = it.vip
            }
        } else {
            // Fall back to the cached SKU list, then to the billing repository's list
            val list = PreferenceStore.instance.getList(PreferenceKeyNames.skuListKey, SkuModel::class.java)
            if (list != null && list.isNotEmpty()) {
                vipProducts = PreferenceStore.instance.getList(PreferenceKeyNames.skuListKey, SkuModel::class.java)
            } else {
                // If this list is also null or empty, vipProducts keeps its current value, which
                // is null the first time the view is created.
                val vipList = BillingRepository.SkuCache.vipList
                if (vipList != null && vipList.isNotEmpty()) {
                    vipProducts = BillingRepository.SkuCache.vipList
                }
            }
        }
        // The three blocks below share one pattern: a badge, an original-price row, a title and a
        // display price, filled for products 0, 1 and 2 into the views suffixed 1, 2 and 3.
        vipProducts?.let { products ->
            //key1
            if (products[0].discount > 0) {
                // Badge precedence is discount, then bestOffer, then mostHot. For example,
                // discount 30 with bestOffer true shows "30% Off". Discount 0 with bestOffer false
                // and mostHot true shows the tv4 string. If none apply, the badge is hidden.
                requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off1).text = products[0].discount.toString() + "% Off"
            } else if (products[0].bestOffer) {
                requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off1).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv3)
            } else if (products[0].mostHot) {
                requireView().findViewById<TextView>(R.id.price_off1).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off1).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv4)
            } else {
                requireView().findViewById<TextView>(R.id.price_off1).visibility = View.GONE
            }
            // The original-price layout, its text and line1 are shown or hidden together,
            // depending only on PayUtils.hasPriceToShow.
            if (PayUtils.hasPriceToShow(products[0])) {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout1)?.visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice1)?.visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice1)?.text = PayUtils.getDiscountedPriceText(products[0])
                requireView().findViewById<View>(R.id.line1)?.visibility =View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout1)?.visibility =View.GONE
                requireView().findViewById<TextView>(R.id.oriPrice1)?.visibility =View.GONE
                requireView().findViewById<View>(R.id.line1)?.visibility =View.GONE
            }
            // The time view holds the SKU title, and the price view holds the PayUtils display
            // price.
            requireView().findViewById<TextView>(R.id.time1).text = products[0].title
            requireView().findViewById<TextView>(R.id.price1).text = PayUtils.getDisplayPriceText(products[0])
            //key2
            if (products[1].discount > 0) {
                requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off2).text = products[1].discount.toString() + "% Off"
            } else if (products[1].bestOffer) {
                requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off2).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv3)
            } else if (products[1].mostHot) {
                requireView().findViewById<TextView>(R.id.price_off2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off2).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv4)
            } else {
                requireView().findViewById<TextView>(R.id.price_off2).visibility = View.GONE
            }
            // Same toggle as card 1, but these lookups have no safe calls, so a missing view id
            // here throws.
            if (PayUtils.hasPriceToShow(products[1])) {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout2).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice2).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice2).text = PayUtils.getDiscountedPriceText(products[1])
                requireView().findViewById<View>(R.id.line2).visibility =View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout2).visibility =View.GONE
                requireView().findViewById<TextView>(R.id.oriPrice2).visibility =View.GONE
                requireView().findViewById<View>(R.id.line2).visibility =View.GONE
            }
            requireView().findViewById<TextView>(R.id.time2).text = products[1].title
            requireView().findViewById<TextView>(R.id.price2).text = PayUtils.getDisplayPriceText(products[1])
            //key3
            if (products[2].discount > 0) {
                requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off3).text = products[2].discount.toString() + "% Off"
            } else if (products[2].bestOffer) {
                requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off3).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv3)
            } else if (products[2].mostHot) {
                requireView().findViewById<TextView>(R.id.price_off3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.price_off3).text = resources.getString(com.example.config.R.string.fragment_pop_vip_tv4)
            } else {
                requireView().findViewById<TextView>(R.id.price_off3).visibility = View.GONE
            }
            if (PayUtils.hasPriceToShow(products[2])) {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout3).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice3).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.oriPrice3).text = PayUtils.getDiscountedPriceText(products[2])
                requireView().findViewById<View>(R.id.line3).visibility =View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ori_price_layout3).visibility =View.GONE
                requireView().findViewById<TextView>(R.id.oriPrice3).visibility =View.GONE
                requireView().findViewById<View>(R.id.line3).visibility =View.GONE
            }
            requireView().findViewById<TextView>(R.id.time3).text = products[2].title
            requireView().findViewById<TextView>(R.id.price3).text = PayUtils.getDisplayPriceText(products[2])

            // Each tap highlights its card, notifies the listener and stores the SKU. The listener
            // receives 0 as its first argument for every card, and the product itself as its
            // second.
            requireView().findViewById<ConstraintLayout>(R.id.buy1).clickWithTrigger {
                setChoose(0)
                buyListener?.onSkuSelected(0, vipProducts!![0])
                selectedVip = vipProducts!![0]
            }
            requireView().findViewById<ConstraintLayout>(R.id.buy2).clickWithTrigger {
                setChoose(1)
                buyListener?.onSkuSelected(0, vipProducts!![1])
                selectedVip = vipProducts!![1]
            }
            requireView().findViewById<ConstraintLayout>(R.id.buy3).clickWithTrigger {
                setChoose(2)
                buyListener?.onSkuSelected(0, vipProducts!![2])
                selectedVip = vipProducts!![2]
            }

            // The last SKU flagged ifDefault wins, and index 0 is used when none is flagged. For
            // example, flags false, true, true select index 2, so buy3 starts highlighted.
            var defaultIndex = 0
            products.forEachIndexed { index, skuModel ->
                if (skuModel.ifDefault) {
                    defaultIndex = index
                }
            }
            selectedVip = products[defaultIndex]
            setChoose(defaultIndex)
        }
    }

    /**
     * Gives the chosen card red_line_bg and the other two grey_cor_bg_ececec. Any index other than
     * 0, 1 or 2 leaves all backgrounds as they were. With no attached context, the backgrounds are
     * set to null.
     */
    fun setChoose(i: Int) {
        when (i) {
            0 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.red_line_bg)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
            }
            1 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.red_line_bg)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
            }
            2 -> {
                requireView().findViewById<ConstraintLayout>(R.id.buy1).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy2).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.grey_cor_bg_ececec)
                requireView().findViewById<ConstraintLayout>(R.id.buy3).backgroundDrawable =
                    context?.getDrawable(com.example.config.R.drawable.red_line_bg)
            }

        }
    }

    /**
     * Banner images are drawable resource ids, which are passed through to com.example.config.ImageLoader unchanged.
     */
    open class GlideImageLoader : ImageLoader() {
        /**
         * Forwards the banner item to the config module's image loader, which loads it into the
         * page's ImageView.
         */
        override fun displayImage(context: Context, o: Any?, imageView: ImageView) {
            com.example.config.ImageLoader.with(context).load(o).into(imageView)
        }
    }




    /**
     * Stores the listener that card taps notify with the tapped SKU.
     */
    fun setClickListener(listener: BuyEasyPopup.SkuClickListener) {
        buyListener = listener
    }

    /**
     * Bus entry point that takes the index as a string. It changes only the highlight; it does not
     * update selectedVip or notify the listener. A non-numeric string makes toInt throw
     * NumberFormatException.
     */
    @Subscribe(tags = [Tag("POP_PAGE_INDEX")], thread = EventThread.MAIN_THREAD)
    fun setChoose(index: String) {
        setChoose(index.toInt())
    }
}
