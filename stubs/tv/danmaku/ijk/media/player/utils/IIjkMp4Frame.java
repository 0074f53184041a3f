// Stand-in for a decoded frame of the maker's ijkplayer fork (native, not served): the interface MP4Frame reads.
package tv.danmaku.ijk.media.player.utils;

import android.graphics.Bitmap;

public interface IIjkMp4Frame {

    void dispose();

    long getDurationMs();

    int getHeight();

    int getWidth();

    int getXOffset();

    int getYOffset();

    void getRenderFrame(int width, int height, Bitmap bitmap);
}
