/*
 * Supplies a RecyclerView with one row per Category, showing a title and marking the row at
 * selectedIndex with a background drawable. Titles come from string resources for the special ids
 * 0 and -1, and from the category's own name otherwise. Each holder attaches a focus listener and
 * a click listener built with the holder itself, so they can reach this adapter through the
 * holder's adapter field. selectedIndex is read only while binding, so after it changes, the
 * affected rows must be rebound before the highlight moves.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.CategoryListener;
import app.listeners.FocusChangeListener;

import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The list that is shown; it is not final, so it can be replaced, while allCategories keeps
     * the list given to the constructor.
     */
    public List<Category> categories;
    /**
     * Starts as the same list object as categories, not a copy.
     */
    public final List<Category> allCategories;
    public final CategoryListener listener;

    public int selectedIndex = 0;

    public CategoryAdapter(Context context, List<Category> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.allCategories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

        // Ids 0 and -1 are special rows whose titles come from localized resources instead of
        // category_name; for example, a category with id -1 shows the favorite title even if it
        // has a name of its own.
        int cat_id = categories.get(position).category_id;
        if (cat_id == 0) {
            // "ALL" category
            categoryHolder.titleView.setText(context.getString(R.string.channel_category_all_title));
        } else if (categories.get(position).category_id == -1)
            // "FAVORITE" category
            categoryHolder.titleView.setText(R.string.channel_category_favorite_title);
        else
            // category has own name
            categoryHolder.titleView.setText(categories.get(position).category_name);

        // Only the row whose position equals selectedIndex gets the drawable. Every other row is
        // reset to transparent, because a recycled view would otherwise keep the highlight of the
        // row it showed before.
        if (selectedIndex == position)
            categoryHolder.categoryBar.setBackground(context.getResources().getDrawable(R.drawable.bg_list_item));
        else
            categoryHolder.categoryBar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout categoryBar;
        public final TextView titleView;
        // The adapter that created this holder.
        public final CategoryAdapter adapter = CategoryAdapter.this;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryBar = itemView.findViewById(R.id.cat_bottombar);
            titleView = itemView.findViewById(R.id.cat_title);

            titleView.setOnFocusChangeListener(new FocusChangeListener(3, this));

            titleView.setOnClickListener(new SelectionClickListener(this, 1));
        }
    }
}
