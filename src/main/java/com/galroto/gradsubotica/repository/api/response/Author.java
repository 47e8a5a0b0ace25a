package com.galroto.gradsubotica.repository.api.response;

/**
 * Author of a post or a comment, as the server sends it under "author".
 */
public class Author {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
