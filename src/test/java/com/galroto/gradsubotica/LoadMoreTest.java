/*
 * Drives the breaking-news list through repeated scrolls to its end and checks that each scroll
 * appends the next page of ten posts in order, stopping at three pages even though the server
 * holds more. scrollToEnd selects the last row and then calls the list's scroll listener with the
 * idle state by hand, since no real scroll gesture happens. The server's request log, cleared by
 * Portal.launch, confirms which pages were asked for.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ListView;

import com.galroto.gradsubotica.repository.api.response.Post;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Scrolling a list to its end appends the next page, up to the category's maximum. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        Portal.idle();
        // ListView has no getter for its scroll listener, so the private field is read through
        // reflection.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void scrollingAppendsPagesInOrderAndStopsAtTheMaximum() throws Exception {
        ListView list = Portal.list(Portal.launch(), BreakingNewsFragment.class);
        // Two passes: the first takes the list from 10 rows to 20, the second from 20 to 30.
        for (int rows = 20; rows <= 30; rows += 10) {
            scrollToEnd(list);
            int expected = rows;
            // expected copies rows because the lambda needs an effectively final value.
            Portal.waitUntil(() -> list.getAdapter().getCount() == expected);
        }
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Post) list.getAdapter().getItem(i)).getId());
        }
        List<Integer> expectedIds = new ArrayList<>();
        // Ids 101 to 130 are thirty ids, which means the three pages in order with no gaps or
        // repeats.
        for (int id = 101; id <= 130; id++) {
            expectedIds.add(id);
        }
        assertEquals(expectedIds, ids);

        // the stand-in holds 32 posts, but 3 pages of 10 is the category's maximum
        scrollToEnd(list);
        // Nothing signals that no fourth page is coming, so a fixed sleep gives any such request
        // time to land before the count is checked.
        Thread.sleep(500);
        Portal.idle();
        assertEquals(30, list.getAdapter().getCount());
        List<String> pages = new ArrayList<>();
        for (String request : Portal.server().requests) {
            // The empty post_type selects this list's requests, and the regex reduces each one to
            // its page number.
            if (request.contains("post_type=&")) {
                pages.add(request.replaceAll(".*page=(\\d+).*", "$1"));
            }
        }
        assertEquals(List.of("1", "2", "3"), pages);
    }
}
