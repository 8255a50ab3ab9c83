/* Stand-in for the Facebook SDK's media content: a list of photos. */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareMediaContent extends ShareContent {
    private final List<SharePhoto> media;

    private ShareMediaContent(List<SharePhoto> media) {
        this.media = media;
    }

    public List<SharePhoto> getMedia() {
        return media;
    }

    public static final class Builder {
        private final List<SharePhoto> media = new ArrayList<>();

        /**
         * Takes photos only, while the real builder also accepts videos.
         */
        public Builder addMedia(List<SharePhoto> photos) {
            media.addAll(photos);
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(media);
        }
    }
}
