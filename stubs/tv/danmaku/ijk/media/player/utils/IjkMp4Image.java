// Stand-in for the MP4 image builder of the maker's ijkplayer fork: its native decoder is not here, so build() fails and Fresco reports the image as failed.
package tv.danmaku.ijk.media.player.utils;

import java.nio.ByteBuffer;

public final class IjkMp4Image {

    private IjkMp4Image() {
    }

    public static final class IjkMp4ImageBuilder {

        /**
         * The buffer is ignored in this stub and the builder is returned unchanged, where the fork
         * hands it to its native MP4 decoder.
         */
        public IjkMp4ImageBuilder decode(ByteBuffer byteBuffer) {
            return this;
        }

        public IjkMp4ImageBuilder decode(long nativePtr, int sizeInBytes) {
            return this;
        }

        public IjkMp4ImageBuilder setCacheSize(int cacheSize) {
            return this;
        }

        public IjkMp4ImageBuilder setPrefetchSize(int prefetchSize) {
            return this;
        }

        public IjkMp4ImageBuilder enableCopyDataSource(boolean enable) {
            return this;
        }

        public IIjkMp4Image build() {
            throw new UnsupportedOperationException("no MP4 image decoder on this host");
        }
    }
}
