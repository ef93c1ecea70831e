@file:JvmName("Host")

package com.syrafen.testhost

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.elelib.EleMachineService
import com.syrafen.stubserver.DatasetServer
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/*
 * Test helpers that play the host's part under Robolectric: the USB bus with its cameras, the
 * turntable machinery app, and the compositor of a TextureView. Never used by the app.
 */

/**
 * Plugs in n UVC cameras (/dev/bus/usb/001/002, 003, ...), with permission granted, and
 * broadcasts their attach. Returns them in slot order.
 */
fun plugCameras(context: Context, n: Int): List<UsbDevice> {
    val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    return (0 until n).map { i ->
        val device = uvcDevice(i)
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        context.sendBroadcast(
            Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
        )
        device
    }
}

/** A composite (misc class) device whose two interfaces are video control and video streaming. */
private fun uvcDevice(i: Int): UsbDevice {
    val interfaces = arrayOf(
        UsbInterface(0, 0, "Video Control", UsbConstants.USB_CLASS_VIDEO, 1, 0),
        UsbInterface(1, 0, "Video Streaming", UsbConstants.USB_CLASS_VIDEO, 2, 0)
    )
    interfaces.forEach { it.setEndpoints(emptyArray<Parcelable>()) }
    val configuration = UsbConfiguration(1, "UVC", 0x80, 250)
    configuration.setInterfaces(interfaces)
    return UsbDevice.Builder(
        "/dev/bus/usb/001/%03d".format(i + 2), 0x1234, 0x5600 + i, UsbConstants.USB_CLASS_MISC, 2, 1,
        "Stand-in", "UVC Camera ${i + 1}", "1.00", arrayOf(configuration), "SN${i + 1}",
        false, false, false, false, true
    ).build(IUsbSerialReader.Default())
}

/**
 * Starts the stand-in machinery service and makes bindService with Ele's intent connect to it.
 * The connection arrives on the main looper.
 */
fun bindMachinery(app: Application): EleMachineService {
    val service = Robolectric.setupService(EleMachineService::class.java)
    val intent = Intent("com.syrafen.elelib.eleservice").apply {
        `package` = "com.syrafen.alaskaelemachinery"
        addCategory(Intent.CATEGORY_DEFAULT)
    }
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent,
        ComponentName("com.syrafen.alaskaelemachinery", EleMachineService::class.java.name),
        service.onBind(intent)
    )
    return service
}

/**
 * Gives textureView a SurfaceTexture and tells its listener, as the view system does once the
 * view is drawn in a window.
 */
fun attachSurface(textureView: TextureView): SurfaceTexture {
    val st = SurfaceTexture(0)
    textureView.setSurfaceTexture(st)
    textureView.surfaceTextureListener?.onSurfaceTextureAvailable(st, textureView.width, textureView.height)
    return st
}

/** Tells textureView's listener that a new frame was shown, as the compositor does. */
fun frame(textureView: TextureView) {
    val st = textureView.surfaceTexture ?: return
    textureView.surfaceTextureListener?.onSurfaceTextureUpdated(st)
}

/**
 * Starts the dataset server stand-in on a free port with a copy of its data files in dir, and
 * points the app at it through the alaskapad.base_url setting.
 */
fun startServer(dir: File): DatasetServer {
    val data = File(dir, "server-data")
    File("stubs/server-data").copyRecursively(data, true)
    val server = DatasetServer(data, File(dir, "uploads"))
    val port = server.start(0)
    System.setProperty("alaskapad.base_url", "http://127.0.0.1:$port/")
    return server
}

/**
 * Runs the main looper, as the device would, its clock keeping pace with real time, until done()
 * holds or timeoutMs has passed.
 */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

/**
 * Writes a width x height PNG as Documents/<folder>/<name>, where capture saves its photos. The
 * file is a real PNG only under @GraphicsMode(NATIVE).
 */
fun photo(context: Context, folder: String, name: String, width: Int = 200, height: Int = 200): File {
    val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folder).apply { mkdirs() }
    val file = File(dir, name)
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Whether a live thread runs code of a class whose name starts with prefix. */
fun running(prefix: String) =
    Thread.getAllStackTraces().values.any { trace -> trace.any { it.className.startsWith(prefix) } }

/** The item view at pos of a shown RecyclerView, once it is laid out. */
fun itemAt(rcv: RecyclerView, pos: Int): View {
    waitFor { rcv.findViewHolderForAdapterPosition(pos) != null }
    return rcv.findViewHolderForAdapterPosition(pos)!!.itemView
}
