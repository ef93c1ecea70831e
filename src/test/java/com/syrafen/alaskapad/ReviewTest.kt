/*
 * Tests PhotoPreviewActivity on six PNGs that writePhotos puts in Documents/zs, fs and ys (2, 1
 * and 3 of them) before the screen is built. The first test checks that the count label and the
 * grid agree for the whole set and for each tab. It then ticks two photos in select mode, deletes
 * them and checks that exactly those files are gone from disk. The second test checks that confirm
 * starts DatasetActivity and keeps every file, and that cancel deletes every photo and starts
 * CaptureActivity. Native graphics mode makes photo write real PNGs for the grid to load.
 */
package com.syrafen.alaskapad

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syrafen.alaskapad.adapter.PhotoAdapter
import com.syrafen.alaskapad.ui.CaptureActivity
import com.syrafen.alaskapad.ui.DatasetActivity
import com.syrafen.alaskapad.ui.PhotoPreviewActivity
import com.syrafen.testhost.itemAt
import com.syrafen.testhost.photo
import com.syrafen.testhost.waitFor
import java.io.File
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
import org.robolectric.annotation.GraphicsMode

/** Review: the photo grid, its tabs and counts, select-and-delete, re-capture, confirm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The !! fails the whole class at construction if the external files directory is unavailable;
     * photo writes into the same directory.
     */
    private val docs = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!

    /** zs: 2 photos, fs: 1, ys: 3. */
    private fun writePhotos(): List<File> =
        listOf("zs" to 2, "fs" to 1, "ys" to 3).flatMap { (dir, n) ->
            (1..n).map { photo(app, dir, "$dir-$it.png") }
        }

    @Test
    fun gridTabsCountAndDeleteTicked() {
        val all = writePhotos()
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java).setup().get()
        val rcv = activity.findViewById<RecyclerView>(R.id.rcv)
        val tl = activity.findViewById<TabLayout>(R.id.tl)
        val count = activity.findViewById<TextView>(R.id.tv_count)
        // Checks the label text and that the adapter and the laid-out children both reach n;
        // waitFor runs the main looper for up to 10 s so that any loading posted there can finish.
        fun shows(n: Int) {
            assertEquals(activity.getString(R.string.all_count, n), count.text.toString())
            assertTrue(waitFor { rcv.adapter!!.itemCount == n && rcv.childCount == n })
        }
        shows(6)
        // Tab index to expected count: tabs 1, 2 and 3 match the 2, 1 and 3 photos of zs, fs and
        // ys, and tab 0 shows all 6 again.
        listOf(1 to 2, 2 to 1, 3 to 3, 0 to 6).forEach { (tab, n) ->
            tl.getTabAt(tab)!!.select()
            shows(n)
        }

        // 仰视 tab, select mode: tick the first and the last photo, then delete them
        tl.getTabAt(3)!!.select()
        // tv_right switches into select mode, and its label becomes the cancel string.
        activity.findViewById<TextView>(R.id.tv_right).performClick()
        assertEquals(activity.getString(R.string.cancel), activity.findViewById<TextView>(R.id.tv_right).text)
        // Positions 0 and 2 are the first and the last of the three ys photos; a click on an
        // item's iv view ticks it.
        listOf(0, 2).forEach { itemAt(rcv, it).findViewById<View>(R.id.iv).performClick() }
        // The selection is read from the adapter itself, so the check does not depend on which
        // files sit at which positions.
        val ticked = (rcv.adapter as PhotoAdapter).getSelectedDatas().map { File(it.path) }
        assertEquals(2, ticked.size)
        // Both ticked files being in ys shows that the grid lists only the selected tab's folder.
        assertTrue(ticked.all { it.parentFile == File(docs, "ys") })
        activity.findViewById<View>(R.id.iv_delete).performClick()

        // filter keeps the order of all, so the list comparison is exact: 6 files minus the 2
        // ticked leaves 4.
        assertEquals(all - ticked.toSet(), all.filter { it.exists() })
        shows(1)
        tl.getTabAt(0)!!.select()
        // 2 in zs, 1 in fs and the 1 left in ys make 4.
        shows(4)
    }

    @Test
    fun confirmOpensDatasetAndRecaptureDeletesAll() {
        val all = writePhotos()
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java).setup().get()
        val shadow = shadowOf(activity)

        activity.findViewById<TextView>(R.id.tv_confirm).performClick()
        // The start is read right after the click, so it must happen within performClick.
        assertEquals(DatasetActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertTrue(all.all { it.exists() })

        activity.findViewById<TextView>(R.id.tv_cancel).performClick()
        // The cancel start is waited for, because it only appears after the main looper has run;
        // the deletion is checked after that.
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        assertEquals(CaptureActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertFalse(all.any { it.exists() })
    }
}
