package com.syrafen.alaskapad.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs work in viewModelScope on the main thread. A failure is posted to errorLiveData, which the
 * screen hands to its ErrorHandler.
 */
open class BaseViewModel : ViewModel() {

    val loadingLiveData = MutableLiveData<Event<Boolean>>()

    val errorLiveData = MutableLiveData<Event<Throwable>>()

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                errorLiveData.value = Event(e)
            }
        }
    }

    fun launchWithLoading(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            loadingLiveData.value = Event(true)
            try {
                block()
            } finally {
                loadingLiveData.value = Event(false)
            }
        }
    }
}
