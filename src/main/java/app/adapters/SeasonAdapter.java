/*
 * Shows seasons as cards in a DiscreteScrollView, each with a title and an episode count filled
 * into a string resource. Attaching this adapter to any other kind of RecyclerView throws, so it
 * works only inside that scroll view. setHighlighted switches a card between a highlighted look
 * and a dimmed look. Each holder gets its own click listener on the card layout, created with the
 * value 1.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClearSearchClickListener;

import com.lorretec.mooda.Models.Season;
import com.lorretec.mooda.R;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

public final class SeasonAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<Season> seasons;

    public SeasonAdapter(Context context, ArrayList<Season> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    public static final class SeasonViewHolder extends RecyclerView.ViewHolder {
        public static final int defaultValue = 0;
        public final TextView titleView,episodeCountView;
        public final FrameLayout layout;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.seasons_layout);
            titleView = itemView.findViewById(R.id.seasons_title);
            episodeCountView = itemView.findViewById(R.id.seasons_episode_count);

            layout.setOnClickListener(new ClearSearchClickListener(1));
        }

        /**
         * When highlighted, the card gets bg_seasons, full opacity and a visible episode count.
         * Otherwise it loses its background (resource 0), drops to 0.3 alpha, and the count fades
         * to 0 over 300 ms, easing in and out.
         */
        public final void setHighlighted(boolean isHighlighted) {
            final int bgRes;
            final float alpha;
            final float titleAlpha;
            if (isHighlighted) {
                bgRes = R.drawable.bg_seasons;
                alpha = 1;
                titleAlpha = 1;
            } else {
                bgRes = 0;
                alpha = 0.3f;
                titleAlpha = 0;
            }
            layout.setBackgroundResource(bgRes);
            layout.setAlpha(alpha);
            // Only the count animates; the card's background and alpha change at once. The
            // animation starts without an explicit start call.
            episodeCountView.animate().alpha(titleAlpha).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300);
        }
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SeasonViewHolder seasonHolder = (SeasonViewHolder) holder;

        final String title = seasons.get(position).getTitle();
        seasonHolder.titleView.setText(title);

        // The resource string is a format pattern filled with the season's episode number.
        final String episodesText = String.format(this.context.getString(R.string.episodeinfo_episode_title), seasons.get(position).getEpisode_num());
        seasonHolder.episodeCountView.setText(episodesText);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Fails at once with a localized message when attached to a plain RecyclerView.
        if (!(recyclerView instanceof DiscreteScrollView)) {
            throw new RuntimeException(recyclerView.getContext().getString(R.string.dsv_ex_msg_adapter_wrong_recycler));
        }
        final DiscreteScrollLayoutManager layoutManager = (DiscreteScrollLayoutManager) recyclerView.getLayoutManager();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_season, parent, false);
        return new SeasonViewHolder(view);
    }
}
