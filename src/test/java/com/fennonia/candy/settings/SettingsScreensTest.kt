/*
 * Checks two settings screens built directly with Robolectric, without a Launcher. The rate test
 * tells the package manager which app handles each intent, and expects the store intent when the
 * store app resolves and the web page otherwise. The feedback test fills in the form and reads the
 * latest toast to see which check rejected it.
 */
package com.fennonia.candy.settings

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fennonia.candy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {

    @Test
    fun rateOpensTheStoreAppElseTheWebPage() {
        val app = RuntimeEnvironment.getApplication()
        // With checkActivities(true), startActivity throws for an intent that nothing resolves, so
        // the screen must pick an intent that resolves.
        shadowOf(app).checkActivities(true)
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")).setPackage("com.android.vending")
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        fun handles(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        // At first only a browser resolves, so the first click must fall back to the web page.
        handles(web, "com.browser")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.settings_like).performClick()
        assertEquals(web.data, shadowOf(settings).nextStartedActivity.data)
        // Once the store app resolves too, the same button must prefer it and target its package.
        handles(store, "com.android.vending")
        settings.findViewById<View>(R.id.settings_like).performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(store.data, started.data)
        assertEquals("com.android.vending", started.`package`)
    }

    @Test
    fun feedbackChecksMessageThenEmail() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        fun submit(message: String, email: String): String {
            feedback.findViewById<EditText>(R.id.feedback_details).setText(message)
            feedback.findViewById<EditText>(R.id.feedback_email).setText(email)
            feedback.findViewById<TextView>(R.id.feedback_submit).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Reads the latest toast, so each call expects its submit to show one.
            return ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()
        }
        assertEquals("Please input message!", submit("", "me@example.com"))
        assertEquals("Please input email!", submit("It works", "not an email"))
        // Rejected input leaves the screen open; only a valid message and email finish it.
        assertFalse(feedback.isFinishing)
        assertEquals("Submit Success", submit("It works", "me@example.com"))
        assertTrue(feedback.isFinishing)
    }
}
