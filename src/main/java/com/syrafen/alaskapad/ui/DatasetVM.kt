package com.syrafen.alaskapad.ui

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.DATASETID
import com.syrafen.alaskapad.app.DATAVERSION
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.vo.VersionWrapper
import com.syrafen.alaskapad.model.vo.convertDataVersionsToWrappers
import com.syrafen.alaskapad.model.vo.convertVersionsToWrappers
import javax.inject.Inject

class DatasetVM @Inject constructor() : BaseViewModel() {

    //数据集列表，来自 Hawk 中的 "data_version"
    val dataSetLD = MutableLiveData(convertDataVersionsToWrappers(Hawk.get(DATAVERSION, arrayListOf<DataVersionPo>())))

    //当前数据集下的版本列表
    val versionLD = MutableLiveData(arrayListOf<VersionWrapper>())

    /**
     * 选中数据集时显示它的版本，取消选中时清空版本列表。
     * 列表原地修改后再赋值回去，通知观察者。
     */
    fun changeDataSet(pos: Int, wasSelected: Boolean) {
        versionLD.value?.apply {
            clear()
            if (!wasSelected) {
                dataSetLD.value?.get(pos)?.let { addAll(convertVersionsToWrappers(it.version.versionList)) }
            }
            versionLD.value = this
        }
    }

    /**
     * 选中版本时把它的 id 存到 "dataset_id"，取消选中时删除该 key
     */
    fun changeVersion(pos: Int, wasSelected: Boolean) {
        if (wasSelected) {
            Hawk.delete(DATASETID)
        } else {
            versionLD.value?.get(pos)?.let { Hawk.put(DATASETID, it.version.id) }
        }
    }
}
