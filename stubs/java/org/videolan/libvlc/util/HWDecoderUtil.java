// Stand-in for LibVLC's HWDecoderUtil: no device is known to need one audio output, so both are allowed.
package org.videolan.libvlc.util;

public final class HWDecoderUtil {
    public enum AudioOutput {
        OPENSLES, AUDIOTRACK, ALL
    }

    private HWDecoderUtil() {
    }

    public static AudioOutput getAudioOutputFromDevice() {
        return AudioOutput.ALL;
    }
}
