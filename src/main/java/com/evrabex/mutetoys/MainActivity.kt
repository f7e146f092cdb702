/*
 * Mutes sound from a launcher tap with no lasting screen: on create it can first lower media
 * volume to its floor, then mutes the suggested stream and finishes. The finish override schedules
 * a process kill on a background thread, so the activity closes before the process is ended.
 */
package com.evrabex.mutetoys

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import kotlin.concurrent.thread
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {
    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val preferences: SharedPreferences = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)

        // The min-volume option is off when the key has never been saved.
        if (preferences.getBoolean("key_min_volume", false)) {
            am.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) am.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0,
                AudioManager.FLAG_SHOW_UI
            )
        }

        // USE_DEFAULT_STREAM_TYPE lets the system choose which stream to mute.
        am.adjustSuggestedStreamVolume(
            AudioManager.ADJUST_MUTE,
            AudioManager.USE_DEFAULT_STREAM_TYPE,
            AudioManager.FLAG_SHOW_UI
        )

        finish()
    }

    public override fun finish() {
        super.finish()

        // Kill the whole process shortly after the activity is gone
        thread {
            // The half-second wait runs off the main thread, so finishing is not blocked.
            Thread.sleep(500L)

            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
