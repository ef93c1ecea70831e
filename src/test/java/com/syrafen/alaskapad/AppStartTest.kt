package com.syrafen.alaskapad

import android.app.Activity
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.TagsPo
import com.syrafen.alaskapad.ui.MainActivity
import com.syrafen.testhost.bindMachinery
import com.syrafen.testhost.plugCameras
import com.syrafen.testhost.startServer
import com.syrafen.testhost.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Starts the app as the launcher does, with the server, cameras and machinery stand-ins in place,
 * and prints what the home screen shows and the data it loaded (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class AppStartTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun launcherIntentShowsHomeAndLoadsServerData() {
        val server = startServer(tmp.root)
        val app = RuntimeEnvironment.getApplication()
        plugCameras(app, 3)
        bindMachinery(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as MainActivity

        assertNotNull(activity.errorHandler)
        assertNotNull(activity.toastUtils)
        // MainVM, built by Hilt with CollectBuz, refreshes versions and tags from the server
        assertTrue(waitFor { Hawk.contains("tags") && Hawk.contains("data_version") })
        val versions = Hawk.get<ArrayList<DataVersionPo>>("data_version")
        val tags = Hawk.get<List<TagsPo>>("tags")
        assertEquals(listOf("ds1", "ds2"), versions.map { it.id })
        assertEquals(listOf("ds1-v1", "ds1-v2"), versions[0].versionList.map { it.id })
        assertEquals(2, tags.size)

        println("首页: " + listOf(R.id.tv_title, R.id.btn_main, R.id.btn_1)
            .joinToString(" | ") { activity.findViewById<TextView>(it).text })
        println("数据集: " + versions.joinToString { "${it.name}(${it.versionList.joinToString { v -> v.version }})" })
        println("标签: " + tags.joinToString { "${it.name}(${it.tags.joinToString { t -> t.des }})" })
        server.stop()
    }
}
