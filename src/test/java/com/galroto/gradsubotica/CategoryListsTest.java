/*
 * Checks that each of the four category lists shows the expected row count and first-row texts
 * after the app is launched against the local PortalServer, and that the same posts reach
 * DataCache and the news table. firstRow finds a fragment's ListView through Portal.list, checks
 * its adapter size and builds row 0; text reads a TextView from that row. Each test begins with
 * Portal.launch, which clears the cache and the request log, so the tests do not depend on their
 * run order. The last test calls the Retrofit interface directly with a whole URL.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.repository.api.RetrofitApiCalls;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.repository.db.GSRoomDatabase;
import com.galroto.gradsubotica.ui.activities.MainActivity;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each category list, loaded by the launched app from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    /**
     * Checks the count before building the row, so a list that loaded a different number of posts
     * fails here and not later on a text mismatch.
     */
    private static View firstRow(MainActivity activity, Class<? extends Fragment> page, int rows) {
        ListView list = Portal.list(activity, page);
        assertEquals(rows, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, and the list serves as the
        // parent for its layout params.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void breakingNewsShowsTheFirstPageOfPosts() throws Exception {
        MainActivity activity = Portal.launch();
        View row = firstRow(activity, BreakingNewsFragment.class, 10);
        assertEquals("Počinje obnova Gradske kuće", text(row, R.id.newsTitle));
        // Trimmed so that only the words are compared and any surrounding whitespace is ignored.
        assertEquals("Počinje obnova Gradske kuće. Detalji o događaju u našem gradu.", text(row, R.id.newsText).trim());
        // a post whose thumbnail_images is [] is kept through Parser's fall-back, in its place
        List<Post> cached = DataCache.getInstance().getWpBreaking().getPosts();
        // Index 1 shows that order is kept: the post at that place still has its title and
        // category 1 after Parser rebuilt it.
        assertEquals("Novi biciklistički put do Palića", cached.get(1).getTitle());
        assertEquals(1, cached.get(1).getNews().getCategory());
        // A raw query on the Room database by newsId shows that the launch also stored the post,
        // with category 1 for breaking news.
        try (Cursor cursor = GSRoomDatabase.getDatabase().query("SELECT title, category FROM news WHERE newsId = ?",
                new Object[]{101})) {
            cursor.moveToFirst();
            assertEquals("Počinje obnova Gradske kuće", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void eventsShowTimeAndPlace() throws Exception {
        MainActivity activity = Portal.launch();
        View row = firstRow(activity, EventsFragment.class, 5);
        assertEquals("Koncert na Paliću", text(row, R.id.newsTitle));
        // The events custom text is the time and the place joined by a newline, read here from the
        // cached News of the first post.
        assertEquals("20h\nLetnja pozornica", DataCache.getInstance().getWpEvents().getPosts().get(0).getNews().getCustomText());
    }

    @Test
    public void galleryShowsItsPosts() throws Exception {
        MainActivity activity = Portal.launch();
        View row = firstRow(activity, GalleryFragment.class, 4);
        assertEquals("Zima na Paliću", text(row, R.id.newsTitle));
        // Category 3 is the gallery code, the same number that DataCacheTest maps to getWpGallery.
        assertEquals(3, DataCache.getInstance().getWpGallery().getPosts().get(0).getNews().getCategory());
        // its thumbnail downloads fail (https against the stand-in), yet its attachments are counted
        assertEquals(3, DataCache.getInstance().getWpGallery().getPosts().get(0).getNews().getImagesServerCount());
    }

    @Test
    public void realEstateRowsShowTheListingDetails() throws Exception {
        MainActivity activity = Portal.launch();
        View row = firstRow(activity, RealEstateFragment.class, 3);
        assertEquals("Stan na Prozivci", text(row, R.id.newsTitle));
        // The listing text is made of labelled field lines with units, then a blank line before
        // the contact lines.
        assertEquals("Lokacija: Prozivka\nTip: Stan\nBroj soba: 2\nPovrsina: 54 m2\nCena: 48000 E\n\n"
                + "Ime i prezime: Petar Petrović\nTelefon: 024 555 111", text(row, R.id.newsText));
    }

    @Test
    public void aWholeUrlIsFetchedAsItIs() throws Exception {
        // Started by hand because this test skips Portal.launch, which would otherwise start the
        // server.
        Portal.server();
        // serverUrl and a full query path are passed as one string, so response() receives a whole
        // URL and does not build it from parts.
        String body = RetrofitApiCalls.getRetrofitAPI().response(RetrofitApiCalls.serverUrl
                + "/api/?json=get_recent_posts&post_type=galerije&page=1&count=6").execute().body().string();
        assertTrue(body.contains("Zima na Paliću"));
    }
}
