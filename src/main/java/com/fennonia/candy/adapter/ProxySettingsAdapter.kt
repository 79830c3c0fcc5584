/*
 * Binds proxy setting entries to rows with a name and a logo, loading every logo through the
 * ImageLoader given to the constructor.
 */
package com.fennonia.candy.adapter

import coil.ImageLoader
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fennonia.candy.R
import com.fennonia.candy.binding.ProxySettingsData
import com.fennonia.candy.databinding.ItemProxySettingsLayoutBinding

class ProxySettingsAdapter constructor(
    val imageLoader: ImageLoader
) :
    BaseQuickAdapter<ProxySettingsData, BaseDataBindingHolder<ItemProxySettingsLayoutBinding>>(
        R.layout.item_proxy_settings_layout
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemProxySettingsLayoutBinding>,
        item: ProxySettingsData
    ) {
        holder.dataBinding?.apply {
            proxySettingsName.text = item.name
            // The item's Drawable is the request data and the logo view is the target; enqueue
            // does not block, so the view is filled once Coil finishes.
            val imgRequest = ImageRequest.Builder(proxySettingsLogo.context)
                .data(item.img).target(proxySettingsLogo).build()
            imageLoader.enqueue(imgRequest)
        }
    }
}
