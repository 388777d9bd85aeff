/*
 * Keeps a local Category table in step with lists of category models and reads categories back.
 * SaveLocaly upserts published models in one transaction, using GetCategoryById to choose between
 * insert and update. DeleteCategories removes rows named in a comma-separated id list through
 * bound placeholders. The readers run raw queries on the inherited database handle and copy cursor
 * columns into new CategoryModel objects, and IsExistTableRecord also counts Packages rows.
 */
package com.jalralor.allsimpackagespk.Database;

import android.content.Context;
import android.database.Cursor;

import com.jalralor.allsimpackagespk.mdoel.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryDAO extends DatabaseDataAccessObject {
    /**
     * Replaced by a new list on each GetSubCategoryByCatId call, so a list handed out earlier is
     * not changed by later calls.
     */
    List<CategoryModel> categoryList = new ArrayList<>();
    public CategoryDAO(Context context) {
        super(context);
    }

    public boolean SaveLocaly(List<CategoryModel> categoryList)
    {
        boolean returnRes = false;
        CategoryModel objCat;
        // The lookup in the loop runs on the same handle inside this transaction, so it sees rows
        // inserted earlier in the loop: if the input holds id 5 twice, the first is inserted and
        // the second updates it.
        database.beginTransaction();
        try {
            database.execSQL("create table if not exists Category(Id int,Name varchar,ParentId int,Published int,CreatedOnDate varchar)");
            for (CategoryModel categoryModel:categoryList) {
                // Unpublished models are skipped entirely, so a stored copy of one is neither
                // updated nor removed.
                if(categoryModel.isPublished()){
                    objCat = GetCategoryById(categoryModel.getId());
                    int published = 1; // published true;
                    // The lookup returns an unfilled model when no row matches, and an id of 0
                    // here is taken to mean the category is not stored yet.
                    if(objCat.getId()==0){
                        // Insert
                        database.execSQL("Insert into Category (Id,Name,ParentId,Published,CreatedOnDate ) Values (?,?,?,?,?)",
                                new Object[]{categoryModel.getId(),categoryModel.getName(),categoryModel.getParentId(),published,categoryModel.getCreatedOnDate()});
                    }
                    else{
                        // Update
                        database.execSQL("Update Category set Name = ?,ParentId=?,Published=?,CreatedOnDate=? where id = ?",
                                new Object[]{categoryModel.getName(),categoryModel.getParentId(),published,categoryModel.getCreatedOnDate(),categoryModel.getId()});
                    }
                }
            }
            // Reached only if every statement succeeded; an exception skips it, so endTransaction
            // rolls all writes back.
            database.setTransactionSuccessful();
            returnRes = true;
        } catch (Exception sqle) {
            // The transaction will rollback, so nothing was saved.
            returnRes = false;
        }
        finally {
            database.endTransaction();
        }
        return  returnRes;
    }

    public boolean DeleteCategories(String catIds){
        boolean returnRes = false;
        database.beginTransaction();
        try {
            // For "3, 7" the trimmed ids are "3" and "7", giving "in (?,?)" with both passed as
            // bound arguments.
            String[] ids = catIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
            }
            database.execSQL("Delete from Category where id in ("+placeholders(ids.length)+")", ids);
            database.setTransactionSuccessful();
            returnRes = true;
        } catch (Exception sqle) {
            // The transaction will rollback, so nothing was deleted.
            returnRes = false;
        }
        finally {
            database.endTransaction();
        }
        return  returnRes;
    }

    /**
     * Builds one question mark per bound id, joined by commas: a count of 3 gives "?,?,?".
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }
    /**
     * True only when both Category and Packages hold at least one row; a count(*) query yields one
     * row, so the result rests on the two counts.
     */
    public boolean IsExistTableRecord()
    {
        boolean blnIsExistTable=false;
        Cursor saveTable = database.rawQuery("SELECT count(*) FROM Category", null);
        if (saveTable.getCount()>0) {
            saveTable.moveToFirst();
            int icount = saveTable.getInt(0);
            if(icount>0){
                saveTable.close();
                saveTable = database.rawQuery("SELECT count(*) FROM Packages", null);
                if (saveTable.getCount()>0) {
                    saveTable.moveToFirst();
                    icount = saveTable.getInt(0);
                    if (icount>0) {
                        blnIsExistTable = true;
                    }
                    else
                        blnIsExistTable = false;
                }
            }
            else
                blnIsExistTable = false;
        }
        saveTable.close();
        return blnIsExistTable;
    }
    public List<CategoryModel> GetSubCategoryByCatId(int catId){
        // Only published children of catId are returned, with just Id and Name filled.
        String dbQuery = "select Id,Name from Category where Published = 1 and ParentId ="+catId;
        Cursor subCategories = database.rawQuery(dbQuery,null);
        subCategories.moveToFirst();
        categoryList = new ArrayList<>();
        while (!subCategories.isAfterLast()){
            CategoryModel model  = new CategoryModel();
            model.setId(Integer.parseInt(subCategories.getString(0)));
            model.setName(subCategories.getString(1));
            categoryList.add(model);
            subCategories.moveToNext();
        }
        subCategories.close();
        return categoryList;
    }

    /**
     * Reads the row for catId into a new model, leaving ParentId unset; with no match the loop
     * never runs and the blank model is returned.
     */
    public CategoryModel GetCategoryById(int catId){
        String dbQuery = "select Id,Name,CreatedOnDate from Category where id = "+catId +" order by CreatedOnDate DESC LIMIT 1";
        Cursor subCategories = database.rawQuery(dbQuery,null);
        subCategories.moveToFirst();
        CategoryModel model  = new CategoryModel();
        while (!subCategories.isAfterLast()){
            model.setId(Integer.parseInt(subCategories.getString(0)));
            model.setName(subCategories.getString(1));
            model.setCreatedOnDate(subCategories.getString(2));
            subCategories.moveToNext();
        }
        subCategories.close();
        return model;
    }

    public CategoryModel GetLastCategory(){
        // CreatedOnDate is varchar, so DESC orders by text, and the first row is the newest only
        // when stored dates sort as text in time order, such as year-first formats.
        String dbQuery = "select Id,Name,CreatedOnDate from Category order by CreatedOnDate DESC LIMIT 1";
        Cursor subCategories = database.rawQuery(dbQuery,null);
        subCategories.moveToFirst();
        CategoryModel model  = new CategoryModel();
        while (!subCategories.isAfterLast()){
            model.setId(Integer.parseInt(subCategories.getString(0)));
            model.setName(subCategories.getString(1));
            model.setCreatedOnDate(subCategories.getString(2));
            subCategories.moveToNext();
        }
        subCategories.close();
        return model;
    }
}
