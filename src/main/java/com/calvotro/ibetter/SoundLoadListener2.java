/*
 * SoundPool load callback that, when built with playOnLoad, plays each sample as soon as it loads,
 * at full volume on both channels, priority 1, no loop and normal rate.
 */
package com.calvotro.ibetter;

import android.media.SoundPool;

public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {

  public final boolean playOnLoad;

  public SoundLoadListener2(boolean playOnLoad) {
    this.playOnLoad = playOnLoad;
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    if (this.playOnLoad) {
      soundPool.play(sampleId, 1.0F, 1.0F, 1, 0, 1.0F);
    }

  }
}
