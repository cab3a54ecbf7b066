package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Models.Settings;
import com.lorretec.mooda.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SettingsAdapter;

import settings.AboutFragment;
import settings.GeneralFragment;
import app.settings.HotkeysFragment;
import app.settings.MediaFragment;
import app.interfaces.SettingsListener;

import java.util.ArrayList;

import app.media.AppConfig;

/**
 * Settings screen. A list of menu titles sits beside a container that shows the fragment for
 * selectedPage.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsListener {

    public final ArrayList<Settings> menuItems = new ArrayList<>();

    public RecyclerView titleList;

    /**
     * Page index: 0 General, 1 Media, 2 Hotkeys, 3 About. Any other value leaves the container
     * unchanged.
     */
    public int selectedPage = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        Context context = newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase));
        // Overrides this activity's own configuration with the locale one. It must run before
        // resources are first used, which is why it comes ahead of super.attachBaseContext.
        applyOverrideConfiguration(context.getResources().getConfiguration());
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Applied after inflation. Views already created by setContentView keep their look; only
        // later inflations, such as the fragments, pick up SettingsTheme.
        getTheme().applyStyle(R.style.SettingsTheme, true);

        FrameLayout settingsContainer = (FrameLayout) findViewById(R.id.settings_container);
        titleList = (RecyclerView) findViewById(R.id.settings_titles);

        // titles and icons are parallel arrays. The loop runs over titles.length, so the icon
        // array needs at least as many entries. A missing icon gives -1.
        String[] titles = getResources().getStringArray(R.array.settings_menu_array);
        TypedArray icons = getResources().obtainTypedArray(R.array.settings_menu_icon_array);
        // Tạo data cho menuItems
        for (int i = 0; i < titles.length; i++) {                             // Độ dài của titles
            menuItems.add(new Settings(icons.getResourceId(i, -1), titles[i]));    //  titles[i] ở đây là tên tiêu đề chứ ko phải là key
        }
        // The TypedArray must not be used after recycle, so all icon ids are read first.
        icons.recycle();


        // setup menu list
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        titleList.setLayoutManager(layoutManager);                // setLayoutManager là phương thức của RecyclerView
        SettingsAdapter menuAdapter = new SettingsAdapter(menuItems, this);  // SettingsAdapter: app.adapters.SettingsAdapter
        titleList.setAdapter(menuAdapter);

        // Shows page 0 on creation, because selectedPage starts at 0.
        showSelectedFragment();

    }

    /**
     * Uses replace, so switching pages swaps the fragment instead of stacking them. commit() is
     * applied asynchronously, not immediately.
     */
    @SuppressLint("CommitTransaction")
    public final void showSelectedFragment() {
        if (selectedPage == 0) {                                                // Ở đây đang để là 0 khi khởi tạo Settings box
            FragmentManager fragmentManager = getFragmentManager();       // fragmentManager: android.app.FragmentManager; Kiểu statement như thế này kiểu như  tạo ra biến của FragmentManager. Tên biến là fragmentManager
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new GeneralFragment();
            Bundle bundle = new Bundle();

            // Every page receives the same arguments: param1 = 0 and an empty param2.
            bundle.putInt("param1", 0);
            bundle.putString("param2", "");
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.settings_container, fragment).commit(); // fragment : android.app.Fragment
        }
        if (selectedPage == 1) {
            FragmentManager fragmentManager = getFragmentManager();       // fragmentManager: android.app.FragmentManager; Kiểu statement như thế này kiểu như  tạo ra biến của FragmentManager. Tên biến là fragmentManager
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new MediaFragment();
            Bundle bundle = new Bundle();

            bundle.putInt("param1", 0);
            bundle.putString("param2", "");
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.settings_container, fragment).commit(); // fragment : android.app.Fragment
        }

        if (selectedPage == 2) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new HotkeysFragment();
            Bundle bundle = new Bundle();

            bundle.putInt("param1", 0);
            bundle.putString("param2", "");
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.settings_container, fragment).commit(); // fragment : android.app.Fragment
        }
        if (selectedPage == 3) {
            FragmentManager fragmentManager = getFragmentManager();       // fragmentManager: android.app.FragmentManager; Kiểu statement như thế này kiểu như  tạo ra biến của FragmentManager. Tên biến là fragmentManager
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new AboutFragment();
            Bundle bundle = new Bundle();

            bundle.putInt("param1", 0);
            bundle.putString("param2", "");
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.settings_container, fragment).commit(); // fragment : android.app.Fragment
        }
    }

}
