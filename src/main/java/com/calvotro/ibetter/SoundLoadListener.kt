/*
 * Status 0 means the load succeeded; the sample then plays once at full volume on both channels,
 * with priority 1 and at normal speed.
 */
package com.calvotro.ibetter

import android.media.SoundPool

/**
 * Plays a rating sound once the pool has loaded it; a failed load plays nothing.
 */
class SoundLoadListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
        }
    }
}
