/*
 * Shows the items in vm.targetPhotos in a four-column grid, filtered by the selected tab, and lets
 * the user switch into a select mode that overlays a delete bar. Tab choices go to
 * PhotoPreviewVM.changeDataType, and the view model answers through changeEventLD, which redraws
 * the adapter. The overlay is inflated into the root ConstraintLayout on demand, and its id is
 * kept in deleteViewId so that leaving select mode can remove it. A deleteLD event closes this
 * screen and opens CaptureActivity.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.adapter.PhotoAdapter
import com.syrafen.alaskapad.app.ChangeType
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityPhotoPreviewBinding
import com.syrafen.alaskapad.widget.SpaceItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PhotoPreviewActivity : Hilt_PhotoPreviewActivity() {
    private val mBinding: ActivityPhotoPreviewBinding by lazy {
        ActivityPhotoPreviewBinding.inflate(layoutInflater)
    }
    private val vm: PhotoPreviewVM by viewModels()
    /**
     * Built once over vm.targetPhotos. Later changes reach the grid only through the
     * notifyDataSetChanged calls in startObserve, never through a new list.
     */
    private val adapter: PhotoAdapter by lazy { PhotoAdapter(vm.targetPhotos) }
    /**
     * Holds the generated id of the delete overlay while select mode is on, and is null otherwise.
     * deleteDelView uses it to find the view and then clears it.
     */
    var deleteViewId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)

        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcv.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        mBinding.rcv.adapter = adapter
        mBinding.rcv.addItemDecoration(SpaceItemDecoration(R.dimen.dp_16, this))

        mBinding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions map 0 to ALL, 1 to ZS, 2 to FS and 3 to YS, and any other position is
                // ignored. The delete handler repeats this mapping, so the two must change
                // together.
                when (tab.position) {
                    0 -> {
                        vm.changeDataType(LookType.ALL)
                    }

                    1 -> {
                        vm.changeDataType(LookType.ZS)
                    }

                    2 -> {
                        vm.changeDataType(LookType.FS)
                    }

                    3 -> {
                        vm.changeDataType(LookType.YS)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        mBinding.tvRight.setOnClickListener {
            // The button's label doubles as the mode flag. If it currently reads the select
            // string, the click enters select mode. Otherwise it leaves select mode and restores
            // the label.
            if (mBinding.tvRight.text.toString() == getString(R.string.select)) {
                mBinding.tvRight.text = getString(R.string.cancel)
                adapter.selectMode = true
                //显示删除操作view
                addDeleteView()
            } else {
                mBinding.tvRight.text = getString(R.string.select)
                adapter.selectMode = false
                //还原
                deleteDelView()
            }
        }
        mBinding.tvCancel.setOnClickListener {
            // Asks the view model to delete every image. The screen only reacts when deleteLD
            // fires.
            vm.deleteAllImages()
        }

        mBinding.ivBack.setOnClickListener {
            // This screen is finished before MainActivity is started, so back does not return
            // here. The confirm button does the same with DatasetActivity.
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
        mBinding.tvConfirm.setOnClickListener {
            finish()
            startActivity(Intent(this, DatasetActivity::class.java))
        }
    }


    private fun startObserve() {
        vm.changeEventLD.observe(this, EventObserver {
            // Every LookType branch does the same thing: it fully refreshes the grid for
            // ChangeType.ALL and ignores every other change type.
            when (it.first) {
                LookType.ALL -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }

                LookType.FS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }

                LookType.YS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }

                LookType.ZS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }

                else -> {}
            }
        })

        vm.allCountLD.observe(this) {
            mBinding.tvCount.text = getString(R.string.all_count, it)
        }

        // True shows the progress dialog and false dismisses it.
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) {
                showDialog()
            } else {
                dismissDialog()
            }
        })

        vm.deleteLD.observe(this, EventObserver {
            finish()
            startActivity(Intent(this, CaptureActivity::class.java))
        })
    }


    private fun addDeleteView() {
        // 加载删除操作的视图
        val inflater = LayoutInflater.from(this)

        // The root is passed as the parent so that ConstraintLayout layout params are generated,
        // but the view is not attached yet. It is added explicitly below, after it gets its id.
        val deleteView = inflater.inflate(R.layout.layout_delete, mBinding.root, false)

        // ConstraintSet addresses views only by id, so the inflated view needs a unique generated
        // one. The id is saved so deleteDelView can locate the view later.
        deleteView.id = View.generateViewId()
        deleteViewId = deleteView.id

        mBinding.root.addView(deleteView)

        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints of all children, including the view just added.
        // applyTo then writes them back with the new rules.
        constraintSet.clone(mBinding.root)


        // A width of 0 means match constraints. Combined with the left and right connections, this
        // stretches the bar across the parent, and the bottom connection pins it to the parent's
        // bottom edge.
        constraintSet.constrainWidth(deleteView.id, 0)
        constraintSet.connect(
            deleteView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        constraintSet.connect(
            deleteView.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )

        constraintSet.connect(
            deleteView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(mBinding.root)

        // The overlay is freshly inflated each time select mode starts, so the listener must be
        // attached again on every call.
        val delete = findViewById<ImageView>(R.id.iv_delete)
        delete.setOnClickListener {
            //删除
            val selectedDatas = adapter.getSelectedDatas()
            vm.deleteData(
                selectedDatas, when (mBinding.tl.selectedTabPosition) {
                    0 -> {
                        LookType.ALL
                    }

                    1 -> {
                        LookType.ZS
                    }

                    2 -> {
                        LookType.FS
                    }

                    3 -> {
                        LookType.YS
                    }

                    else -> LookType.ALL
                }
            )
        }
    }

    private fun deleteDelView() {
        // Does nothing when no overlay exists, so repeated calls are harmless.
        deleteViewId?.let {
            mBinding.root.removeView(mBinding.root.getViewById(it))
            deleteViewId = null
        }
    }


}
