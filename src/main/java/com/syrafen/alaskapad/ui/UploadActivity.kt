package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityUploadBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class UploadActivity : Hilt_UploadActivity() {

    private val mBinding by lazy { ActivityUploadBinding.inflate(layoutInflater) }

    private val vm by viewModels<UploadVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
        vm.uploadImg()
    }

    private fun initView() {
        mBinding.tvHomeSuccess.setOnClickListener {
            backHome()
        }
        mBinding.tvHomeFail.setOnClickListener {
            backHome()
        }
        //重新上传失败的图片
        mBinding.tvRetryFail.setOnClickListener {
            vm.uploadImg()
        }
    }

    private fun backHome() {
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun startObserve() {
        vm.progressLD.observe(this) {
            mBinding.pv.changeProgress(it)
        }
        // 0 上传中 1 全部成功 2 部分失败
        vm.uploadStateLD.observe(this) {
            mBinding.ingGroup.visibility = if (it == 0) View.VISIBLE else View.GONE
            mBinding.successGroup.visibility = if (it == 1) View.VISIBLE else View.GONE
            mBinding.failGroup.visibility = if (it == 2) View.VISIBLE else View.GONE
        }
        vm.errorLiveData.observe(this, EventObserver {
            errorHandler.processError(it)
        })
    }
}
