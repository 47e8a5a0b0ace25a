package com.galroto.gradsubotica.repository.api.response;

/**
 * The sizes of one image, as sent under "thumbnail_images" of a post or "images" of an
 * attachment. A size the server does not send stays null.
 */
public class Images {

    Size thumbnail;
    Size medium;
    Size large;

    public Size getThumbnail() {
        return thumbnail;
    }

    public Size getMedium() {
        return medium;
    }

    public Size getLarge() {
        return large;
    }

    /**
     * One size of the image.
     */
    public static class Size {
        String url;

        public String getUrl() {
            return url;
        }
    }
}
