// Stand-in for ExoPlayer's LanguageFeatureSpan under its renamed name (not served here).
package entries;

public interface FilteredEntry {
}
