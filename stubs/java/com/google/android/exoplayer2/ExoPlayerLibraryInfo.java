// Stand-in for ExoPlayer's ExoPlayerLibraryInfo (not served here): plain.
package com.google.android.exoplayer2;

import java.util.HashSet;

public final class ExoPlayerLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "";
}
