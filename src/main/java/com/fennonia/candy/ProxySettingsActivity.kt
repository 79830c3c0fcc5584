/*
 * Shows the installed apps in two four-column grids, one for apps whose name is in
 * DataManager.proxyApp and one for the rest, and moves an app between the grids when it is tapped.
 * onCreate sets up the layout and one image loader that both adapters share. It then reads the app
 * list on an IO coroutine, attaches the tap handlers, and switches to the main thread to split the
 * list and show the counts. Each tap updates both adapters, DataManager and both counts, and
 * onDestroy releases the unproxied list and the loader.
 */
package com.fennonia.candy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.fennonia.candy.Expand.initByGridManager
import com.fennonia.candy.adapter.ProxySettingsAdapter
import com.fennonia.candy.binding.ProxySettingsData
import com.fennonia.candy.databinding.ActivityProxySettingsBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProxySettingsActivity : AppCompatActivity() {

    // ViewBinding
    val binding: ActivityProxySettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProxySettingsBinding.inflate(layoutInflater)
    }

    // imageLoader
    lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        BarUtils.setStatusBarColor(this, Color.parseColor("#261D33"), true)

        // Needs setContentView first so that root has FrameLayout params to cast; the margin moves
        // the content below the status bar.
        binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).also {
            it.topMargin = BarUtils.getStatusBarHeight()
        }

        // RGB565 and hardware bitmaps lower the memory used by the icon images.
        imageLoader = ImageLoader.Builder(this).allowRgb565(true).allowHardware(true).build()
        binding.proxySettingsBack.setOnClickListener {
            onBackPressed()
        }

        val unProxyAdapter = ProxySettingsAdapter(imageLoader)
        val proxyAdapter = ProxySettingsAdapter(imageLoader)

        binding.proxySettingsProxy.initByGridManager(proxyAdapter, 4)
        binding.proxySettingsUnProxy.initByGridManager(unProxyAdapter, 4)

        // Uses Coil's singleton loader rather than imageLoader, so shutting down imageLoader does
        // not affect this animation.
        Coil.imageLoader(binding.loading.context).enqueue(
            ImageRequest.Builder(binding.loading.context)
                .data(R.drawable.loading_big)
                .target(binding.loading)
                .build()
        )

        lifecycleScope.launch(Dispatchers.IO) {
            Utils.getApp().packageManager.getInstalledPackages(0)
            // Each app becomes an icon and name pair, and later matching against DataManager is by
            // name only.
            val list = AppUtils.getAppsInfo()
                .map { ProxySettingsData(it.icon, it.name) }.toMutableList()
            // The click listeners are set before the items are added, so each item view gets one.
            // 代理的应用点击事件
            proxyAdapter.setOnItemClickListener { _, _, position ->
                val data = proxyAdapter.data[position]
                // With three proxied apps, tapping position 1 leaves two here and appends that app
                // to the end of the unproxied list.
                proxyAdapter.data.removeAt(position)
                proxyAdapter.notifyItemRemoved(position)
                unProxyAdapter.addData(data)
                DataManager.removeProxyApp(data.name)
                // 重新设置数量
                binding.proxySettingsSecondCount.text = unProxyAdapter.data.size.toString()
                binding.proxySettingsFirstCount.text = proxyAdapter.data.size.toString()
            }
            // 未代理的应用点击事件
            unProxyAdapter.setOnItemClickListener { _, _, position ->
                val data = unProxyAdapter.data[position]
                unProxyAdapter.data.removeAt(position)
                unProxyAdapter.notifyItemRemoved(position)
                proxyAdapter.addData(data)
                // 代理列表新增
                DataManager.addProxyApp(data.name)
                // 重新设置数量
                binding.proxySettingsSecondCount.text = unProxyAdapter.data.size.toString()
                binding.proxySettingsFirstCount.text = proxyAdapter.data.size.toString()
            }
            // 切换主线程
            withContext(Dispatchers.Main) {
                // 分配已代理和未代理的应用
                unProxyAdapter.addData(list.filter { f -> DataManager.proxyApp.none { it == f.name } })
                proxyAdapter.addData(list.filter { f -> DataManager.proxyApp.any { it == f.name } })
                // 隐藏加载图标
                binding.progressbar.visibility = View.GONE
                // 设置数量
                binding.proxySettingsSecondCount.text = unProxyAdapter.data.size.toString()
                binding.proxySettingsFirstCount.text = proxyAdapter.data.size.toString()
            }
        }


        // 注册生命周期监听
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Clearing each icon's callback drops the drawable's reference to its view; only the
            // unproxied list is released here.
            override fun onDestroy(owner: LifecycleOwner) {
                // 遍历列表
                unProxyAdapter.data.forEach { image ->
                    image.img.callback = null // 设置回调为空
                }
                unProxyAdapter.data.clear() // 清空集合
                binding.proxySettingsUnProxy.recycledViewPool.clear()
                // Runs after the unproxied views are released, so no request is left on a loader
                // that has been shut down.
                imageLoader.shutdown() // 关闭图片加载器
                super.onDestroy(owner)
            }
        })
    }
}
