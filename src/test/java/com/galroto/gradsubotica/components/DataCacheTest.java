/*
 * Checks DataCache's bookkeeping for the category codes 1 to 4. Stored responses are marked
 * parsed, a sync is asked for a category until its response is cached, and contentReady turns true
 * only when all four are cached. The cache is a shared singleton, so the test clears it first.
 */
package com.galroto.gradsubotica.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galroto.gradsubotica.repository.api.response.WordPressResponse;

import org.junit.Test;

public class DataCacheTest {

    private static WordPressResponse parsed() {
        WordPressResponse response = new WordPressResponse();
        response.setParsed(true);
        return response;
    }

    @Test
    public void syncIsRequestedUntilEachCategoryIsCachedAndAgainAfterSetSyncRequests() {
        DataCache cache = DataCache.getInstance();
        cache.clearWpResponses();
        assertTrue(cache.isSyncRequested(3));
        // Code 5 is outside the four categories, so no sync is asked for it.
        assertFalse(cache.isSyncRequested(5));

        WordPressResponse gallery = parsed();
        cache.setWpResponse(gallery, 3);
        cache.setWpResponse(parsed(), 5);
        assertSame(gallery, cache.getWpGallery());
        // Setting a response for code 5 stores nothing.
        assertNull(cache.getWpResponse(5));
        assertFalse(cache.isSyncRequested(3));
        // With only the gallery cached, contentReady stays false.
        assertFalse(cache.contentReady());

        cache.setWpResponse(parsed(), 1);
        cache.setWpResponse(parsed(), 2);
        cache.setWpResponse(parsed(), 4);
        assertTrue(cache.contentReady());

        // setSyncRequests asks again for a category that is already cached.
        cache.setSyncRequests();
        assertTrue(cache.isSyncRequested(3));
        cache.clearWpResponses();
        assertFalse(cache.contentReady());
    }
}
