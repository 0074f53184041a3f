/*
 * isRatingEnabled reports true for any listener, and onRatingSelected takes no action.
 */
package tv.danmaku.bili.widget.ratingbar;

public final class RatingHelper {

    public static boolean isRatingEnabled(ReviewRatingBar.OnRatingChangeListener listener) {
        return true;
    }

    public static void onRatingSelected(ReviewRatingBar.OnRatingChangeListener listener) {
    }

}
