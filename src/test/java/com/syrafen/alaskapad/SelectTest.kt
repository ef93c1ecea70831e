/*
 * Tests DatasetActivity and SelectTagActivity, which read their lists from Hawk keys written
 * before each screen is built. Each test checks the row names with rows, then clicks rows of the
 * second list. A click saves that row's id in Hawk, a second click on the same row removes the
 * key, and another row overwrites it. Confirm must then start the next screen at once.
 */
package com.syrafen.alaskapad

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.TagPo
import com.syrafen.alaskapad.model.po.TagsPo
import com.syrafen.alaskapad.model.po.VersionPo
import com.syrafen.alaskapad.ui.DatasetActivity
import com.syrafen.alaskapad.ui.SelectTagActivity
import com.syrafen.alaskapad.ui.UploadActivity
import com.syrafen.testhost.itemAt
import com.syrafen.testhost.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Dataset and tag choice: lists from Hawk, the choice saved in Hawk, confirm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class SelectTest {

    /** The names shown by the rows of rcv, once it is laid out with n rows. */
    private fun rows(rcv: RecyclerView, n: Int): List<String> {
        // The child count is checked too, so the rows are actually laid out; n may be 0 for a list
        // that should stay empty. The assertion fails if this is not reached within the default 10
        // s.
        assertTrue(waitFor { rcv.adapter!!.itemCount == n && rcv.childCount == n })
        return (0 until n).map { itemAt(rcv, it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun confirmOpens(activity: Activity, next: Class<*>) {
        activity.findViewById<TextView>(R.id.tv_confirm).performClick()
        // The start is read right after the click, so it must happen synchronously within
        // performClick.
        assertEquals(next.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun datasetVersionSavedAsDatasetId() {
        // Stored before buildActivity because the screen reads the list during setup.
        Hawk.put("data_version", arrayListOf(
            DataVersionPo("ds1", "零件数据集", arrayListOf(VersionPo("ds1-v1", "V1.0"), VersionPo("ds1-v2", "V2.0"))),
            DataVersionPo("ds2", "工具数据集", arrayListOf(VersionPo("ds2-v1", "V1.0"), VersionPo("ds2-v2", "V1.1")))
        ))
        val activity = Robolectric.buildActivity(DatasetActivity::class.java).setup().get()
        val datasets = activity.findViewById<RecyclerView>(R.id.rcv_dataset)
        val versions = activity.findViewById<RecyclerView>(R.id.rcv_version)
        assertEquals(listOf("零件数据集", "工具数据集"), rows(datasets, 2))
        // No dataset is chosen yet, so the version list starts empty.
        rows(versions, 0)

        itemAt(datasets, 0).performClick()
        assertEquals(listOf("V1.0", "V2.0"), rows(versions, 2))
        // Choosing a second dataset replaces the version rows with its own, not appending them.
        itemAt(datasets, 1).performClick()
        assertEquals(listOf("V1.0", "V1.1"), rows(versions, 2))

        itemAt(versions, 1).performClick()
        // The saved value is the first VersionPo field of the clicked row, while the row shows the
        // second.
        assertEquals("ds2-v2", Hawk.get<String>("dataset_id"))
        itemAt(versions, 1).performClick()
        // A second click on the chosen row removes the key rather than storing an empty value.
        assertFalse(Hawk.contains("dataset_id"))
        itemAt(versions, 0).performClick()
        assertEquals("ds2-v1", Hawk.get<String>("dataset_id"))

        confirmOpens(activity, SelectTagActivity::class.java)
    }

    @Test
    fun tagCodeSavedAsTagId() {
        // A row in the tag list shows the third TagPo argument, and a click saves the fourth one
        // under tag_id.
        Hawk.put("tags", arrayListOf(
            TagsPo("外观", listOf(TagPo("t1", "完好", "外观无损伤", "0", "#4CAF50"))),
            TagsPo("颜色", listOf(
                TagPo("t4", "红色", "主色为红色", "3", "#E53935"),
                TagPo("t5", "蓝色", "主色为蓝色", "4", "#1E88E5")
            ))
        ))
        val activity = Robolectric.buildActivity(SelectTagActivity::class.java).setup().get()
        val groups = activity.findViewById<RecyclerView>(R.id.rcv_taggroup)
        val tags = activity.findViewById<RecyclerView>(R.id.rcv_tag)
        assertEquals(listOf("外观", "颜色"), rows(groups, 2))

        itemAt(groups, 1).performClick()
        // The chosen group's two tags are followed by one more row with its own fixed text, giving
        // 3 rows.
        assertEquals(listOf("主色为红色", "主色为蓝色", "空白"), rows(tags, 3))

        itemAt(tags, 1).performClick()
        assertEquals("4", Hawk.get<String>("tag_id"))
        itemAt(tags, 1).performClick()
        assertFalse(Hawk.contains("tag_id"))
        // 空白项: an empty code, which upload treats as no tag
        itemAt(tags, 2).performClick()
        // Unlike a deselection, this row stores the key with an empty string, so Hawk still
        // contains tag_id.
        assertEquals("", Hawk.get<String>("tag_id"))

        confirmOpens(activity, UploadActivity::class.java)
    }
}
