/*
 * Room maps each private field to a column of the news table through its getter and setter, which
 * is why every field has both. A field that is never set keeps its Java default, 0 for an int
 * column and null for a text one, and the row stores that value. NewsItemDao.insertNews is the
 * only write shown, and it replaces the whole row, so a re-parsed post must be filled again in
 * full or its earlier column values are lost.
 */
package com.galroto.gradsubotica.repository.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Database row of one post and its News, filled by Parser.parseNewsItem. The post id is the key.
 */
@Entity(tableName = "news")
public class NewsItem {
    /**
     * There is no autoGenerate, so the caller's value is the key: a second insert with the same
     * newsId overwrites the first row through NewsItemDao's REPLACE strategy.
     */
    @PrimaryKey
    private int newsId;
    private String title;
    private String text;
    private int category;
    private String author;
    private String customText;
    private int numComments;
    /**
     * Stored as text, so the database orders and compares these values as strings, not as times.
     */
    private String dateTime;
    private String imageDirPath;
    private int userAction;
    private int listIndex;
    private int parsed;
    private int remove;
    private int imagesServerCount;
    private String url;
    private int score;
    /**
     * A single text column, so whatever list this holds is kept as one string.
     */
    private String imageList;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public int getNumComments() {
        return numComments;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getImageDirPath() {
        return imageDirPath;
    }

    public void setImageDirPath(String imageDirPath) {
        this.imageDirPath = imageDirPath;
    }

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getParsed() {
        return parsed;
    }

    public void setParsed(int parsed) {
        this.parsed = parsed;
    }

    public int getRemove() {
        return remove;
    }

    public void setRemove(int remove) {
        this.remove = remove;
    }

    public int getImagesServerCount() {
        return imagesServerCount;
    }

    public void setImagesServerCount(int imagesServerCount) {
        this.imagesServerCount = imagesServerCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}
