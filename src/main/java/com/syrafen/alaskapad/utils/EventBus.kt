package com.syrafen.alaskapad.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Callbacks kept by the name of the screen that registered them.
 */
object EventBus {
    private val receivers = ConcurrentHashMap<String, (Any?) -> Unit>()

    fun register(name: String, receiver: (Any?) -> Unit) {
        receivers[name] = receiver
    }

    fun unRegister(name: String) {
        receivers.remove(name)
    }
}
