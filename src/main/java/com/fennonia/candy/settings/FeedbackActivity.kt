/*
 * Collects a feedback message and an email address and checks both before the screen closes.
 * onCreate sets up the binding, the status bar color and the top margin in the same way as the
 * other settings screens, then wires a back button and a submit button. Submit goes on only when
 * the message is not empty and the email passes RegexUtils.isEmail; it then shows a success toast
 * and leaves the screen.
 */
package com.fennonia.candy.settings

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.fennonia.candy.databinding.ActivityFeedbackBinding

class FeedbackActivity : AppCompatActivity() {

    private val binding: ActivityFeedbackBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            setContentView(root)
            BarUtils.setStatusBarColor(
                this@FeedbackActivity,
                Color.parseColor("#261D33"),
                true
            )
            ((root.layoutParams) as FrameLayout.LayoutParams).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }.also {
                root.layoutParams = it
            }

            feedbackBack.setOnClickListener {
                onBackPressed()
            }

            feedbackSubmit.setOnClickListener {
                // This is an exact comparison with an empty string, so a message of only spaces
                // passes.
                if (feedbackDetails.text.toString() == ""){
                    ToastUtils.showShort("Please input message!")
                    return@setOnClickListener
                }
                // The message is checked first, so when both fields are bad, only the message
                // toast appears.
                if (!RegexUtils.isEmail(feedbackEmail.text.toString())){
                    ToastUtils.showShort("Please input email!")
                    return@setOnClickListener
                }
                ToastUtils.showShort("Submit Success")
                onBackPressed()
            }

        }
    }
}
