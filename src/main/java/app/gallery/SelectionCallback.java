/*
 * Marker type with no methods; ImageAdapter holds one as its click listener.
 */
package app.gallery;

public interface SelectionCallback {
}
