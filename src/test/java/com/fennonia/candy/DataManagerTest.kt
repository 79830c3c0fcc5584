/*
 * Calls DataManager.getHostList against a local host-list server that serves files from a
 * directory. Each call's flow is collected into a list to count and compare what it emits.
 */
package com.fennonia.candy

import android.app.Application
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.fennonia.candy.data.VpnData
import com.fennonia.candy.stubs.HostListServer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataManagerTest {

    @Test
    fun hostListComesFromTheServerThenFromTheCacheWhenItIsDown() = runBlocking {
        val server = HostListServer.start(File("stubs/hosts"))
        val fetched = DataManager.getHostList().toList()
        // A first fetch with no cache emits exactly one list, with the three hosts in order.
        assertEquals(listOf("France", "Germany", "India"), fetched.single().List.map { it.Name })
        // Icon links are rewritten to the local server's loopback address.
        assertTrue(fetched.single().List[0].Icon.startsWith("http://127.0.0.1:"))
        // Once a cached copy exists, a call emits two lists.
        assertEquals(2, DataManager.getHostList().toList().size)
        server.stop(0)
        // With the server down, only the cached copy is emitted, equal to the first fetch.
        assertEquals(fetched, DataManager.getHostList().toList())
    }

    @Test
    fun aBodyThatDoesNotDecodeIsDroppedAndTheNextGoodOneIsUsed() = runBlocking {
        val dir = Files.createTempDirectory("hosts").toFile()
        File(dir, "hosts.json").writeText("<html>Service unavailable</html>")
        // Removing host_cache leaves nothing to fall back on when the body fails to decode.
        CacheDiskStaticUtils.remove("host_cache") // the other test's list
        val server = HostListServer.start(dir)
        // The undecodable body yields an empty flow rather than an error.
        assertEquals(emptyList<VpnData>(), DataManager.getHostList().toList())
        File("stubs/hosts/hosts.json").copyTo(File(dir, "hosts.json"), overwrite = true)
        assertEquals(listOf("France", "Germany", "India"), DataManager.getHostList().toList().single().List.map { it.Name })
        server.stop(0)
    }
}
