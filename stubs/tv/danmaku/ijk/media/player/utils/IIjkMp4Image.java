// Stand-in for the MP4 animated image of the maker's ijkplayer fork (native, not served): the interface MP4Image reads.
package tv.danmaku.ijk.media.player.utils;

import androidx.annotation.Nullable;

public interface IIjkMp4Image {

    void dispose();

    boolean doesRenderSupportScaling();

    long getDuration();

    @Nullable
    IIjkMp4Frame getFrame(int frameNumber);

    int getFrameCount();

    long[] getFrameDurations();

    IjkMp4FrameInfo getFrameInfo(int frameNumber);

    int getHeight();

    int getLoopCount();

    int getSizeInBytes();

    int getWidth();
}
