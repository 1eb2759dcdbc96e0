// Stand-in for the ArcGIS Runtime native core's KML audio player handle (com.esri.arcgisruntime.internal.jni), which no registry serves.
package com.esri.arcgisruntime.internal.jni;

public final class CoreKMLAudioPlayer {
}
