/*
 * Robolectric tests that drive the parental-control screen the way a user would. Live TV is
 * opened, item 1 of its options dialog starts the screen, and the PIN dialog must be answered
 * before the main layout shows. The live TV activity is kept in the field live, so later steps,
 * such as opening movies from the VOD menu, act on the same screen that launched parental control.
 * The main looper is idled after clicks so that posted dialog and adapter work runs before the
 * asserts. waitFor is used where a condition, such as categories arriving, does not yet hold right
 * after idling.
 */
package com.lorretec.mooda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.adapters.ParentalAdapter;
import app.media.Preferences;

import com.lorretec.mooda.AppTestBase;
import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParentalControlActivityTest extends AppTestBase {
    /**
     * Set by open, or directly by a test, before fromMenu runs; fromMenu dereferences it, so it
     * must be set first.
     */
    private ChannelActivity live;

    private ParentalControlActivity open() {
        live = openLiveTv();
        return fromMenu();
    }

    /** Options → Parental control from live TV's menu; the screen opens behind its password dialog. */
    private ParentalControlActivity fromMenu() {
        live.optionsMenu.performClick();
        // Item 1 of the options dialog starts parental control, while item 0 starts settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Robolectric only records startActivity, so the recorded intent is used to build and set
        // up the started screen here.
        ParentalControlActivity p = Robolectric.buildActivity(ParentalControlActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        idle();
        return p;
    }

    /** Types the texts into the latest dialog's fields and presses OK. */
    private static void answer(String... texts) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds one container whose children are the input fields in
        // order, so texts[0] fills the first field; passing more texts than there are fields fails
        // on a missing child.
        ViewGroup form = (ViewGroup) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        for (int i = 0; i < texts.length; i++) ((EditText) form.getChildAt(i)).setText(texts[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Unlocked with the default PIN, showing the categories of the spinner's type. */
    private ParentalControlActivity unlocked(int type) {
        ParentalControlActivity p = open();
        answer("0852");
        // The adapter is null until the categories have loaded, so the test waits for it before it
        // switches the spinner.
        waitFor(() -> p.categoryAdapter != null);
        p.typeSpinner.setSelection(type);
        // Matching the first row's type shows that the list was rebuilt for the chosen spinner
        // position rather than left over from type 0.
        waitFor(() -> p.categoryAdapter.getItemCount() > 0 && p.categoryAdapter.categories.get(0).type == type);
        return p;
    }

    private static List<String> names(List<Category> categories) {
        List<String> out = new ArrayList<>();
        for (Category c : categories) out.add(c.category_name);
        return out;
    }

    private Preferences cache() {
        return Preferences.open(app, "Cache");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- tests

    @Test
    public void newPinIsCreatedAndOpensTheScreen() {
        live = openLiveTv();
        // With an empty stored password the screen asks for a new PIN entered twice, which is why
        // two texts are answered below.
        cache().putString("ParentPassword", "");
        ParentalControlActivity p = fromMenu();
        answer("1357", "1357");
        assertEquals(View.VISIBLE, p.mainLayout.getVisibility());
        assertEquals("1357", cache().getString("ParentPassword"));
    }

    @Test
    public void defaultPinOpensTheScreenAndAWrongOneIsRefused() {
        ParentalControlActivity p = open();
        answer("1111");
        // A wrong PIN keeps the layout hidden and shows the error toast; the next answer goes to
        // whatever prompt is then the latest dialog.
        assertEquals(View.GONE, p.mainLayout.getVisibility());
        assertEquals(p.getString(R.string.parent_warn_error_password), ShadowToast.getTextOfLatestToast());
        answer("0852");
        assertEquals(View.VISIBLE, p.mainLayout.getVisibility());
    }

    @Test
    public void lockedVodCategoryIsGoneFromTheMovies() {
        ParentalControlActivity p = unlocked(1);
        // For type 1 the rows are Drama then Comedy, so position 1 below is the lock icon for
        // Comedy.
        assertEquals(List.of("Drama", "Comedy"), names(p.categoryAdapter.categories));
        ((ParentalAdapter.ParentalViewHolder) p.recyclerView.findViewHolderForAdapterPosition(1)).lockIcon.performClick();
        idle();
        // Clearing the static list lets the wait below tell a fresh load apart from a list left
        // behind by an earlier test.
        MovieActivity.categories = null;
        live.vodMenu.performClick();
        Robolectric.buildActivity(MovieActivity.class, shadowOf(live).getNextStartedActivity()).setup();
        waitFor(() -> MovieActivity.categories != null && MovieActivity.categories.size() > 2);
        assertTrue(names(MovieActivity.categories).contains("Drama"));
        // The locked Comedy category is missing from the movie categories, while the unlocked
        // Drama category stays.
        assertFalse(names(MovieActivity.categories).contains("Comedy"));
    }

    @Test
    public void lockAllSwitchIsStored() {
        ParentalControlActivity p = unlocked(0);
        // The lock-all switch starts checked; one click turns it off and stores false under
        // ParentAllSwitch.
        assertTrue(p.allSwitch.isChecked());
        p.allSwitch.performClick();
        assertFalse(cache().getBoolean("ParentAllSwitch"));
    }

    @Test
    public void changedPinNeedsTwoEqualEntries() {
        ParentalControlActivity p = unlocked(0);
        // Opens a two-field dialog; the mismatched pair leaves 0852 stored and shows the
        // not-matching toast, and only the matching pair replaces it.
        p.passwordChangeLayout.performClick();
        idle();
        answer("2468", "2460");
        assertEquals("0852", cache().getString("ParentPassword"));
        assertEquals(p.getString(R.string.parent_warn_not_password), ShadowToast.getTextOfLatestToast());
        answer("2468", "2468");
        assertEquals("2468", cache().getString("ParentPassword"));
    }

    @Test
    public void searchFiltersTheCategories() {
        ParentalControlActivity p = unlocked(0);
        // "SPO" matches Sports, so the filter ignores case; clearing the text brings back all
        // three type-0 categories.
        p.searchBar.setText("SPO");
        assertEquals(List.of("Sports"), names(p.categoryAdapter.categories));
        p.searchBar.setText("");
        assertEquals(3, p.categoryAdapter.getItemCount());
    }

    // ---- rules

    @Test
    public void typingBeforeTheCategoriesArriveKeepsTheScreen() {
        ParentalControlActivity p = open();
        answer("0852");
        // Text typed while the adapter is still null must neither close the screen nor hide its
        // layout.
        p.searchBar.setText("SPO");
        waitFor(() -> p.categoryAdapter != null);
        assertEquals(View.VISIBLE, p.mainLayout.getVisibility());
    }

    @Test
    public void cancellingThePinPromptLeavesTheScreen() {
        // Pressing cancel on the PIN prompt finishes the activity, and the layout is never shown.
        ParentalControlActivity p = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(p.isFinishing());
        assertEquals(View.GONE, p.mainLayout.getVisibility());
    }

    @Test
    public void secondTapUnlocksTheCategory() {
        ParentalControlActivity p = unlocked(1);
        View icon = ((ParentalAdapter.ParentalViewHolder) p.recyclerView.findViewHolderForAdapterPosition(0)).lockIcon;
        icon.performClick();
        idle();
        // Position 0 for type 1 is Drama, id 21; the first tap adds it to the lock store and the
        // second tap removes it.
        assertTrue(p.categoryAdapter.lockStore.hasCategoryId(21));
        ((ParentalAdapter.ParentalViewHolder) p.recyclerView.findViewHolderForAdapterPosition(0)).lockIcon.performClick();
        idle();
        assertFalse(p.categoryAdapter.lockStore.hasCategoryId(21));
    }
}
