package com.fennonia.candy

import android.app.Application
import com.fennonia.candy.stubs.HostListServer
import java.io.File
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
        assertEquals(listOf("France", "Germany", "India"), fetched.single().List.map { it.Name })
        assertTrue(fetched.single().List[0].Icon.startsWith("http://127.0.0.1:"))
        assertEquals(2, DataManager.getHostList().toList().size)
        server.stop(0)
        assertEquals(fetched, DataManager.getHostList().toList())
    }
}
