package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrafen.alaskapad.adapter.TagGroupSelectAdapter
import com.syrafen.alaskapad.adapter.TagSelectAdapter
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivitySelectTagBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SelectTagActivity : Hilt_SelectTagActivity() {

    private val mBinding by lazy { ActivitySelectTagBinding.inflate(layoutInflater) }

    private val vm by viewModels<SelectTagVM>()

    /**
     * 两个 adapter 持有 vm 中的同一个列表，changeTagInfo 原地修改标签列表后刷新即可
     */
    private val tagGroupAdapter by lazy { TagGroupSelectAdapter(vm.tagGroupInfo.value!!) }

    private val tagAdapter by lazy { TagSelectAdapter(vm.tagInfoLD.value!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcvTaggroup.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTaggroup.adapter = tagGroupAdapter
        mBinding.rcvTag.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTag.adapter = tagAdapter

        tagGroupAdapter.clickCallback = { pos, _ ->
            vm.changeTagInfo(pos)
        }
        tagAdapter.clickCallback = { pos, wasSelected ->
            // 空白项也作为一个标签；再次点击已选中的标签则取消
            vm.currentTag = if (wasSelected) null else vm.tagInfoLD.value?.get(pos)?.tag
        }

        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvConfirm.setOnClickListener {
            startActivity(Intent(this, UploadActivity::class.java))
        }
    }

    private fun startObserve() {
        vm.tagInfoLD.observe(this) {
            tagAdapter.notifyDataSetChanged()
        }
        vm.errorLiveData.observe(this, EventObserver {
            errorHandler.processError(it)
        })
    }
}
