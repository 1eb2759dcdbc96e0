package com.esri.arcgisruntime.internal.j.a;

/**
 * An audio player of a KML document: play, pause, release, its source, and its duration and
 * position in seconds.
 */
public interface b {
  void a();

  void b();

  void c();

  String d();

  double e();

  double f();
}
