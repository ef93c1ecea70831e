/*
 * Runs a three-position capture session: for each position in turn it opens a USB camera on a
 * texture view, drives a serial-port device through a queue of exec commands, and saves one photo
 * after each command's reply. A single-thread Task sends each command, waits on a shared monitor
 * until the device callback notifies it, updates the progress bar and saves the frame into a
 * per-position folder. CheckTask blocks on the Task's Future, then posts step() to the main
 * thread, which closes that camera, swaps in a new camera view and submits the Task for the next
 * queue. After position 2, PhotoPreviewActivity starts instead. A one-permit semaphore lets the
 * confirm button pause and resume between commands.
 */
package com.syrafen.alaskapad.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.children
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivityCaptureBinding
import com.syrafen.alaskapad.utils.MultiUiCameraSimplifier
import com.syrafen.eleintegration.Ele
import com.syrafen.uvclib.saveBitmap
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

@AndroidEntryPoint(BaseActivity::class)
class CaptureActivity : Hilt_CaptureActivity(), CoroutineScope by MainScope() {

    private val mBinding by lazy { ActivityCaptureBinding.inflate(layoutInflater) }

    private val vm by viewModels<CaptureVM>()

    /**
     * Future of the Task for the current position; set by the camera-open runnables on the main
     * thread, read and cleared by CheckTask, whose null check is how it waits for the next Task.
     */
    private var future: Future<Int>? = null

