/*
 * Opens help topics the way a user does: from the help link on the registration screen to a click
 * in the topic list. The shown text is checked against the English asset help/en/<n>.help, read as
 * UTF-8. One test switches the profile language to show that the text still comes from the English
 * file.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.media.Preferences;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTestBase {
    /** The help link on the launcher screen, then the topic clicked in the list. */
    private HelpActivity topic(int i) {
        LoginActivity login = openRegistrationScreen();
        login.findViewById(R.id.helpLoginText).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Selects topic i, then idles the main looper so the text loaded for it is in place before
        // the views are read.
        help.helpListView.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    private String english(int i) throws IOException {
        try (InputStream in = app.getAssets().open("help/en/" + i + ".help")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void topicShowsItsTitleAndText() throws IOException {
        HelpActivity help = topic(3);
        assertEquals(app.getResources().getStringArray(R.array.help_arraylist)[3], help.helpTitle.getText().toString());
        assertEquals(english(3), help.helpText.getText().toString());
    }

    @Test
    public void languageWithoutHelpFallsBackToEnglish() throws IOException {
        // Language 2 in the Profile prefs is expected to set the screen's locale to tr, while the
        // topic text stays the English asset.
        new Preferences(app, "Profile").putInt(2, "Language");
        HelpActivity help = topic(6);
        assertEquals("tr", help.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(english(6), help.helpText.getText().toString());
    }
}
