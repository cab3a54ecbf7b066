package app.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void macBytesAreTwoUpperHexDigitsJoinedByColons() {
        assertEquals("0A:FF:00:7F", Codec.toMacString(new byte[] {10, -1, 0, 127}));
    }

    @Test
    public void fileSizesScaleToTheirUnit() {
        assertEquals("512 Byte", Utils.formatFileSize(512));
        assertEquals("1.5 KB", Utils.formatFileSize(1536));
        assertEquals("2 MB", Utils.formatFileSize(2L * 1024 * 1024));
    }

    @Test
    public void emptyOrNullNamesFallBackToTheSecondName() {
        assertEquals("b", Utils.firstNonEmpty("null", " b "));
        assertEquals("a", Utils.firstNonEmpty(" a ", "b"));
        assertEquals("b", Utils.firstNonEmpty(null, "b "));
    }
}
