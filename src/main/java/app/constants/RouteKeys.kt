/*
 * Names the app's route paths as strings, each starting with a slash, covering web, account,
 * games, rewards, gifts, messaging, coins, party rooms and launching email, Instagram and
 * WhatsApp. Some paths extend others, such as /messageChatList after /message.
 */
package app.constants

object RouteKeys {
    val webRoute = "/web"
    val accountRoute = "/account"
    val gameRoute = "/game"
    val rewardRoute = "/reward"

    val giftWallRoute = "/giftWall"

    //优质关系
    val goodRelationRoute = "/goodRelation"

    //背包
    val backpackRoute = "/backpack"

    val gamePanelRoute = "/gamePanel"

    //购买弹窗
    val buyPopWindowRoute = "/buyPopWindow"

    val luckyGiftWindowRoute = "/luckyGiftWindow"

    //老虎机弹窗窗口
    val slotGameWindowRoute = "/slotGameWindow"

    val rankRoute = "/rank"


    /**
     * 用户等级特权页面
     */
    val userLevelPriviledgeRoute = "/userLevelPriviledge"

    //匹配
    val matchRoute = "/match"


    //消息页面
    val messageRoute = "/message"

    // 当前用户喜欢我的列表
    val messageLikeMeListRoute = "/messageLikeMeList"

    //聊天列表
    val messageChatListRoute = "/messageChatList"

    //coin购买页面
    val coinRoute = "/coin"
    val indexTabRoute = "/indexTab"

    /* 直播间 */
    val partyRoute = "/party"

    /**
     * This path begins with the partyRoute string, so any prefix test on /party also matches
     * /partyDetail.
     */
    val partyDetailRoute = "/partyDetail"

    /**
     *   门户邮箱打开
     */
    val emailRoute = "/email"

    /**
     *    Ins拉起
     */
    val instagramRoute = "/instagram"

    /**
     *    WhatsApp拉起
     */
    val whatsappRoute = "/whatsapp"
}
