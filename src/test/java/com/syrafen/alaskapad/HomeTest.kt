package com.syrafen.alaskapad

import android.os.Environment
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.AppModule
import com.syrafen.alaskapad.base.BaseBuz
import com.syrafen.alaskapad.base.basehttp.ApiException
import com.syrafen.alaskapad.base.basehttp.BaseResponse
import com.syrafen.alaskapad.buzz.CollectBuz
import com.syrafen.alaskapad.model.ErrorHandler
import com.syrafen.alaskapad.ui.MainActivity
import com.syrafen.alaskapad.ui.SetMarkActivity
import com.syrafen.alaskapad.utils.ToastUtils
import com.syrafen.stubserver.DatasetServer
import com.syrafen.testhost.startServer
import com.syrafen.testhost.waitFor
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Home screen: login with the saved account, the token header, new acquisition,
 * single image upload, and the error rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class HomeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: DatasetServer

    @Before
    fun setUp() {
        server = startServer(tmp.root)
    }

    @After
    fun tearDown() = server.stop()

    private fun openHome() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun savedAccountLogsInAndTokenGoesOnLaterCalls() {
        Hawk.put("user_name", "admin")
        Hawk.put("pwd", "123456")
        openHome()

        assertTrue(waitFor { Hawk.contains("tags") && Hawk.contains("data_version") })
        val token = Hawk.get<String>("token")
        assertNotNull(token)
        assertEquals("admin", Hawk.get<String>("user_name"))
        assertEquals("123456", Hawk.get<String>("pwd"))
        // login carries no token yet; the version list and tags carry the new one
        assertEquals(listOf(null, token, token), server.tokens())
    }

    @Test
    fun failedLoginForgetsAccountAndToastsServerMsg() {
        Hawk.put("user_name", "admin")
        Hawk.put("pwd", "wrong")
        openHome()

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(Hawk.contains("user_name"))
        assertFalse(Hawk.contains("pwd"))
        assertFalse(Hawk.contains("token"))
    }

    @Test
    fun newAcquisitionClearsOldPhotosAndOpensMark() {
        val docs = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
        val old = listOf("zs", "fs", "ys").map { File(docs, "$it/$it-old.png") }
        old.forEach { it.parentFile!!.mkdirs(); it.writeBytes(byteArrayOf(1, 2, 3)) }
        val activity = openHome()

        activity.findViewById<android.view.View>(R.id.btn_main).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SetMarkActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        old.forEach { assertFalse(it.path, it.exists()) }
        assertTrue(listOf("zs", "fs", "ys").all { File(docs, it).listFiles()!!.isEmpty() })
    }

    @Test
    fun uploadImgStoresUnderVersionAndRefusesUnknownId() {
        // CollectBuz over the ApiService that AppModule provides
        val buz = CollectBuz(AppModule.provideApiService(AppModule.provideRetrofit(app)))
        val img = File(tmp.root, "zs-2024-01-01-10-00-00.png").apply { writeBytes(byteArrayOf(9, 8, 7, 6)) }

        runBlocking { buz.uploadImg(img, "ds1-v2") }
        val stored = File(tmp.root, "uploads/img/ds1-v2/${img.name}")
        assertArrayEquals(img.readBytes(), stored.readBytes())

        try {
            runBlocking { buz.uploadImg(img, "nope") }
            fail("unknown version id accepted")
        } catch (e: ApiException) {
            assertEquals(404, e.code)
            assertEquals("数据集版本不存在", e.msg)
        }
    }

    @Test
    fun errorRules() {
        // parseER: the callback gets 100 and "" for missing values, the exception the raw ones
        var seen: Pair<Int?, String?>? = null
        try {
            BaseBuz().parseER(BaseResponse<String>(null, null, null, false), { c, m -> seen = c to m }, {
                fail("success called")
            })
            fail("no ApiException")
        } catch (e: ApiException) {
            assertEquals(100 to "", seen)
            assertNull(e.code)
            assertNull(e.msg)
        }

        // ErrorHandler: only an ApiException with a msg is toasted
        val handler = ErrorHandler(app, ToastUtils(app))
        handler.processError(ApiException(500, null))
        handler.processError(UnknownHostException("api.example"))
        handler.processError(IllegalStateException("boom"))
        assertNull(ShadowToast.getLatestToast())
        handler.processError(ApiException(401, "账号或密码错误"))
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
    }
}
