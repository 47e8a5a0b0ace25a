/*
 * Holds one comment as plain fields with setters only. It has no Room annotation, and
 * GSRoomDatabase lists only NewsItem as an entity, so that database has no table for it and none
 * of these values can be read back through it.
 */
package com.galroto.gradsubotica.repository.db;

/**
 * Row of one comment of a post, filled by Parser.insertCommentsItem.
 */
public class CommentsItem {
    private int commentId;
    private int newsId;
    private String text;
    private String contentRaw;
    private String author;
    private String dateTime;

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContentRaw(String contentRaw) {
        this.contentRaw = contentRaw;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
