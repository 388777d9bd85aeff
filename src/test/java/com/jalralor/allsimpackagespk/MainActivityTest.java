package com.jalralor.allsimpackagespk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalralor.allsimpackagespk.Database.CategoryDAO;
import com.jalralor.allsimpackagespk.Database.DataOperations;
import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.Services.RestService;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private final ApiServer server = startServer();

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
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String rows(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.category_list)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(adapter.getItem(i)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void firstSyncFillsDatabaseAndCategoryList() throws Exception {
        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> rows(activity).equals("Jazz;Telenor;Zong;More;")
                && new PackagesDAO(activity).GetAllPackagesList(0).size() == 11));
        assertEquals(3, new CategoryDAO(activity).GetSubCategoryByCatId(1).size());
    }

    @Test
    public void laterSyncAsksOnlyForNewerRowsAndRemovesDeletedIds() throws Exception {
        new DataOperations(RuntimeEnvironment.getApplication()).CreateRequiredTables();
        CategoryDAO categoryDAO = new CategoryDAO(RuntimeEnvironment.getApplication());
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
        new CategoryDAO(RuntimeEnvironment.getApplication()).SaveLocaly(
                Collections.singletonList(DatabaseTest.category(2, 0, "Telenor", true, "2024-01-01")));
        server.stop();
        MainActivity activity = start();
        assertTrue(StartApp.waitFor(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Telenor;More;", rows(activity));
    }

    @Test
    public void packagesByCategoryAndSearchComeFromTheData() throws Exception {
        AtomicReference<String> byCategory = new AtomicReference<>();
        AtomicReference<String> found = new AtomicReference<>();
        new RestService().getDataService().getPackagesListByCatId(3, answer(byCategory));
        new RestService().getDataService().getPackagesSearchList(Collections.singletonMap("keyword", "sms"), answer(found));
        assertTrue(StartApp.waitFor(10000, () -> byCategory.get() != null && found.get() != null));
        assertEquals("Super Internet;Daily Calls;Weekly Calls;", byCategory.get());
        assertEquals("Daily SMS;Monthly SMS;Weekly SMS;", found.get());
    }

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
