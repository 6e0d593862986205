/*
 * Runs MainActivity, ChildItemActivity and SearchItemActivity against a content server whose ten
 * templates arrive four to a page. It checks paging, the category row, search filtering, and how
 * loads end when there is no network, the connection drops, the token is refused or requests get
 * 401. Two tests put a loopback HttpServer in front by setting the server.primary system property.
 * Some checked state is static, such as MainActivity.allVideos, and is read after the screens
 * finish loading.
 */
package com.lanrovia.photovideostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrovia.photovideostatusmaker.Activity.ChildItemActivity;
import com.lanrovia.photovideostatusmaker.Activity.MainActivity;
import com.lanrovia.photovideostatusmaker.Activity.SearchItemActivity;
import com.lanrovia.photovideostatusmaker.Activity.VideoPlayActivity;
import com.sun.net.httpserver.HttpServer;

import app.loader.dots.DotsDrawable;
import app.net.model.GalleryResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3-5: the template list (MainActivity) with its category row and pages, a category, and search. */
public class TemplateListTest extends AppTest {
    /** Every template as the server lists them, in its order. */
    private static final List<String> ALL_TEMPLATES = Arrays.asList(
            "bday01", "bday02", "bday03", "bday04", "bday05", "fest01", "fest02", "love01", "love02", "love03");

    /** Opens the list and waits for page 1 and the category row; when page 1 fits the screen, the app loads on. */
    private static MainActivity openList() throws InterruptedException {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null mediaAdapter marks the category row as loaded, and the hidden dialog means no
        // page is still in flight.
        waitUntil("page 1 and the categories",
                () -> list.videoAdapter.getItemCount() >= 4 && list.mediaAdapter != null && !list.loadingDialog.isShowing());
        return list;
    }

    private static void scrollToEnd(MainActivity list) throws InterruptedException {
        int before = list.videoAdapter.getItemCount();
        // Scrolls far past any content so the grid reaches its end and asks for the next page; the
        // wait needs the count to grow, so it cannot pass when no further page comes.
        list.dataRecyclerView.scrollBy(0, 100000);
        waitUntil("the next page", () -> list.videoAdapter.getItemCount() > before && !list.loadingDialog.isShowing());
    }

    /** Checks that the grid holds the first pages of the given templates, each once. */
    private static void assertFirstPages(List<String> templates, List<GalleryResponse.VideoItem> items) {
        List<String> names = new ArrayList<>();
        for (GalleryResponse.VideoItem item : items) {
            names.add(item.assetName);
        }
        // Sorting makes arrival order irrelevant; comparing with the same-size prefix fails on a
        // duplicate, a missing template or one loaded out of page order, and the expected list
        // must itself be sorted. For example, 6 items must be exactly bday01 to bday05 and fest01.
        Collections.sort(names);
        assertEquals(templates.subList(0, names.size()), names);
    }

