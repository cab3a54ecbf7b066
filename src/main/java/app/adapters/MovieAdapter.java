/*
 * Binds Movie items into a RecyclerView grid of cover cards, each showing a poster, name, rating,
 * a "new" badge for items added today and a favorite marker. Favorite state is read from a
 * ListPrefsStore (mode 1 for movies, 2 for series) on every bind. Sort order comes from the
 * "General" preferences under MovieSortMode or SeriesSortMode, and the static comparator classes
 * implement those modes. filter rebuilds the shown list from allMovies, hands it to the static
 * MovieActivity.movies, sorts it in place and refreshes the whole grid.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ListPrefsStore;
import app.media.EpgTimeHelper;
import app.media.Preferences;
import app.media.Utils;

import com.lorretec.mooda.Activities.MovieActivity;
import com.lorretec.mooda.Models.Movie;
import com.lorretec.mooda.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
public final class MovieAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Preferences sortSettings;
    public final ListPrefsStore favorites;
    public final boolean movieMode;
    // movies is what the grid shows and is swapped by filter or setMovies; allMovies is the source
    // that filter searches, and it starts as a fresh empty list.
    public List<Movie> movies, allMovies = new ArrayList<>();
    public boolean isFiltering;

    public final EpgTimeHelper dateFormatter;
    public MovieAdapter(Context context, ArrayList<Movie> movies, boolean movieMode) {
        this.movies  = movies;
        this.movieMode = movieMode;
        this.context = context;
        this.dateFormatter = new EpgTimeHelper(this.context);
        this.favorites = new ListPrefsStore(movieMode ? 1 : 2, this.context, "Favorite");
        this.sortSettings = Preferences.open(this.context, "General");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_movie, parent, false);
        return new MovieViewHolder(view);
    }

    public final class MovieViewHolder extends RecyclerView.ViewHolder {
        public final View overlay;
        public final FrameLayout movieLayout;
        public final ImageView logo, newFlag, favoriteIcon;
        public final TextView nameView, ratingView;
        public final View favoriteMask;

        public MovieViewHolder(View itemView) {
            super(itemView);
            overlay = itemView.findViewById(R.id.overlay);
            movieLayout = itemView.findViewById(R.id.movie_layout);
            logo = itemView.findViewById(R.id.movieLogo);
            nameView = itemView.findViewById(R.id.movieName);
            ratingView = itemView.findViewById(R.id.movieRating);
            newFlag = itemView.findViewById(R.id.movie_newflag);
            favoriteIcon = itemView.findViewById(R.id.movie_favorite);
            favoriteMask = itemView.findViewById(R.id.movie_favorite_mask);
        }
    }

    // Keeps the allMovies entries whose names contain the text, ignoring case; for example, "star"
    // keeps "Lone STAR". Empty search text matches every movie. A new list is built instead of
    // clearing the old one, so the list passed to the constructor is left untouched.
    public final void filter(String searchText) {
        this.movies = new ArrayList<>();

        for (Movie movie : allMovies) {
            if (movie.getName().toLowerCase().contains(searchText.toLowerCase())) {
                movies.add(movie);
            }
        }
        // The filtered list is shared with MovieActivity through its static field and sorted
        // there. It is the same object as movies, so sorting it also orders what the grid shows.
        MovieActivity.movies = movies;
        sortMovies(MovieActivity.movies);
        notifyDataSetChanged();
    }

    // Replaces the shown list without any notify call, so the caller must refresh the adapter
    // itself.
    public final void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    // Sorts the given list in place by the saved mode. Mode 0 keeps the given order; 1 and 2 sort
    // by name A-Z and Z-A; 3 and 4 sort by added value, largest and smallest first; 5 and 6 sort
    // by rating, high and low first. Any other value matches no case and leaves the list
    // unchanged.
    public final void sortMovies(List<Movie> movies) {
        String sortKey = movieMode ? "MovieSortMode" : "SeriesSortMode";

        int sortMode = sortSettings.getInt(sortKey);

        Comparator<Movie> comparator;
        switch (sortMode) {
            case 0:
                return;
            case 1:
                comparator = new MovieNameComparator();
                Collections.sort(movies, comparator);
                break;
            case 2:
                comparator = new MovieNameComparator();
                Collections.sort(movies, comparator);
                // Descending name order is the ascending sort reversed, so movies with equal names
                // also swap their relative order.
                Collections.reverse(movies);
                break;
            case 3:
                comparator = new AddedDescComparator();
                Collections.sort(movies, comparator);
                break;
            case 4:
                comparator = new AddedAscComparator();
                Collections.sort(movies, comparator);
                break;
            case 5:
                comparator = new RatingComparator();
                Collections.sort(movies, comparator);
                break;
            case 6:
                comparator = new RatingComparator();
                Collections.sort(movies, comparator);
                Collections.reverse(movies);
                break;
        }
    }
    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final MovieViewHolder movieHolder = (MovieViewHolder) holder;
        final String imageUrl = movies.get(position).getStream_icon();
        // The cover is center-cropped, cached on disk and shown without animation; a failed load
        // shows bg_cover_not instead.
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.drawable.bg_cover_not)
                .into(movieHolder.logo);
        String name = movies.get(position).getName();
        movieHolder.nameView.setText(name);

        final String rating = Utils.firstNonEmpty(movies.get(position).getRating(), "0");
        movieHolder.ratingView.setText(rating);

        // a movie is "new" when it was added today
        final boolean isNewDay = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())
                .equalsIgnoreCase(dateFormatter.formatDay(movies.get(position).added));
        // The badge shows only when formatDay of the added value yields exactly the same text as
        // today's date formatted dd/MM/yyyy, compared without regard to case.
        if (isNewDay) movieHolder.newFlag.setVisibility(View.VISIBLE);
        else movieHolder.newFlag.setVisibility(View.GONE);

        final Movie movie = movies.get(position);
        // Favorites are reloaded from storage for every bound card and matched with Movie.equals;
        // a null result counts as no favorites.
        final ArrayList<Movie> favoriteMovies = favorites.loadMovies();
        boolean favorite = false;
        if (favoriteMovies != null) {
            for (Movie favoriteMovie : favoriteMovies) {
                if (favoriteMovie.equals(movie)) {
                    favorite = true;
                    break;
                }
            }
        }
        // The mask and icon turn INVISIBLE rather than GONE, so the card keeps the same layout
        // either way; the tag records which state the icon shows.
        if (favorite) {
            movieHolder.favoriteMask.setVisibility(View.VISIBLE);
            movieHolder.favoriteIcon.setVisibility(View.VISIBLE);
            movieHolder.favoriteIcon.setTag("favorite_on");
        } else {
            movieHolder.favoriteMask.setVisibility(View.INVISIBLE);
            movieHolder.favoriteIcon.setVisibility(View.INVISIBLE);
            movieHolder.favoriteIcon.setTag("favorite_off");
        }

        // Padding and overlay color are set on every bind, so a recycled card always starts with
        // the same look.
        movieHolder.movieLayout.setPadding(0, 0, 0, 0);
        int bgColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorBGMovieGrid);
        movieHolder.overlay.setBackgroundColor(bgColor);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty grid.
        return movies == null ? 0 : movies.size();
    }

    // Compares names lower-cased and trimmed, so " alpha" and "Alpha" compare equal.
    public static final class MovieNameComparator implements Comparator<Movie> {
        @Override
        public int compare(Movie t1, Movie t2) {
            return t1.getName().toLowerCase().trim().compareTo(t2.getName().toLowerCase().trim());
        }
    }

    // Parses added as an integer and puts larger values first; for example, 200 sorts before 100.
    // An added value that is not numeric throws NumberFormatException out of the sort.
    public static final class AddedDescComparator implements Comparator<Movie> {
        @Override
        public int compare(Movie t1, Movie t2) {
            int time1 = Integer.parseInt(t1.getAdded().trim());
            int time2 = Integer.parseInt(t2.getAdded().trim());
            if (time1 > time2) return -1;
            else return time1 == time2 ? 0 : 1;
        }
    }

    // Uses the same parse as above but puts smaller values first; for example, 100 sorts before
    // 200.
    public static final class AddedAscComparator implements Comparator<Movie> {
        @Override
        public int compare(Movie t1, Movie t2) {
            int time1 = Integer.parseInt(t1.getAdded().trim());
            int time2 = Integer.parseInt(t2.getAdded().trim());
            if (time1 < time2) return -1;
            else return Integer.compare(time1, time2);
        }
    }

    // Ratings that are empty or fail to parse count as 0, and higher ratings sort first. For
    // example, "7.5", "" and "abc" become 7.5, 0 and 0, so the first comes first and the other two
    // tie.
    public static final class RatingComparator implements Comparator<Movie> {
        @Override
        public int compare(Movie t1, Movie t2) {
            float rank1 = 0.0f;
            String ratingStr_t1 = t1.getRating();
            if (!ratingStr_t1.isEmpty()) {
                try {
                    rank1 = Float.parseFloat(ratingStr_t1);
                } catch (Exception ignored) { }
            }
            float rank2 = 0.0f;
            String ratingStr_t2 = t2.getRating();
            if (!ratingStr_t2.isEmpty()) {
                try {
                    rank2 = Float.parseFloat(ratingStr_t2);
                } catch (Exception ignored) { }
            }
            if (rank1 > rank2) return -1;
            else return rank1 == rank2 ? 0 : 1;
        }
    }

}
