/*
 * Marker type with no methods; AlbumAdapter holds one as its listener.
 */
package app.gallery;

public interface PickerCallback {
}
