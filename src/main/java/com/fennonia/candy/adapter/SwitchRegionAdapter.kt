/*
 * Binds server entries to region rows with an icon, a name and a selection mark shown only when
 * select holds true; icons load through the shared Coil loader for the view's context.
 */
package com.fennonia.candy.adapter

import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fennonia.candy.R
import com.fennonia.candy.binding.ServerData
import com.fennonia.candy.databinding.ItemSwitchRegionBinding

class SwitchRegionAdapter :
    BaseQuickAdapter<ServerData, BaseDataBindingHolder<ItemSwitchRegionBinding>>(R.layout.item_switch_region) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemSwitchRegionBinding>,
        item: ServerData
    ) {
        holder.dataBinding?.apply {
            // An entry built with a String icon has an iconUrl field and takes this branch, even
            // when it also has a resource id.
            if (item.iconUrl != null) {
                val imgRequest = ImageRequest.Builder(iconImg.context)
                    .data(item.iconUrl.get()).target(iconImg).build()
                Coil.imageLoader(iconImg.context).enqueue(imgRequest)
            } else if (item.iconRes.get() != 0) {
                item.iconRes.get()?.let {
                    val imgRequest = ImageRequest.Builder(iconImg.context)
                        .data(it).target(iconImg).build()
                    Coil.imageLoader(iconImg.context).enqueue(imgRequest)
                }
            }
            selectIcon.visibility = if (item.select.get() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            nameTv.text = item.name.get()
        }
    }

}
