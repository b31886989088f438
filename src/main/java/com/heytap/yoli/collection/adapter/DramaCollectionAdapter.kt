/*
 * Shows a vertical list of drama collections, each row holding a title, a subtitle and a
 * horizontal sub-list of that collection's dramas. The outer adapter owns the collection list and
 * gives each row's drama list to a DramaCollectionItemAdapter, which the row's view holder builds
 * from the row's module params. Exposure of an outer row is not reported here; it is forwarded to
 * that row's sub-adapter through onScrollIdle. Tapping the title or subtitle opens the collection
 * detail and reports a click. nightMode is read on every bind, but a reused sub-adapter keeps the
 * value it was built with.
 */
package com.heytap.yoli.collection.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getDp
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.collection.DramaCollection
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.putAll2
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ItemDramaCollectionDrawerBinding
import com.melvalor.drama.provider.IMainTabService

/**
 * itemContext supplies the lifecycle owner for exposure tracking, the activity for the tab lookup
 * and the page context for reports, and is passed unchanged to every sub-adapter.
 */
class DramaCollectionAdapter(
    val itemContext: ItemContext,
    var nightMode: Boolean
) : AbsExposedAdapter<DramaCollection, RecyclerView.ViewHolder>(itemContext.owner) {
    /**
     * Only updateCollections changes this list; item count, item data and binding all read from
     * it.
     */
    private var collections = ArrayList<DramaCollection>()

    init {
        setDefaultRatio(0.01f)
        setExposureCallbacks(
            object : ExposureCallback<DramaCollection> {
                // An exposed collection row passes the exposure on to its horizontal sub-list
                override fun onItemsExposed(items: List<ExposureItem<DramaCollection>>) {
                    for (item in items) {
                        // findViewHolderForAdapterPosition returns null when no row is laid out at
                        // that position, so such an exposure is dropped without reaching any
                        // sub-adapter.
                        val holder = getRecyclerView()?.findViewHolderForAdapterPosition(item.position)
                        if (holder is CollectionViewHolder) {
                            holder.subAdapter?.onScrollIdle()
                        }
                    }
                }
            },
            DramaCollectionExposureFilter()
        )
    }

    /**
     * The view holder compares the result with its previous params using !=, so whether a
     * sub-adapter is reused depends on how ModuleParams defines equality; position is stored as
     * text, so row 3 gives "3".
     */
    private fun createModuleParams(title: String, collectionId: String, position: Int): ModuleParams {
        return ModuleParams(collectionId, "drama_collection", title, position.toString())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCollections(reset: Boolean, infoNew: List<DramaCollection>) {
        // With reset, the list is replaced and fully redrawn even when infoNew is empty, which
        // clears every row. Without reset, only a non-empty infoNew is appended and just the new
        // range is announced: 10 existing and 5 new notify 5 inserted at position 10.
        val count = infoNew.size
        // This is the size before appending, which is the start of the inserted range.
        val items = collections.size
        if (reset) {
            collections.clear()
            collections.addAll(infoNew)
            notifyDataSetChanged()
        } else if (infoNew.isNotEmpty()) {
            collections.addAll(infoNew)
            notifyItemRangeInserted(items, count)
        }
    }

    override fun getItemData(position: Int): DramaCollection? {
        // Returns null for any position outside the list instead of throwing.
        return if (position in collections.indices) collections[position] else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CollectionViewHolder) return
        // A position past the end binds null, which gives an empty row whose module params use
        // "-1" for title and id.
        holder.bind(if (position >= collections.size) null else collections[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses this one layout; the view is inflated without attaching it, as
        // RecyclerView requires.
        val binding = ItemDramaCollectionDrawerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return collections.size
    }

    /**
     * Inner, so it can read the adapter's itemContext, nightMode and createModuleParams.
     */
    inner class CollectionViewHolder(
        val binding: ItemDramaCollectionDrawerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created again whenever the holder is bound to other module params (another collection
         * or position), and reused while they stay the same.
         */
        var subAdapter: DramaCollectionItemAdapter? = null
            private set

        /**
         * The params the current subAdapter was built with; each bind compares against them.
         */
        private var subModuleParams: ModuleParams? = null

        fun bind(collection: DramaCollection?, position: Int) {
            // A recycled row bound to another collection gets a sub-adapter with that collection's
            // title, id and position.
            val moduleParams = createModuleParams(
                collection?.title ?: "-1",
                collection?.collectionId?.toString() ?: "-1",
                position
            )
            if (subAdapter == null || moduleParams != subModuleParams) {
                // A fresh layout manager goes with each new sub-adapter, so the rebuilt sub-list
                // starts scrolled to its beginning.
                val layoutManager = LinearLayoutManager(
                    binding.collectionSubRecycler.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                binding.collectionSubRecycler.layoutManager = layoutManager
                subModuleParams = moduleParams
                subAdapter = DramaCollectionItemAdapter(
                    itemContext,
                    nightMode,
                    moduleParams
                )
                binding.collectionSubRecycler.adapter = subAdapter
            }
            // An empty list is ignored by updateItems, so a row bound again to the same collection
            // with no items keeps showing its earlier dramas.
            subAdapter?.updateItems(
                collection?.itemList ?: ArrayList()
            )
            binding.collectionTitle.text = collection?.title
            binding.collectionSubTitle.text = collection?.subTitle
            // Both modes use 14dp top and bottom padding; only day mode adds 1dp on each side.
            val containerPadding = getDp(14)
            if (nightMode) {
                binding.collectionTitle.setTextColor(ResourceHelper.getColor(R.color.sh_color_242529_to_f2f2f7))
                binding.collectionSubTitle.setTextColor(ResourceHelper.getColor(R.color.sh_color_3c3c4307_to_ebebf5));
                binding.collectionContainer.setBackgroundResource(R.drawable.sh_shape_24252905_to_f2f2f701_clip04)
                binding.collectionMore.setBackgroundResource(R.drawable.sh_shape_24242905_to_f2f2f704_clip04)
                binding.collectionMoreText.setTextColor(ResourceHelper.getColor(R.color.sh_color_3c3c4307_to_ebebf5));
                binding.collectionContainer.setPadding(0, containerPadding, 0, containerPadding)
            } else {
                binding.collectionTitle.setTextColor(ResourceHelper.getColor(R.color.feeds_common_text_1));
                binding.collectionSubTitle.setTextColor(ResourceHelper.getColor(R.color.feeds_common_text_3));
                binding.collectionContainer.setBackgroundResource(R.drawable.shape_23252936_clip04)
                binding.collectionMore.setBackgroundResource(R.drawable.shape_242429_05_clip04)
                binding.collectionMoreText.setTextColor(ResourceHelper.getColor(R.color.feeds_common_text_3));
                binding.collectionContainer.setPadding(
                    getDp(1),
                    containerPadding,
                    getDp(1),
                    containerPadding
                )
            }
            // Listeners are set again on every bind so they capture this binding's collection and
            // position, not those of a recycled row.
            binding.collectionTitle.setOnClickListener {
                onMoreClick(collection, position)
            }
            binding.collectionSubTitle.setOnClickListener {
                onMoreClick(collection, position)
            }
        }

        fun onMoreClick(collection: DramaCollection?, position: Int) {
            // Repeated fast taps are dropped before navigation and reporting.
            if (FastClickChecker.isFastClick()) {
                return
            }
            // The tab type falls back to an empty string when no tab info is returned, and a
            // missing collection id falls back to 0.
            ShortDramaManager.openCollectionDetail(
                ProviderRegistry.getProvider(IMainTabService::class.java).getTabInfo(itemContext.activity)?.tabType ?: "",
                collection?.collectionId ?: 0
            )
            // The click report carries the collection id as functionID; a null collection gives
            // the text "null".
            PageContext.from(itemContext).putAll2(HashMap<String, String>().apply {
                put("functionName", "more")
                put("functionType", "more")
                put("functionID", "${collection?.collectionId}")
            }).report("click")
        }
    }
}
