/*
 * For every field of every nested type class in the app's R and the clean module's R, resolves the
 * id through the packaged resources and checks that its type and entry names match the class and
 * field names.
 */
package com.fennonia.candy

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    /** Every field of the shipped R classes names a packaged resource of that type and name. */
    @Test
    fun shippedIdsNameTheirResources() {
        val res = RuntimeEnvironment.getApplication().resources
        for (r in listOf(R::class.java, com.prirara.clean.R::class.java)) {
            for (type in r.declaredClasses) {
                for (field in type.declaredFields) {
                    val id = field.getInt(null)
                    // Style fields carry underscores where resource names have dots, so Theme_App
                    // is compared as Theme.App.
                    val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    assertEquals("${type.simpleName}/$name", "${res.getResourceTypeName(id)}/${res.getResourceEntryName(id)}")
                }
            }
        }
    }
}
