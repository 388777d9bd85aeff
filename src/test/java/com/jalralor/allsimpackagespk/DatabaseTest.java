/*
 * Checks the category and package DAOs against the database that Robolectric provides. It covers
 * saving as insert or update by id, hidden unpublished rows, keyword and sub-category filters, and
 * deleting by a comma list with spaces. It also covers the last-row lookups and how the DAOs
 * report tables of an older shape. The static builders are shared with MainActivityTest.
 */
package com.jalralor.allsimpackagespk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jalralor.allsimpackagespk.Database.CategoryDAO;
import com.jalralor.allsimpackagespk.Database.DataOperations;
import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.mdoel.CategoryModel;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Built with Gson because parentId and published have no setters. Gson's lenient parsing
     * accepts the unquoted keys and single-quoted strings, so name and date must not contain a
     * single quote.
     */
    static CategoryModel category(int id, int parentId, String name, boolean published, String date) {
        return new Gson().fromJson("{id:" + id + ",parentId:" + parentId + ",name:'" + name + "',published:" + published
                + ",createdOnDate:'" + date + "'}", CategoryModel.class);
    }

    /**
     * Each package gets codes built from its id and no remaining code. For example, id 1 gives
     * active code "*1#" to call, and deactivate code "81" to send "unsub" to. Its detail is the
     * name plus " offer".
     */
    static PackagesModel pack(int id, int subCategoryId, String name, boolean published, String date) {
        return new Gson().fromJson("{id:" + id + ",subCategoryId:" + subCategoryId + ",name:'" + name + "',detail:'" + name
                + " offer',published:" + published + ",activeCode:'*" + id + "#',typeActive:'call',deactiveCode:'8" + id
                + "',typeDeActive:'sms',textDeActive:'unsub',createdOnDate:'" + date + "'}", PackagesModel.class);
    }

    /**
     * Each name is followed by ';', so an empty list gives ""; any item that is not a
     * CategoryModel is cast to PackagesModel.
     */
    static String names(List<?> models) {
        StringBuilder names = new StringBuilder();
        for (Object model : models) {
            names.append(model instanceof CategoryModel ? ((CategoryModel) model).getName() : ((PackagesModel) model).getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void categoriesAreInsertedUpdatedSkippedAndDeleted() {
        CategoryDAO dao = new CategoryDAO(context);
        dao.SaveLocaly(Arrays.asList(category(1, 0, "Jazz", true, "2024-01-01"), category(2, 1, "Jazz SMS", true, "2024-01-03"),
                category(3, 0, "Hidden", false, "2024-01-05")));
        assertEquals("Jazz;", names(dao.GetSubCategoryByCatId(0)));
        assertEquals("Jazz SMS;", names(dao.GetSubCategoryByCatId(1)));
        assertEquals(2, dao.GetLastCategory().getId());

        // Saving id 1 again replaces its row instead of adding one, and its newer date makes it
        // the last category.
        dao.SaveLocaly(Arrays.asList(category(1, 0, "Jazz 4G", true, "2024-02-01")));
        assertEquals("Jazz 4G;", names(dao.GetSubCategoryByCatId(0)));
        assertEquals(1, dao.GetLastCategory().getId());

        // Spaces around the ids are accepted; after 1 and 2 are deleted, neither level lists
        // anything.
        assertTrue(dao.DeleteCategories(" 1 , 2"));
        assertEquals("", names(dao.GetSubCategoryByCatId(0)) + names(dao.GetSubCategoryByCatId(1)));
    }

    @Test
    public void packagesAreListedBySubCategoryAndKeyword() {
        PackagesDAO dao = new PackagesDAO(context);
        dao.SaveLocaly(Arrays.asList(pack(1, 2, "Daily SMS", true, "2024-01-02"), pack(2, 2, "Weekly Internet", true, "2024-01-04"),
                pack(3, 5, "Monthly SMS", true, "2024-01-03"), pack(4, 2, "Old SMS", false, "2024-01-09")));
        assertEquals("Daily SMS;Weekly Internet;", names(dao.GetAllPackagesList(2)));
        assertTrue(dao.GetAllPackagesList(2).get(0).isPublished());
        // Keyword matching ignores case and stays inside sub-category 2, so package 3 in
        // sub-category 5 is left out.
        assertEquals("Daily SMS;", names(dao.GetPackagesList(2, "sms")));
        // Sub-category 0 searches all sub-categories.
        assertEquals("Daily SMS;Monthly SMS;", names(dao.GetAllPackagesListByKeyword(0, "sms")));
        assertEquals("Weekly Internet", dao.GetLastPackage().getName());

        // Moving package 3 into sub-category 2 updates it in place, and its newer date makes it
        // last.
        dao.SaveLocaly(Arrays.asList(pack(3, 2, "Monthly SMS+", true, "2024-03-01")));
        assertEquals("Daily SMS;Monthly SMS+;", names(dao.GetPackagesList(2, "sms")));
        assertEquals(3, dao.GetLastPackage().getId());

        assertTrue(dao.DeletePackages("1 ,3 "));
        // Sub-category 0 with a null keyword lists every published package that remains.
        assertEquals("Weekly Internet;", names(dao.GetPackagesList(0, null)));
    }

    @Test
    public void savesAndDeletesOnAnOlderSchemaReportFalse() {
        // Tables with only a Name column already exist, so the DAOs' writes do not fit them; each
        // save and delete returns false instead of throwing.
        SQLiteDatabase database = context.openOrCreateDatabase("AllSimPackages.db", Context.MODE_PRIVATE, null);
        database.execSQL("create table Category(Name varchar)");
        database.execSQL("create table Packages(Name varchar)");
        CategoryDAO categoryDAO = new CategoryDAO(context);
        PackagesDAO packagesDAO = new PackagesDAO(context);
        assertFalse(categoryDAO.SaveLocaly(Arrays.asList(category(1, 0, "Jazz", true, "2024-01-01"))));
        assertFalse(categoryDAO.DeleteCategories("1"));
        assertFalse(packagesDAO.SaveLocaly(Arrays.asList(pack(1, 1, "Daily SMS", true, "2024-01-02"))));
        assertFalse(packagesDAO.DeletePackages("1"));
    }

    @Test
    public void tableRecordsExistOnlyWithCategoriesAndPackagesUntilDeleted() {
        DataOperations operations = new DataOperations(context);
        operations.CreateRequiredTables();
        CategoryDAO categoryDAO = new CategoryDAO(context);
        // A record counts only once both tables hold rows: categories alone are not enough, and
        // DeleteData clears the flag again.
        assertFalse(categoryDAO.IsExistTableRecord());
        categoryDAO.SaveLocaly(Arrays.asList(category(1, 0, "Jazz", true, "2024-01-01")));
        assertFalse(categoryDAO.IsExistTableRecord());
        new PackagesDAO(context).SaveLocaly(Arrays.asList(pack(1, 1, "Daily SMS", true, "2024-01-02")));
        assertTrue(categoryDAO.IsExistTableRecord());
        operations.DeleteData();
        assertFalse(categoryDAO.IsExistTableRecord());
    }
}
