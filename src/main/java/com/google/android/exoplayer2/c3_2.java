package com.google.android.exoplayer2;

public interface c3_2 {

  int getTrackType();

  /**
   * Both support queries may throw ExoPlaybackException.
   */
  int a(q1_2 format) throws ExoPlaybackException;

  int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException;

  String getName();
}
