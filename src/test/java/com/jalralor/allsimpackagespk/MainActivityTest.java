/*
 * Drives MainActivity, SearchActivity and the REST service against a local stub API server, whose
 * address goes into the api.url system property as each test instance is built. The tests wait for
 * the asynchronous sync, then check the category list, the packages fragment with its search and
 * pull-to-refresh, and the More screens. They also check incremental sync and a failed sync. The
 * helpers read and tap the visible rows, and ScreensTest.cards reads the package cards.
 */
package com.jalralor.allsimpackagespk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalralor.allsimpackagespk.Database.CategoryDAO;
import com.jalralor.allsimpackagespk.Database.DataOperations;
import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.Services.RestService;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;
import com.jalralor.allsimpackagespk.moreoption.screen.AdvanceBalance;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckBalance;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckFreeMinutes;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckSimNum;
import com.jalralor.allsimpackagespk.moreoption.screen.ShareBalance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server, which
     * stopServer stops again.
     */
    private final ApiServer server = startServer();

    /**
     * A field initializer under the default constructor cannot throw a checked exception, so a
     * failure to start is rethrown unchecked.
     */
    private static ApiServer startServer() {
        try {
            ApiServer server = new ApiServer();
            System.setProperty("api.url", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MainActivity start() {
        // setup takes the activity through create, start and resume, so the first listing is done
        // and sync has begun.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The More row is included, so the top level reads like "A;B;C;More;".
     */
    static String rows(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.category_list)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(adapter.getItem(i)).append(';');
        }
        return rows.toString();
    }

    /**
     * Both conditions are needed because the category and package calls finish independently; the
     * stub data holds 11 packages.
     */
    static boolean synced(MainActivity activity) {
        return rows(activity).equals("Jazz;Telenor;Zong;More;") && new PackagesDAO(activity).GetAllPackagesList(0).size() == 11;
    }

    static void tap(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.category_list)).performItemClick(null, position, position);
        // A fragment commit runs later on the main looper, so the looper is idled for a tapped
        // fragment to appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstSyncFillsDatabaseAndCategoryList() throws Exception {
        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> synced(activity)));
        // In the stub data, the first top-level category has three sub-categories.
        assertEquals(3, new CategoryDAO(activity).GetSubCategoryByCatId(1).size());
    }

    @Test
    public void packagesScreenListsSearchesSurvivesRotationAndRefreshes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StartApp.waitFor(10000, () -> synced(controller.get())));
        // The first top-level row has children, so the list descends; its second child has none
        // and opens the packages fragment.
        tap(controller.get(), 0);
        assertEquals("Jazz Internet;Jazz SMS;Jazz Calls;", rows(controller.get()));
        tap(controller.get(), 1);
        assertEquals("Daily SMS;Monthly SMS;", ScreensTest.cards(controller.get().findViewById(R.id.card_recycler_view)));

        SearchView searchView = controller.get().findViewById(R.id.sv_productList);
        View search = controller.get().findViewById(R.id.search_product);
        // An empty query and a two-letter query each give a toast and start nothing. "sms" starts
        // SearchActivity, whose intent is replayed here.
        search.performClick();
        assertEquals("Please enter package name", ShadowToast.getTextOfLatestToast());
        searchView.setQuery("sm", false);
        search.performClick();
        assertEquals("Please enter minimum 3 words", ShadowToast.getTextOfLatestToast());
        searchView.setQuery("sms", false);
        search.performClick();
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("Daily SMS;Monthly SMS;", ScreensTest.cards(((ViewGroup) found.findViewById(android.R.id.content)).getChildAt(0)));

        // After recreation the system restores the packages fragment and onCreate keeps the list
        // hidden under it, so the same cards show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daily SMS;Monthly SMS;", ScreensTest.cards(controller.get().findViewById(R.id.card_recycler_view)));

        // With the shown packages deleted from the table, a pull-down from y 10 to y 400 must
        // leave no cards and stop the spinner.
        new PackagesDAO(controller.get()).DeletePackages("103, 104");
        SwipeRefreshLayout refresh = controller.get().findViewById(R.id.swifeRefresh);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
        assertEquals("", ScreensTest.cards(controller.get().findViewById(R.id.card_recycler_view)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void backGoesUpAndMoreRowsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> synced(activity)));
        // The third top-level row descends; back then climbs to the top level because no fragment
        // is shown.
        tap(activity, 2);
        assertEquals("Zong Internet;Zong Calls;", rows(activity));
        activity.onBackPressed();
        // Position 3 is the More row, right after the three categories; its menu rows open the
        // five screens in this order.
        tap(activity, 3);
        ListView more = activity.findViewById(R.id.list_view);
        Class<?>[] screens = {CheckBalance.class, CheckFreeMinutes.class, CheckSimNum.class, AdvanceBalance.class, ShareBalance.class};
        for (int i = 0; i < screens.length; i++) {
            more.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // With the More fragment shown, back removes it first and shows the top level again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.category_list).getVisibility());
        assertEquals("Jazz;Telenor;Zong;More;", rows(activity));
    }

    @Test
    public void laterSyncAsksOnlyForNewerRowsAndRemovesDeletedIds() throws Exception {
        // Packages are stored as well as categories because IsExistTableRecord needs both; without
        // them, sync would ask for every row.
        new DataOperations(RuntimeEnvironment.getApplication()).CreateRequiredTables();
        CategoryDAO categoryDAO = new CategoryDAO(RuntimeEnvironment.getApplication());
        // The 2099 dates become the CreatedOnDate that sync sends. The expected list keeps only
        // the stored names, so nothing fetched for those dates reaches the tables, while ids 99
        // and 97 must be gone.
        categoryDAO.SaveLocaly(Arrays.asList(DatabaseTest.category(1, 0, "Stored Jazz", true, "2099-01-01"),
                DatabaseTest.category(99, 0, "Closed network", true, "2023-01-01")));
        PackagesDAO packagesDAO = new PackagesDAO(RuntimeEnvironment.getApplication());
        packagesDAO.SaveLocaly(Arrays.asList(DatabaseTest.pack(101, 11, "Stored Daily", true, "2099-01-01"),
                DatabaseTest.pack(97, 11, "Closed offer", true, "2023-01-01")));

        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> rows(activity).equals("Stored Jazz;More;")
                && DatabaseTest.names(packagesDAO.GetAllPackagesList(0)).equals("Stored Daily;")));
    }

    @Test
    public void failedSyncToastsAndKeepsStoredList() throws Exception {
        // Only a category is stored, and the server stops before the activity starts, so every
        // call fails.
        new CategoryDAO(RuntimeEnvironment.getApplication()).SaveLocaly(
                Collections.singletonList(DatabaseTest.category(2, 0, "Telenor", true, "2024-01-01")));
        server.stop();
        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        // A failure saves nothing, so the stored category and the More row stay listed.
        assertEquals("Telenor;More;", rows(activity));
    }

    @Test
    public void packagesByCategoryAndSearchComeFromTheData() throws Exception {
        AtomicReference<String> byCategory = new AtomicReference<>();
        AtomicReference<String> found = new AtomicReference<>();
        // The service is called directly, so only the stub data is compared, for category 3 and
        // for the keyword search.
        new RestService().getDataService().getPackagesListByCatId(3, answer(byCategory));
        new RestService().getDataService().getPackagesSearchList(Collections.singletonMap("keyword", "sms"), answer(found));
        assertTrue(StartApp.waitFor(10000, () -> byCategory.get() != null && found.get() != null));
        assertEquals("Super Internet;Daily Calls;Weekly Calls;", byCategory.get());
        assertEquals("Daily SMS;Monthly SMS;Weekly SMS;", found.get());
    }

    /**
     * Stores the names on success or the error text on failure, so either outcome ends the wait,
     * and a failure shows up in the assertion message.
     */
    private static Callback<List<PackagesModel>> answer(AtomicReference<String> names) {
        return new Callback<List<PackagesModel>>() {
            @Override
            public void success(List<PackagesModel> packages, Response response) {
                names.set(DatabaseTest.names(packages));
            }

            @Override
            public void failure(RetrofitError error) {
                names.set(error.toString());
            }
        };
    }
}
