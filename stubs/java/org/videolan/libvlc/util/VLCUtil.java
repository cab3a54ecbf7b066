// Stand-in for LibVLC's VLCUtil: reports this machine's processor count.
package org.videolan.libvlc.util;

public final class VLCUtil {
    private VLCUtil() {
    }

    public static MachineSpecs getMachineSpecs() {
        // Only processors is filled here, unlike LibVLC.
        MachineSpecs specs = new MachineSpecs();
        specs.processors = Runtime.getRuntime().availableProcessors();
        return specs;
    }

    public static class MachineSpecs {
        public int processors;
    }
}
