/*
 * Lists categories with a lock icon for parental control, reading and writing the locked set
 * through a ListPrefsStore keyed "Parental" for the given content type. Each bind asks the store
 * whether the category is locked and sets both the icon and a tag of "parental_lock" or
 * "parental_open". toggleLock flips that state based on the tag, saves the change and rebinds the
 * row. The icon and row click listeners receive the holder, whose adapter field leads back to this
 * adapter.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ListPrefsStore;
import app.listeners.ActionClickListener;
import app.listeners.InfoAndRowClickListener;

import com.lorretec.mooda.Activities.ParentalControlActivity;
import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.R;

import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public final class ParentalAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<Category> categories;
    /**
     * Starts as the same list object as categories, not a copy.
     */
    public final List<Category> allCategories;
    public final ListPrefsStore lockStore;

    public ParentalAdapter(ParentalControlActivity context, List<Category> categories, int contentType) {
        this.context = context;
        this.categories = categories;
        this.allCategories = categories;
        this.lockStore = new ListPrefsStore(contentType, context, "Parental");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ParentalViewHolder parentHolder = (ParentalViewHolder) holder;

        final String title = categories.get(position).getCategory_name();
        parentHolder.titleView.setText(title);

        // Pressing up from any row moves focus to the search bar.
        parentHolder.itemView.setNextFocusUpId(R.id.parent_searchbar);

        final Category category = categories.get(position);
        final boolean parentalLocked = this.lockStore.containsCategory(category);
        if (parentalLocked) {
            parentHolder.lockIcon.setImageResource(R.drawable.ic_parental_lock);
            parentHolder.lockIcon.setTag("parental_lock");
        } else {
            parentHolder.lockIcon.setImageResource(R.drawable.ic_parental_open);
            parentHolder.lockIcon.setTag("parental_open");
        }
    }

    /**
     * The direction comes from the icon's tag, not from storage, so the tag must match what was
     * last bound. An open icon adds the category to the store. Otherwise the stored list is
     * loaded, the category is removed by equals, and the list is written back as JSON under the
     * store's key with apply.
     */
    public final void toggleLock(ImageView img, int pos) {
        Category category = categories.get(pos);

        final int iconRes;
        if (img.getTag().toString().equals("parental_open")) {
            this.lockStore.addCategory(category);
            img.setTag("parental_lock");
            iconRes = R.drawable.ic_parental_lock;
        } else {
            List<Category> locked = this.lockStore.loadCategories();
            // When nothing is stored there is nothing to remove, but the icon still switches to
            // open.
            if (locked != null) {
                locked.remove(category);
                String json = this.lockStore.jsonHelper.toJson(locked);
                this.lockStore.editor.putString(this.lockStore.key, json);
                this.lockStore.editor.apply();
            }
            img.setTag("parental_open");
            iconRes = R.drawable.ic_parental_open;
        }
        img.setImageResource(iconRes);
        // Rebinding reads the store again, so the row shows what was saved.
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_parental, parent, false);
        return new ParentalViewHolder(view);
    }

    public final class ParentalViewHolder extends RecyclerView.ViewHolder {
        public final ParentalAdapter adapter = ParentalAdapter.this;
        public final ImageView lockIcon;
        public final TextView titleView;

        public ParentalViewHolder(View itemView) {
            super(itemView);
            lockIcon = itemView.findViewById(R.id.parental_icon);
            titleView = itemView.findViewById(R.id.parental_title);

            lockIcon.setOnClickListener(new InfoAndRowClickListener(3, this));
            itemView.setOnClickListener(new ActionClickListener(3, this));
        }
    }
}
