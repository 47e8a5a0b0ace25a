package com.galroto.gradsubotica.repository.api.response;

/**
 * A file attached to a post. Only its image sizes are read.
 */
public class Attachment {

    Images images;

    public Images getImages() {
        return images;
    }
}
