/*
 * Stores and queries the local Packages table: published package models are upserted in one
 * transaction, rows are deleted by a comma-separated id list, and lists or single packages are
 * read back. Every read selects the same 21 columns in one fixed order and hands the cursor to
 * PrepareModel, which maps each column index to a model field. SaveLocaly relies on GetPackageById
 * to decide between insert and update. The list readers all end in GetPackagesList, which builds
 * its WHERE clause from the sub-category and keyword it is given.
 */
package com.jalralor.allsimpackagespk.Database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import java.util.ArrayList;
import java.util.List;

public class PackagesDAO extends DatabaseDataAccessObject {
    /**
     * Reassigned to a new list by each list query and returned to the caller.
     */
    List<PackagesModel> packagesList = new ArrayList<>();
    public PackagesDAO(Context context) {
        super(context);
    }

    public boolean SaveLocaly(List<PackagesModel> packagesList)
    {
        boolean returnRes = false;
        PackagesModel objPackage;
        // The id lookup in the loop runs inside this transaction, so a package inserted earlier in
        // the same call is found and a repeated id becomes an update.
        database.beginTransaction();
        try {
            database.execSQL("create table if not exists Packages(Id int,Name varchar,Detail varchar,Time varchar,Volume varchar,Price varchar,ActiveCode varchar,DeactiveCode varchar,RemainingCode varchar, TextActive varchar,TextDeActive varchar,TextRemaining varchar,TypeActive varchar,TypeDeActive varchar,TypeRemaining varchar,CatId int,SubCatId int,Published int,StartDate varchar,EndDate varchar,CreatedOnDate varchar)");
            for (PackagesModel packagesModel:packagesList) {
                // Unpublished models are skipped, so a stored copy of such a package is left as it
                // was.
                if(packagesModel.isPublished()){
                    objPackage = GetPackageById(packagesModel.getId());
                    // Only published models reach here, so the stored flag is always 1; the insert
                    // binds 21 values in column-list order, and the update binds the same fields
                    // with the id last for its WHERE clause.
                    int published = 1; // published true;
                    // GetPackageById returns an unfilled model when no row matches; an id of 0 is
                    // taken to mean the package is new.
                    if(objPackage.getId()==0){
                        // Insert
                        database.execSQL("Insert into Packages (Id,Name,Detail,Time,Volume,Price,ActiveCode,DeactiveCode,RemainingCode, TextActive,TextDeActive,TextRemaining,TypeActive,TypeDeActive,TypeRemaining,CatId,SubCatId,Published,StartDate,EndDate,CreatedOnDate)" +
                                " Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{packagesModel.getId(),packagesModel.getName(),packagesModel.getDetail(),packagesModel.getTime(),packagesModel.getVolume(),packagesModel.getPrice(),packagesModel.getActiveCode(),packagesModel.getDeactiveCode(),
                                packagesModel.getRemainingCode(),packagesModel.getTextActive(),packagesModel.getTextDeActive(),packagesModel.getTextRemaining(),packagesModel.getTypeActive(),packagesModel.getTypeDeActive(),packagesModel.getTypeRemaining(),
                                packagesModel.getCategoryId(),packagesModel.getSubCategoryId(),published,packagesModel.getStartDate(),packagesModel.getEndDate(),packagesModel.getCreatedOnDate()});
                    }
                    else{
                        // Update
                        database.execSQL("Update Packages Set Name = ?,"+
                                "Detail = ?," +
                                "Time = ?, " +
                                "Volume = ?," +
                                "Price = ?, " +
                                "ActiveCode = ?," +
                                "DeactiveCode = ? ," +
                                "RemainingCode = ?, " +
                                "TextActive = ?," +
                                "TextDeActive = ?, " +
                                "TextRemaining = ?," +
                                "TypeActive = ? ," +
                                "TypeDeActive = ?," +
                                "TypeRemaining = ? ," +
                                "CatId = ?," +
                                "SubCatId = ?," +
                                " Published = ? ," +
                                "StartDate = ?," +
                                "EndDate = ?,"+
                                "CreatedOnDate = ?  " +
                                "where id = ?",
                                new Object[]{packagesModel.getName(),
                                packagesModel.getDetail(),
                                packagesModel.getTime(),
                                packagesModel.getVolume(),
                                packagesModel.getPrice(),
                                packagesModel.getActiveCode(),
                                packagesModel.getDeactiveCode(),
                                packagesModel.getRemainingCode(),
                                packagesModel.getTextActive(),
                                packagesModel.getTextDeActive(),
                                packagesModel.getTextRemaining(),
                                packagesModel.getTypeActive(),
                                packagesModel.getTypeDeActive(),
                                packagesModel.getTypeRemaining(),
                                packagesModel.getCategoryId(),
                                packagesModel.getSubCategoryId(),
                                published,
                                packagesModel.getStartDate(),
                                packagesModel.getEndDate(),
                                packagesModel.getCreatedOnDate(),
                                packagesModel.getId()});
                    }
                }
            }
            // Skipped when any statement throws, so endTransaction then rolls back every insert
            // and update of this call.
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

    public boolean DeletePackages(String packIds){
        boolean returnRes = false;
        database.beginTransaction();
        try {
            // For "12, 40,41" the trimmed ids are "12", "40" and "41", bound to "in (?,?,?)" as
            // arguments rather than spliced into the SQL.
            String[] ids = packIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
            }
            database.execSQL("Delete from Packages where id in ("+placeholders(ids.length)+")", ids);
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
     * Returns count question marks joined by commas: 2 gives "?,?", matching the length of the
     * bound id array.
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
     * Delegates to GetPackagesList with the keyword and keeps the result in packagesList.
     */
    public List<PackagesModel> GetAllPackagesListByKeyword(int subCatId,String keyWord){
        Log.i("subCatId: ",String.valueOf(subCatId));
        packagesList = GetPackagesList(subCatId,keyWord);
        return packagesList;
    }

    /**
     * Passes a null keyword, so only the published flag and the sub-category filter apply.
     */
    public List<PackagesModel> GetAllPackagesList(int subCatId){
        Log.i("subCatId: ",String.valueOf(subCatId));
        packagesList = GetPackagesList(subCatId,null);
        return packagesList;
    }


    public List<PackagesModel> GetPackagesList(int subCatId,String keyWord){

        Log.i("subCatId: ",String.valueOf(subCatId));
        packagesList = new ArrayList<>();

        String dbQuery = "select Id,Name,Detail,Time,Volume,Price,ActiveCode,DeactiveCode,RemainingCode, TextActive,TextDeActive,TextRemaining,TypeActive,TypeDeActive,TypeRemaining,CatId,SubCatId,Published,StartDate,EndDate,CreatedOnDate from Packages where Published = 1";
        String[] selectionArgs = null;
        // A subCatId of 0 or below adds no sub-category filter, so published packages from every
        // sub-category are returned.
        if(subCatId > 0)
            dbQuery += " and SubCatId ="+subCatId;
        // The keyword is skipped when null, empty or the literal text "null"; otherwise it is
        // bound inside % wildcards, so "net" matches a Name or Detail containing "Internet".
        // SQLite LIKE ignores ASCII case by default, and a % or _ in the keyword also acts as a
        // wildcard.
        if(keyWord != null &&  !keyWord.equals("null") && !keyWord.isEmpty()) {
            dbQuery += " and (Name like ? or Detail like ?)";
            selectionArgs = new String[]{"%"+keyWord+"%","%"+keyWord+"%"};
        }
        Cursor packages = database.rawQuery(dbQuery,selectionArgs);
        packages.moveToFirst();
        Log.i("packages: ",String.valueOf(packages.getCount()));
        // An empty result leaves the cursor after the last row at once, so the loop is skipped and
        // an empty list is returned.
        while (!packages.isAfterLast()){
            PackagesModel model  = PrepareModel(packages);
            packagesList.add(model);
            packages.moveToNext();
        }
        packages.close();
        return packagesList;
    }

    public PackagesModel GetPackageById(int packageId){
        // There is no LIMIT here: if several rows share the id, the loop keeps the last one the
        // cursor yields, and with none the blank model is returned.
        String dbQuery = "select Id,Name,Detail,Time,Volume,Price,ActiveCode,DeactiveCode,RemainingCode, TextActive,TextDeActive,TextRemaining,TypeActive,TypeDeActive,TypeRemaining,CatId,SubCatId,Published,StartDate,EndDate,CreatedOnDate from Packages where Id ="+packageId ;
        Cursor packages = database.rawQuery(dbQuery,null);
        packages.moveToFirst();
        PackagesModel model  = new PackagesModel();
        while (!packages.isAfterLast()){
            model = PrepareModel(packages);
            packages.moveToNext();
        }
        packages.close();
        return model;
    }

    public PackagesModel GetLastPackage(){
        // CreatedOnDate is varchar, so DESC sorts by text; the first row is the newest only when
        // stored dates sort as text in time order, such as year-first formats.
        String dbQuery = "select Id,Name,Detail,Time,Volume,Price,ActiveCode,DeactiveCode,RemainingCode, TextActive,TextDeActive,TextRemaining,TypeActive,TypeDeActive,TypeRemaining,CatId,SubCatId,Published,StartDate,EndDate,CreatedOnDate from Packages order by CreatedOnDate DESC LIMIT 1";
        Cursor packages = database.rawQuery(dbQuery,null);
        packages.moveToFirst();
        PackagesModel model  = new PackagesModel();
        while (!packages.isAfterLast()){
            model = PrepareModel(packages);
            packages.moveToNext();
        }
        packages.close();
        return model;
    }

    /**
     * Reads the cursor's current row by index, so the column order of every select in this class
     * must match these positions. Id, CatId and SubCatId are read as text and go through
     * Integer.parseInt, which throws if the text is not a number; Published counts as true only
     * when it is exactly 1.
     */
    public PackagesModel PrepareModel(Cursor packages){
        PackagesModel model  = new PackagesModel();
        model.setId(Integer.parseInt(packages.getString(0)));
        model.setName(packages.getString(1));
        model.setDetail(packages.getString(2));
        model.setTime(packages.getString(3));
        model.setVolume(packages.getString(4));
        model.setPrice(packages.getString(5));
        model.setActiveCode(packages.getString(6));
        model.setDeactiveCode(packages.getString(7));
        model.setRemainingCode(packages.getString(8));
        model.setTextActive(packages.getString(9));
        model.setTextDeActive(packages.getString(10));
        model.setTextRemaining(packages.getString(11));
        model.setTypeActive(packages.getString(12));
        model.setTypeDeActive(packages.getString(13));
        model.setTypeRemaining(packages.getString(14));
        model.setCategoryId(Integer.parseInt(packages.getString(15)));
        model.setSubCategoryId(Integer.parseInt(packages.getString(16)));
        model.setPublished(packages.getInt(17) == 1);
        model.setStartDate(packages.getString(18));
        model.setEndDate(packages.getString(19));
        model.setCreatedOnDate(packages.getString(20));
        return  model;
    }

}
