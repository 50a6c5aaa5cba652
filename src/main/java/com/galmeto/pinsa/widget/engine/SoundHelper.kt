/*
 * Plays short sound effects from raw resources or assets through one SoundPool that is built
 * lazily. Sample ids are cached per resource id and per asset path, so each source loads once.
 * Because SoundPool loads asynchronously, a first request stores its volume and rate in
 * pendingPlayMap, and the load-complete listener plays it later. lastStreamId tracks the most
 * recent stream so a new sound can cut off the previous one. release() drops the pool and every
 * cache, so the next call builds a new pool and loads everything again.
 */
package com.galmeto.pinsa.widget.engine

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.SoundPool
import java.util.concurrent.ConcurrentHashMap

object SoundHelper {

    /**
     * This is created by getOrCreateSoundPool and set back to null only by release.
     */
    private var soundPool: SoundPool? = null
    // 资源 ID -> 音效 ID 缓存，避免重复加载
    private val soundMap: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    // asset 路径 -> 音效 ID 缓存
    private val assetSoundMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    // 记录上一次播放的音效流 ID，用于实现单曲打断及显式关停
    private var lastStreamId: Int = 0
    // 记录等待加载完成后应该播放的音量与语速参数
    private val pendingPlayMap: ConcurrentHashMap<Int, FloatArray> = ConcurrentHashMap() // Int sampleId -> floatArrayOf(volume, rate)

    /**
     * This is a global switch: when false, the three play methods return at once, while preload
     * and stopLastSound still run.
     */
    var isSoundEnabled: Boolean = true

    /**
     * Double-checked creation: a fast unlocked read, then a second check under the lock, so that
     * concurrent first callers build only one pool and register only one listener.
     */
    private fun getOrCreateSoundPool(): SoundPool {
        soundPool?.let { return it }
        synchronized(this) {
            soundPool?.let { return it }
            // At most 8 streams play at once, tagged as interface sonification audio.
            val pool = SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .build()

            // A status of 0 means the load succeeded. Only samples that have a pending entry are
            // played, so samples loaded by preload stay silent.
            pool.setOnLoadCompleteListener { p, sampleId, status ->
                if (status == 0) {
                    val params = pendingPlayMap.remove(sampleId)
                    if (params != null) {
                        // The previous stream is always stopped here, because the pending entry
                        // does not carry the caller's interruptPrevious choice.
                        stopLastSound()
                        // If the stored array is shorter than expected, volume and rate fall back
                        // to 1.0.
                        val vol = params.getOrElse(0) { 1.0f }
                        val rate = params.getOrElse(1) { 1.0f }
                        val streamId = p.play(sampleId, vol, vol, 1, 0, rate)
                        // play returns 0 when it fails, so lastStreamId only ever holds a stream
                        // that actually started.
                        if (streamId != 0) {
                            lastStreamId = streamId
                        }
                    }
                } else {
                    // When a load fails, its pending request is dropped, so that request never
                    // plays.
                    pendingPlayMap.remove(sampleId)
                }
            }

            soundPool = pool
            return pool
        }
    }

    /**
     * 播放指定名字的声音（需在 res/raw 中存在）
     * @param soundName 音效资源名
     * @param volume 音量 0.0f 到 1.0f，默认 1.0f
     * @param rate 语速倍率 0.5f 到 2.0f，默认 1.0f
     * @param interruptPrevious 是否打断并停止上一个正在播放的音效（显式指定实现单曲试听打断）
     */
    fun playSoundByName(context: Context, soundName: String, volume: Float = 1.0f, rate: Float = 1.0f, interruptPrevious: Boolean = true) {
        if (!isSoundEnabled || soundName.isEmpty()) return
        // The name is looked up among raw resources in the app's own package. A result of 0 means
        // there is no such resource, and nothing plays.
        val resId = context.resources.getIdentifier(soundName, "raw", context.packageName)
        if (resId != 0) {
            playSound(context, resId, volume, rate, interruptPrevious)
        }
    }

