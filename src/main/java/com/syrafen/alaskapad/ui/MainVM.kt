package com.syrafen.alaskapad.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.PWD
import com.syrafen.alaskapad.app.USER_NAME
import com.syrafen.alaskapad.app.deleteImages
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.base.Event
import com.syrafen.alaskapad.buzz.CollectBuz
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainVM @Inject constructor(
    private val collectBuz: CollectBuz,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    //旧照片已清理，可以进入标记页面
    val startCollectLD = MutableLiveData<Event<Unit>>()

    init {
        // 有保存的账号密码时先重新登录，再刷新数据集版本和标签到 Hawk
        launch {
            val name: String? = Hawk.get(USER_NAME)
            val pwd: String? = Hawk.get(PWD)
            if (name != null && pwd != null) {
                collectBuz.login(name, pwd)
            }
            collectBuz.versionList()
            collectBuz.tagList()
        }
    }

    /**
     * 开始新的采集：先清空旧照片，再通知页面进入标记页面
     */
    fun startCollect() {
        launchWithLoading {
            withContext(Dispatchers.IO) {
                deleteImages(context)
            }
            startCollectLD.value = Event(Unit)
        }
    }
}
