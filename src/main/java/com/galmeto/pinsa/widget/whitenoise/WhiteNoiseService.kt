/*
 * Foreground service that owns at most one looping MediaPlayer. Each start intent carries an
 * action: play switches or resumes a track, pause pauses, set-volume adjusts, and stop releases
 * everything and ends the service. After each action, report() sends WhiteNoisePlayerManager
 * whether audio is playing, plus the track index and volume.
 */
package com.galmeto.pinsa.widget.whitenoise

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.galmeto.pinsa.R

/**
 * 白噪音前台播放服务。
 *
 * 接收 [WhiteNoisePlayerManager] 发来的播放、暂停、音量与停止指令，循环播放 res/raw 中的轨道，
 * 并通过 [WhiteNoisePlayerManager.syncState] 回报实际状态。
 */
class WhiteNoiseService : Service() {

    companion object {
        const val ACTION_PLAY = "com.ahycf.hbxzj.whitenoise.ACTION_PLAY"
        const val ACTION_PAUSE = "com.ahycf.hbxzj.whitenoise.ACTION_PAUSE"
        const val ACTION_SET_VOLUME = "com.ahycf.hbxzj.whitenoise.ACTION_SET_VOLUME"
        const val ACTION_STOP = "com.ahycf.hbxzj.whitenoise.ACTION_STOP"
        const val EXTRA_SOUND_INDEX = "extra_sound_index"
        const val EXTRA_VOLUME = "extra_volume"

        private const val CHANNEL_ID = "white_noise_playback"
        private const val NOTIFICATION_ID = 7301
    }

    /**
     * Null before the first play, after stop, or when creation fails.
     */
    private var player: MediaPlayer? = null
    /**
     * While this is 0, report() sends the manager's currentSoundIndex instead.
     */
    private var soundIndex = 0
    private var volume = WhiteNoisePlayerManager.DEFAULT_VOLUME

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 以前台服务启动后须立即进入前台
        startForeground(NOTIFICATION_ID, buildNotification())
        when (intent?.action) {
            ACTION_PLAY -> {
                // A missing extra keeps the previous volume.
                volume = intent.getFloatExtra(EXTRA_VOLUME, volume)
                play(intent.getIntExtra(EXTRA_SOUND_INDEX, WhiteNoisePlayerManager.currentSoundIndex))
            }
            // Pause keeps the player, so a later play of the same index resumes from where it
            // stopped.
            ACTION_PAUSE -> player?.takeIf { it.isPlaying }?.pause()
            ACTION_SET_VOLUME -> {
                volume = intent.getFloatExtra(EXTRA_VOLUME, volume)
                player?.setVolume(volume, volume)
            }
            ACTION_STOP -> {
                // Releasing before report() means the manager is told nothing is playing.
                releasePlayer()
                report()
                stopForeground(true)
                stopSelf()
                return START_NOT_STICKY
            }
        }
        report()
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /** 同一轨道暂停后继续播放，切换轨道时重建播放器 */
    private fun play(index: Int) {
        val current = player
        // Same index with a live player: only the volume is applied and playback resumes, keeping
        // the position.
        if (current != null && index == soundIndex) {
            current.setVolume(volume, volume)
            if (!current.isPlaying) current.start()
            return
        }
        releasePlayer()
        soundIndex = index
        // A null result from create leaves player null, so nothing plays and report() sends
        // not-playing.
        player = MediaPlayer.create(this, WhiteNoisePlayerManager.getTrackResId(index))?.apply {
            isLooping = true
            setVolume(volume, volume)
            start()
        }
    }

    private fun report() {
        val active = player?.isPlaying == true
        WhiteNoisePlayerManager.syncState(active, if (soundIndex > 0) soundIndex else WhiteNoisePlayerManager.currentSoundIndex, volume)
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun buildNotification() = run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.widget_noise_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The text names the manager's currentSoundIndex, not the index in the intent being
        // handled.
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.widget_noise_notification_title))
            .setContentText(WhiteNoisePlayerManager.getTrackName(WhiteNoisePlayerManager.currentSoundIndex))
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
