package com.galroto.gradsubotica.repository.api.response;

import com.galroto.gradsubotica.model.Content;
import com.google.gson.annotations.SerializedName;

/**
 * A comment of a post. Read from the "comments" of a post and sent by RetrofitAPI.uploadComment.
 * The JSON "content" string is contentString; content is the app-side model, which Gson skips.
 */
public class Comment {

    int id;
    int post_id;
    Author author;
    String date;
    @SerializedName("content")
    String contentString;
    transient Content content = new Content();

    public int getId() {
        return id;
    }

    public void setPostId(int postId) {
        this.post_id = postId;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public Content getContent() {
        return content;
    }
}
