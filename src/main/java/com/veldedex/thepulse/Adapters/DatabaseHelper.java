/*
 * Keeps a log of story responses in one SQLite table, one row per shown response, each with a
 * snapshot of the game-state counters and flags at that point. The helper creates the table on
 * first open, and onUpgrade drops and rebuilds it, so every stored row is lost. addData inserts
 * only when checkData finds no row with the same response text and page. Read methods return raw
 * cursors that the caller must close, or single values taken from the newest row (highest ID).
 * Delete methods trim the whole table, the newest row, a chapter range or one page. Each method
 * opens the database itself, so nothing needs calling in a set order.
 */
package com.veldedex.thepulse.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "mylist.db";
    public static final String TABLE_NAME = "mylist_data";
    /**
     * ID is the autoincrement key, so "newest row" in every query below means the row with the
     * largest ID; the COLn numbers are only names, and the column order is the one written in
     * onCreate.
     */
    public static final String COL1 = "ID";
    public static final String COL2 = "PLAYER";
    public static final String COL3 = "RESPONSE";
    public static final String COL4 = "CHAPTER";
    public static final String COL5 = "PAGE";
    public static final String COL8 = "BEATING";
    public static final String COL9 = "CHARGES";
    public static final String COL10 = "CHARGES_MARKOS";
    public static final String COL11 = "DEVICE";
    public static final String COL12 = "DEVICE_ELLINOR";
    public static final String COL13 = "ELLINOR";
    public static final String COL14 = "ELLINOR_CHARGES";
    public static final String COL15 = "ELLINOR_MARKOS";
    public static final String COL16 = "ELLINOR_MARKOS_VIRUS";
    public static final String COL17 = "FIRST";
    public static final String COL18 = "FLASHLIGHT_WORKS";
    public static final String COL19 = "HAS_ALCOHOL";
    public static final String COL20 = "HAS_CROWBAR";
    public static final String COL21 = "KEYS";
    public static final String COL22 = "MARKOS";
    public static final String COL23 = "MARKOS_VIRUS";
    public static final String COL24 = "ORBIS";
    public static final String COL25 = "RIFLE";
    public static final String COL26 = "TOTAL_CONNECTION";
    public static final String COL27 = "TOTAL_HEALTH";
    public static final String COL28 = "TOTAL_TRUST";
    public static final String COL29 = "TOTAL_WILLS_HEALTH";
    public static final String COL30 = "TOTAL_WILLS_TRUST";
    public static final String COL31 = "TRUTH";
    public static final String COL32 = "VIRUS";
    public static final String COL33 = "WILLS";
    public static final String COL34 = "WILLS_ELLINOR";
    public static final String COL35 = "ALETHA";
    public static final String COL36 = "CHOICE_CHOSEN";
    public static final String COL37 = "RESPONSE_FLAG";


    public DatabaseHelper(Context context) {

        // Version 1 is passed here; raising it makes SQLite call onUpgrade, which wipes the table.
        super(context, DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Only ID has a declared type, so the other columns keep whatever type ContentValues
        // supplies: text for player, response and choice, integers for the rest.
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" + COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, "

                + COL2 + ", " + COL3 +  ", " + COL4 + ", " + COL5 + ", " + COL8 + ", "
                + COL9 + ", " + COL10 + ", " + COL11 + ", " + COL12 + ", " + COL13+ ", " + COL14+ ", " + COL15+ ", " + COL16+ ", " + COL17+ ", "
                + COL18+ ", " + COL19+ ", "+ COL20+ ", "+ COL21+ ", "+ COL22+ ", "+ COL23+ ", "+ COL24+ ", "+ COL25+ ", "+ COL26+ ", "+ COL27+ ", "
                + COL28+ ", "+ COL29+ ", "+ COL30+ ", "+ COL31+ ", "+ COL32+ ", "+ COL33+ ", "+ COL34+ ", "+ COL35+ ", "+ COL36+ ", "+ COL37+")";
        db.execSQL(createTable);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Rows are discarded rather than migrated, then onCreate rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    /**
     * Flags arrive as ints rather than booleans. Returns false only when the insert itself fails,
     * and true both for a new row and for a duplicate that was skipped.
     */
    public boolean addData(String player, String response, int chapter, int page, int beating, int charges, int chargesMarkos,
                           int device, int deviceEllinor, int ellinor,int ellinorCharges, int ellinorMarkos, int ellinorMarkosVirus,
                           int first, int flashlightWorks, int hasAlcohol, int hasCrowbar, int keys, int markos, int markosVirus,
                           int orbis, int rifle, int totalConnection, int totalHealth, int totalTrust, int totalWillsHealth,
                           int totalWillsTrust, int truth, int virus, int wills, int willsEllinor, int aletha,
                           String choiceChosen, int responseFlag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The duplicate test is on response text plus page, so calling twice with the same
        // response for page 12 stores one row.
        boolean dataset = checkData(response, page);
        if (!dataset) {
            contentValues.put(COL2, player);
            contentValues.put(COL3, response);
            contentValues.put(COL4, chapter);
            contentValues.put(COL5, page);
            contentValues.put(COL8, beating);
            contentValues.put(COL9, charges);
            contentValues.put(COL10, chargesMarkos);
            contentValues.put(COL11, device);
            contentValues.put(COL12, deviceEllinor);
            contentValues.put(COL13, ellinor);
            contentValues.put(COL14, ellinorCharges);
            contentValues.put(COL15, ellinorMarkos);
            contentValues.put(COL16, ellinorMarkosVirus);
            contentValues.put(COL17, first);
            contentValues.put(COL18, flashlightWorks);
            contentValues.put(COL19, hasAlcohol);
            contentValues.put(COL20, hasCrowbar);
            contentValues.put(COL21, keys);
            contentValues.put(COL22, markos);
            contentValues.put(COL23, markosVirus);
            contentValues.put(COL24, orbis);
            contentValues.put(COL25, rifle);
            contentValues.put(COL26, totalConnection);
            contentValues.put(COL27, totalHealth);
            contentValues.put(COL28, totalTrust);
            contentValues.put(COL29, totalWillsHealth);
            contentValues.put(COL30, totalWillsTrust);
            contentValues.put(COL31, truth);
            contentValues.put(COL32, virus);
            contentValues.put(COL33, wills);
            contentValues.put(COL34, willsEllinor);
            contentValues.put(COL35, aletha);
            contentValues.put(COL36, choiceChosen);
            contentValues.put(COL37, responseFlag);

            // SQLiteDatabase.insert returns the new row ID, or -1 on error.
            long result = db.insert(TABLE_NAME, null, contentValues);
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        }
        // An already stored response counts as success
        return true;
    }
    /**
     * There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    public Cursor getListContents(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor data = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        return data;
    }
    public void deleteLastRow() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The subquery picks the highest ID; on an empty table it yields NULL, which matches no
        // row, so nothing is deleted.
        db.execSQL("delete from " +TABLE_NAME+ " WHERE " + COL1 +" = (SELECT MAX( " + COL1  +") FROM " + TABLE_NAME + ")");
    }
    /**
     * Reads RESPONSE_FLAG from the newest row, or returns 0 when the table is empty, so an empty
     * table and a stored 0 look the same to callers.
     */
    public int getRowResponseTag(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor row = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY ID DESC LIMIT 1", null);
        int responseFlag = 0;
        if(row.moveToFirst()){
            responseFlag = row.getInt(row.getColumnIndex(COL37));
        }
        row.close();
        return responseFlag;
    }
    public Cursor getRecentListContents(int pageNumber){
        SQLiteDatabase db = this.getWritableDatabase();
        // The int page number is concatenated straight into the SQL, and the caller must close the
        // returned cursor.
        Cursor data = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL5 + " = " +pageNumber, null);
        return data;
    }
    public void deleteData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
    }
    public void deleteSomeData(int chapterNumber){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the given chapter and every later one; for example, 3 keeps only rows from
        // chapters 1 and 2.
        db.execSQL("delete from "+ TABLE_NAME + " WHERE " + COL4 +" >= " + chapterNumber);
    }
    public void deletePreviousPage(int pageNumber){
        SQLiteDatabase db = this.getWritableDatabase();
        // In SQLite "==" is the same equality test as "=".
        db.execSQL("delete from "+ TABLE_NAME + " WHERE " + COL5 +" == " + pageNumber);
    }
    /**
     * Returns the PAGE value of the newest row, or 0 when the table is empty.
     */
    public int getLastPageNumber(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor row = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + COL1 + " DESC LIMIT 1",null);
        int pageNumber = 0;
        if(row.moveToFirst()){
            pageNumber = row.getInt(row.getColumnIndex(COL5));
        }
        row.close();
        return pageNumber;
    }
    public void deleteLastPage(){
        // This removes every row on the newest row's page, not only the newest row; on an empty
        // table it targets page 0.
        deletePreviousPage(getLastPageNumber());
    }
    /**
     * Response and page are bound as string parameters, and the method returns true when at least
     * one row matches both.
     */
    public boolean checkData(String response, int page){
        String string_page = String.valueOf(page);
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL3 + " = ? and " + COL5 + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{response,string_page},null);
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }
}
