package com.heytap.yoli.component.view.yolibanner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.OnBannerListener
import com.dalreren.perftest.PositionUtils

/**
 * Adapter of a YoliBanner. In infinite loop mode (more than one item) two helper pages copying
 * real items sit before and after the real ones; subclasses bind by real position and get the
 * banner style as the extra argument.
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(list: List<T>, private var bannerStyle: Int) :
    RecyclerView.Adapter<VH>() {

    private val dataList: List<T> = ArrayList(list)
    private var infiniteLoop = false
    private var onBannerListener: OnBannerListener<T>? = null

    fun setInfiniteLoop(infiniteLoop: Boolean) {
        this.infiniteLoop = infiniteLoop
    }

    fun setBannerStyle(bannerStyle: Int) {
        this.bannerStyle = bannerStyle
    }

    fun setOnBannerListener(listener: OnBannerListener<T>) {
        onBannerListener = listener
    }

    fun getRealCount(): Int = dataList.size

    fun getData(position: Int): T? = dataList.getOrNull(position)

    fun getRealPosition(position: Int): Int =
        PositionUtils.getRealPosition(isLooping(), position, getRealCount())

    private fun isLooping() = infiniteLoop && getRealCount() > 1

    override fun getItemCount(): Int = if (isLooping()) getRealCount() + 4 else getRealCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent, viewType, bannerStyle)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getRealPosition(position)
        val data = dataList[realPosition]
        onBannerListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onBannerClick(data, realPosition) }
        }
        onBindViewHolder(holder, data, realPosition, bannerStyle)
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int, extra: Int): VH

    abstract fun onBindViewHolder(holder: VH, data: T, position: Int, extra: Int)
}
