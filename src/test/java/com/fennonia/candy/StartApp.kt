/*
 * Runs a single JUnit test from main(). The test starts the servers, launches the app with a
 * Launcher that prints each step, and runs it for 8 s. It then prints the top activity with its
 * visible texts and stops the servers; main exits with 0 only when that test passed.
 */
package com.fennonia.candy

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import kotlin.system.exitProcess

/**
 * The start command (README): `mvn -q test-compile exec:exec`. Starts the stand-in servers, then the app the way a
 * launcher does, lets it run for 8 s, and prints each activity that comes up and the
 * visible texts of the top screen. Not a test: surefire does not pick up this name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartApp {

    @Test
    fun start() {
        val stopServers = Launcher.startServers()
        val launcher = Launcher { println(it) }
        launcher.launch()
        launcher.run(8000)
        println("top screen ${launcher.top?.javaClass?.name}:")
        launcher.texts().forEach { println("  $it") }
        stopServers.forEach { it() }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore honours @RunWith, so the Robolectric environment and the LazyApplication
            // setting apply as in a test run.
            val result = JUnitCore.runClasses(StartApp::class.java)
            // A failure is printed as its stack trace on stderr before the exit code is chosen.
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
