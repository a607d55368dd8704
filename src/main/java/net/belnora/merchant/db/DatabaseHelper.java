/*
 * Keeps one SQLiteOpenHelper and one open SQLiteDatabase per process, both created lazily under
 * the same lock. The database file is named after the user id read from SharedPreferences on first
 * use, so a later change to that id does not switch files in this process. Callers go through
 * getDatabase, which reuses the open connection or opens a new writable one.
 */
package net.belnora.merchant.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.belnora.merchant.db.model.PersonalInfoModel;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 数据库帮助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The constant instance.
     */
    public static volatile DatabaseHelper instance;
    /**
     * The constant sharedDatabase.
     */
    public static volatile SQLiteDatabase sharedDatabase;
    /**
     * Guards creation of both the helper and the connection. getDatabase calls getHelperInstance
     * while holding this lock, which works because Java monitors are re-entrant.
     */
    private static Object lock = new Object();

    private DatabaseHelper(String userId) {
        // The schema version is fixed at 1. A null id gives the file name "null.db" through string
        // concatenation.
        super(UIUtils.getContext(), userId + ".db", null, 1);
    }

    private static DatabaseHelper getHelperInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    String userId = SPUtil.getString("user_id", null);
                    // An empty id is only logged; the helper is still created with it.
                    if (StringUtils.isEmpty(userId)) {
                        LogUtils.e("USER_ID为空");
                    }
                    instance = new DatabaseHelper(userId);
                }
            }
        }
        return instance;
    }

    /**
     * 获取数据库对象
     *
     * @return the database
     */
    public static SQLiteDatabase getDatabase() {
        if (sharedDatabase != null && sharedDatabase.isOpen()) {
            // Waits in 10 ms steps while another thread holds the connection's lock. On interrupt
            // it restores the flag, stops waiting and still returns the connection.
            while (sharedDatabase.isDbLockedByOtherThreads()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    LogUtils.e("数据库被占用，请求等待10ms失败", e);
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } else {
            synchronized (lock) {
                // Checked again inside the lock, so two threads that both saw no open connection
                // create only one.
                if (sharedDatabase == null || !sharedDatabase.isOpen()) {
                    sharedDatabase = getHelperInstance().getWritableDatabase();
                    LogUtils.i("新建SQLiteDatabase实例");
                }
            }
        }
        return sharedDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, and the table statement itself is
        // guarded by "if not exists".
        LogUtils.i("数据库被创建");
        // 个人信息表
        db.execSQL(PersonalInfoModel.CREATE_TABLE_SQL);
        LogUtils.i("创建个人信息表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change is made here; a higher version only sets the open flag in
        // SharedPreferences.
        if (oldVersion < newVersion) {
            LogUtils.i("更新数据库");
            SPUtil.putBoolean("open", true);
        }
    }

}
