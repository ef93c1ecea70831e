/*
 * Scans the zs, fs and ys subfolders of the app's external documents directory for images at
 * construction, holding each folder's photos in its own list and the selected view's photos in
 * targetPhotos. changeDataType rebuilds targetPhotos in place from those lists, then posts a
 * change event and the count. deleteData removes items from every list and from disk before
 * calling changeDataType again. deleteAllImages runs deleteImages on the IO dispatcher, then
 * signals deleteLD.
 */
package com.syrafen.alaskapad.ui

import android.content.Context
import android.os.Environment

import androidx.lifecycle.MutableLiveData

import com.syrafen.alaskapad.app.ChangeType
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.app.deleteImages
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.base.Event
import com.syrafen.alaskapad.model.vo.ImageVo

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoPreviewVM @Inject constructor(@ApplicationContext private val context: Context) :
    BaseViewModel() {
    /**
     * Photos found in the zs folder, each created with 0 as its second ImageVo argument.
     */
    val zsPhotos: ArrayList<ImageVo> = ArrayList()

    //俯视
    val fsPhotos: ArrayList<ImageVo> = ArrayList()

    //仰视
    val ysPhotos: ArrayList<ImageVo> = ArrayList()

    //当前类别下的照片
    val targetPhotos: ArrayList<ImageVo> = ArrayList()

    //列表数据变化事件
    val changeEventLD = MutableLiveData<Event<Triple<LookType, ChangeType, ArrayList<Int>?>>>()

    //当前类别下总的数据数量
    val allCountLD = MutableLiveData<Int>()

    val deleteLD = MutableLiveData<Event<Unit>>()

    init {
        // This can return null when external storage is unavailable; then every list stays empty
        // and no event or count is posted.
        val rootDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        if (rootDir != null) {
            //检查root目录下是否有相应的子目录，如果没有则创建对应的目录
            val zsDirFile = File(rootDir, "zs")
            if (!zsDirFile.exists()) zsDirFile.mkdirs()

            val fsDirFile = File(rootDir, "fs")
            if (!fsDirFile.exists()) fsDirFile.mkdirs()

            val ysDirFile = File(rootDir, "ys")
            if (!ysDirFile.exists()) ysDirFile.mkdirs()

            //获取zs目录下的所有照片
            val zsPhotosFiles =
                zsDirFile.listFiles { _, name ->
                    name.contains(".png") || name.contains(
                        ".jpg"
                    ) || name.contains(".jpeg")
                }
            // The filter matches the extension anywhere in the name, so "a.png.bak" is also
            // listed; listFiles returns null on an I/O error, which adds nothing.
            zsPhotosFiles?.forEach {
                zsPhotos.add(ImageVo(it.absolutePath, 0, false))
            }
            targetPhotos.addAll(zsPhotos)

            //获取俯视目录下的所有照片
            val fsPhotosFile = fsDirFile.listFiles { _, name ->
                name.contains(".png") || name.contains(
                    ".jpg"
                ) || name.contains(".jpeg")
            }
            fsPhotosFile?.forEach {
                // fs photos get 1 as the second argument and ys photos get 2, alongside zs's 0.
                fsPhotos.add(ImageVo(it.absolutePath, 1, false))
            }
            targetPhotos.addAll(fsPhotos)

            //获取仰视目录下的所有照片
            val ysPhotosFile = ysDirFile.listFiles { _, name ->
                name.contains(".png") || name.contains(
                    ".jpg"
                ) || name.contains(".jpeg")
            }
            ysPhotosFile?.forEach {
                ysPhotos.add(ImageVo(it.absolutePath, 2, false))
            }
            targetPhotos.addAll(ysPhotos)

            // LiveData.setValue must run on the main thread, so this view model must be built
            // there.
            changeDataType(LookType.ALL)
        }
    }


    /**
     * An empty list returns at once, with no event or count update.
     */
    fun deleteData(datas: ArrayList<ImageVo>, type: LookType) {
        if (datas.size == 0) return
        for (data in datas) {
            // remove uses ImageVo equality and drops only the first match in each list.
            targetPhotos.remove(data)
            zsPhotos.remove(data)
            fsPhotos.remove(data)
            ysPhotos.remove(data)
            // The delete result is not checked, so the file can remain on disk even though the
            // entry has left every list.
            File(data.path).delete()
        }
        // For example, deleting 2 of 5 zs photos while showing ZS posts a count of 3.
        changeDataType(type)
    }


    fun changeDataType(lookType: LookType) {
        when (lookType) {
            LookType.ALL -> {
                targetPhotos.clear()
                targetPhotos.addAll(zsPhotos)
                targetPhotos.addAll(fsPhotos)
                targetPhotos.addAll(ysPhotos)
                changeEventLD.value = Event(Triple(LookType.ALL, ChangeType.ALL, null))
            }

            LookType.ZS -> {
                targetPhotos.clear()
                targetPhotos.addAll(zsPhotos)
                changeEventLD.value = Event(Triple(LookType.ZS, ChangeType.ALL, null))
            }

            LookType.YS -> {
                targetPhotos.clear()
                targetPhotos.addAll(ysPhotos)
                changeEventLD.value = Event(Triple(LookType.YS, ChangeType.ALL, null))
            }

            LookType.FS -> {
                targetPhotos.clear()
                targetPhotos.addAll(fsPhotos)
                changeEventLD.value = Event(Triple(LookType.FS, ChangeType.ALL, null))
            }

            else -> {}
        }
        // For a LookType matched by no branch, targetPhotos keeps its old contents and no change
        // event is posted, but the count is still posted.
        allCountLD.value = targetPhotos.size
    }


    fun deleteAllImages() {
        launchWithLoading {
            withContext(Dispatchers.IO) {
                deleteImages(context)
            }

            // This runs only after withContext returns; the photo lists here are not cleared.
            deleteLD.value = Event(Unit)

        }
    }
}