    /**
     * 播放指定 ID 的声音
     * @param soundResId 音效资源 ID
     * @param volume 音量 0.0f 到 1.0f，默认 1.0f
     * @param rate 语速倍率 0.5f 到 2.0f，默认 1.0f
     * @param interruptPrevious 是否打断并停止上一个正在播放的音效（显式指定实现单曲试听打断）
     */
    fun playSound(context: Context, soundResId: Int, volume: Float = 1.0f, rate: Float = 1.0f, interruptPrevious: Boolean = true) {
        // 0 is never a valid resource id, so it is treated as "no sound".
        if (!isSoundEnabled || soundResId == 0) return
        try {
            val pool = getOrCreateSoundPool()
            // 若指定打断，则先停止上一个音流
            if (interruptPrevious) {
                stopLastSound()
            }

            val soundID = soundMap[soundResId]
            if (soundID != null) {
                // Both channels get the same volume, with priority 1 and loop 0, so the sound
                // plays once at the given rate.
                val streamId = pool.play(soundID, volume, volume, 1, 0, rate)
                if (streamId != 0) {
                    lastStreamId = streamId
                } else {
                    // 即便 ID 不为空但因某些原因未加载完，也作为延迟播放任务保存
                    pendingPlayMap[soundID] = floatArrayOf(volume, rate)
                }
            } else {
                // load returns the sample id at once but decodes in the background. The id is
                // cached before decoding finishes, so a repeat call during that time takes the
                // cached branch, gets stream 0, and queues a pending play.
                val newSoundID = pool.load(context.applicationContext, soundResId, 1)
                soundMap[soundResId] = newSoundID
                // 挂载延迟播放指令，在 OnLoadCompleteListener 触发时执行
                pendingPlayMap[newSoundID] = floatArrayOf(volume, rate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 播放位于 assets 资源目录下的音频
     * @param context 上下文
     * @param assetPath 相对于 assets 目录的音频路径
     * @param volume 音量 0.0f 到 1.0f，默认 1.0f
     * @param rate 语速倍率 0.5f 到 2.0f，默认 1.0f
     * @param interruptPrevious 是否打断并停止上一个播放的音效（显式指定实现单曲试听打断）
     */
    fun playAssetSound(context: Context, assetPath: String, volume: Float = 1.0f, rate: Float = 1.0f, interruptPrevious: Boolean = true) {
        if (!isSoundEnabled || assetPath.isEmpty()) return
        try {
            val pool = getOrCreateSoundPool()
            // 若指定打断，则先停止上一个音流
            if (interruptPrevious) {
                stopLastSound()
            }

            val soundID = assetSoundMap[assetPath]
            if (soundID != null) {
                // In this branch a zero stream id just skips the call; unlike playSound, no
                // pending entry is added.
                val streamId = pool.play(soundID, volume, volume, 1, 0, rate)
                if (streamId != 0) {
                    lastStreamId = streamId
                }
            } else {
                // openFd throws if the asset is missing or stored compressed. The catch below
                // prints the error, and nothing is cached or played.
                val assetFd: AssetFileDescriptor = context.assets.openFd(assetPath)
                // 异步加载 assets 资源并缓存ID
                val newSoundID = pool.load(assetFd, 1)
                assetSoundMap[assetPath] = newSoundID
                // 挂载延迟播放指令，在 OnLoadCompleteListener 触发时执行
                pendingPlayMap[newSoundID] = floatArrayOf(volume, rate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 预加载某个特定音效资源
     */
    fun preload(context: Context, soundResId: Int) {
        try {
            val pool = getOrCreateSoundPool()
            // Already-cached resources are skipped. No pending entry is added, so the completed
            // load plays nothing.
            if (!soundMap.containsKey(soundResId)) {
                val soundID = pool.load(context.applicationContext, soundResId, 1)
                soundMap[soundResId] = soundID
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止当前正在播放的上一个音流
     */
    fun stopLastSound() {
        // 0 means no stream is recorded. Resetting it after the stop makes a second call do
        // nothing.
        if (lastStreamId != 0) {
            try {
                soundPool?.stop(lastStreamId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            lastStreamId = 0
        }
    }

    /**
     * 释放 SoundPool 资源
     */
    fun release() {
        // The last stream is stopped while the pool still exists, because the null assignment
        // below would turn the later stop into a no-op.
        stopLastSound()
        soundPool?.release()
        soundPool = null
        // The cached sample ids belong to the released pool, so all three maps must be emptied
        // together.
        soundMap.clear()
        assetSoundMap.clear()
        pendingPlayMap.clear()
    }
}
