package com.galroto.gradsubotica.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * News class represents latest news from server.
 * Every class instance is one news - entry in server database and local database.
 */

public class News {

    /** If user doesn't made any action shared or viewed news-post*/
    public static final int USER_ACTION_NONE = 2;
    /** If user clicked on shared button from some news-post*/
    public static final int USER_ACTION_DONE = 1;

    /** Remove from database is true. Remove row from local database or don't save to local database*/
    public static final int REMOVE_FROM_DB_TRUE = 1;
    /** Remove from database is false. Save in local database*/
    public static final int REMOVE_FROM_DB_FALSE  = 2;

    /** Identificator of position where is news-post small thumbnail*/
    public static final int THUMBNAIL_SMALL_POS = 0;
    /** Identificator of position where is news-post large thumbnail*/
    public static final int THUMBNAIL_LARGE_POS = 1;
    /** Identificator of position where is list of news-post data images_url*/
    public static final int IMAGES_POS = 2;

    /**
     * Marks a thumbnail slot that has no path yet; the isThumbnail...Set methods compare against
     * this value.
     */
    public static final String THUMB_DEFAULT = "empty";

    private int mCategory;

    private boolean mInDatabase;
    private String mImageDirPath;
    private List<String> mImageURLList;
    private int mUserAction;
    private int mImagesServerCount;
    private String mCustomText;
    private int mIndex;
    private int mRemoveFromDB;
    /**
     * Integer fields start at 0, which matches none of the USER_ACTION_ or REMOVE_FROM_DB_
     * constants until a setter is called.
     */
    private int parsed;

    /**
     * News class default constructor
     */
    public News() {
        // Slots 0 and 1 are filled with THUMB_DEFAULT so the thumbnail getters and setters can use
        // get and set at those positions without an IndexOutOfBoundsException. Image URLs added
        // later start at index 2, which is IMAGES_POS.
        mImageURLList = new ArrayList<>();
        mImageURLList.add(THUMBNAIL_SMALL_POS, THUMB_DEFAULT);
        mImageURLList.add(THUMBNAIL_LARGE_POS, THUMB_DEFAULT);
        mInDatabase = false;

    }

    /**
     *  Returns URL list of resources to news-post data.
     */
    public List<String> getImageURLList() {
        return mImageURLList;
    }

    /**
     *  Sets list of URL of images to news-post.
     */
    public void setImageURLList(List<String> mImageList) {
        // Replaces the whole list with the given reference. The new list needs at least two
        // entries, or the thumbnail methods throw for index 0 or 1.
        this.mImageURLList = mImageList;
    }

    /**
     *  Add news-post image URL to list.
     */
    public void addImageURL(String imageURL) {
        // Appends to the end, so on a fresh News the first URL added lands at index 2.
        mImageURLList.add(imageURL);
    }


    /**
     *  Returns news-post small thumbnail decoded from its stored path.
     */
    public Bitmap getThumbnailSmall() {
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, and that includes
        // a slot that still holds THUMB_DEFAULT.
        return BitmapFactory.decodeFile(mImageURLList.get(THUMBNAIL_SMALL_POS));
    }

    /**
     *  Sets news-post small thumbnail resource path.
     */
    public void setThumbnailSmall(String thumbnail) {
        mImageURLList.set(THUMBNAIL_SMALL_POS, thumbnail);
    }

    public boolean isThumbnailSmallSet() {
        // A slot set to null, as a failed download leaves it, counts as not set.
        if (mImageURLList.get(THUMBNAIL_SMALL_POS) == null || mImageURLList.get(THUMBNAIL_SMALL_POS).equals(THUMB_DEFAULT))
            return false;
        else
            return true;
    }

    /**
     *  Returns news-post large thumbnail decoded from its stored path.
     */
    public Bitmap getThumbnailLarge() {
        return BitmapFactory.decodeFile(mImageURLList.get(THUMBNAIL_LARGE_POS));
    }

    /**
     *  Sets news-post large thumbnail resource path.
     */
    public void setThumbnailLarge(String thumbnail) {
        mImageURLList.set(THUMBNAIL_LARGE_POS, thumbnail);
    }

    public boolean isThumbnailLargeSet() {
        if (mImageURLList.get(THUMBNAIL_LARGE_POS) == null || mImageURLList.get(THUMBNAIL_LARGE_POS).equals(THUMB_DEFAULT))
            return false;
        else
            return true;
    }

    /** Returns category for news-post.
     *  {@link Category}
     *  @return Category for news-post.
     */
    public int getCategory() {
        // Holds one of the Category SYNC_ values; nothing here checks it.
        return mCategory;
    }

    /** Sets {@link Category} for news-post.
     */
    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }


    /** Returns path of stored data for the news-post.
     * @return path of stored data for the news-post.
     */
    public String getImageDirPath() {
        return mImageDirPath;
    }

    /** Sets path of stored data for the news-post.
     */
    public void setImageDirPath(String mImageDirPath) {
        this.mImageDirPath = mImageDirPath;
    }


    /** Returns if news-post is stored in db.
     * @return true news-post is stored in db, in other case false.
     */
    public boolean getInDatabase() {
        // False for every new instance until setInDatabase is called.
        return mInDatabase;
    }

    /** Sets value which represents if news-post is stored in db.
     */
    public void setInDatabase(boolean mInDatabase) {
        this.mInDatabase = mInDatabase;
    }

    public int getUserAction() {
        return mUserAction;
    }

    public void setUserAction(int mUserAction) {
        this.mUserAction = mUserAction;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getRemoveFromDB() {
        return mRemoveFromDB;
    }

    public void setRemoveFromDB(int mRemoveFromDB) {
        this.mRemoveFromDB = mRemoveFromDB;
    }

    public int getImagesServerCount() {
        return mImagesServerCount;
    }

    public void setImagesServerCount(int mImagesServerCount) {
        this.mImagesServerCount = mImagesServerCount;
    }

    public String getCustomText() {
        return mCustomText;
    }

    public void setCustomText(String mCustomText) {
        this.mCustomText = mCustomText;
    }

    public int getParsed() {
        return parsed;
    }

    public void setParsed(int parsed) {
        this.parsed = parsed;
    }
}
