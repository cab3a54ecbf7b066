/*
 * Holds the guide lists as constant fields of an interface, so the whole process has one instance
 * of each list.
 */
package app.guide;

import com.lorretec.mooda.Models.ChannelGuide;
import com.lorretec.mooda.Models.GuideProv;
import com.lorretec.mooda.Models.Programme;

import java.util.ArrayList;

/**
 * The parsed guide the whole app shares. Interface fields are static, so every implementer and
 * caller sees the same lists; GuideUpdateTask fills channels and programmes from the first
 * provider.
 */
public interface ChannelGuideCache {
    /**
     * Only the references are final; the contents change as the guide is read.
     */
    ArrayList<GuideProv> providers = new ArrayList<>();
    ArrayList<ChannelGuide> channels = new ArrayList<>();
    ArrayList<Programme> programmes = new ArrayList<>();
}
