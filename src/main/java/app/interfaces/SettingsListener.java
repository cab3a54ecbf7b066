package app.interfaces;

/**
 * Takes the row clicks of a SettingsAdapter. SettingsClickListener casts it back to the
 * activity, so it declares no methods.
 */
public interface SettingsListener {
}
