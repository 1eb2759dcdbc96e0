package com.esri.arcgisruntime.internal.j.a;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;

/**
 * Ties an audio player to the core handle that stands for it.
 */
public final class c {
  private final b mAudioPlayer;
  private final CoreKMLAudioPlayer mCoreKMLAudioPlayer;

  public c(b audioPlayer) {
    mAudioPlayer = audioPlayer;
    mCoreKMLAudioPlayer = new CoreKMLAudioPlayer();
  }

  public CoreKMLAudioPlayer a() {
    return mCoreKMLAudioPlayer;
  }
}
