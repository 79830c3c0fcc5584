/*
 * Extension helpers that trim activity and list setup: a lazily inflated view binding, starting an
 * activity with or without configuring its intent first, and giving a RecyclerView a linear or
 * grid layout manager together with its adapter.
 */
package com.fennonia.candy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.LazyThreadSafetyMode

object Expand {

    fun <T : ViewBinding> AppCompatActivity.viewBinding(
        bindingInflater: (LayoutInflater) -> T
    ) = lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

    fun <T : Activity> Context.openActivity(cls: Class<T>, block: Intent.() -> Unit) {
        // The block runs on the intent before launch, so extras or flags set there travel with it.
        val intent = Intent(this, cls).also(block)
        startActivity(intent)
    }

    fun <T : Activity> openActivity(context: Context, cls: Class<T>) = with(context) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    fun <T:BaseViewHolder> RecyclerView.initByLinearLayoutManager(initAdapter: RecyclerView.Adapter<T>, orientation: Int =RecyclerView.VERTICAL) {
        layoutManager = LinearLayoutManager(context,orientation,false)
        adapter = initAdapter
    }

    /**
     * With the default spanCount of 5, a vertical grid shows five columns; a horizontal one shows
     * five rows.
     */
    fun <T:BaseViewHolder> RecyclerView.initByGridManager(initAdapter: RecyclerView.Adapter<T>, spanCount: Int = 5, orientation: Int =RecyclerView.VERTICAL) {
        layoutManager = GridLayoutManager(context,spanCount,orientation,false)
        adapter = initAdapter
    }
}
