/*
 * Drives the app under Robolectric the way the system would. launch() starts the application once
 * (Android ID, content providers, services with their binders) and then the launcher activity.
 * run() advances the main looper in 10 ms steps, turns recorded activity starts into new
 * controllers on the stack, delivers started-service intents and destroys finished activities. The
 * controller stack is the shared state: top is its last entry, and views(), texts() and click()
 * read that activity and its shown dialogs. LaunchedAppTestBase gives each test a fresh Launcher,
 * resets VpnConfig.currentServer and starts the servers before each test, then settles and stops
 * them after it.
 */
package com.fennonia.candy

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableField
import com.fennonia.candy.stubs.HostListServer
import com.tornetra.cloudserver.CloudConfigServer
import com.tornetra.mediation.config.CloudControlManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric as a launcher and the system would (for the start command and the tests): the
 * manifest's Application, then its MAIN/LAUNCHER activity; each activity the app starts comes up over the last,
 * a finished one is destroyed and the one below resumes. The main looper's clock follows the wall clock.
 * Test classes using it take @LazyApplication(LazyLoad.ON), so that the Android ID is set before App.onCreate.
 */
class Launcher(private val log: (String) -> Unit = {}) {
    // Activity controllers in start order; each entry has been set up, and the last is the
    // resumed, visible one.
    val stack = mutableListOf<ActivityController<out Activity>>()
    val top: Activity? get() = stack.lastOrNull()?.get()
    // Each service the manifest declares, created by startApplication and keyed by component;
    // run() delivers started intents to these instances, and launch() reads an empty map as a
    // first launch.
    val services = mutableMapOf<ComponentName, Service>()
    // Bind connections already counted by earlier run() passes, so each pass skips only the
    // started-service records that new binds added.
    private var bindsSeen = 0

    /** Taps the app's icon: starts the application on the first launch, then the launcher activity. */
    fun launch(vararg extras: Pair<String, String>) {
        if (services.isEmpty()) startApplication()
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names the MAIN/LAUNCHER component explicitly, which start() needs in
        // order to look up its ActivityInfo.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { intent.putExtra(it.first, it.second) }
        start(intent)
    }

