/*
 * In-process event bus built on LiveData, with one MutableLiveData per key created on first use
 * under a lock. sendEvent stores a new Event wrapping the key. observeEvent skips whatever value
 * was already stored when it subscribed.
 */
package com.talrator.common.ext

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * 进程内事件：sendEvent(key) 发送，observeEvent 在页面活跃时收到，值为 key
 * 只收到开始监听之后发送的事件
 */
private class Event(val value: Any?)

private val channels = HashMap<String, MutableLiveData<Event>>()

private fun channel(key: String): MutableLiveData<Event> =
    synchronized(channels) { channels.getOrPut(key) { MutableLiveData() } }

fun sendEvent(key: String) {
    val event = Event(key)
    if (Looper.myLooper() == Looper.getMainLooper()) {
        channel(key).value = event
    } else {
        // From other threads postValue is used, so several posts made before the main thread runs
        // deliver only the last one.
        channel(key).postValue(event)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> observeEvent(owner: LifecycleOwner, key: String, block: (T) -> Unit) {
    val live = channel(key)
    val before = live.value
    // This is an identity check: each send creates a new Event, so only the stale value present at
    // subscribe time is skipped.
    live.observe(owner) { if (it !== before) block(it.value as T) }
}

@JvmName("observeStringEvent")
fun observeEvent(owner: LifecycleOwner, key: String, block: (String) -> Unit) =
    observeEvent<String>(owner, key, block)

@JvmName("observeEventExt")
fun LifecycleOwner.observeEvent(key: String, block: (String) -> Unit) =
    observeEvent<String>(this, key, block)
