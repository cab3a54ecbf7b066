/*
 * Shows the help topics from the help_arraylist string array next to the text of the chosen topic,
 * which is read from a per-language asset file. onCreate fills the list, shows topic 0's title and
 * text, and gives the list focus. loadHelpText loads the text for any index, and list clicks go to
 * ItemClickListener.
 */
package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretec.mooda.R;

import app.adapters.HelpListAdapter;
import app.listeners.FocusAlphaListener;
import app.listeners.ItemClickListener;
import app.media.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("Registered")
public class HelpActivity extends AppCompatActivity {
    public String[] helpItems;
    public ListView helpListView;
    public TextView helpTitle, helpText;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        helpListView = findViewById(R.id.helpListView);
        helpTitle = findViewById(R.id.help_title);
        helpText = findViewById(R.id.help_text);

        helpItems = getResources().getStringArray(R.array.help_arraylist);
        HelpListAdapter helpListAdapter = new HelpListAdapter(this, helpItems);
        helpListView.setAdapter(helpListAdapter);
        helpListView.setOnItemClickListener(new ItemClickListener(this, 1));
        // Assumes help_arraylist has at least one entry; an empty array throws here.
        helpTitle.setText(helpItems[0]);
        loadHelpText(0);
        helpListView.requestFocus();
        helpListView.setOnFocusChangeListener(new FocusAlphaListener(this, 2));
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase)));
    }

    /**
     * For locale "pt_BR" and index 3, the path is help/pt/3.help. If that file cannot be opened,
     * it tries help/en/3.help, and if that also fails, the text is cleared.
     */
    public final void loadHelpText(int index){
        String lang = String.valueOf(androidx.core.os.ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0));
        String[] localeParts = lang.split("_");
        AssetManager assetManager = getAssets();
        try {
            InputStream helpStream = assetManager.open("help/" + localeParts[0] + "/" + index + ".help");
            String helpContent = "";
            try {
                // The buffer is sized from available() and filled by a single read, and its bytes
                // are decoded with the platform default charset.
                byte[] buffer = new byte[helpStream.available()];
                helpStream.read(buffer);
                helpStream.close();
                helpContent = new String(buffer);
            } catch (IOException ignored) {
            }
            // A read error after a successful open is swallowed above, so the text becomes empty
            // without falling back to English.
            helpText.setText(helpContent);
        } catch (IOException e) {
            // Fall back to the English help files
            try {
                InputStream helpStream = assetManager.open("help/en/" + index + ".help");
                String helpContent = "";
                try {
                    byte[] buffer = new byte[helpStream.available()];
                    helpStream.read(buffer);
                    helpStream.close();
                    helpContent = new String(buffer);
                } catch (IOException ignored) {
                }
                helpText.setText(helpContent);
            } catch (IOException g) {
                helpText.setText("");
            }
        }
    }
}