    private fun startApplication() {
        // a device has one; the mediation's config request in App.onCreate sends its hash
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val app = RuntimeEnvironment.getApplication()
        log("application ${app.javaClass.name}")
        // the system installs the manifest's content providers as the app starts; Robolectric leaves them out
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // create(it) passes the manifest's ProviderInfo, so each provider is attached with its
            // declared authority before any activity runs.
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        // and creates a bound service with its binder; started intents are delivered in run()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach {
            // setupService creates the service and runs onCreate, so the instance exists before
            // any bind or start reaches it.
            val service = Robolectric.setupService(Class.forName(it.name).asSubclass(Service::class.java))
            val component = ComponentName(app, it.name)
            services[component] = service
            // The binder is registered for the component, so a later bindService from the app
            // connects to this same instance; a service whose onBind returns null gets no
            // registration.
            service.onBind(Intent().setComponent(component))?.let { binder ->
                shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
            }
        }
    }

    // Intents for another package are answered with RESULT_OK on the top activity. A singleTask
    // activity already on the stack has everything above it finished and gets the intent via
    // newIntent. Any other activity is built and set up (create, start, resume) over the current
    // top.
    fun start(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        // An intent with no component also takes this branch, because its null package never
        // equals the app's.
        if (intent.component?.packageName != app.packageName) {
            // a system screen (the VPN consent): the user accepts
            log("system activity $intent: accepted")
            // the app may ask from a background thread, which records the request code just after the start
            for (attempt in 1..100) {
                try {
                    shadowOf(top).receiveResult(intent, Activity.RESULT_OK, null)
                    return
                } catch (notYet: NullPointerException) {
                    Thread.sleep(10)
                }
            }
            // One last try outside the loop, so a request that never appears fails the run with
            // the exception.
            shadowOf(top).receiveResult(intent, Activity.RESULT_OK, null)
            return
        }
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        // Matched by class name, so when an activity is on the stack more than once, the lowest
        // instance is found.
        val running = stack.firstOrNull { it.get().javaClass.name == info.name }
        if (running != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            // Entries above the running one are finished top first: with [Home, A, B] and Home
            // singleTask, B is finished (A restarted), then A (Home restarted), and Home then
            // receives the intent.
            stack.drop(stack.indexOf(running) + 1).reversed().forEach { it.get().finish(); finish(it) }
            running.newIntent(intent)
            return
        }
        // The old top is paused before the new activity is created and stopped only after it is
        // resumed, the order the system uses.
        val below = stack.lastOrNull()?.pause()
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(cls, intent).setup()
        below?.stop()
        log("activity ${info.name}")
    }

    // Removes a controller and drives it to destroyed. For the top, it is paused, the one below is
    // restarted and resumed, and only then is it stopped, as after a back press. A lower entry is
    // just removed.
    private fun finish(controller: ActivityController<out Activity>) {
        if (controller === stack.last()) {
            stack.removeAt(stack.size - 1)
            controller.pause()
            stack.lastOrNull()?.restart()?.resume()
            controller.stop()
        } else stack.remove(controller)
        controller.destroy()
    }

    /** Lets the app run for up to [millis] ms, of real time and of its own clock, until [done]; true when done. */
    fun run(millis: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        val appEnd = SystemClock.uptimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Robolectric hands them out last first
            generateSequence { app.nextStartedActivity }.toList().reversed().forEach(::start)
            // Robolectric records each bind as a start too: those are skipped
            val binds = app.boundServiceConnections.size + app.unboundServiceConnections.size
            // E.g. 3 binds counted before and 4 now: skip is 1, so the first started-service
            // record of this pass is taken as the bind and dropped.
            var skip = binds - bindsSeen
            bindsSeen = binds
            while (true) {
                val started = app.nextStartedService ?: break
                // Every delivery uses start id 1; records for a component not in services are
                // dropped.
                if (skip-- <= 0) services[started.component]?.onStartCommand(started, 0, 1)
            }
            // filter copies the list, so finish() can remove entries from the stack during this
            // iteration.
            stack.filter { it.get().isFinishing }.forEach { finish(it) }
            if (done()) return true
            if (System.currentTimeMillis() >= end && SystemClock.uptimeMillis() >= appEnd) return false
            Thread.sleep(10)
        }
    }

    /** The visible views of the top activity and of its shown dialogs. */
    fun views(): List<View> {
        val roots = listOfNotNull(top?.window?.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        val views = mutableListOf<View>()
        // Depth-first, parent before children; a view that is not shown is skipped with its whole
        // subtree.
        fun walk(view: View) {
            if (!view.isShown) return
            views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        roots.forEach(::walk)
        return views
    }

    // Non-blank texts of every visible TextView in walk order; buttons are TextViews, so their
    // labels appear too.
    fun texts() = views().mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    /** Taps the visible view showing [text] (or its clickable parent). */
    fun click(text: String) {
        // first() throws NoSuchElementException when no visible TextView shows exactly this text;
        // the loop then climbs parents until one is clickable.
        var view = views().first { (it as? TextView)?.text?.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    companion object {
        /** Starts the host-list and cloud-config stand-ins from stubs/ and points the app at them; returns their stops. */
        fun startServers(): List<() -> Unit> {
            val hosts = HostListServer.start(File("stubs/hosts"))
            val config = CloudConfigServer(File("stubs/com/tornetra/cloudserver/cloud_config.json"), 0)
            // The URL goes into a system property before the app starts, so the app's config
            // requests reach this server.
            System.setProperty(CloudControlManager.URL_PROPERTY, config.url)
            return listOf({ hosts.stop(0) }, { config.stop() })
        }
    }
}

/** The tests that start the app with a Launcher: each test is a new process, with the stand-in servers running. */
abstract class LaunchedAppTestBase {
    /**
     * A new Launcher per test, since JUnit creates the test class once for each test method.
     */
    protected val launcher = Launcher()
    /**
     * single() fails unless exactly one HomeActivity is on the stack.
     */
    protected val home get() = launcher.stack.map { it.get() }.filterIsInstance<HomeActivity>().single()

    /** The stops of the servers, in startServers' order. */
    protected lateinit var stops: List<() -> Unit>

    /** The app's statics start over. */
    @Before
    fun newProcess() {
        // A fresh ObservableField drops any server selected by an earlier test in the same JVM.
        VpnConfig.currentServer = ObservableField()
        stops = Launcher.startServers()
    }

    @After
    fun stopServers() {
        settle()
        stops.forEach { it() }
    }

    protected fun startHome() {
        launcher.launch()
        // Allows up to 10 s for HomeActivity to reach the top; a false from run() fails the test.
        assertTrue(launcher.run(10_000) { launcher.top is HomeActivity })
    }
}
