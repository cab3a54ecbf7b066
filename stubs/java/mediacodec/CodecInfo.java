// Stand-in for ExoPlayer's MediaCodecInfo under its renamed name (not served here): plain.
package mediacodec;

public class CodecInfo {
    public String name = "";
}
