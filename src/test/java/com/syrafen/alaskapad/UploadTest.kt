/*
 * Tests UploadActivity against the dataset server started by startServer in a temporary folder,
 * using crop boxes saved in Hawk for zs, fs and ys and four 200x200 photos. The upload begins when
 * the activity is set up, and each test waits up to 30 s for the success or the fail group to
 * appear. The stored files under uploads/dataset/<id> are then checked: the size of each cropped
 * PNG, its .tags text and the total file count. The failure test places fs-1.png beforehand so
 * that one upload fails, then checks that retry sends only that photo. ProgressView's measuring is
 * checked separately.
 */
package com.syrafen.alaskapad

import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.view.View.MeasureSpec
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.ui.UploadActivity
import com.syrafen.alaskapad.widget.ProgressView
import com.syrafen.stubserver.DatasetServer
import com.syrafen.testhost.photo
import com.syrafen.testhost.startServer
import com.syrafen.testhost.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Upload against the server stand-in: each photo cropped by its camera's box, sent with
 * the dataset id and tag line; success, or partial failure and retry of the failed ones only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set anew in setUp for every test and stopped in tearDown.
     */
    private lateinit var server: DatasetServer

    /** Expected crop size of each 200x200 photo: its camera's box fraction x 200. */
    private val cropSizes = mapOf(
        "zs-1.png" to (100 to 100), "zs-2.png" to (100 to 100),
        "fs-1.png" to (100 to 50), "ys-1.png" to (150 to 150)
    )

    @Before
    fun setUp() {
        server = startServer(tmp.root)
        // Boxes are left, top, right and bottom fractions: here (0.6−0.1)×200 = 100 by
        // (0.7−0.2)×200 = 100; fs gives 100 by 50 and ys gives 150 by 150, as in cropSizes.
        Hawk.put("zs_percent", Quadra(0.1, 0.2, 0.6, 0.7))
        Hawk.put("fs_percent", Quadra(0.0, 0.0, 0.5, 0.25))
        Hawk.put("ys_percent", Quadra(0.25, 0.25, 1.0, 1.0))
        // The folder is the name's part before '-', so each photo lands in the folder of the
        // camera whose box applies to it.
        cropSizes.keys.forEach { photo(app, it.substringBefore('-'), it) }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The same uploads directory that startServer hands to DatasetServer, followed by
     * dataset/<id>.
     */
    private fun stored(id: String) = File(tmp.root, "uploads/dataset/$id")

    private fun assertCropped(dir: File, name: String) {
        // inJustDecodeBounds decodes only the header, so decodeFile returns no bitmap but fills
        // outWidth and outHeight; the file name is used as the assertion message.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(File(dir, name).path, opts)
        assertEquals(name, cropSizes[name], opts.outWidth to opts.outHeight)
    }

    /**
     * group is a view id, and the wait runs the main looper so the upload's callbacks are
     * delivered.
     */
    private fun UploadActivity.shows(group: Int) =
        waitFor(30_000) { findViewById<View>(group).visibility == View.VISIBLE }

    @Test
    fun everyPhotoCroppedAndSentWithDatasetAndTag() {
        Hawk.put("dataset_id", "ds1-v2")
        Hawk.put("tag_id", "3")
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()

        assertTrue(activity.shows(R.id.success_group))
        val dir = stored("ds1-v2")
        cropSizes.keys.forEach {
            assertCropped(dir, it)
            // Every photo gets the same line, which starts with the saved tag_id "3".
            assertEquals("3 0.5 0.5 0.9999 0.9999\n", File(dir, "$it.tags").readText())
        }
        // Four photos plus one .tags file each makes 8.
        assertEquals(8, dir.list()!!.size)
        // The test expects nothing to be left behind in the app's Downloads directory.
        assertEquals(0, app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.list()!!.size)
    }

    @Test
    fun progressViewIsSquareAtItsSmallerSide() {
        val view = ProgressView(app)
        // Width is exactly 400 and height at most 200, so a square at the smaller side is 200 by
        // 200.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST))
        assertEquals(200 to 200, view.measuredWidth to view.measuredHeight)
    }

    @Test
    fun refusedUploadsFailAndRetrySendsOnlyThem() {
        Hawk.put("dataset_id", "ds2-v1")
        // Created before the activity starts so that a file with this name is already stored when
        // fs-1.png is uploaded.
        val dir = stored("ds2-v1").apply { mkdirs() }
        val taken = File(dir, "fs-1.png").apply { writeText("older") }
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()

        assertTrue(activity.shows(R.id.fail_group))
        // The stored file still holds the text written above, so the upload did not overwrite it.
        assertEquals("older", taken.readText())
        listOf("zs-1.png", "zs-2.png", "ys-1.png").forEach {
            assertCropped(dir, it)
            // no tag saved: no tag line
            assertEquals("\n", File(dir, "$it.tags").readText())
        }
        // The test expects four tokens after the first pass, one per photo, failed one included.
        assertEquals(4, server.tokens().size)

        // Removing the stored file lets the retried upload succeed.
        taken.delete()
        activity.findViewById<View>(R.id.tv_retry_fail).performClick()
        assertTrue(activity.shows(R.id.success_group))
        // Only one more token after the retry shows that only the failed photo was sent again.
        assertEquals(5, server.tokens().size)
        assertCropped(dir, "fs-1.png")
        // Again 8: fs-1.png and its .tags now join the six files from the first pass.
        assertEquals(8, dir.list()!!.size)
        assertEquals(0, app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.list()!!.size)
    }
}
