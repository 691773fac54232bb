package lover.heart.date.sweet.sweetdate.meet.recommend

import adapter.BaseAdapter
import com.example.config.model.Girl

class RecommendAdapter : BaseAdapter<Girl>() {

    /**
     * Each item picks its own view type, so one list can mix layouts.
     */
    override fun getItemType(data: MutableList<Girl>, position: Int): Int {
        return data[position].getRecommendAdapterType()
    }

}
