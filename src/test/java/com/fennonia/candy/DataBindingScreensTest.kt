/*
 * Checks that layouts bound through the generated data-binding classes render their data. Home's
 * binding is inflated into a plain activity and given a HomeData. The FAQ screen is started and
 * its list inspected. Bound values reach the views only after executePendingBindings, so the first
 * test calls it before reading visibilities and text.
 */
package com.fennonia.candy

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennonia.candy.binding.HomeData
import com.fennonia.candy.databinding.ActivityHomeBinding
import com.fennonia.candy.settings.FaqActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens whose items are bound through the data-binding mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingScreensTest {

    /**
     * A RecyclerView outside a real window has no size and so no view holders. Measuring and
     * laying it out at 1080 by 4000 px creates them. Repeating the layout on each call applies
     * visibility changes from a click before the item is read.
     */
    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun homeLayoutBindsItsData() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val binding = ActivityHomeBinding.inflate(LayoutInflater.from(activity))
        binding.data = HomeData().apply { connecting.set(true); time.set("0h 29m 59s Later") }
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.connectLoadingDot.visibility)
        assertEquals(View.VISIBLE, binding.loadGroup.visibility)
        assertEquals(View.GONE, binding.boostSuccess.visibility)
        assertEquals("0h 29m 59s Later", binding.residueTimeText.text.toString())
    }

    @Test
    fun faqListsSixQuestionsAndATapOpensThenClosesTheAnswer() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val list = faq.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(6, list.adapter!!.itemCount)
        // A lambda, so each read lays the list out again after the latest click.
        val answer = { list.item(2).findViewById<TextView>(R.id.content) }
        assertEquals("Why can\u2019t Mix VPN connect?", list.item(2).findViewById<TextView>(R.id.faq_title).text.toString())
        assertEquals(View.GONE, answer().visibility)
        list.item(2).performClick()
        assertEquals(View.VISIBLE, answer().visibility)
        list.item(2).performClick()
        assertEquals(View.GONE, answer().visibility)
    }
}
