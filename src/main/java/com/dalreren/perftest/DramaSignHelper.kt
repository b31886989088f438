package com.dalreren.perftest

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.view.FeedCategoryView
import com.heytap.yoli.shortDrama.widget.ShortDramaControllerViewUtil
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.ui.SignFlowLayout

/**
 * Fills the drama introduction's sign rows: category tags open the category search, actor signs
 * open the actor detail page. A tap is ignored when repeated too fast, and shows the network
 * error toast offline; [onClick] runs after a tap that goes through.
 */
object DramaSignHelper {

    fun bindCategorySigns(activity: Activity, drama: ShortDramaInfo, signFlowLayout: SignFlowLayout, onClick: () -> Unit) {
        signFlowLayout.setChildren(ShortDramaControllerViewUtil.buildCategoryViews(drama, activity))
        signFlowLayout.setOnTagClickListener(object : SignFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int) {
                if (!canClick()) return
                val tag = (view as? FeedCategoryView)?.getName() ?: return
                ProviderRegistry.getProvider(ISearchModuleProvider::class.java)
                    .startSearchActivity(activity, tag, "specifiedCategory")
                onClick()
            }
        })
    }

    fun bindActorSigns(activity: Activity, drama: ShortDramaInfo, signFlowLayout: SignFlowLayout, onClick: () -> Unit) {
        val actorViews = drama.actorList.map { actor ->
            FeedCategoryView(activity).apply {
                tag = ShortDramaControllerViewUtil.TAG_ACTOR
                setName(actor.name?.trim())
                setCategoryInfo(actor.id, actor.getBigAvatar())
                StViewScaleUtils.attachScaleListeners(this)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, getDp(2), getDp(6), 0) }
            }
        }
        signFlowLayout.setChildren(actorViews)
        signFlowLayout.setOnTagClickListener(object : SignFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int) {
                if (!canClick()) return
                val actor = drama.actorList.getOrNull(position) ?: return
                ShortDramaManager.openActorDetail(actor.id, drama.dramaUuid)
                onClick()
            }
        })
    }

    private fun canClick(): Boolean {
        if (ClickGuard.isFastClick()) return false
        if (!NetworkUtils.isNetworkConnected()) {
            ToastEx.makeText(ContextListenerHub.getInstance().getContext(), R.string.net_error, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
