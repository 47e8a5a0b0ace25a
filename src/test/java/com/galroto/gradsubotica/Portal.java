/*
 * Shared helpers for the Robolectric tests. The server helper runs one PortalServer per JVM,
 * serving files under stubs/portal on the port taken from RetrofitApiCalls.serverUrl, and launch
 * starts MainActivity against it. list, idle and waitUntil let tests reach a category's ListView
 * and advance the main looper while network callbacks arrive on other threads. Tests call launch
 * at the start, since it resets the request log and the cache.
 */
package com.galroto.gradsubotica;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galroto.gradsubotica.components.DataCache;
import com.galroto.gradsubotica.repository.api.RetrofitApiCalls;
import com.galroto.gradsubotica.ui.activities.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Test helper: the portal stand-in, started once on the port of serverUrl, and the app launched
 * against it.
 */
final class Portal {

    /**
     * Kept static so that every test class in the JVM reuses one server on the fixed port.
     */
    private static PortalServer server;

    /**
     * Synchronized so that two callers cannot both see null and start two servers.
     */
    static synchronized PortalServer server() throws IOException {
        if (server == null) {
            server = new PortalServer(new File("stubs/portal"));
            // The port comes from serverUrl, so the app's own Retrofit base URL reaches this
            // server.
            server.start(URI.create(RetrofitApiCalls.serverUrl).getPort());
        }
        return server;
    }

    /** Starts the launcher activity with an empty cache and waits until all four lists loaded. */
    static MainActivity launch() throws IOException {
        // Clearing the log means request checks such as LoadMoreTest's see only this launch's
        // requests.
        server().requests.clear();
        DataCache.getInstance().clearWpResponses();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> DataCache.getInstance().contentReady());
        // The extra idle lets the lists pick up the cached data once the cache is ready.
        idle();
        return activity;
    }

    static ListView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                // Matches the exact class, so a subclass of page does not match.
                return fragment.requireView().findViewById(R.id.listPosts);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void waitUntil(BooleanSupplier done) {
        // Fails with "timed out" after 20 seconds of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The real sleep gives background threads time to work, since idle only moves the
                // looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