    private val cameraSimplifier by lazy {
        MultiUiCameraSimplifier(lifecycle, this, 3)
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Runs only CheckTask, kept apart from pool so its blocking get() cannot hold up the Task it
     * waits on.
     */
    private val checkPool = Executors.newSingleThreadExecutor()

    /**
     * Second-resolution timestamp used in saved file names.
     */
    private val formater = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    //curr pos 0-当前是zs,1-fs,2-ys
    private var currentPos = 0

    /**
     * Total exec commands across all three queues, set by initEle; the progress bar's denominator.
     */
    private var allCount = 0

    /**
     * Replies handled so far across all positions; no code resets it, so the bar climbs once over
     * the whole session.
     */
    private var currentCount = 0

    /**
     * Until initEle finishes queuing, device callbacks only log, so replies to the reset, mode and
     * params commands do not wake a Task.
     */
    private var isIntercept = true

    /**
     * Monitor the Task waits on after each exec and the device callback notifies.
     */
    private val eleSync = Object()

    val gson = Gson()

    /**
     * One command queue per position, indexed by currentPos; initEle fills all three up front.
     */
    private val queues = Array(3) { LinkedBlockingQueue<CmdBean<Int>>() }

    private val pool = Executors.newSingleThreadExecutor()

    /**
     * The callback logs each message, or a fixed text on null, and once isIntercept is cleared
     * wakes the Task waiting on eleSync.
     */
    private val ele = Ele(this, lifecycle, "/dev/ttyS3") { Logger.d(it ?: "here main activity"); if (!isIntercept) synchronized(eleSync) { eleSync.notifyAll() } }

    /**
     * Single permit shared by the pause button and the Task's gate.
     */
    private val semphore = Semaphore(1)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Touches the lazy property so the simplifier is built during onCreate with this
        // lifecycle, before the open runnable uses it.
        cameraSimplifier
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.tvCancel.setOnClickListener {
            clearRes()
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        (mBinding.tl.getChildAt(0) as ViewGroup).children.forEach {
            // Consumes every touch on the tabs, so they change only through setScrollPosition in
            // step().
            it.setOnTouchListener { _, _ -> true }
        }

        mBinding.tvConfirm.setOnClickListener {
            // The button text doubles as the pause state: pause takes the permit, resume gives it
            // back.
            if (mBinding.tvConfirm.text==getString(R.string.pause)){
                semphore.acquire()
                mBinding.tvConfirm.text=getString(R.string.resume)
            }else{
                semphore.release()
                mBinding.tvConfirm.text=getString(R.string.pause)
            }
        }

        mBinding.ivBack.setOnClickListener{
            clearRes()
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        with(mBinding.scaleview) {
            // The crop frame starts from the values stored under zs_percent; step() swaps in the
            // fs and ys keys.
            setInitLocationListener {
                Hawk.get<Quadra<Double, Double, Double, Double>>("zs_percent")
            }
        }

        // Waits 300 ms, then retries every 100 ms until both the view's surface and the USB device
        // are ready, opens camera 0 at 1280×720, sets up the device and starts the first Task.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mBinding.cameraView.surfaceTexture != null) {
                    if (!cameraSimplifier.isUsbDeviceReady()) {
                        mainHandler.postDelayed(this, 100L)
                    } else {
                        val surfaceTexture = mBinding.cameraView.surfaceTexture!!
                        cameraSimplifier.open(
                            surfaceTexture,
                            1280,
                            720,
                            0
                        )
                        initEle()
                        future = pool.submit(Task(queues[currentPos],currentPos))
                    }
                } else {
                    mainHandler.postDelayed(this, 100L)
                }
            }
        }, 300L)
    }

    @SuppressLint("MissingInflatedId")
    fun step() {
        // Called after the Task for currentPos returns; positions 0 and 1 move the crop frame and
        // tab on to the next position.
        when (currentPos) {
            0 -> {
                    mBinding.scaleview.let {
                        it.setInitLocationListener {
                            Hawk.get<Quadra<Double, Double, Double, Double>>("fs_percent")
                        }
                        it.resetInitRect()
                    }
                    mBinding.tl.setScrollPosition(1, 0f, true)
            }
            1 -> {
                    mBinding.scaleview.let {
                        it.setInitLocationListener {
                            Hawk.get<Quadra<Double, Double, Double, Double>>("ys_percent")
                        }
                        it.resetInitRect()
                    }
                           mBinding.tl.setScrollPosition(2, 0f, true)
            }
            2 -> {
                finish()
                startActivity(Intent(this,PhotoPreviewActivity::class.java))
                // 最后一个相机：不再打开下一个（没有第 4 个相机和队列）
                return
            }
            else -> return
        }
        //重置裁切框的位置
        mBinding.scaleview.resetInitRect()
        showDialog()
        // Closes the finished camera before currentPos moves on, so the index passed here is the
        // old position.
        cameraSimplifier.close(currentPos)
        currentPos++
        //更新页面
        mBinding.fl.run {
            // Replaces the camera view with a newly inflated one. The runnable below retries until
            // its surface and the USB device are ready before opening the next camera.
            removeView(this@CaptureActivity.findViewById(R.id.cameraView))
            layoutInflater.inflate(R.layout.layout_cameraview,this,true)
        }
        // Same readiness polling as initView but every 200 ms; once the next camera opens, the
        // dialog shown above is dismissed and that position's Task is submitted.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                if (findViewById<PortUVCCameraTextureView>(R.id.cameraView).surfaceTexture != null) {
                    val surfaceTexture = findViewById<PortUVCCameraTextureView>(R.id.cameraView).surfaceTexture!!
                    Logger.d(this)
                    if (!cameraSimplifier.isUsbDeviceReady()) {
                        mainHandler.postDelayed(this, 200L)
                    } else {
                        cameraSimplifier.open(
                            surfaceTexture,
                            1280,
                            720,
                            currentPos
                        )
                        dismissDialog()
                        future = pool.submit(Task(queues[currentPos],currentPos))
                    }
                }else{
                    Log.d("xxxx","surfaceTexture null")
                    mainHandler.postDelayed(this, 200L)
                }
            }
        }, 300L)
    }


    //开启检测轮询
    private fun startObserve() {
        checkPool.execute(CheckTask())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope coroutines before the pools and pending retries are released.
        cancel()
        clearRes()
    }

    private fun clearRes() {
        // Emptying the queues ends the Task loop after its current command. cancel(true)
        // interrupts its thread, shutdownNow stops CheckTask and ends both pools' threads, and
        // pending retries to open a camera are dropped.
        queues.forEach { it.clear() }
        future?.cancel(true)
        checkPool.shutdownNow()
        pool.shutdownNow()
        mainHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Called on the main thread from the open runnable: the device is reset, put in location mode
     * and given run parameters 200 ms apart, then 90 exec commands are queued for each position.
     */
    private fun initEle() {
        resetEle()
        Thread.sleep(200)
        setEleMode()
        Thread.sleep(200)
        setEleParams()
        Thread.sleep(200)
        (0..89).forEach { _ ->
            queues.forEach {
                it.put(CmdBean<Int>("exec",1))
            }
        }
        // With 90 commands in each of 3 queues this is 270.
        allCount = queues[0].size+queues[1].size+queues[2].size
        isIntercept = false
    }

    private fun setEleMode() {
        val cmd = CmdBean("set_location_mode", "")
        val json = Gson().toJson(cmd)
        ele.sendCmd(json)
    }

    private fun setEleParams() {
        val cmd = CmdBean("run_params", arrayListOf(1, 200, 2000))
        val json = Gson().toJson(cmd)
        ele.sendCmd(json)
    }

    private fun resetEle() {
        val cmd = CmdBean("reset", "")
        val json = Gson().toJson(cmd)
        ele.sendCmd(json)
    }

    /**
     * Command envelope; Gson writes its fields as the JSON keys cmd and params, so exec with 1
     * becomes {"cmd":"exec","params":1}.
     */
    data class CmdBean<T>(val cmd: String, val params: T)


    private fun doRun() {
        val cmd = CmdBean("exec", 1)
        val json = Gson().toJson(cmd)
        ele.sendCmd(json)
    }


    inner class Task(private val queue:LinkedBlockingQueue<CmdBean<Int>>,private val type:Int) : Callable<Int> {

        /**
         * Set by the photo callback on another thread and read by the spin loop below, hence
         * volatile.
         */
        @Volatile
        private var isFinishCapture = false

        /**
         * Loops until its queue is empty, one command per photo, and returns its position number
         * for CheckTask to read.
         */
        override fun call(): Int {
           Logger.d(queue.isEmpty())
            while (!queue.isEmpty()) {
                try {
                    // Acquire-then-release is a gate rather than a lock. While paused, the main
                    // thread holds the only permit, so the loop stops here until resume releases
                    // it. Cancelled while waiting, the Task ends without a permit to release.
                    semphore.acquire()
                }catch (e:InterruptedException){
                    e.printStackTrace()
                    return type
                }
                semphore.release()
                val json = gson.toJson(queue.take())
                synchronized(eleSync) {
                    // Sent under the lock, so a reply can't be notified before the wait. Blocks until
                    // the device callback reports a reply to the exec just sent. This keeps one
                    // command in flight at a time.
                    ele.sendCmd(json)
                    eleSync.wait()
                }

                // Example: after the 27th reply, 27 / 270 × 100 gives 10 percent; the bar is set
                // on the main thread.
                currentCount++
                //这里应该设置进度的
                mainHandler.post { mBinding.pb.setProgress(((currentCount * 1.0f / allCount) * 100).toInt())  }
                Logger.d("after that")
                // Waits 200 ms after the reply before capturing the frame.
                Thread.sleep(200)
                Logger.d("in Task")
                // Looks the view up each time because step() replaces it for every position.
                findViewById<PortUVCCameraTextureView>(R.id.cameraView).takPhoto {
                    val rootFolder = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    // Position 0 saves to zs, 1 to fs and any other to ys under the app's external
                    // Documents folder; names start with the position, e.g. 1- for fs, then the
                    // timestamp.
                    val folder = when(type){
                        0->{
                            File(rootFolder,"zs")
                        }
                        1->{
                            File(rootFolder,"fs")
                        }
                        else ->{
                            File(rootFolder,"ys")
                        }
                    }
                    if (!folder.exists()){
                        folder.mkdirs()
                    }
                    saveBitmap(it, this@CaptureActivity, File(folder,type.toString()+"-"+formater.format(Date())+".png"))
                    isFinishCapture = true
                }
                // Spins until the capture callback has saved the image, then clears the flag for
                // the next photo.
                while (true) {
                    if (isFinishCapture) {
                        isFinishCapture = false
                        break
                    }
                }
                Logger.d("Task end")
            }
            return type
        }
    }


    //检测任务
    inner class CheckTask : Runnable {

        override fun run() {
            try {
                // shutdownNow interrupts this thread; an interrupted sleep or get throws and ends
                // the loop through the catch below.
                while (!Thread.currentThread().isInterrupted) {
                    if (future == null) {
                        Thread.sleep(1000)
                        continue
                    }
                    future?.let {
                        // get() blocks until the Task returns its position; a cancelled Task
                        // throws here, which also ends the loop.
                        Logger.d("future back:${it.get()}")
                        currentPos = it.get()
                        // Clearing it sends the loop back to one-second sleeps until step()
                        // submits the next Task.
                        future = null
                        // step() touches views, so it runs on the main thread.
                        mainHandler.post { step() }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

}
