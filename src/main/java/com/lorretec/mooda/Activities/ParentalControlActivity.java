/*
 * Shows the parental-control screen. On creation it opens a password dialog before anything else:
 * a create dialog that cannot be cancelled when the cached "ParentPassword" is empty, otherwise a
 * prompt for the existing password. A spinner picks live, VOD or series content, and each pick
 * sends a category request whose response goes to CategoryLoadCallback. The search box narrows the
 * categories held by categoryAdapter. The listener classes are built with this activity, so the
 * public fields here are the state they share with it.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ParentSwitchListener;
import app.listeners.PasswordSetClickListener;
import app.listeners.BackDialogListener;
import app.listeners.ClickHandler;
import app.listeners.CategoryLoadCallback;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickListener;
import app.listeners.DialogModeClickListener;
import app.listeners.MultiCallbackListener;

import app.adapters.ParentalAdapter;

import com.android.volley.toolbox.JsonArrayRequest;

import app.data.RequestManager;

import app.guide.ListPrefsStore;

import app.media.AppConfig;
import app.media.ApiUrlBuilder;
import app.media.ContentTypes;
import app.media.Preferences;

import java.util.ArrayList;

@SuppressLint({"Registered", "UseSwitchCompatOrMaterialCode"})
public class ParentalControlActivity extends AppCompatActivity {

    // Mode used for the parental store before the spinner reports a pick; 0 is the first spinner
    // item, the live entry.
    public static final int DEFAULT_INDEX = 0;

    // Raw list replaced with a new empty one on every spinner pick, before that pick's request is
    // sent.
    public ArrayList categoryList = new ArrayList();

    public Preferences cachePrefs;
    public Preferences profilePrefs;
    public ListPrefsStore parentalPrefs;

    public LinearLayout mainLayout;
    public Spinner typeSpinner;

    public RecyclerView recyclerView;
    public ParentalAdapter categoryAdapter;
    public TextInputEditText searchBar;
    public ProgressBar progressBar;

    public Switch allSwitch;
    public LinearLayout allLockLayout;
    public LinearLayout passwordChangeLayout;

    public ApiUrlBuilder apiHelper;

    // Copied from the cached "ParentSwitch" flag in onCreate.
    public boolean parentSwitchOn;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through this wrapped context, so strings
        // follow the locale configuration that AppConfig builds.
        Context context = newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase));
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control);

        mainLayout = (LinearLayout) findViewById(R.id.parental_main_layout);
        typeSpinner = (Spinner) findViewById(R.id.parental_spinner);
        recyclerView = (RecyclerView) findViewById(R.id.parental_recyclerview);
        progressBar = (ProgressBar) findViewById(R.id.parental_progressbar);

        allSwitch = findViewById(R.id.parent_all_switch);
        allLockLayout = findViewById(R.id.parental_all_lock);
        passwordChangeLayout = findViewById(R.id.parental_password_change);
        searchBar = findViewById(R.id.parent_searchbar);

        ArrayList channelList = ChannelActivity.currentChannels;

        profilePrefs = new Preferences(this, "Profile");
        cachePrefs = Preferences.open(this, "Cache");
        apiHelper = new ApiUrlBuilder(this);
        Preferences.open(this, "General");
        Preferences.open(this, "Cache").getBoolean("ParentSwitch");
        // Placeholder store for mode 0; each spinner pick replaces it with a store for that mode.
        parentalPrefs = new ListPrefsStore(DEFAULT_INDEX, this, "Parental");

        parentSwitchOn = cachePrefs.getBoolean("ParentSwitch");

        // An empty stored password means none has been set yet, so the user must create one. Any
        // other value asks for the existing password.
        if (cachePrefs.getString("ParentPassword").isEmpty())
            showCreatePasswordDialog(true);
        else
            showPasswordPromptDialog();

        profilePrefs.getString("Username");

        // The item order fixes the mode number used everywhere below: 0 live, 1 VOD, 2 series. The
        // same index picks the ListPrefsStore, the ContentTypes entry and the callback mode.
        String[] items = new String[]{getString(R.string.menu_live_title), getString(R.string.menu_vod_title), getString(R.string.menu_series_title)};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this,
                R.layout.item_spinner_selected,
                items
        );

        typeSpinner.setAdapter(spinnerAdapter);
        // Spinner also reports its starting selection, so the first category load, for mode 0,
        // comes through this listener.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int mode, long id) {
                parentalPrefs = new ListPrefsStore(mode, ParentalControlActivity.this, "Parental");
                // Only mode 0 reads "ForAdultLive"; modes 1 and 2 both read "ForAdultMovie".
                boolean isAdult = cachePrefs.getBoolean(mode == 0 ? "ForAdultLive" : "ForAdultMovie");
                String type = ContentTypes.CONTENT_TYPES[mode];
                progressBar.setVisibility(View.VISIBLE);
                // Dropping the old list first keeps categories from the previous mode out of the
                // new result.
                categoryList = new ArrayList();
                RequestManager requestManager = RequestManager.getInstance(ParentalControlActivity.this);
                // For a type string t, the URL ends in "&action=get_t_categories" after the base
                // player API URL.
                String categoryUrl = apiHelper.getPlayerApiUrl() + "&action=get_" + type + "_categories";
                CategoryLoadCallback responseListener = new CategoryLoadCallback(ParentalControlActivity.this, mode, isAdult);
                MultiCallbackListener errorListener = new MultiCallbackListener(2, ParentalControlActivity.this);
                JsonArrayRequest categoriesRequest = new JsonArrayRequest(categoryUrl, responseListener, errorListener);
                // The request runs asynchronously. The progress bar shown above stays visible
                // until a callback changes it, since nothing in this method hides it.
                requestManager.enqueue(categoriesRequest);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The saved state is set before the listener is attached, so restoring it does not fire
        // ParentSwitchListener.
        boolean allStatus = cachePrefs.getBoolean("ParentAllSwitch");
        allSwitch.setChecked(allStatus);
        allSwitch.setOnCheckedChangeListener(new ParentSwitchListener(this));
        allLockLayout.setOnClickListener(new ActionClickListener(1, this));
        passwordChangeLayout.setOnClickListener(new ClickHandler(1, this));

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter the categories by name, ignoring case
                ParentalAdapter adapter = categoryAdapter;
                // No categories have arrived yet, so there is nothing to filter.
                if (adapter == null)
                    return;
                // The filter is rebuilt from allCategories on every change, so deleting characters
                // brings matches back. An empty query matches every category, because contains("")
                // is true.
                String query = s.toString();
                // A fresh list is assigned rather than clearing the current one, so allCategories
                // is left intact even if categories pointed to the same list.
                adapter.categories = new ArrayList<>();
                for (Category category : adapter.allCategories) {
                    // Both sides are lowercased, so a query of "spo" matches a category named
                    // "Sports".
                    if (category.getCategory_name().toLowerCase().contains(query.toLowerCase())) {
                        adapter.categories.add(category);
                    }
                }
                // Redraws the list from the new categories.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // create == true: tạo mật khẩu mới; create == false: đổi mật khẩu, khi đó dialog có thể hủy
    public final void showCreatePasswordDialog(final boolean create) {

        // One params object serves both fields and their container, giving each a 50 px top
        // margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  // LayoutParams: android.view.ViewGroup.LayoutParams
        lp.setMargins(0, 50, 0, 0);       // LayoutParams: android.view.ViewGroup.MarginLayoutParams

        // The create flag chooses between the create title and the change title.
        String title = create ? getString(R.string.parent_dialog_password_create_title) : getString(R.string.parent_password_change_title);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ParentalControlActivity.this, R.style.DialogStyle);

        dialogBuilder.setTitle(title);

        final EditText newPassword = new EditText(ParentalControlActivity.this);
        newPassword.setHint(getString(R.string.parent_dialog_newpassword_hint));
        newPassword.setHintTextColor(getResources().getColor(R.color.colorTextDark));
        newPassword.setTextColor(Color.WHITE);
        // setBackgroundTintList exists only from API 21, so older devices keep the default
        // underline colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            newPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTextDark)));

        final EditText rePassword = new EditText(ParentalControlActivity.this);
        rePassword.setHint(getString(R.string.parent_dialog_newpassword_hint2));
        rePassword.setHintTextColor(getResources().getColor(R.color.colorTextDark));
        rePassword.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            rePassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTextDark)));

        // Applying the margins here takes effect when the fields are added to the vertical
        // container below.
        newPassword.setLayoutParams(lp);
        rePassword.setLayoutParams(lp);

        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(lp);

        dialogLayout.addView(newPassword);
        dialogLayout.addView(rePassword);

        dialogBuilder.setView(dialogLayout);

        dialogBuilder.setIcon(R.drawable.ic_parental_open);
        // While creating, back presses and outside touches cannot close the dialog, so it is
        // closed only through its buttons. When changing the password it can be dismissed.
        dialogBuilder.setCancelable(!create);

        // The OK listener receives both fields and the create flag, and reads the typed values
        // only when OK is pressed.
        dialogBuilder.setPositiveButton(android.R.string.ok, new PasswordSetClickListener(this, newPassword, rePassword, create));
        // The cancel listener gets the same flag, so it can tell creating apart from changing.
        dialogBuilder.setNegativeButton(android.R.string.cancel, new BackDialogListener(this, create));

        dialogBuilder.create().show();  // Neu ko show thi ko co dialog hien len đâu

    }

    // Hiển thị lên dialog yêu cầu điền mật khẩu
    public final void showPasswordPromptDialog() {

        // Same full-width params with a 50 px top margin as in the create dialog.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  // LayoutParams: android.view.ViewGroup.LayoutParams
        lp.setMargins(0, 50, 0, 0);       // LayoutParams: android.view.ViewGroup.MarginLayoutParams

        String title = getString(R.string.parent_dialog_password_click_title);
        // LinearLayout.LayoutParams: android.widget.LinearLayout.LayoutParams

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(ParentalControlActivity.this, R.style.DialogStyle);
        mDialogBuilder.setTitle(title);

        // This single field holds the password the user types at the prompt. DialogClickListener
        // receives it when OK is pressed.
        final EditText newPassword = new EditText(ParentalControlActivity.this);  // EditText: android.widget.EditText
        newPassword.setHint(getString(R.string.parent_dialog_password_click_hint));
        newPassword.setHintTextColor(getResources().getColor(R.color.colorTextDark));
        newPassword.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            newPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTextDark)));

        //Add the EditText to your dialog layout here
        newPassword.setLayoutParams(lp);

        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(lp);

        dialogLayout.addView(newPassword);

        mDialogBuilder.setView(dialogLayout);


        mDialogBuilder.setIcon(R.drawable.ic_parental_open);
        // The prompt cannot be dismissed by back or an outside touch, so OK or Cancel decides what
        // happens next.
        mDialogBuilder.setCancelable(false);
        // The OK handler is built with code 1, this activity and the field, and reads the text at
        // click time.
        mDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(1, this, newPassword));
        // The cancel handler is built with this activity and mode 1.
        mDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogModeClickListener(this, 1));

        // Shows the prompt at once; onCreate carries on setting up the screen behind it.
        mDialogBuilder.create().show();

    }

}
