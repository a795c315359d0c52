/*
 * Holds five public string key constants whose values are lowercase snake_case forms of their
 * field names, giving callers one shared spelling of each key.
 */
package app.viewer;

public final class ImageViewerKeys {

    public static final String showProgress = "show_progress";

    public static final String beginIndex = "begin_index";

    public static final String indexGravity = "index_gravity";

    public static final String viewArray = "view_array";

    public static final String imageArray = "image_array";
}
