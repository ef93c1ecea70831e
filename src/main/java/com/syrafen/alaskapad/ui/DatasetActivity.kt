package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrafen.alaskapad.adapter.DataSetSelectAdapter
import com.syrafen.alaskapad.adapter.VersionSelectAdapter
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityDatasetBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DatasetActivity : Hilt_DatasetActivity() {

    private val mBinding by lazy { ActivityDatasetBinding.inflate(layoutInflater) }

    private val vm by viewModels<DatasetVM>()

    /**
     * 两个 adapter 持有 vm 中的同一个列表，观察者只需刷新
     */
    private val dataSetAdapter by lazy { DataSetSelectAdapter(vm.dataSetLD.value!!) }

    private val versionAdapter by lazy { VersionSelectAdapter(vm.versionLD.value!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcvDataset.layoutManager = LinearLayoutManager(this)
        mBinding.rcvDataset.adapter = dataSetAdapter
        mBinding.rcvVersion.layoutManager = LinearLayoutManager(this)
        mBinding.rcvVersion.adapter = versionAdapter

        dataSetAdapter.clickCallback = { pos, wasSelected ->
            vm.changeDataSet(pos, wasSelected)
        }
        versionAdapter.clickCallback = { pos, wasSelected ->
            vm.changeVersion(pos, wasSelected)
        }

        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvConfirm.setOnClickListener {
            startActivity(Intent(this, SelectTagActivity::class.java))
        }
    }

    private fun startObserve() {
        vm.versionLD.observe(this) {
            versionAdapter.notifyDataSetChanged()
        }
        vm.errorLiveData.observe(this, EventObserver {
            errorHandler.processError(it)
        })
    }
}
