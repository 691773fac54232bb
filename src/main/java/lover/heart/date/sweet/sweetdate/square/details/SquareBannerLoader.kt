/*
 * Public subclass of the fragment's BannerImageLoader that only forwards its media resource list.
 */
package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.model.square.MediaResource

class SquareBannerLoader internal constructor(
    mediaResources: ArrayList<MediaResource>
) : SquareDetailsFragment.BannerImageLoader(mediaResources)
