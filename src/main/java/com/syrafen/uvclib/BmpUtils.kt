/*
 * Converts NV21 camera frames to bitmaps and writes bitmaps out as PNG files. Each frame is
 * compressed to JPEG at quality 80 and then decoded as RGB_565, and the result can be rotated. The
 * two conversion functions return null when the JPEG step throws an IOException. The save
 * functions write either into the app's external Downloads directory, creating it first if it is
 * absent, or to a given file.
 */
package com.syrafen.uvclib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment
import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The JPEG round trip is how the YUV data becomes RGB here. At RGB_565 each pixel takes 2 bytes,
 * so a 640x480 frame decodes to 614,400 bytes.
 */
fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val jpegStream = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, width, height), 80, jpegStream)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        bitmap = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.size(), options)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bitmap
}

/**
 * This does the same conversion as nv21ToBitmap, then redraws the decoded bitmap through a
 * rotation matrix. With the default 90 degrees, a 640x480 frame comes back as 480x640, because
 * createBitmap sizes its output to the rotated bounds.
 */
fun nv21ToBitmapRotate(nv21: ByteArray, width: Int, height: Int, rotate: Float = 90f): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val jpegStream = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, width, height), 80, jpegStream)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        bitmap = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.size(), options)
        val m = Matrix()
        m.postRotate(rotate)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        jpegStream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bitmap
}

@Throws(IOException::class)
fun saveBitmap(bm: Bitmap, context: Context, fName: String) {
    // The directory is created before the stream opens, since FileOutputStream does not create
    // missing parent directories.
    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.exists() == false) {
        context.getExternalFilesDir(
            Environment.DIRECTORY_DOWNLOADS
        )?.mkdirs()
    }
    val out = FileOutputStream(File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fName))
    // PNG is lossless, so the quality argument 100 does not change the output.
    bm.compress(Bitmap.CompressFormat.PNG, 100, out)
    out.close()
}

fun saveBitmap(bm: Bitmap, context: Context, file: File) {
    val out = FileOutputStream(file)
    bm.compress(Bitmap.CompressFormat.PNG, 100, out)
    out.close()
}

@Throws(IOException::class)
fun saveBitmap(bm: Bitmap, context: Context, fName: String, rotateDegree: Float) {
    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.exists() == false) {
        context.getExternalFilesDir(
            Environment.DIRECTORY_DOWNLOADS
        )?.mkdirs()
    }
    // The rotation happens before encoding, so the saved file holds the rotated pixels while bm
    // itself is left as it was.
    val matrix = Matrix().apply { postRotate(rotateDegree) }
    val rotated = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    val out = FileOutputStream(File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fName))
    rotated.compress(Bitmap.CompressFormat.PNG, 100, out)
    out.close()
}
