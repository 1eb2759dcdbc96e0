package com.esri.arcgisruntime.internal.j.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.p.e;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays an audio resource loaded from a local path or an HTTP(S) URL.
 */
public final class KmlAudioPlayer implements b {

  /**
   * True while a remote source is still preparing. During that time a() does not start playback.
   */
  private final AtomicBoolean mIsPendingPlay;

  private Context mContext;
  private final String mMediaSource;
  private MediaPlayer mMediaPlayer;
  private final c mKmlAudioPlayerImpl;

  /**
   * Constructs a KmlAudioPlayer initialized with a source.
   *
   * @param context     The context in which the KmlAudioPlayer is created.
   * @param source The source from which to load an audio resource
   */
  public KmlAudioPlayer(Context context, String source) {
    mIsPendingPlay = new AtomicBoolean(false);
    
    e.a(context, "context");
    e.a(source, "source");
    mContext = context;
    mMediaSource = source;
    mKmlAudioPlayerImpl = new c(this);

    mMediaPlayer = new MediaPlayer();
    try {
      // HTTP(S) sources are prepared asynchronously so the constructor does not wait on the
      // network. Any other string is prepared synchronously as a local path.
      if (URLUtil.isHttpUrl(source) || URLUtil.isHttpsUrl(source)) {
        loadRemoteSource(source);
      } else {
        mMediaPlayer.setDataSource(source);
        mMediaPlayer.prepare();
      }
    } catch (IOException e) {
      // load errors are ignored
    }
  }

  private void loadRemoteSource(String source) throws IOException {
    // This is the start of the playback clock. For example, if preparing ends 1500 ms later,
    // playback seeks to 1500 ms, as if it had started at load time.
    double replayTime = System.currentTimeMillis();

    mIsPendingPlay.set(true);

    mMediaPlayer.setDataSource(mContext, Uri.parse(source));
    mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
      mMediaPlayer.seekTo((int) (System.currentTimeMillis() - replayTime));

      mIsPendingPlay.set(false);

      // Playback starts here once preparing ends, whether or not a() was called earlier.
      a();
    });
    mMediaPlayer.prepareAsync();
  }

  @Override
  public void a() {
    // a remote source starts playing once it has been prepared
    if (!mIsPendingPlay.get()) {
      mMediaPlayer.start();
    }
  }

  @Override
  public void b() {
    mMediaPlayer.pause();
  }

  @Override
  public void c() {
    // The player is set to null afterwards, so a second c() does nothing. The other methods need
    // c() not to have run yet.
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mContext = null;
  }

  @Override
  public String d() {
    return mMediaSource;
  }

  @Override
  public double e() {
    // Milliseconds become seconds, so 2500 ms gives 2.5.
    return mMediaPlayer.getDuration() / 1000.;
  }

  @Override
  public double f() {
    return mMediaPlayer.getCurrentPosition() / 1000.;
  }

  /**
   * Gets the internal CoreKMLAudioPlayer.
   *
   * @return the core audio player
   */
  public CoreKMLAudioPlayer g() {
    return mKmlAudioPlayerImpl.a();
  }
}
