/*
 * Checks that tapping a row in each category list starts that category's detail activity showing
 * the tapped post, and that the comment dialog closes and posts a comment to the server. tap
 * clicks a row and reads the next started Intent from Robolectric's shadow. It checks the Intent's
 * target class and then builds and runs that activity from the same Intent. The comment test shows
 * that NewsActivity can also be driven by DataCache.setPost alone, built with no Intent of its
 * own.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.ui.activities.EventsActivity;
import com.galroto.gradsubotica.ui.activities.GalleryActivity;
import com.galroto.gradsubotica.ui.activities.MainActivity;
import com.galroto.gradsubotica.ui.activities.NewsActivity;
import com.galroto.gradsubotica.ui.activities.RealEstateActivity;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped row opens its category's detail screen; the comment dialog sends to the portal. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private static FragmentActivity tap(MainActivity activity, Class<? extends Fragment> page, int row,
                                        Class<?> expected) {
        ListView list = Portal.list(activity, page);
        // performItemClick takes a view, a position and an id; the row index is passed for both
        // the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // getNextStartedActivity removes the intent it returns, so each tap in a sequence reads
        // only its own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The unchecked cast relies on callers passing a FragmentActivity subclass as expected.
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) expected;
        // setup runs create, start and resume, so the detail views are filled before the caller
        // reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedRowOpensItsCategoryScreenWithThatPost() throws Exception {
        MainActivity activity = Portal.launch();
        // Row 2 is the third post, so a passing check shows that the tapped position is opened and
        // not always the first post.
        FragmentActivity news = tap(activity, BreakingNewsFragment.class, 2, NewsActivity.class);
        assertEquals("Zimski sajam – Korzo", text(news, R.id.detailTitle));
        assertEquals("Zimski sajam na Korzu. Detalji o događaju u našem gradu.", text(news, R.id.detailText).trim());

        FragmentActivity event = tap(activity, EventsFragment.class, 1, EventsActivity.class);
        assertEquals("Izložba u Modernoj galeriji", text(event, R.id.detailTitle));
        assertEquals("18h\nModerna galerija Likovni susret", text(event, R.id.detailCustomText));

        FragmentActivity gallery = tap(activity, GalleryFragment.class, 0, GalleryActivity.class);
        assertEquals("Zima na Paliću", text(gallery, R.id.detailTitle));
        LinearLayout content = gallery.findViewById(R.id.detailImages);
        LinearLayout plain = news.findViewById(R.id.detailImages);
        // The gallery post has three attachments, so its detailImages holds three more children
        // than a plain news screen. For example, 1 child on the news screen means 4 on the gallery
        // screen.
        assertEquals(plain.getChildCount() + 3, content.getChildCount());

        FragmentActivity estate = tap(activity, RealEstateFragment.class, 2, RealEstateActivity.class);
        assertEquals("Plac kod Palića", text(estate, R.id.detailTitle));
        // Only the opening lines, location and then type, are checked.
        assertTrue(text(estate, R.id.detailCustomText).startsWith("Lokacija: Palić\nTip: Plac\n"));
    }

    @Test
    public void commentDialogSendsToThePortalAndCloses() throws Exception {
        Portal.launch();
        // The post at index 3 has id 104, since ids run from 101 in list order, and the comment
        // lookup below uses that id. Setting it as the current post lets NewsActivity show it
        // without an intent.
        DataCache.getInstance().setPost(DataCache.getInstance().getWpBreaking().getPosts().get(3));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();

        news.findViewById(R.id.buttonComment).performClick();
        // Idling runs the dialog fragment's transaction before its view is looked up.
        Portal.idle();
        // The dialog is the only fragment on this screen, so it sits at index 0.
        View form = news.getSupportFragmentManager().getFragments().get(0).requireView();
        form.findViewById(R.id.img_close).performClick();
        Portal.idle();
        // img_close removes the fragment, so the second open below starts with a fresh form.
        assertTrue(news.getSupportFragmentManager().getFragments().isEmpty());

        news.findViewById(R.id.buttonComment).performClick();
        Portal.idle();
        form = news.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) form.findViewById(R.id.commentName)).setText("Milan");
        ((EditText) form.findViewById(R.id.commentContent)).setText("Konačno!");
        form.findViewById(R.id.buttonTextAccept).performClick();
        // Sending goes over the network on another thread, so this waits until the dialog removes
        // itself, up to Portal's 20 second limit, and does not idle just once.
        Portal.waitUntil(() -> news.getSupportFragmentManager().getFragments().isEmpty());

        // The server keeps comments for each post id, and 104 is the post chosen above.
        JsonObject comment = Portal.server().comments(104).get(0).getAsJsonObject();
        assertEquals("Milan", comment.getAsJsonObject("author").get("name").getAsString());
        assertEquals("Konačno!", comment.get("content").getAsString());
    }
}
