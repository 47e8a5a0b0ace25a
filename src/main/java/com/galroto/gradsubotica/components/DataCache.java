/*
 * Holds state shared across the app in one lazily created instance: four WordPress feed responses
 * keyed by category, the current post and comment, a Resources handle and a main-page sync flag.
 * Callers store each feed with setWpResponse or its own setter, then poll contentReady to learn
 * when all four are parsed. setSyncRequests marks the cached feeds as due for a refresh, and
 * isSyncRequested reports whether a category still needs fetching. clearWpResponses drops all four
 * feeds, which makes contentReady false and isSyncRequested true for every known category.
 */
package com.galroto.gradsubotica.components;

import android.content.res.Resources;

import com.galroto.gradsubotica.model.Category;
import com.galroto.gradsubotica.repository.api.response.Comment;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.repository.api.response.WordPressResponse;

public class DataCache {
    private static DataCache instance;
    private WordPressResponse wpBreaking;
    private WordPressResponse wpEvents;
    private WordPressResponse wpGallery;
    private WordPressResponse wpRealEstate;
    /**
     * post and comment start as empty objects, not null, so their getters return non-null until a
     * caller sets null.
     */
    private Post post = new Post();
    private Comment mComment = new Comment();
    private Resources mResources;
    /**
     * Starts true, so the main page counts as syncing until a caller clears the flag.
     */
    private boolean syncingMainPage = true;

    private DataCache() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object, so
     * its state lasts as long as the process.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public Resources getResources() {
        return mResources;
    }

    public void setResources(Resources res) {
        this.mResources = res;
    }

    public Comment getComment() {
        return this.mComment;
    }

    public void setComment(Comment comment) {
        this.mComment = comment;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post news) {
        this.post = news;
    }

    /**
     * True only when all four feeds are present and each reports isParsed. One missing or unparsed
     * feed makes it false.
     */
    public boolean contentReady() {
        return (wpBreaking != null && wpBreaking.isParsed() && wpEvents != null && wpEvents.isParsed()
                && wpGallery != null && wpGallery.isParsed() && wpRealEstate != null && wpRealEstate.isParsed());
    }

    public WordPressResponse getWpBreaking() {
        return wpBreaking;
    }

    public void setWpBreaking(WordPressResponse wpBreaking) {
        this.wpBreaking = wpBreaking;
    }

    public WordPressResponse getWpEvents() {
        return wpEvents;
    }

    public void setWpEvents(WordPressResponse wpEvents) {
        this.wpEvents = wpEvents;
    }

    public WordPressResponse getWpGallery() {
        return wpGallery;
    }

    public void setWpGallery(WordPressResponse wpGallery) {
        this.wpGallery = wpGallery;
    }

    public WordPressResponse getWpRealEstate() {
        return wpRealEstate;
    }

    public void setWpRealEstate(WordPressResponse wpRealEstate) {
        this.wpRealEstate = wpRealEstate;
    }

    // Category ids: 1 breaking, 2 events, 3 gallery, 4 real estate
    public void setWpResponse(WordPressResponse wpResponse, int nCategoryId) {
        // An id that matches no Category constant falls through every case, so nothing is stored.
        switch(nCategoryId) {
            case Category.SYNC_EVENTS:
                wpEvents = wpResponse;
                break;
            case Category.SYNC_GALLERY:
                wpGallery = wpResponse;
                break;
            case Category.SYNC_BREAKING:
                wpBreaking = wpResponse;
                break;
            case Category.SYNC_REALESTATE:
                wpRealEstate = wpResponse;
                break;
        }
    }

    public void clearWpResponses() {
        wpBreaking = null;
        wpEvents = null;
        wpGallery = null;
        wpRealEstate = null;
    }

    public WordPressResponse getWpResponse(int nCategoryId) {
        // An unknown id returns null, the same as a category that has not been cached yet.
        switch(nCategoryId) {
            case Category.SYNC_EVENTS:
                return wpEvents;
            case Category.SYNC_GALLERY:
                return wpGallery;
            case Category.SYNC_BREAKING:
                return wpBreaking;
            case Category.SYNC_REALESTATE:
                return wpRealEstate;
        }
        return null;
    }

    public boolean isSyncingMainPage() {
        return syncingMainPage;
    }

    public void setSyncingMainPage(boolean syncingMainPage) {
        this.syncingMainPage = syncingMainPage;
    }

    /**
     * Only cached feeds get flagged. Null ones are skipped, because isSyncRequested already treats
     * a missing feed as needing a sync.
     */
    public void setSyncRequests() {
        if (wpBreaking != null) {
            wpBreaking.setSyncRequested(true);
        }

        if (wpEvents != null) {
            wpEvents.setSyncRequested(true);
        }

        if (wpGallery != null) {
            wpGallery.setSyncRequested(true);
        }

        if (wpRealEstate != null) {
            wpRealEstate.setSyncRequested(true);
        }
    }

    /**
     * A missing feed counts as requested, so the first load of each category asks for a fetch. An
     * unknown id returns false and never asks.
     */
    public boolean isSyncRequested(int nCategoryId) {
        switch(nCategoryId) {
            case Category.SYNC_EVENTS:
                return (wpEvents == null || wpEvents.isSyncRequested());
            case Category.SYNC_GALLERY:
                return (wpGallery == null || wpGallery.isSyncRequested());
            case Category.SYNC_BREAKING:
                return (wpBreaking == null || wpBreaking.isSyncRequested());
            case Category.SYNC_REALESTATE:
                return (wpRealEstate == null || wpRealEstate.isSyncRequested());
        }
        return false;
    }

}
