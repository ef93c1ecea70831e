package com.syrafen.alaskapad.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivitySetRotateBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 设置转台角度：用户拖动 ivRing 转动转盘，转动由 RotateImageView 自己处理
 */
@AndroidEntryPoint(BaseActivity::class)
class SetRotateActivity : Hilt_SetRotateActivity() {

    private val mBinding by lazy { ActivitySetRotateBinding.inflate(layoutInflater) }

    private val vm by viewModels<SetRotateVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        //返回首页
        mBinding.ivBack.setOnClickListener {
            finish()
        }
    }
}
