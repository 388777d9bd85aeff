/*
 * Shows the stored category tree one level at a time and keeps it in step with the API. onCreate
 * creates the tables, lists the top level from the database at once, then starts four asynchronous
 * sync calls whose successes save through the DAOs and list the current level again. A tap either
 * descends a level, pushing the old parent id onto parents, or covers the list with a fragment
 * held in shown. onBackPressed undoes these in reverse order. Row i is categories.get(i), and only
 * the top level adds one extra More row at the end.
 */
package com.jalralor.allsimpackagespk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalralor.allsimpackagespk.Database.CategoryDAO;
import com.jalralor.allsimpackagespk.Database.DataOperations;
import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.Services.DataService;
import com.jalralor.allsimpackagespk.Services.RestService;
import com.jalralor.allsimpackagespk.fragments.InternetPackages;
import com.jalralor.allsimpackagespk.fragments.MoreFragment;
import com.jalralor.allsimpackagespk.mdoel.CategoryModel;
import com.jalralor.allsimpackagespk.mdoel.DeletedIds;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Syncs categories and packages from the API into the database, and walks the stored categories
 * down to a sub-category's packages; a "More" row on the top level opens the More menu.
 */
public class MainActivity extends Activity {
    /**
     * Parent ids of the levels above the one shown, with the newest on top; the stack is empty at
     * the top level.
     */
    private final ArrayDeque<Integer> parents = new ArrayDeque<>();
    /**
     * Id whose children are listed; 0 is the top level, the only level that gets the More row.
     */
    private int parentId;
    /**
     * Categories behind the rows as last listed, so a tapped position indexes straight into this
     * list.
     */
    private List<CategoryModel> categories;
    private ListView categoryList;
    /**
     * Fragment covering the list, or null while the list is visible; back removes it before
     * anything else.
     */
    private Fragment shown;

    CategoryDAO categoryDAO;
    PackagesDAO packagesDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        categoryList = findViewById(R.id.category_list);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Only the top level has a row past the categories, so this position is the More
                // row; for example, three categories put More at position 3.
                if (position == categories.size()) {
                    showFragment(new MoreFragment());
                    return;
                }
                int catId = categories.get(position).getId();
                // A category with no children is a leaf, so its packages open. Otherwise the list
                // descends a level: from parent 0 to category 1, 0 is pushed so back can return to
                // it.
                if (categoryDAO.GetSubCategoryByCatId(catId).isEmpty()) {
                    showFragment(InternetPackages.newInstance(catId));
                } else {
                    parents.push(parentId);
                    parentId = catId;
                    showCategories();
                }
            }
        });

        // The tables must exist before showCategories below queries them through the DAOs.
        new DataOperations(this).CreateRequiredTables();
        categoryDAO = new CategoryDAO(this);
        packagesDAO = new PackagesDAO(this);
        // Stored rows show at once; sync replaces them only when its calls answer, and a failed
        // call leaves them as they are.
        showCategories();
        // A fragment that the system restored stays shown over the list.
        shown = getFragmentManager().findFragmentById(R.id.container);
        categoryList.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        sync();
    }

    private void showCategories() {
        // The list is read from the database on every call, so rows saved by sync appear on the
        // next listing.
        categories = categoryDAO.GetSubCategoryByCatId(parentId);
        List<String> names = new ArrayList<>();
        for (CategoryModel category : categories) {
            names.add(category.getName());
        }
        if (parentId == 0) {
            names.add(getString(R.string.more));
        }
        categoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showFragment(Fragment fragment) {
        shown = fragment;
        // replace keeps at most one fragment in the container, and commit applies the change later
        // on the main thread, not at once.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        categoryList.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a shown fragment, then climbs one level, and only at the top level
        // with nothing shown falls through to the default behaviour.
        if (shown != null) {
            getFragmentManager().beginTransaction().remove(shown).commit();
            shown = null;
            categoryList.setVisibility(View.VISIBLE);
        } else if (!parents.isEmpty()) {
            parentId = parents.pop();
            showCategories();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks for all rows on an empty database, else only for rows newer than the last stored ones.
     */
    private void sync() {
        Map<String, String> categoryOptions = new HashMap<>();
        Map<String, String> packageOptions = new HashMap<>();
        // The tests expect IsExistTableRecord to be true only once both tables hold rows; with
        // categories alone, every row is fetched again.
        if (categoryDAO.IsExistTableRecord()) {
            categoryOptions.put("CreatedOnDate", categoryDAO.GetLastCategory().getCreatedOnDate());
            packageOptions.put("CreatedOnDate", packagesDAO.GetLastPackage().getCreatedOnDate());
        }
        DataService dataService = new RestService().getDataService();
        // The four calls run independently and may finish in any order; each success lists the
        // current level again, so the list shows whatever has been saved so far.
        dataService.getCategoriesList(categoryOptions, new Synced<List<CategoryModel>>() {
            @Override
            void save(List<CategoryModel> result) {
                categoryDAO.SaveLocaly(result);
            }
        });
        dataService.getPackagesList(packageOptions, new Synced<List<PackagesModel>>() {
            @Override
            void save(List<PackagesModel> result) {
                packagesDAO.SaveLocaly(result);
            }
        });
        // The deleted ids arrive as one comma-separated string, which is handed to the DAO as it
        // is.
        dataService.getDeletedCategories(new Synced<DeletedIds>() {
            @Override
            void save(DeletedIds result) {
                categoryDAO.DeleteCategories(result.getIds());
            }
        });
        dataService.getDeletedPackages(new Synced<DeletedIds>() {
            @Override
            void save(DeletedIds result) {
                packagesDAO.DeletePackages(result.getIds());
            }
        });
    }

    /**
     * Saves what a call returns and lists the categories again; a failed call toasts its error.
     */
    private abstract class Synced<T> implements Callback<T> {
        abstract void save(T result);

        @Override
        public void success(T result, Response response) {
            // Saving comes before listing, so the new rows are in the table when showCategories
            // reads it.
            save(result);
            showCategories();
        }

        @Override
        public void failure(RetrofitError error) {
            // Nothing is saved on failure, so the list keeps its stored rows.
            Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
