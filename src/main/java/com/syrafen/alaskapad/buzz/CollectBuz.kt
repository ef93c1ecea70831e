/*
 * Wraps ApiService calls for login, uploads and list fetches, and hands each BaseResponse to the
 * BaseBuz parse helpers with callbacks that persist results in Hawk. The token saved at login is
 * the one the HTTP interceptor attaches, so only calls made after login carry it.
 */
package com.syrafen.alaskapad.buzz

import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.base.BaseBuz
import com.syrafen.alaskapad.base.basehttp.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CollectBuz @Inject constructor(
    private val apiService: ApiService
) :
    BaseBuz() {

    //登录
    suspend fun login(userName:String,pwd:String) {
       // The first callback clears the saved credentials. The second saves the account, the
       // password and the returned token string in Hawk, and "token" is the key the interceptor
       // reads.
       parseER(apiService.login(userName,pwd),{ _, _ ->
           Hawk.delete("user_name")
           Hawk.delete("pwd")
       }, {
           Hawk.put("user_name",userName)
           Hawk.put("pwd",pwd)
           Hawk.put("token",it)
       })
    }
        //上传图片
   suspend fun uploadImg(file: File,dataSetVersionId:String?):Any?{
       // 创建 RequestBody
       val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

       // The image goes in the "file" part, and a null dataSetVersionId is sent as an empty
       // string.
       val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

        val dataSetVersionIdPart = MultipartBody.Part.createFormData("dataSetVersionId",dataSetVersionId?:"")
        return parseR(apiService.upload_img(filePart,dataSetVersionIdPart),{it})
    }
    //拿到版本列表
    suspend fun versionList(){
       parseR(apiService.versionList(),{
           Hawk.put("data_version",it)
       })
    }

    //获取标签列表
    suspend fun tagList(){
        parseR(apiService.tagss(),{
            Logger.d(it)
            Hawk.put("tags",it)
        })
    }

    suspend fun datasetUpload(file: File,dataSetId:String?,tags:String?){
        // 创建 RequestBody
        val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

        // Dataset files use the "files" part name, and a null id or null tags become empty
        // strings. The parts are passed in the interface's order: tags, id, then file.
        val filePart = MultipartBody.Part.createFormData("files", file.name, requestFile)
        val dataSetIdPart = MultipartBody.Part.createFormData("dataSetId",dataSetId?:"")
        val tagsPart = MultipartBody.Part.createFormData("tags",tags?:"")

        parseR(apiService.uploadDataset(tagsPart,dataSetIdPart,filePart),{
        })
    }

}
