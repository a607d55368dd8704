/*
 * Reads and writes the personal-info table through the shared connection from DatabaseHelper.
 * saveInfo calls getFirstPersonalInfo to choose between insert and update. The updates in saveInfo
 * and clearPhoneAndAvatar have no where clause, so they change every row.
 */
package net.belnora.merchant.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.belnora.merchant.db.DatabaseHelper;
import net.belnora.merchant.db.model.PersonalInfoModel;

/**
 * 个人信息dao类
 */
public class PersonalInfoDao {

    private SQLiteDatabase database;

    public PersonalInfoDao() {
        this.database = DatabaseHelper.getDatabase();
    }

    public void closeDatabase(){
        // This closes the shared connection, not a private one. DatabaseHelper.getDatabase opens a
        // new one on its next call, but this DAO keeps the closed reference, so create a new DAO
        // afterwards.
        database.close();
    }

    /**
     * 获取第一个个人信息
     *
     * @return 第一条个人信息，不存在时为null
     */
    public PersonalInfoModel getFirstPersonalInfo() {
        PersonalInfoModel personalInfo = null;
        Cursor cursor = null;
        try {
            // There is no selection or ordering, so the row read is whichever one SQLite returns
            // first. An empty table leaves the result null.
            cursor = database.query(PersonalInfoModel.TABLE_NAME, PersonalInfoModel.COLUMNS, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                personalInfo = PersonalInfoModel.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return personalInfo;
    }
    /**
     * 获取存储的用户ID
     *
     * @return 存储的用户ID
     */
    public String getStoredUserId() {
        String userID = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select userID from " + PersonalInfoModel.TABLE_NAME, null);
            if (cursor.moveToFirst()) {

                // Null when the table is empty or when the stored userID is null.
                userID = cursor.getString(cursor.getColumnIndex(PersonalInfoModel.USER_ID_COLUMN));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userID;
    }
    /**
     * 保存个人信息
     *
     * @param personalInfoModel 个人信息
     * @return 是否保存成功
     */
    public boolean saveInfo(PersonalInfoModel personalInfoModel) {
        long result;
        boolean modelExist = getFirstPersonalInfo() != null;
        if (!modelExist) {
            result = database.insert(PersonalInfoModel.TABLE_NAME, null, personalInfoModel.toContentValues());
        } else {
            // Empty fields are left out of toContentValues, so the update keeps those columns'
            // stored values. For example, a model with only phone set changes phone and leaves
            // userID and avatar as they were.
            result = database.update(PersonalInfoModel.TABLE_NAME, personalInfoModel.toContentValues(), null, null);
        }
        // insert reports failure as -1; update returns the count of affected rows.
        return result != -1;
    }


    /**
     * 清空电话和头像信息
     */
    public void clearPhoneAndAvatar() {
        // Skipped on an empty table. Otherwise phone and avatar become empty strings in every row
        // and userID is kept.
        if (getFirstPersonalInfo() != null) {
            ContentValues clearValues = new PersonalInfoModel().toClearedValues();
            database.update(PersonalInfoModel.TABLE_NAME, clearValues, null, null);
        }
    }
}
