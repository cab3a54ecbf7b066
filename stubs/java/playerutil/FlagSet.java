// Stand-in for ExoPlayer's FlagSet under its renamed name (not served here): plain.
package playerutil;

public class FlagSet {
}
