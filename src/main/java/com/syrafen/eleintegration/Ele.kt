/*
 * Binds to an external service for the life of a Lifecycle, opens a serial port through it and
 * passes the service's messages to an optional callback. Binding starts at ON_CREATE. Once
 * connected, doInit sends a serial_open JSON command for port and registers a listener that
 * forwards each message. sendCmd passes raw strings to the service, and ON_DESTROY unregisters the
 * listener and unbinds.
 */
package com.syrafen.eleintegration

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syrafen.elelib.EleDelegate
import com.syrafen.elelib.ServiceListener
import org.json.JSONObject

class Ele(private val context: Context,private val lifecycle:Lifecycle,private val port:String,private val callback:((msg:String?)->Unit)? = null) {
    private var listener:ServiceListener ?= null
    private var serviceDelegate: EleDelegate? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d("xxxx","connection connected")
            service?.apply {
                // asInterface wraps the raw binder in the generated AIDL proxy, and every later
                // call goes through that proxy.
                serviceDelegate = EleDelegate.Stub.asInterface(this)
                doInit()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d("xxxx","connection disconnected")
            // The service's process is gone: commands wait for the next onServiceConnected.
            serviceDelegate = null
        }

    }
    /**
     * addObserver replays the events up to the current state, so binding still happens if the
     * lifecycle is already past CREATED.
     */
    init {
        lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event){
                    Lifecycle.Event.ON_CREATE->{
                        Log.d("xxxx","onCreate")
                        // The explicit package makes this an explicit intent, which bindService
                        // requires on current Android versions.
                        val intent = Intent("com.syrafen.elelib.eleservice").apply {
                            `package` = "com.syrafen.alaskaelemachinery"
                            addCategory(Intent.CATEGORY_DEFAULT)
                        }
                        context.bindService(intent,connection,Context.BIND_AUTO_CREATE)

                    }
                    Lifecycle.Event.ON_DESTROY->{
                        Log.d("xxxx","onDestroy")
                        // If the service never connected, serviceDelegate is null and the
                        // unregister call is skipped.
                        serviceDelegate?.unregisterListener(listener)
                        context.unbindService(connection)
                    }
                    else->{}
                }
            }

        })

    }
    private fun doInit(){
        val jo = JSONObject()
        jo.put("cmd","serial_open")
        jo.put("params",port)
        // replace removes every backslash from the JSON text. JSONObject writes '/' as '\/', so a
        // port such as /dev/ttyS1 is sent unescaped.
        serviceDelegate?.onData(jo.toString().replace("\\",""))
        Log.d("xxxx","jo toString ${jo.toString().replace("\\","")}")
        // A new listener is built on every connection. onMessage comes in on a binder thread, so
        // callback runs there and not on the main thread.
        listener = object : ServiceListener.Stub(){
            override fun onMessage(isSuccess: Boolean, msg: String?) {
                Log.d("xxxx",msg ?: "ele msg null")

                callback?.invoke(msg)
            }

        }
        serviceDelegate?.registerListener(listener)
    }

    /**
     * With no connected service this returns without doing anything, and the string is not kept.
     */
    fun sendCmd(cmdData:String){
        serviceDelegate?.onData(cmdData)
    }
}
