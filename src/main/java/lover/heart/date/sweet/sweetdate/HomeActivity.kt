package lover.heart.date.sweet.sweetdate

import lover.heart.date.sweet.sweetdate.home.HomePageActivity

/** The home screen; callers name it HomeActivity, it stands as home.HomePageActivity. */
typealias HomeActivity = HomePageActivity
