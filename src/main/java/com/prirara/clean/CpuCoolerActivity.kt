/*
 * Shows the animated cooler drawable full screen for six seconds, then closes itself and opens
 * BoostSuccessActivity. The delay runs on a java.util.Timer background thread, so the closing
 * steps are posted to the UI thread with runOnUiThread, and onDestroy cancels the timer.
 */
package com.prirara.clean

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import java.util.Timer
import java.util.TimerTask

class CpuCoolerActivity : AppCompatActivity() {

    companion object {

        fun open(context: Context) {
            context.startActivity(Intent(context, CpuCoolerActivity::class.java))
        }
    }

    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cpu)
        BoostToolsCore.setStatusBarFullTransparent(this)

        val imageView = findViewById<AppCompatImageView>(R.id.bg_image)

        // This screen builds its own loader, not the shared one; ImageDecoderDecoder is used from
        // API 28 and GifDecoder below so the cooler drawable animates.
        val imageLoader = ImageLoader.Builder(this)
            .components {
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        val request = ImageRequest.Builder(imageView.context)
            .data(R.drawable.cooler)
            .target(imageView)
            .build()
        imageLoader.enqueue(request)


        // Fires 6000 ms after onCreate; the activity is marked finishing first and then used as
        // the context to start the success screen, which still works.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    finish()
                    BoostSuccessActivity.open(this@CpuCoolerActivity)
                }
            }
        }, 6000)
    }

    // A screen left before the timer fires opens no success screen.
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
