package com.galroto.gradsubotica.repository.api.response;

import java.util.List;

/**
 * One answer of the server's get_recent_posts call. The parsed and sync flags belong to the app
 * and are not part of the JSON.
 */
public class WordPressResponse {

    List<Post> posts;
    transient boolean parsed;
    transient boolean syncRequested;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public boolean isParsed() {
        return parsed;
    }

    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    public boolean isSyncRequested() {
        return syncRequested;
    }

    public void setSyncRequested(boolean syncRequested) {
        this.syncRequested = syncRequested;
    }
}
