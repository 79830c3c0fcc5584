/*
 * Binds FAQ entries to item_faq_layout rows, filling in the number, title and answer, and shows
 * the answer only while the entry is open.
 */
package com.fennonia.candy.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fennonia.candy.R
import com.fennonia.candy.binding.FaqData
import com.fennonia.candy.databinding.ItemFaqLayoutBinding

class FaqAdapter :
    BaseQuickAdapter<FaqData, BaseDataBindingHolder<ItemFaqLayoutBinding>>(R.layout.item_faq_layout) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemFaqLayoutBinding>,
        item: FaqData
    ) {
        // With no binding the row is left as it is; flipping the mutable isOpen and rebinding the
        // item shows or hides the answer.
        holder.dataBinding?.apply {
            content.visibility = if (item.isOpen) {
                View.VISIBLE
            } else {
                View.GONE
            }
            faqNum.text = item.index
            faqTitle.text = item.title
            content.text = item.content
        }
    }

}
