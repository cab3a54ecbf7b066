/*
 * Shows settings entries as icon-and-title rows and marks the row at selectedPosition by
 * requesting focus on it and showing its end bar. Each bind installs a SettingsClickListener that
 * carries that row's position. The listener updates selectedPosition and rebinds the old and new
 * rows, so the marker moves without a full refresh.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.SettingsListener;

import com.lorretec.mooda.Models.Settings;
import com.lorretec.mooda.R;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public final List<Settings> settings;
    /**
     * Starts at 0, so the first entry is marked before any click.
     */
    public int selectedPosition = 0;
    public final SettingsListener listener;

    public SettingsAdapter(ArrayList<Settings> settings, SettingsListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_settings, parent, false);
        return new SettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingsViewHolder settingsHolder = (SettingsViewHolder) holder;

        int iconId = settings.get(position).icon;
        settingsHolder.iconView.setImageResource(iconId);

        String title = settings.get(position).title;
        settingsHolder.nameView.setText(title);

        if (selectedPosition == position) {
            // Focus is requested during binding, so any rebind of the selected row pulls focus
            // back to it.
            settingsHolder.layout.requestFocus();
            settingsHolder.endBar.setVisibility(View.VISIBLE);
        } else {
            settingsHolder.endBar.setVisibility(View.INVISIBLE);
        }

        // A new listener on each bind keeps the captured position in step with the row that a
        // recycled holder now shows.
        settingsHolder.layout.setOnClickListener(new SettingsClickListener(this, position));
    }

    public static final class SettingsViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout endBar;
        public final LinearLayout layout;
        public final ImageView iconView;
        public final TextView nameView;

        public SettingsViewHolder(View itemView) {
            super(itemView);

            endBar = itemView.findViewById(R.id.settings_endbar);
            layout = itemView.findViewById(R.id.settings_layout);
            iconView = itemView.findViewById(R.id.settings_icon);
            nameView = itemView.findViewById(R.id.settings_name);
        }
    }
}
