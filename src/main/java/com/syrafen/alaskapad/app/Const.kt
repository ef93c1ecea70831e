/*
 * Holds shared storage key names and two helpers: calcPercent turns a pixel Rect into fractions of
 * a width and height, and deleteImages empties the zs, fs and ys folders under the app's external
 * documents directory.
 */
package com.syrafen.alaskapad.app

import android.content.Context
import android.graphics.Rect
import android.os.Environment
import java.io.File

const val USER_NAME = "user_name"
const val PWD = "pwd"
const val TOKEN = "token"
const val DATASETID = "dataset_id"
const val DATAVERSION = "data_version"
const val TAGID = "tag_id"
const val TAGS = "tags"

const val ZS_PERCENT = "zs_percent"
const val FS_PERCENT = "fs_percent"
const val YS_PERCENT = "ys_percent"

/**
 * Multiplying by 1.0 forces floating-point division, so width 1000, height 500 and rect (100, 50,
 * 600, 450) give (0.1, 0.1, 0.6, 0.9); a width or height of zero gives Infinity or NaN instead of
 * an exception.
 */
fun calcPercent(width: Int, height: Int, rect: Rect): Quadra<Double, Double, Double, Double> {
    val l = rect.left * 1.0 / width
    val t = rect.top * 1.0 / height
    val r = rect.right * 1.0 / width
    val b = rect.bottom * 1.0 / height
    return Quadra(l, t, r, b)
}

/**
 * Creates any folder that is missing, then deletes only the entries directly inside each one; if
 * external storage is unavailable, the let block is skipped and nothing happens.
 */
fun deleteImages(context: Context) {
    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.let { docFile ->
        val zsDir = File(docFile, "zs")
        if (!zsDir.exists())zsDir.mkdirs()
        val fsDir = File(docFile, "fs")
        if(!fsDir.exists()) fsDir.mkdirs()
        val ysDir = File(docFile, "ys")
        if(!ysDir.exists()) ysDir.mkdirs()
        zsDir.listFiles()?.forEach { it.delete() }
        fsDir.listFiles()?.forEach { it.delete() }
        ysDir.listFiles()?.let {
            for(idx in it.indices){
                it[idx].delete()
            }
        }
    }
}
