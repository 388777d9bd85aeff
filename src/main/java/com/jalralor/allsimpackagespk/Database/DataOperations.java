/*
 * Creates and clears the two local tables that the DAOs read and write, wrapping each method's
 * statements in one transaction.
 */
package com.jalralor.allsimpackagespk.Database;

import android.content.Context;

public class DataOperations extends DatabaseDataAccessObject {
    public DataOperations(Context context) {
        super(context);
    }

    /**
     * Uses the same column layouts as the CREATE statements in the SaveLocaly methods, so
     * whichever runs first creates the table.
     */
    public void CreateRequiredTables(){
        database.beginTransaction();
        // Create table Category if not exist
        database.execSQL("create table if not exists Category(Id int,Name varchar,ParentId int,Published int,CreatedOnDate varchar)");
        // Create table Packages if not exist
        database.execSQL("create table if not exists Packages(Id int,Name varchar,Detail varchar,Time varchar,Volume varchar,Price varchar,ActiveCode varchar,DeactiveCode varchar,RemainingCode varchar, TextActive varchar,TextDeActive varchar,TextRemaining varchar,TypeActive varchar,TypeDeActive varchar,TypeRemaining varchar,CatId int,SubCatId int,Published int,StartDate varchar,EndDate varchar,CreatedOnDate varchar)");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Removes only rows with an id above 0; packages go first, then categories, and both deletes
     * commit together.
     */
    public void DeleteData(){
        database.beginTransaction();
        // Delete Packages
        database.execSQL("Delete from Packages where id > 0");
        // Delete Category
        database.execSQL("Delete from Category where id > 0");
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
