/*
 * Launches MainActivity under Robolectric after starting a PortalServer through Portal.server(),
 * then walks the four pager pages in order. On each page it waits until the ListView shows rows,
 * prints them and, with the open step, opens the first row's detail screen. After that the comment
 * step sends a comment from a detail screen, and the scroll step checks that reaching the list's
 * end adds rows. idle and waitUntil advance the main looper while real time passes, so network
 * threads can answer and the UI thread can handle their results. Last, it prints the requests the
 * server recorded and stops it.
 */
package com.galroto.gradsubotica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galroto.gradsubotica.repository.api.RetrofitApiCalls;
import com.galroto.gradsubotica.ui.activities.MainActivity;
import com.galroto.gradsubotica.ui.fragments.BreakingNewsFragment;
import com.galroto.gradsubotica.ui.fragments.EventsFragment;
import com.galroto.gradsubotica.ui.fragments.GalleryFragment;
import com.galroto.gradsubotica.ui.fragments.RealEstateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import portal.PortalServer;

/**
 * The start command (README): launches the app under Robolectric against the portal stand-in, as
 * a user would, and prints what the screen shows; screenshots go to target/. Not part of the test
 * run. -Dsteps=lists,open,comment,scroll picks what the user does after the lists have loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The app logs every HTTP body (RetrofitApiCalls); the printout keeps to the screen. */
    private static final Logger HTTP_LOG = Logger.getLogger(OkHttpClient.class.getName());
    /**
     * Same order as MainActivity's pager positions, so PAGES.get(page) is the fragment class shown
     * at that page; Portal.list is given this class to reach the page's ListView.
     */
    private static final List<Class<? extends Fragment>> PAGES = List.of(BreakingNewsFragment.class,
            EventsFragment.class, GalleryFragment.class, RealEstateFragment.class);

    @Test
    public void start() throws Exception {
        HTTP_LOG.setLevel(Level.WARNING);
        PortalServer portal = Portal.server();
        System.out.println("portal stand-in at " + RetrofitApiCalls.serverUrl);
        // Split on commas with no trimming, so "lists, open" yields " open" and the open step does
        // not run; "lists" itself is never looked up, because the pages are always printed.
        List<String> steps = Arrays.asList(System.getProperty("steps", "lists").split(","));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);

        for (int page = 0; page < PAGES.size(); page++) {
            pager.setCurrentItem(page);
            ListView list = Portal.list(activity, PAGES.get(page));
            // Waits up to 20 seconds for a first row; the idle after it lets further main-thread
            // work, such as image loads, finish before printing.
            waitUntil(() -> list.getChildCount() > 0, 20000);
            idle(1500);
            System.out.println("== page " + (page + 1) + ": " + PAGES.get(page).getSimpleName() + ", "
                    + list.getAdapter().getCount() + " rows, visible:");
            printRows(list);
            if (steps.contains("open")) {
                // The tap only records an intent to start the detail activity; open() then builds
                // that activity.
                list.performItemClick(list.getChildAt(0), 0, 0);
                open(activity, "detail-" + (page + 1) + ".png");
            }
        }
        pager.setCurrentItem(0);
        idle(500);
        screenshot(activity, "start.png");

        if (steps.contains("comment")) {
            pager.setCurrentItem(0);
            ListView list = Portal.list(activity, PAGES.get(0));
            list.performItemClick(list.getChildAt(0), 0, 0);
            FragmentActivity detail = open(activity, "detail-comment.png");
            detail.findViewById(R.id.buttonComment).performClick();
            idle(300);
            Fragment dialog = detail.getSupportFragmentManager().getFragments().get(0);
            // The commentName and commentText system properties replace the default values typed
            // into the two fields below.
            View form = dialog.getView();
            ((EditText) form.findViewById(R.id.commentName)).setText(System.getProperty("commentName", "Ana"));
            ((EditText) form.findViewById(R.id.commentContent)).setText(System.getProperty("commentText", "Odlična vest!"));
            form.findViewById(R.id.buttonTextAccept).performClick();
            // NewsActivity dismisses the dialog only on a successful response, so this prints
            // false if the server refused the comment or the call failed within 10 seconds.
            boolean closed = waitUntil(() -> detail.getSupportFragmentManager().getFragments().isEmpty(), 10000);
            System.out.println("comment dialog closed after sending: " + closed);
        }

        if (steps.contains("scroll")) {
            pager.setCurrentItem(0);
            for (int i = 0; i < 4; i++) {
                ListView list = Portal.list(activity, PAGES.get(0));
                int before = list.getAdapter().getCount();
                // Jumps to the last row (row 9 of 10, for example), and then the list's own scroll
                // listener is called directly with SCROLL_STATE_IDLE.
                list.setSelection(before - 1);
                idle(300);
                AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
                listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                // Waits up to 5 seconds for more rows than before; each of the four passes fetches
                // the ListView again through Portal.list.
                waitUntil(() -> list.getAdapter().getCount() > before, 5000);
                idle(500);
                System.out.println("scrolled to the end of " + before + " rows, now " + list.getAdapter().getCount()
                        + " rows; last visible: " + rowText(list.getChildAt(list.getChildCount() - 1)));
            }
        }

        System.out.println("== requests the portal stand-in received:");
        // Walks a copy, so a request the server records meanwhile does not change the list being
        // printed.
        for (String request : new ArrayList<>(portal.requests)) {
            System.out.println("  " + request);
        }
        portal.stop();
    }

    /** Starts the activity the last tap asked for and prints its screen. */
    private static FragmentActivity open(Activity from, String screenshot) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity detail = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        System.out.println("  tap on the first row opens " + type.getSimpleName() + ": "
                + rowText(detail.getWindow().getDecorView()));
        screenshot(detail, screenshot);
        return detail;
    }

    private static void printRows(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + rowText(list.getChildAt(i)));
        }
    }

    /** The texts of a view tree joined by " | ", and [image] for each ImageView that shows one. */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Hidden or empty text gives an empty string, and newlines become '/', so a two-line
            // text "a", "b" prints as "a/b" and each row stays on one line; EditText and Button
            // count as TextViews here.
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? text.toString().replace('\n', '/') : "";
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? "[image]" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = rowText(group.getChildAt(i));
                // Empty pieces are dropped before joining, so a title "X", an empty image and a
                // text "Y" give "X | Y" with no doubled separator.
                if (!child.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return out.toString();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void idle(long millis) throws InterruptedException {
        // Each pass advances the main looper by 100 ms and sleeps 20 ms of real time so other
        // threads can run; idle(1500) therefore moves looper time well past 1.5 seconds, to at
        // most about 7.5 seconds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static boolean waitUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // done is checked first, so a condition that is already true returns at once; otherwise it
        // polls with idle(50) and returns false once real time passes the limit.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
        }
        return true;
    }
}