    @Test
    public void listShowsCategoriesAndPagesAndOpensATemplate() throws Exception {
        MainActivity list = openList();
        List<String> tabs = new ArrayList<>();
        // Reads the visible tabs of the category row in screen order.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            tabs.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        assertEquals(Arrays.asList("Birthday", "Love", "Festival"), tabs);
        assertFirstPages(ALL_TEMPLATES, list.videoAdapter.videos);
        int loaded = list.videoAdapter.getItemCount();
        List<Integer> inserted = new ArrayList<>();
        // Registered after page 1, so it records only the next page's insertions, as start and
        // count pairs.
        list.videoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(Arrays.asList(start, count));
            }
        });
        scrollToEnd(list);
        // Ten templates at four a page: from 4 loaded the next page makes 8, from 8 it makes 10.
        // The next line expects one range insert at the old count, e.g. [8, 2]; a
        // notifyDataSetChanged would record nothing and fail.
        assertEquals(Math.min(loaded + 4, 10), list.videoAdapter.getItemCount());
        assertEquals(Arrays.asList(loaded, list.videoAdapter.getItemCount() - loaded), inserted);
        assertFirstPages(ALL_TEMPLATES, list.videoAdapter.videos);

        View card = list.dataRecyclerView.getChildAt(0);
        // The tapped item is found by the card's adapter position, so the check holds whichever
        // template sits on top.
        GalleryResponse.VideoItem tapped = list.videoAdapter.videos.get(list.dataRecyclerView.getChildAdapterPosition(card));
        card.findViewById(R.id.video_list_thumb).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(tapped.assetName, ((GalleryResponse.VideoItem) preview.getSerializableExtra("video")).assetName);
    }

    @Test
    public void categoryTabOpensItsTemplatesPageByPage() throws Exception {
        MainActivity list = openList();
        View birthdayTab = list.recyclerView.getChildAt(0);
        assertEquals("Birthday", ((TextView) birthdayTab.findViewById(R.id.tv_tab)).getText().toString());
        birthdayTab.findViewById(R.id.imageview_tab).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ChildItemActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the Birthday tab started, so the screen opens on that category.
        ChildItemActivity category = Robolectric.buildActivity(ChildItemActivity.class, intent).setup().get();
        assertEquals("Birthday", category.toolbar.getTitle().toString());
        waitUntil("page 1 of Birthday", () -> category.adapter.getItemCount() >= 4 && !category.loadingDialog.isShowing());
        category.recyclerView.scrollBy(0, 100000);
        // Birthday has five templates: four on page 1 and one on page 2.
        waitUntil("page 2 of Birthday", () -> category.adapter.getItemCount() == 5 && !category.loadingDialog.isShowing());
        assertFirstPages(ALL_TEMPLATES.subList(0, 5), category.adapter.videos);

        // A page past the last one is answered empty; the load ends.
        category.new LoadVideoTask(null).execute();
        // currentPage still reaches 3 although the page was empty, and the adapter keeps its five
        // items.
        waitUntil("the empty page", () -> category.currentPage == 3 && !category.loadingDialog.isShowing());
        assertFalse(category.loadingData);
        assertEquals(5, category.adapter.getItemCount());
    }

    @Test
    public void searchFiltersLoadedTemplatesByTitleInAnyCase() throws Exception {
        // A first list is opened and finished before the one that is searched, so two list loads
        // have run; a template added twice by them would fail the check below.
        openList().finish();
        MainActivity list = openList();
        list.searchLayout.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchItemActivity.class.getName(), intent.getComponent().getClassName());

        SearchItemActivity search = Robolectric.buildActivity(SearchItemActivity.class, intent).setup().get();
        // Idling the main looper runs the search screen's posted work before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFirstPages(ALL_TEMPLATES, search.categoryAdapter.videos);
        // Matching ignores case, so this mixed-case query still matches the three Birthday titles
        // checked below.
        search.searchView.setQuery("bIRTHday", false);
        waitUntil("the filtered grid", () -> search.categoryAdapter.getItemCount() == 3);
        assertFirstPages(Arrays.asList("bday01", "bday03", "bday04"), search.categoryAdapter.videos);
        search.searchView.setQuery("", false);
        // An empty query brings back every loaded template, as many as MainActivity.allVideos
        // holds.
        waitUntil("the whole grid", () -> search.categoryAdapter.getItemCount() == MainActivity.allVideos.size());
    }

    @Test
    public void pagingStopsAtTheLastPageAndAPagePastItAddsNothing() throws Exception {
        MainActivity list = openList();
        // Pages until all ten templates are loaded, which at four a page ends on page 3.
        while (list.videoAdapter.getItemCount() < 10) {
            scrollToEnd(list);
        }
        // Scrolling away and back to the end after the last page must start no load, so no dialog
        // shows and currentPage stays 3.
        list.dataRecyclerView.scrollBy(0, -100000);
        list.dataRecyclerView.scrollBy(0, 100000);
        assertFalse(list.loadingDialog.isShowing());
        assertEquals(3, list.currentPage);

        // A page past the last one: the server answers it empty.
        list.new LoadVideosTask().execute();
        // The empty page is reported through internetCheckLayout, while the grid and the ten
        // static entries stay as they were.
        waitUntil("the empty page", () -> list.internetCheckLayout.getVisibility() == View.VISIBLE);
        assertFalse(list.loadingDialog.isShowing());
        assertFalse(list.isLoadingPage);
        assertFirstPages(ALL_TEMPLATES, list.videoAdapter.videos);
        assertEquals(10, MainActivity.allVideos.size());
    }

    @Test
    public void noActiveNetworkShowsInternetCheckAndRequestsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network nothing is requested: the page count stays 0, no dialog shows and
        // no category row is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.internetCheckLayout.getVisibility());
        assertEquals(0, list.currentPage);
        assertFalse(list.loadingDialog.isShowing());
        assertNull(list.mediaAdapter);
    }

    @Test
    public void lostConnectionOrRefusedTokenEndsTheLoad() throws Exception {
        // Flipped between loads, so one server covers both the dropped page request and the
        // refused token.
        AtomicBoolean tokenRefused = new AtomicBoolean();
        // Answers /token, or refuses it with 503 and no body, and drops every other request unanswered.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/token")) {
                byte[] body = tokenRefused.get() ? new byte[0] : "{\"token\":\"t\"}".getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer the response has no body; the empty write after
                // it adds nothing.
                exchange.sendResponseHeaders(tokenRefused.get() ? 503 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing without sending headers leaves each non-token request unanswered, which the
            // client sees as a lost connection.
            exchange.close();
        });
        http.start();
        // Points the server.primary system property at this server, bound on loopback to a free
        // port.
        System.setProperty("server.primary", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        // The page request is lost.
        assertFirstLoadEnds(true);
        tokenRefused.set(true);
        // A 503 on the token is an answered failure, not a lost connection, so the no-internet
        // layout stays hidden.
        assertFirstLoadEnds(false);
        // The server is gone, so the token request itself is lost.
        http.stop(0);
        assertFirstLoadEnds(true);
    }

    /** Opens the list and a category and waits for their first loads to end; a lost one shows no internet and gives page 1 back. */
    private void assertFirstLoadEnds(boolean lost) throws InterruptedException {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the list's load", () -> !list.loadingDialog.isShowing());
        ChildItemActivity category = Robolectric.buildActivity(ChildItemActivity.class).setup().get();
        waitUntil("the category's load", () -> !category.loadingDialog.isShowing());
        // Only a lost request shows the no-internet layout; a refused token ends the load with it
        // gone.
        assertEquals(lost ? View.VISIBLE : View.GONE, list.internetCheckLayout.getVisibility());
        if (lost) {
            assertEquals(0, list.currentPage);
            assertFalse(list.isLoadingPage);
            assertEquals(0, category.currentPage);
            assertFalse(category.loadingData);
        }
    }

    @Test
    public void loaderDotsAreNotRunningBeforeTheyStart() {
        assertFalse(new DotsDrawable().isRunning());
    }

    /**
     * A server in front of the content server: its /token hands out a token the content server
     * never issued, and it passes every other request on.
     */
    private static HttpServer badTokenServer(CountDownLatch catlistAnswered, Queue<String> answers) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/token")) {
                body = "{\"token\":\"never-issued\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    // The grid's answer waits for the category row's, so both reach the app in this order.
                    if (!path.equals("/catlist")) {
                        // The 60-second limit only bounds the wait; if it runs out the request is
                        // forwarded anyway.
                        catlistAnswered.await(60, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Forwards to the content server, copying only the Authorization, currentpage and
                // indexnumber headers from the app's request.
                HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
                for (String header : new String[] {"Authorization", "currentpage", "indexnumber"}) {
                    if (exchange.getRequestHeaders().getFirst(header) != null) {
                        connection.setRequestProperty(header, exchange.getRequestHeaders().getFirst(header));
                    }
                }
                code = connection.getResponseCode();
                // HttpURLConnection gives the body of a 4xx or 5xx answer only through
                // getErrorStream, so the 401 body is relayed too.
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = in.readAllBytes();
                }
            }
            // Recorded as path and code, for example "/catlist 401", before the answer is sent.
            answers.add(path + " " + code);
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted down only after the category row's answer is written, which releases the
            // waiting grid request.
            if (path.equals("/catlist")) {
                catlistAnswered.countDown();
            }
        });
        // HttpServer's default executor handles exchanges one at a time on its dispatcher thread,
        // so a grid request parked on the latch would hold up /catlist until the wait ran out; a
        // pool lets both run.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    @Test
    public void badTokenGets401AndLeavesTheListsEmpty() throws Exception {
        CountDownLatch catlistAnswered = new CountDownLatch(1);
        Queue<String> answers = new ConcurrentLinkedQueue<>();
        HttpServer http = badTokenServer(catlistAnswered, answers);
        System.setProperty("server.primary", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both answers are 401, so the dialog closes with no category row, no grid page and no
            // entry in the static template list.
            waitUntil("the 401 on the grid's page", () -> !list.loadingDialog.isShowing());
            assertTrue(answers.containsAll(Arrays.asList("/catlist 401", "/videostatusmaker 401")));
            assertNull(list.mediaAdapter);
            assertEquals(0, list.videoAdapter.getItemCount());
            assertTrue(MainActivity.allVideos.isEmpty());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for later
            // tests.
            http.stop(0);
        }
    }

    @Test
    public void leavingSearchClearsItsInstanceAndOpenFlag() {
        // Runs the search screen through its whole lifecycle; destroy must clear the static
        // instance and MainActivity's open flag.
        Robolectric.buildActivity(SearchItemActivity.class).setup().pause().stop().destroy();
        assertNull(SearchItemActivity.instance);
        assertFalse(MainActivity.searchScreenOpen);
    }
}
