package net.belnora.merchant.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.StringUtils;

/**
 * 个人信息实体类
 */
public class PersonalInfoModel extends BaseModel<PersonalInfoModel> {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "PersonalInfo";
    /**
     * 用户ID
     */
    public static final String USER_ID_COLUMN = "userID";
    /**
     * 电话
     */
    public static final String PHONE = "phone";
    /**
     * 头像
     */
    public static final String AVATAR_COLUMN = "avatar";
    /**
     * 建表sql语句
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " +
            TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            USER_ID_COLUMN + " TEXT, " +
            PHONE + " TEXT, " +
            AVATAR_COLUMN + " TEXT " +
            ");";
    /**
     * 全部列名数组
     */
    public static final String[] COLUMNS = {USER_ID_COLUMN, PHONE, AVATAR_COLUMN};

    /**
     * These map to the userID, phone and avatar columns. The autoincrement _id is not mapped and
     * is absent from COLUMNS.
     */
    private String userId;
    private String phone;
    private String avatar;

    /**
     * Getter for property 'userId'.
     *
     * @return Value for property 'userId'.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Setter for property 'userId'.
     *
     * @param userId Value to set for property 'userId'.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Getter for property 'phone'.
     *
     * @return Value for property 'phone'.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Setter for property 'phone'.
     *
     * @param phone Value to set for property 'phone'.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Getter for property 'avatar'.
     *
     * @return Value for property 'avatar'.
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Setter for property 'avatar'.
     *
     * @param avatar Value to set for property 'avatar'.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 转换为ContentValues对象
     *
     * @return the content values
     */
    @Override
    public ContentValues toContentValues() {
        // Null or empty fields are omitted. An update therefore leaves those columns unchanged,
        // and a model with every field empty yields empty ContentValues.
        ContentValues contentValues = new ContentValues();
        if (!StringUtils.isEmpty(userId)) {
            contentValues.put(USER_ID_COLUMN, userId);
        }
        if (!StringUtils.isEmpty(phone)) {
            contentValues.put(PHONE, phone);
        }
        if (!StringUtils.isEmpty(avatar)) {
            contentValues.put(AVATAR_COLUMN, avatar);
        }
        return contentValues;
    }

    /**
     * 获取存有默认值（即将要删除的字段）的ContentValues对象
     *
     * @return ContentValues对象
     */
    public ContentValues toClearedValues() {
        // Writes empty strings, not NULL, so cleared columns read back as "". userID is not
        // touched.
        ContentValues contentValues = new ContentValues();
        contentValues.put(PHONE, "");
        contentValues.put(AVATAR_COLUMN, "");
        return contentValues;
    }

    /**
     * 从cursor转换为PersonalInfoModel对象
     *
     * @param cursor the cursor
     * @return the model
     */
    public static PersonalInfoModel fromCursor(Cursor cursor) {
        // Returns null after logging when cursor is null. Otherwise it reads only the row the
        // cursor is already on, so the caller must position it first.
        PersonalInfoModel personModel = null;
        if (cursor == null) {
            LogUtils.e("参数cursor不能为空", null);
        } else {
            personModel = new PersonalInfoModel();
            // A column missing from the cursor's projection gives index -1 and leaves that field
            // null, so a narrow query yields a partly filled model.
            int userIdIndex = cursor.getColumnIndex(USER_ID_COLUMN);
            if (userIdIndex != -1) {
                personModel.setUserId(cursor.getString(userIdIndex));
            }
            int phoneIndex = cursor.getColumnIndex(PHONE);
            if (phoneIndex != -1) {
                personModel.setPhone(cursor.getString(phoneIndex));
            }

            // Holds the column index, not the avatar value.
            int avatar = cursor.getColumnIndex(AVATAR_COLUMN);
            if (avatar != -1) {
                personModel.setAvatar(cursor.getString(avatar));
            }
        }
        return personModel;
    }

}
