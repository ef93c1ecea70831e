package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    private val vm by viewModels<MainVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        //图像采集
        mBinding.btnMain.setOnClickListener {
            vm.startCollect()
        }
        //设置转台角度
        mBinding.btn1.setOnClickListener {
            startActivity(Intent(this, SetRotateActivity::class.java))
        }
    }

    private fun startObserve() {
        vm.startCollectLD.observe(this, EventObserver {
            startActivity(Intent(this, SetMarkActivity::class.java))
        })
        vm.errorLiveData.observe(this, EventObserver {
            errorHandler.processError(it)
        })
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) showDialog() else dismissDialog()
        })
    }
}
