/*
 * Walks the user through marking a crop box on three camera feeds in turn, tracked by currentPos
 * from 0 to 2. Each confirm saves the box as percentages of the container under zs_percent,
 * fs_percent or ys_percent. It then closes the current camera, replaces the texture view and polls
 * on the main handler until the new surface and the USB device are ready, then opens the next
 * camera. The third confirm goes to CaptureActivity instead. onDestroy drops any polls still
 * pending.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.calcPercent
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivitySetMarkBinding
import com.syrafen.alaskapad.utils.MultiUiCameraSimplifier
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SetMarkActivity : Hilt_SetMarkActivity() {
    private val mBinding by lazy {
        ActivitySetMarkBinding.inflate(layoutInflater)
    }

    /**
     * The handler is bound to the main looper, so the polling runnables touch views on the UI
     * thread.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 当前扫描了哪个码
     * 0:左上 1:右上 2:右下
     */
    var currentPos = 0

    private val vm by viewModels<SetMarkVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // Reading the lazy property builds the simplifier here in onCreate, before the delayed
        // polls use it.
        cameraSimplifier
        initView()
        startObserve()
    }

    private fun initView() {
        // The first box starts from the crop last saved for position 0, if there is one.
        Hawk.get<Quadra<Double, Double, Double, Double>>("zs_percent")?.apply {
            mBinding.scaleview.setInitLocationListener {
                this
            }
        }

        // Retries every 100 ms until both the surface and the USB device are ready, or the screen
        // is destroyed.
        mainHandler.postDelayed(object : Runnable {
            // 等待视图初始化，获取不到surface
            override fun run() {
                mBinding.cameraView.surfaceTexture?.let {
                    if (cameraSimplifier.isUsbDeviceReady()) {
                        // Opens camera 0 at 1280x720.
                        cameraSimplifier.open(it, 1280, 720, 0)
                    } else {
                        mainHandler.postDelayed(this, 100)
                    }
                } ?: run {
                    mainHandler.postDelayed(this, 100)
                }
            }
        }, 300)

        // Cancel and back both leave for MainActivity; crops already confirmed stay in Hawk.
        mBinding.tvCancel.setOnClickListener {
            finish()
            startActivity(
                Intent(
                    this@SetMarkActivity,
                    MainActivity::class.java
                )
            )
        }
        mBinding.ivBack.setOnClickListener {
            finish()
            startActivity(
                Intent(
                    this@SetMarkActivity,
                    MainActivity::class.java
                )
            )
        }
        mBinding.tvConfirm.setOnClickListener {
            // Trace: the first confirm at 0 saves zs_percent and moves to 1, and the second saves
            // fs_percent and moves to 2. The third, at 2, saves ys_percent and starts
            // CaptureActivity.
            if (currentPos == 2) {// 工作状态
                Hawk.put(
                    "ys_percent",
                    calcPercent(
                        mBinding.fl.width,
                        mBinding.fl.height,
                        mBinding.scaleview.getCropRect()
                    )
                )
                finish()
                startActivity(
                    Intent(
                        this@SetMarkActivity,
                        CaptureActivity::class.java
                    )
                )
                // Returning here skips the close, increment and reopen below, so no fourth camera
                // is opened.
                return@setOnClickListener
            } else if (currentPos == 0) {// 扫完左上角
                Hawk.put(
                    "zs_percent",
                    calcPercent(
                        mBinding.fl.width,
                        mBinding.fl.height,
                        mBinding.scaleview.getCropRect()
                    )
                )
                // 下一个相机的框从它上次保存的位置开始
                Hawk.get<Quadra<Double, Double, Double, Double>>("fs_percent")?.apply {
                    mBinding.scaleview.setInitLocationListener {
                        this
                    }
                }
                // Called after installing the listener, so the reset box takes the next camera's
                // saved location.
                mBinding.scaleview.resetInitRect()
                // Across the steps, mode 1 marks the step in progress and mode 2 a finished one.
                mBinding.csv1.mode = 2
                mBinding.csv2.mode = 1
            } else if (currentPos == 1) {// 扫完右上角
                Hawk.put(
                    "fs_percent",
                    calcPercent(
                        mBinding.fl.width,
                        mBinding.fl.height,
                        mBinding.scaleview.getCropRect()
                    )
                )
                Hawk.get<Quadra<Double, Double, Double, Double>>("ys_percent")?.apply {
                    mBinding.scaleview.setInitLocationListener {
                        this
                    }
                }
                mBinding.scaleview.resetInitRect()
                mBinding.csv2.mode = 2
                mBinding.csv3.mode = 1
            }

            // The dialog stays up until the poll below has opened the next camera.
            showDialog()
            // The camera is closed with the old index before the increment; the poll reads
            // currentPos when it runs and so opens the next one.
            cameraSimplifier.close(currentPos)
            currentPos++

            // 关闭的异步process，有可能在open后执行，所以view重新初始化下
            mBinding.fl.removeView(findViewById(R.id.cameraView))
            // Inflating with attach true puts the new view, with the same cameraView id, into fl,
            // so the poll's lookup finds it.
            layoutInflater.inflate(R.layout.layout_cameraview, mBinding.fl, true)
            mainHandler.postDelayed(object : Runnable {
                // 等待视图初始化，获取不到surface
                override fun run() {
                    // The view is looked up on every run because the one held earlier has been
                    // removed.
                    val textureView: PortUVCCameraTextureView = findViewById(R.id.cameraView)
                    textureView.surfaceTexture?.let {
                        Logger.d(this)
                        if (cameraSimplifier.isUsbDeviceReady()) {
                            cameraSimplifier.open(it, 1280, 720, currentPos)
                            dismissDialog()
                        } else {
                            mainHandler.postDelayed(this, 200)
                        }
                    } ?: run {
                        // The new view may have no surface yet: retried like USB readiness.
                        Log.d("xxxx", "surfaceTexture null")
                        mainHandler.postDelayed(this, 200)
                    }
                }
            }, 300)
        }

        // Marks the first step as the one in progress.
        mBinding.csv1.mode = 1
    }

    private fun startObserve() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the retries that wait for the surface and the USB device.
        mainHandler.removeCallbacksAndMessages(null)
    }

    internal val cameraSimplifier by lazy {
        // The positions passed to open and close in this class run from 0 to 2.
        MultiUiCameraSimplifier(
            this.lifecycle,
            this,
            3
        )
    }

}
