package app.interfaces;

/**
 * Takes the row clicks of a CategoryAdapter. SelectionClickListener casts it back to the
 * activity, so it declares no methods.
 */
public interface CategoryListener {
}
