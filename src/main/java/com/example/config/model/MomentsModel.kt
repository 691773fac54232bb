package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the posts of the square: code 0 is success; a page of posts and the banners over them. */
class MomentsModel : CommonResponse() {
    var count: Int? = null
    var itemList: ArrayList<MomentsModelList>? = null
    var bannerList: ArrayList<BannerModel>? = null
}
