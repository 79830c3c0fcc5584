package com.fennonia.candy

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.fennonia.candy.binding.HomeData
import com.fennonia.candy.binding.ServerData
import com.fennonia.candy.databinding.ActivityHomeBinding
import com.fennonia.candy.settings.FaqActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screens whose items are bound through the data-binding mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingScreensTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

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
        val answer = { list.item(2).findViewById<TextView>(R.id.content) }
        assertEquals("Why can\u2019t Mix VPN connect?", list.item(2).findViewById<TextView>(R.id.faq_title).text.toString())
        assertEquals(View.GONE, answer().visibility)
        list.item(2).performClick()
        assertEquals(View.VISIBLE, answer().visibility)
        list.item(2).performClick()
        assertEquals(View.GONE, answer().visibility)
    }

    @Test
    fun switchRegionMarksTheChosenServerAndCloses() {
        VpnConfig.initServer = arrayListOf(
            ServerData("203.0.113.1", "France", R.drawable.mj_map_france).apply { select.set(true) },
            ServerData("203.0.113.2", "India", R.drawable.mj_map_india),
        )
        val screen = Robolectric.buildActivity(SwitchRegionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.item(1).findViewById<ImageView>(R.id.icon_img).drawable != null }
        assertTrue((0..1).all { list.item(it).findViewById<ImageView>(R.id.icon_img).drawable != null })
        assertEquals(listOf("France", "India"), (0..1).map { list.item(it).findViewById<TextView>(R.id.name_tv).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { list.item(it).findViewById<View>(R.id.select_icon).visibility })
        list.item(1).performClick()
        assertEquals(listOf(false, true), VpnConfig.initServer.map { it.select.get() })
        assertEquals("India", VpnConfig.currentServer.get()!!.name.get())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun proxySettingsMovesAnAppBetweenTheGridsAndStoresIt() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (name in listOf("Maps", "Mail")) pm.installPackage(PackageInfo().also { info ->
            info.packageName = "com.example.${name.lowercase()}"
            info.applicationInfo = ApplicationInfo().apply { packageName = info.packageName; nonLocalizedLabel = name }
        })
        val screen = Robolectric.buildActivity(ProxySettingsActivity::class.java).setup().get()
        val proxied = screen.findViewById<RecyclerView>(R.id.proxy_settings_proxy)
        val unproxied = screen.findViewById<RecyclerView>(R.id.proxy_settings_un_proxy)
        val counts = { listOf(R.id.proxy_settings_first_count, R.id.proxy_settings_second_count).map { screen.findViewById<TextView>(it).text.toString() } }
        idleUntil { screen.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        val apps = unproxied.adapter!!.itemCount
        assertEquals(listOf("0", "$apps"), counts())
        val name = unproxied.item(0).findViewById<TextView>(R.id.proxy_settings_name).text.toString()
        unproxied.item(0).performClick()
        assertEquals(listOf("1", "${apps - 1}"), counts())
        assertEquals(listOf(name), (CacheDiskStaticUtils.getSerializable("proxy_apps") as Array<*>).toList())
        proxied.item(0).performClick()
        assertEquals(listOf("0", "$apps"), counts())
        assertEquals(emptyList<Any>(), (CacheDiskStaticUtils.getSerializable("proxy_apps") as Array<*>).toList())
    }
}
