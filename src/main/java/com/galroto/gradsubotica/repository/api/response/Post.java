/*
 * Gson fills a Post from one entry of WordPressResponse's posts array, including its nested
 * Author, Comment, Attachment and Images objects, and the setters let code build or change one by
 * hand. The two transient fields are app state: content holds the parsed body that NewsActivity
 * shows, and news holds the News whose custom text the detail screen reads. NewsActivity calls
 * getNews().getCustomText() without a null check, so a Post must get its News through setNews
 * before that screen opens it.
 */
package com.galroto.gradsubotica.repository.api.response;

import com.galroto.gradsubotica.model.Content;
import com.galroto.gradsubotica.model.News;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of the server's JSON API. Fields carry the JSON key names so Gson maps them; the JSON
 * "content" string is contentString. content and news are the app-side models, which Gson skips;
 * a new Post already holds an empty Content.
 */
public class Post {

    /**
     * NewsActivity.onSendCommentClick sends this back as the post_id of a new comment; it stays 0
     * if the JSON has no id key.
     */
    int id;
    String type;
    String slug;
    String url;
    String title;
    String title_plain;
    /**
     * The JSON key "content" lands here because the name content is taken by the transient model;
     * a post with no content key leaves this null.
     */
    @SerializedName("content")
    String contentString;
    String excerpt;
    String date;
    String modified;
    Author author;
    List<Comment> comments;
    List<Attachment> attachments;
    int comment_count;
    CustomFields custom_fields;
    /**
     * Null when the post has no thumbnail_images, and any single size inside may be null as well.
     */
    Images thumbnail_images;
    transient Content content = new Content();
    transient News news;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_plain(String title_plain) {
        this.title_plain = title_plain;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public CustomFields getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(CustomFields custom_fields) {
        this.custom_fields = custom_fields;
    }

    public Images getThumbnail_images() {
        return thumbnail_images;
    }

    public void setThumbnail_images(Images thumbnail_images) {
        this.thumbnail_images = thumbnail_images;
    }

    public Content getContent() {
        return content;
    }

    /**
     * NewsActivity calls getContent().getText() directly, so a Post shown there must not be given
     * a null Content.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }
}
