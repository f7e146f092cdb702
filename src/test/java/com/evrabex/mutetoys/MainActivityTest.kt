/*
 * Verifies that, with the "key_min_volume" preference on, creating the activity drops music volume
 * to zero and kills the app's process; a temporary security manager blocks JVM exit so the
 * assertions still run.
 */
package com.evrabex.mutetoys

import android.media.AudioManager
import android.os.Process
import android.preference.PreferenceManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchSetsMusicToMinimumAndEndsProcess() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the flag is stored before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_min_volume", true).commit()
        val am = app.getSystemService(AudioManager::class.java)!!
        // Starting at 5 makes a drop to 0 observable.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // Keeps finish()'s exitProcess(0) from ending the JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {
                if (perm.name == "exitVM.0") throw SecurityException()
            }
        })
        Robolectric.buildActivity(MainActivity::class.java).create()
        Thread.sleep(1000L)
        // Removes the exit block once the activity has run.
        System.setSecurityManager(null)
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
