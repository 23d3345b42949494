// Stand-in for the GDT ad SDK (com.qq.e): video playback events (none are sent).
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
