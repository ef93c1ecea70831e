/*
 * Collects images from three document subfolders, crops each by a stored fractional box and
 * uploads them, reporting progress and status through LiveData. The init block creates the folders
 * and fills the three photo lists once. uploadImg then walks zs, fs and ys in that order, calling
 * calcPercent for the tag text, cropFile for a PNG copy and collectBuz.datasetUpload for the
 * upload, and counts each success into progressLD. allCount and successCount are shared by init,
 * uploadImg and calcProgress. After a run with failures, the lists hold only the failed photos, so
 * calling uploadImg again retries just those.
 */
package com.syrafen.alaskapad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.buzz.CollectBuz
import com.syrafen.alaskapad.model.vo.ImageVo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val collectBuz: CollectBuz
) : BaseViewModel() {

    //上传时候刷新进度
    val progressLD = MutableLiveData<Float>()

    //upload的状态 0 进行中 1完成 2 部分完成
    val uploadStateLD = MutableLiveData<Int>(0)

    //进度计算
    private var allCount = 0
    /**
     * Incremented only after datasetUpload returns without throwing, and reset to 0 only when some
     * uploads failed.
     */
    private var successCount = 0

    /**
     * Filled in init from the zs, fs and ys folders with type codes 0, 1 and 2; after a run with
     * failures each list is replaced by its failed photos.
     */
    val zsPhotos: ArrayList<ImageVo> = arrayListOf()
    val fsPhotos: ArrayList<ImageVo> = arrayListOf()
    val ysPhotos: ArrayList<ImageVo> = arrayListOf()


    //裁剪后图片的缓存目录
    private val cacheDir: File?

    //hawk中的裁剪框百分比
    private val zsPercent by lazy {
        // Each box is read from Hawk on first use and then kept for the VM's lifetime; cropFile
        // reads its four values as left, top, right and bottom, each a fraction of the image size.
        Hawk.get<Quadra<Double, Double, Double, Double>>("zs_percent")
    }
    private val fsPercent by lazy {
        Hawk.get<Quadra<Double, Double, Double, Double>>("fs_percent")
    }
    private val ysPercent by lazy {
        Hawk.get<Quadra<Double, Double, Double, Double>>("ys_percent")
    }

    init {
        // Cropped PNGs are written here, and every file in it is deleted after a fully successful
        // run.
        cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        //设置图片到对应list中
        val rootDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // getExternalFilesDir returns null when external storage is unavailable; then the lists
        // stay empty and allCount stays 0.
        rootDir?.let {
            val zs = File(it, "zs")
            if (!zs.exists()) {
                zs.mkdirs()
            }
            val fs = File(it, "fs")
            if (!fs.exists()) {
                fs.mkdirs()
            }
            val ys = File(it, "ys")
            if (!ys.exists()) {
                ys.mkdirs()
            }
            if (cacheDir?.exists() != true) {
                cacheDir?.mkdirs()
            }
            // Extensions are matched by case-sensitive substring, so a.jpg.tmp is included and
            // A.JPG is not; listFiles returns null on an I/O error, which leaves the list empty.
            zs.listFiles { _, name ->
                name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg")
            }?.forEach { zsPath ->
                zsPhotos.add(ImageVo(zsPath.absolutePath, 0, false))
            }
            fs.listFiles { _, name ->
                name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg")
            }?.forEach { fsPath ->
                fsPhotos.add(ImageVo(fsPath.absolutePath, 1, false))
            }
            ys.listFiles { _, name ->
                name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg")
            }?.forEach { ysPath ->
                ysPhotos.add(ImageVo(ysPath.absolutePath, 2, false))
            }
            // Denominator for calcProgress; for example, 5 + 3 + 4 photos give 12.
            allCount = zsPhotos.size + fsPhotos.size + ysPhotos.size
        }
    }

    fun uploadImg() {
        launch {
            // Set to in-progress before the three groups run one after another.
            uploadStateLD.value = 0
            val errorZs = arrayListOf<ImageVo>()
            //切图zs
            zsPhotos.forEach { photo ->
                try {
                    // Used only for the tag text; calcPercent returns the same fixed box for every
                    // photo, so tagInfo is tag_id followed by 0.5 0.5 0.9999 0.9999.
                    val percent = calcPercent(photo.path, LookType.ZS)
                    val tagInfo = buildString {
                        append(
                            "${Hawk.get<Any?>("tag_id")} ${percent.first} ${percent.second} ${percent.third} ${percent.fourth}"
                        )
                    }
                    //TYPE 裁剪图片
                    val file = cropFile(File(photo.path), LookType.ZS)
                    // The tag text is sent only when tag_id is set and non-empty; any exception
                    // from cropping or uploading puts the photo in errorZs, and the loop moves on
                    // to the next photo.
                    collectBuz.datasetUpload(
                        file,
                        Hawk.get("dataset_id"),
                        if (Hawk.get<String>("tag_id").isNullOrEmpty()) null else tagInfo,
                    )
                    successCount++
                    calcProgress()
                } catch (e: Exception) {
                    Logger.d("in zs upload error---${photo.path}")
                    e.printStackTrace()
                    errorZs.add(photo)
                }
            }
            val errorFs = arrayListOf<ImageVo>()
            //切图FS
            fsPhotos.forEach { photo ->
                try {
                    // Same steps as the zs loop, but with the FS crop box; failures go to errorFs.
                    val percent = calcPercent(photo.path, LookType.FS)
                    val tagInfo = buildString {
                        append(
                            "${Hawk.get<Any?>("tag_id")} ${percent.first} ${percent.second} ${percent.third} ${percent.fourth}"
                        )
                    }
                    //TYPE 裁剪图片
                    val file = cropFile(File(photo.path), LookType.FS)
                    collectBuz.datasetUpload(
                        file,
                        Hawk.get("dataset_id"),
                        if (Hawk.get<String>("tag_id").isNullOrEmpty()) null else tagInfo,
                    )
                    successCount++
                    calcProgress()
                } catch (e: Exception) {
                    Logger.d("in fs upload error---${photo.path}")
                    e.printStackTrace()
                    errorFs.add(photo)
                }
            }
            val errorYs = arrayListOf<ImageVo>()
            //切图YS
            ysPhotos.forEach { photo ->
                try {
                    // Same steps with the YS box; failures go to errorYs.
                    val percent = calcPercent(photo.path, LookType.YS)
                    val tagInfo = buildString {
                        append(
                            "${Hawk.get<Any?>("tag_id")} ${percent.first} ${percent.second} ${percent.third} ${percent.fourth}"
                        )
                    }
                    //TYPE 裁剪图片
                    val file = cropFile(File(photo.path), LookType.YS)
                    collectBuz.datasetUpload(
                        file,
                        Hawk.get("dataset_id"),
                        if (Hawk.get<String>("tag_id").isNullOrEmpty()) null else tagInfo,
                    )
                    successCount++
                    calcProgress()
                } catch (e: Exception) {
                    Logger.d("in ys upload error---${photo.path}")
                    e.printStackTrace()
                    errorYs.add(photo)
                }
            }

            // Full success clears the crop cache and reports state 1.
            if (errorFs.size == 0 && errorYs.size == 0 && errorZs.size == 0) {
                cacheDir?.listFiles()?.forEach {
                    it.delete()
                }
                uploadStateLD.value = 1
            } else {
                // The lists keep only the failed photos, and the counters restart, so progress on
                // a retry runs over just those; for example, 2 failures out of 12 make allCount 2.
                zsPhotos.clear()
                zsPhotos.addAll(errorZs)
                fsPhotos.clear()
                fsPhotos.addAll(errorFs)
                ysPhotos.clear()
                ysPhotos.addAll(errorYs)
                allCount = zsPhotos.size + fsPhotos.size + ysPhotos.size
                successCount = 0
                uploadStateLD.value = 2
            }

        }
    }

    /**
     * 裁剪图片
     */
    private suspend fun cropFile(file: File, type: LookType): File = withContext(Dispatchers.IO) {
        // Decodes the full image into memory, because the crop box is applied in pixels.
        val bmp = BitmapFactory.decodeFile(file.absolutePath)
        val percent = when (type) {
            LookType.ZS -> zsPercent
            LookType.FS -> fsPercent
            LookType.YS -> ysPercent
            // ALL has no box of its own and uses the zs box.
            LookType.ALL -> zsPercent
        }
        // For a 1000x800 image and the box (0.1, 0.2, 0.9, 0.7): x = 100, y = 160, width = 900 -
        // 100 = 800, height = 560 - 160 = 400. Bitmap.createBitmap throws if the box extends past
        // the bitmap.
        val x = percent.first * bmp.width
        val y = percent.second * bmp.height
        val width = (percent.third * bmp.width) - x
        val height = (percent.fourth * bmp.height) - y
        val cropBmp =
            Bitmap.createBitmap(bmp, x.toInt(), y.toInt(), width.toInt(), height.toInt())
        // The crop keeps the source file name but is always written as PNG, which is lossless, so
        // the quality value 100 has no effect.
        val fos = FileOutputStream(File(cacheDir, file.name))
        cropBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.close()
        // A new File for the same cache path is returned for upload.
        return@withContext File(cacheDir, file.name)
    }

    /**
     * 传入文件路径和目标分类 计算裁剪框的中心与宽高比例并打印 返回固定的裁剪框
     */
    private fun calcPercent(filePath: String, type: LookType): Quadra<Double, Double, Double, Double> {
        // With inJustDecodeBounds, decodeFile reads only the header, returns null and fills in
        // outWidth and outHeight.
        val option = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val bmp = BitmapFactory.decodeFile(filePath, option)
        val percent = when (type) {
            LookType.ZS -> zsPercent
            LookType.FS -> fsPercent
            LookType.YS -> ysPercent
            LookType.ALL -> zsPercent
        }
        val x1 = percent.first * option.outWidth
        val y1 = percent.second * option.outHeight
        val x2 = percent.third * option.outWidth
        val y2 = percent.fourth * option.outHeight
        // Width, height and center are turned back into fractions; for example, the box (0.1, 0.2,
        // 0.9, 0.7) gives width 0.8, height 0.5 and center (0.5, 0.45), whatever the image size.
        val width = (x2 - x1) / option.outWidth
        val height = (y2 - y1) / option.outHeight
        val centerX = (x1 + (x2 - x1) / 2) / option.outWidth
        val centerY = (y1 + (y2 - y1) / 2) / option.outHeight
        Logger.d("$filePath bmp size:${option.outWidth}:${option.outHeight}  quadra: ${Quadra(centerX, centerY, width, height)}")
        //计算结果只用于打印 返回的是固定值
        return Quadra(0.5, 0.5, 0.9999, 0.9999)
    }

    /**
     * 计算进度
     */
    private fun calcProgress() {
        // A percentage; for example, 3 of 12 gives 25.0. allCount is nonzero whenever this runs,
        // because it is called only inside a loop over a non-empty list whose size is counted in
        // allCount.
        progressLD.value = successCount * 1f / allCount * 100f
    }
}
