/*
 * Loads girl lists for one RecommendView tab, 10 items per request. The new, popular and hot tabs
 * use a shared recommendation call with the current area and tag filters, and the like tab uses a
 * separate call. refresh resets paging and bumps a generation counter so that responses to earlier
 * requests are dropped, and loadData runs one request at a time. setArea only stores the filters,
 * which take effect on the next request.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import app.constants.AreaKeys
import com.example.config.CommonConfig
import com.example.config.model.GirlList
import com.example.config.model.TagList
import com.hwangjr.rxbus.RxBus
import api.ApiManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment.FragmentType

class RecommendPresenterImpl(private val view: RecommendView, private val type: FragmentType) :
    RecommendPresenter {

    /**
     * Item offset sent as the request's page argument and advanced by each response's item count.
     * For example, responses of 10 and then 7 items move it 0, 10, 17.
     */
    private var page = 0
    private var loading = false
    private var noMore = false
    private var girlList: GirlList? = null
    private var areaName = DEFAULT_AREA
    private var tagIds = ""
    /**
     * refresh increments this. Each request captures the value, and its callbacks return early if
     * it has changed, because refresh does not cancel the running call.
     */
    private var generation = 0

    override fun refresh() {
        generation++
        loading = false
        page = 0
        noMore = false
        loadData()
    }

    override fun loadData() {
        if (noMore) {
            view.hideRefresh()
            return
        }
        if (loading) {
            return
        }

        loading = true
        view.showRefresh()
        val requestGen = generation

        when (type) {
            FragmentType.NEW,
            FragmentType.POPULAR,
            FragmentType.HOT -> {
                val requestType = when (type) {
                    FragmentType.NEW -> "new"
                    FragmentType.POPULAR -> "popular"
                    else -> "hot"
                }

                ApiManager.loadRecGirlList(
                    requestType,
                    page,
                    10,
                    areaName,
                    tagIds,
                    object : Observer<GirlList> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                            view.getmCompositeDisposable()?.add(d)
                        }

                        override fun onNext(girlList: GirlList) {
                            // A stale callback leaves loading alone, because after a refresh that
                            // flag belongs to the newer request.
                            if (requestGen != generation) return
                            loading = false
                            val list = girlList.itemList
                            if (list != null) {
                                if (list.size > 0) {
                                    // Any non-empty response marks the first launch as over in the
                                    // shared config.
                                    CommonConfig.instance.setFirstLaunch(false)
                                }
                                val size = list.size
                                if (page == 0) {
                                    // An empty first page replaces nothing, so the view keeps what
                                    // it already showed. The config stores a copy of the list, not
                                    // the list handed to the view.
                                    if (list.isNotEmpty()) {
                                        CommonConfig.instance.setGirlList(ArrayList(list))
                                        view.replaceList(list, girlList.showPartyBanner, girlList.bannerList)
                                    }
                                } else {
                                    view.updateList(list, girlList.bannerList)
                                }
                                
                                // An empty response ends paging until refresh and posts the
                                // area-tips event on the bus. A null itemList changes neither page
                                // nor noMore.
                                if (size > 0) {
                                    page += size
                                } else {
                                    RxBus.get().post("NOTIFY_SHOW_AREA_TIPS", "")
                                    noMore = true
                                }
                            }
                            view.hideRefresh()
                        }

                        override fun onError(e: Throwable) {
                            if (requestGen != generation) return
                            loading = false
                            view.checkError()
                            view.hideRefresh()
                        }
                    })
            }
            FragmentType.LIKE -> {
                ApiManager.getILike(page, 10, object : Observer<GirlList> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        view.getmCompositeDisposable()?.add(d)
                    }

                    override fun onNext(girlList: GirlList) {
                        if (requestGen != generation) return
                        this@RecommendPresenterImpl.girlList = girlList
                        loading = false
                        val list = girlList.itemList

                        if (list != null) {
                            val size = list.size
                            // Unlike the other tabs, an empty first page of liked items triggers
                            // checkError. The recommended list is shown on every first page that
                            // has a non-null itemList.
                            if (page == 0) {
                                if (list.isNotEmpty()) {
                                    view.replaceList(list, girlList.showPartyBanner, girlList.bannerList)
                                } else {
                                    view.checkError()
                                }
                                view.showRecList(girlList.recGirlList)
                            } else if (list.isNotEmpty()) {
                                view.updateList(list, girlList.bannerList)
                            }

                            if (size > 0) {
                                page += size
                            } else {
                                noMore = true
                            }
                        }
                        view.hideRefresh()
                    }

                    override fun onError(e: Throwable) {
                        if (requestGen != generation) return
                        loading = false
                        view.checkError()
                        view.hideRefresh()
                    }
                })
            }
            else -> {

            }
        }
    }

    override fun getPage(): Int {
        return page
    }

    /**
     * Equals the item offset, so it counts the items received since the last refresh.
     */
    override fun getDataSize(): Int = page

    // Takes the area tag's name and joins the ids of all other tags with commas
    override fun setArea(area: MutableMap<String, TagList>) {
        // Both filters are reset first, so an empty map gives "All" and no tag ids. For example,
        // an area tag shown as "Paris" plus tags with ids 3 and 7 give "Paris" and "3,7", in map
        // order.
        areaName = DEFAULT_AREA
        var ids = ""
        tagIds = ids

        for ((key, value) in area) {
            if (value.tagType == AreaKeys.area) {
                // With several area-type tags, the last one in map order wins. A null showName
                // gives an empty area name.
                areaName = value.showName ?: ""
            } else {
                ids += "${value.tagId},"
            }
        }
        
        if (ids.isNotEmpty()) {
            ids = ids.substring(0, ids.length - 1)
        }

        tagIds = ids
    }

    companion object {
        private val DEFAULT_AREA = "All"

        fun getDefaultArea(): String {
            return DEFAULT_AREA
        }
    }

}
