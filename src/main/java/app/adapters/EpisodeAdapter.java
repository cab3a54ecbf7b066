/*
 * Binds a series' episodes into rows showing artwork, title, duration in minutes, a season/episode
 * label, the plot and a resume progress bar. The episode list and click callback are static and
 * each constructor call replaces them, so SelectionClickListener reads the list of the most
 * recently created adapter. selectedIndex decides which row is drawn at full opacity with padded
 * artwork, while the other rows are dimmed. Resume progress comes from the "Resume" preferences
 * keyed by episode id, and it appears only when the "MediaResume" flag in "Media" is set.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Episode;
import com.lorretec.mooda.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks.EpisodeCallback;
import app.media.EllipsizeListener;
import app.media.Preferences;
import app.media.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * The row drawn as active in onBindViewHolder; it defaults to the first row.
     */
    public int selectedIndex = 0;
    /**
     * Static and shared with SelectionClickListener, which looks up the clicked episode here by
     * adapter position.
     */
    public static List<Episode> episodes;
    public final Context context;
    public static EpisodeCallback episodeListener;
    public final Preferences mediaPrefs;
    public final Preferences resumePrefs;

    @SuppressLint("StringFormatMatches")
    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EpisodeViewHolder h = (EpisodeViewHolder) holder;

		String movieImage = episodes.get(position).getMovie_image();
		// An empty image URL falls back to the activity's default backdrop; otherwise Glide
		// centre-crops the image and shows bg_backdrop_not if loading fails.
		if (movieImage.isEmpty()) {
			MovieActivity.loadBackdrop(context, h.image);
		} else {
			RequestBuilder<Drawable> request = Glide.with(context).load(movieImage);
			RequestBuilder<Drawable> options = request
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(R.drawable.bg_backdrop_not);
			options.into(h.image);
		}

		// Truncates to whole minutes, so 3599 seconds gives 59.
		long durationMin = TimeUnit.SECONDS.toMinutes(episodes.get(position).getDuration_secs());
		String durationStr = context.getString(R.string.episodeinfo_duration_info);
		Object[] durationArgs = new Object[]{durationMin};
		String duration = String.format(durationStr, durationArgs);
		// Joins the season number, the resource's separator text and the episode number by plain
		// concatenation.
		String seasonStr = episodes.get(position).getSeason()
				+ context.getString(R.string.episodeinfo_seasons_number)
				+ episodes.get(position).getEpisode_num();

		String title = episodes.get(position).getTitle();
		h.titleText.setText(title);
		String durationFallback = context.getString(R.string.episodeinfo_duration_info);
		// The zero-minute text is used only if the formatted duration comes back empty.
		String durationText = Utils.firstNonEmpty(duration, String.format(durationFallback, "0"));
		h.durationText.setText(durationText);
		String seasonText = Utils.firstNonEmpty(seasonStr, "");
		h.seasonText.setText(seasonText);
		String plot = Utils.firstNonEmpty(episodes.get(position).getPlot(),
				context.getString(R.string.warn_unknown_message));
		h.plotText.setText(plot);

		TextView plotView = h.plotText;
		// The global layout listener lets EllipsizeListener act on the plot view after it has been
		// laid out.
		plotView.getViewTreeObserver().addOnGlobalLayoutListener(
				new EllipsizeListener(plotView, 4));

		// Same treatment as EpisodeViewHolder.setHighlighted, so the two must stay in step.
		if (selectedIndex == position) {
			h.itemLayout.setAlpha(1.0F);
			h.imageLayout.setPadding(4, 4, 4, 4);
		} else {
			h.itemLayout.setAlpha(0.5F);
			h.imageLayout.setPadding(0, 0, 0, 0);
		}

		boolean resumeEnabled = mediaPrefs.getBoolean("MediaResume");
		String episodeId = episodes.get(position).getId();
		// A missing key returns 0, which hides the bar.
		long resumeMs = resumePrefs.prefs.getLong(episodeId, 0L);
		long elapsedSecs = TimeUnit.MILLISECONDS.toSeconds(resumeMs);
		int durationSecs = episodes.get(position).getDuration_secs();
		// All three conditions must hold; because a zero duration is excluded here, the percentage
		// below never divides by zero.
		boolean showProgress = resumeEnabled & resumeMs > 0L & durationSecs > 0;

		ProgressBar progress = h.progressBar;
		if (showProgress) {
			// Integer percent: a stored 900000 ms becomes 900 s, and for a 3600 s episode
			// 900*100/3600 gives 25.
			int pct = ((int) elapsedSecs) * 100 / durationSecs;
			progress.setVisibility(View.VISIBLE);
			progress.setProgress(pct);
			progress.setSecondaryProgress(pct);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

    public EpisodeAdapter(Context context, ArrayList<Episode> episodes, EpisodeCallback listener) {
        this.context = context;
		// Overwrites the static list and callback seen by every EpisodeAdapter and by
		// SelectionClickListener.
		EpisodeAdapter.episodes = episodes;
		EpisodeAdapter.episodeListener = listener;
		this.mediaPrefs = Preferences.open(context, "Media");
		this.resumePrefs = Preferences.open(context, "Resume");
	}

    @Override
	public int getItemCount() {
		// A null list counts as empty rather than throwing.
		return episodes == null ? 0 : episodes.size();
	}

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's context rather than the parent's.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_episode, parent, false);
		return new EpisodeViewHolder(view);
	}

    public static final class EpisodeViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout itemLayout;
		public final ProgressBar progressBar;
		public final FrameLayout imageLayout;
		public final ImageView image;
		public final TextView titleText;
		public final TextView plotText;
		public final TextView durationText;
		public final TextView seasonText;

		public EpisodeViewHolder(View view) {
			super(view);
			this.itemLayout = (LinearLayout) view.findViewById(R.id.episodes_item_layout);
			this.progressBar = (ProgressBar) view.findViewById(R.id.episode_continue_progressbar);
			this.imageLayout = (FrameLayout) view.findViewById(R.id.episode_image_layout);
			this.image = (ImageView) view.findViewById(R.id.episode_image);
			this.titleText = (TextView) view.findViewById(R.id.episode_title);
			this.plotText = (TextView) view.findViewById(R.id.episode_plot);
			this.durationText = (TextView) view.findViewById(R.id.episode_duration);
			this.seasonText = (TextView) view.findViewById(R.id.episodes_seasons_num);
			// Type 0 selects the episode branch of SelectionClickListener.
			view.setOnClickListener(new SelectionClickListener(this, 0));
		}

		/**
		 * Toggle the active-row visual treatment (full-opacity item layout + 4px
		 * image padding when active, dimmed + no padding when inactive).
		 */
		public final void setHighlighted(boolean active) {
			if (active) {
				itemLayout.setAlpha(1.0f);
				imageLayout.setPadding(4, 4, 4, 4);
			} else {
				itemLayout.setAlpha(0.5f);
				imageLayout.setPadding(0, 0, 0, 0);
			}
		}
	}
}
