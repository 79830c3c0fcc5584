/*
 * Shows an animated battery image for five seconds, then replaces itself with the success screen.
 * onCreate sets the layout and makes the status bar transparent through the shared helper. It then
 * loads the drawable through Coil with a decoder that can animate it, and schedules a one-shot
 * task on the activity's own Timer. onDestroy cancels that same Timer.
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

class BatteryActivity : AppCompatActivity() {

    companion object {

        fun open(context: Context) {
            context.startActivity(Intent(context, BatteryActivity::class.java))
        }

    }

    /**
     * Each activity instance owns one Timer, with its own background thread, for the single
     * delayed task.
     */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_battery)

        BoostToolsCore.setStatusBarFullTransparent(this)

        val image: AppCompatImageView = findViewById(R.id.bg_image)
        val imageLoader = ImageLoader.Builder(this)
            .components {
                // API 28 and newer decode animated images with the platform ImageDecoder, while
                // older versions fall back to Coil's GIF decoder, so the image animates on both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        val request = ImageRequest.Builder(image.context)
            .data(R.drawable.battery)
            .target(image)
            .build()
        imageLoader.enqueue(request)

        // TimerTask.run executes on the Timer's thread, so finishing and starting activities is
        // posted back to the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    finish()
                    // Passing the activity itself lets the type check in BoostSuccessActivity.open
                    // pick the battery title and text.
                    BoostSuccessActivity.open(this@BatteryActivity)
                }
            }
        }, 5000)

    }

    // A screen left before the timer fires opens no success screen.
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
