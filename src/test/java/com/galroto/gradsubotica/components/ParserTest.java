/*
 * Checks the Parser rules that the category lists depend on. parseResponse turns the server's JSON
 * into a WordPressResponse, rebuilding by hand any post Gson cannot map, such as one whose
 * thumbnail_images is an empty array, and keeping the posts in order. A non-ok status yields an
 * empty list, and broken JSON yields a null list. The custom-text helpers, the choice of thumbnail
 * URL and parseNewsItem, which builds the database row, are tested with posts made from small JSON
 * strings. The last test inserts the same post twice and finds one replaced row.
 */
package com.galroto.gradsubotica.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.galroto.gradsubotica.repository.api.response.CustomFields;
import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.repository.api.response.WordPressResponse;
import com.galroto.gradsubotica.repository.db.GSRoomDatabase;
import com.galroto.gradsubotica.repository.db.NewsItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the category lists rest on: response fall-back, custom texts, image URLs, the row. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Uses the Robolectric application as the context for Parser and parseNews.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Parser parser = new Parser(context);

    private static Post post(String json) {
        return new Gson().fromJson(json, Post.class);
    }

    /**
     * Builds a thumbnail_images object with the three sizes, in the order thumbnail, medium,
     * large.
     */
    private static String sizes(String thumbnail, String medium, String large) {
        return "{\"thumbnail\":{\"url\":\"" + thumbnail + "\"},\"medium\":{\"url\":\"" + medium
                + "\"},\"large\":{\"url\":\"" + large + "\"}}";
    }

    @Test
    public void postGsonCannotMapIsRebuiltByHandAndTheRestKept() {
        // The second post has [] where Gson expects an object. The checks below show that all
        // three posts still come back in order, with the first two fully filled.
        WordPressResponse response = parser.parseResponse("{\"status\":\"ok\",\"posts\":["
                + "{\"id\":1,\"title\":\"Prva\",\"thumbnail_images\":" + sizes("t", "m", "l") + "},"
                + "{\"id\":2,\"title\":\"Druga &#8211; vest\",\"content\":\"<p>Tekst</p>\",\"thumbnail_images\":[]},"
                + "{\"id\":3,\"title\":\"Treća\"}]}", 1);
        List<Post> posts = response.getPosts();
        assertEquals(3, posts.size());
        assertEquals("t", posts.get(0).getThumbnail_images().getThumbnail().getUrl());
        assertEquals(2, posts.get(1).getId());
        // The rebuild decodes the HTML entity in the title into an en dash.
        assertEquals("Druga – vest", posts.get(1).getTitle());
        assertEquals("<p>Tekst</p>", posts.get(1).getContentString());
        // The rebuilt post gets no thumbnail object at all, not an empty one.
        assertNull(posts.get(1).getThumbnail_images());
        assertEquals(3, posts.get(2).getId());

        WordPressResponse refused = parser.parseResponse("{\"status\":\"error\",\"posts\":[{\"id\":1,\"thumbnail_images\":[]}]}", 1);
        // A status of error gives an empty list even though the JSON holds a post.
        assertEquals(0, refused.getPosts().size());
        // Truncated JSON gives a null list, not an empty one, so callers must tell the two cases
        // apart.
        assertNull(parser.parseResponse("{\"status\":", 1).getPosts());
    }

    @Test
    public void customTextsOfEventsAndRealEstate() {
        Gson gson = new Gson();
        // The first gs_vreme value and the first gs_mesto value are joined with a newline.
        assertEquals("19h\nSinagoga", Parser.getEventsCustomData(
                gson.fromJson("{\"gs_vreme\":[\"19h\"],\"gs_mesto\":[\"Sinagoga\"]}", CustomFields.class)));
        // A missing gs_vreme leaves an empty first line instead of skipping the line.
        assertEquals("\nSinagoga", Parser.getEventsCustomData(
                gson.fromJson("{\"gs_mesto\":[\"Sinagoga\"]}", CustomFields.class)));
        // Each present field adds a labelled line with its unit, and absent fields are skipped.
        // The price key is the capitalised Cena.
        assertEquals("Lokacija: Centar\nPovrsina placa: 500 m2\nCena: 1000 E\nAdresa: Korzo 1\nE-mail: a@b.rs",
                Parser.getRealEstateCustomData(gson.fromJson("{\"lokacija\":[\"Centar\"],\"povrsina_placa\":[\"500\"],"
                        + "\"Cena\":[\"1000\"],\"adresa\":[\"Korzo 1\"],\"email\":[\"a@b.rs\"]}", CustomFields.class)));
        // an empty field ends the text where it stands
        assertEquals("Lokacija: Centar\nTip: ", Parser.getRealEstateCustomData(
                gson.fromJson("{\"lokacija\":[\"Centar\"],\"tip\":[],\"sobe\":[\"3\"]}", CustomFields.class)));

        Post event = post("{\"slug\":\"d\",\"attachments\":[],\"custom_fields\":{\"gs_vreme\":[\"20h\"],\"gs_mesto\":[\"Trg\"]}}");
        // Category 2 makes parseNews fill in the events text.
        assertEquals("20h\nTrg", parser.parseNews(context, event, 2, 5).getCustomText());
        Post estate = post("{\"slug\":\"o\",\"attachments\":[{},{}],\"custom_fields\":{\"tip\":[\"Kuća\"]}}");
        // Category 4 uses the real-estate text, trimmed here so that only the field line is
        // compared.
        assertEquals("Tip: Kuća", parser.parseNews(context, estate, 4, 5).getCustomText().trim());
        // The count is the length of the attachments array, 2, even though both entries are empty
        // objects.
        assertEquals(2, parser.parseNews(context, estate, 4, 5).getImagesServerCount());
        // Category 1 leaves the custom text null.
        assertNull(parser.parseNews(context, estate, 1, 5).getCustomText());
    }

    @Test
    public void imageUrlChoice() {
        Post own = post("{\"thumbnail_images\":" + sizes("pt", "pm", "pl") + ",\"attachments\":[{\"images\":" + sizes("at", "am", "al") + "}]}");
        // When the post has its own thumbnail sizes, small comes from thumbnail and large from
        // large.
        assertEquals("pt", Parser.getThumbnailSmallUrl(own));
        assertEquals("pl", Parser.getThumbnailLargeUrl(own));

        Post noThumbnail = post("{\"thumbnail_images\":" + sizes("", "pm", "") + ",\"attachments\":[{\"images\":" + sizes("at", "am", "al") + "}]}");
        // With the post's own thumbnail empty, small falls to the first attachment's thumbnail
        // "at" ahead of the post's medium. Large falls to the post's own medium "pm", not to the
        // attachment.
        assertEquals("at", Parser.getThumbnailSmallUrl(noThumbnail));
        assertEquals("pm", Parser.getThumbnailLargeUrl(noThumbnail));

        Post mediumOnly = post("{\"thumbnail_images\":" + sizes("", "pm", "") + ",\"attachments\":[{\"images\":" + sizes("", "am", "") + "}]}");
        // With no thumbnail anywhere, small uses the post's own medium.
        assertEquals("pm", Parser.getThumbnailSmallUrl(mediumOnly));

        Post attachmentOnly = post("{\"attachments\":[{\"images\":" + sizes("", "", "al") + "}]}");
        // When the attachment has only a large size, both small and large use it.
        assertEquals("al", Parser.getThumbnailSmallUrl(attachmentOnly));
        assertEquals("al", Parser.getThumbnailLargeUrl(attachmentOnly));
        // A post with no images gives an empty string, not null, and getImageUrl(null) does the
        // same.
        assertEquals("", Parser.getThumbnailSmallUrl(post("{}")));
        assertEquals("", Parser.getImageUrl(null));
    }

    @Test
    public void databaseRowOfAPostIsReplacedWhenFetchedAgain() throws InterruptedException {
        Post post = post("{\"id\":7,\"title\":\"Stara\",\"url\":\"u\",\"date\":\"2026-12-01\",\"comment_count\":2,"
                + "\"author\":{\"name\":\"Ana\"},\"content\":\"<b>Tekst</b>\",\"custom_fields\":{\"ratings_score\":[\"4\"]}}");
        post.setNews(parser.parseNews(context, post, 1, 9));
        // Set by hand so that no download is needed before the row is built.
        post.getNews().setThumbnailSmall("/slike/s.jpg");
        // getContent strips the HTML markup, so the row text is the bare word.
        post.setContent(parser.getContent(post.getContentString()));
        NewsItem row = Parser.parseNewsItem(post);
        assertEquals("Tekst", row.getText());
        assertEquals("Ana", row.getAuthor());
        assertEquals(4, row.getScore());
        // imageList holds the small path set above, followed by the literal "empty" in the second
        // slot.
        assertEquals("{\"imageList\":[\"/slike/s.jpg\",\"empty\"]}", row.getImageList());

        // An empty array, an empty string and the non-integer 4.5 each give a score of 0 instead
        // of an exception.
        for (String score : new String[]{"[]", "[\"\"]", "[\"4.5\"]"}) {
            Post unrated = post("{\"id\":8,\"author\":{},\"custom_fields\":{\"ratings_score\":" + score + "}}");
            unrated.setNews(parser.parseNews(context, unrated, 1, 9));
            assertEquals(0, Parser.parseNewsItem(unrated).getScore());
        }

        // the app inserts on Retrofit's callback thread
        Thread insert = new Thread(() -> {
            GSRoomDatabase.getDatabase().newsItemDao().insertNews(row);
            post.setTitle("Nova");
            // The second insert uses the same id 7 with a changed title.
            GSRoomDatabase.getDatabase().newsItemDao().insertNews(Parser.parseNewsItem(post));
        });
        insert.start();
        // join ensures both inserts have finished before the query runs.
        insert.join();
        try (Cursor cursor = GSRoomDatabase.getDatabase().query("SELECT title, numComments FROM news WHERE newsId = ?",
                new Object[]{7})) {
            // One row means the insert replaces by newsId and does not add a duplicate.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Nova", cursor.getString(0));
            // numComments keeps the post's comment_count of 2.
            assertEquals(2, cursor.getInt(1));
        }
    }
}
