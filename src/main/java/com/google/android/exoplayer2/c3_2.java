/*
 * Contract giving a track type, a name and mixed-MIME-type adaptation support; two methods may
 * throw ExoPlaybackException.
 */
package com.google.android.exoplayer2;

public interface c3_2 {

  int getTrackType();

  int a(Format format) throws ExoPlaybackException;

  int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException;

  String getName();
}
