/*
 * Local SQLite store of channel accounts. The helper creates one table of text columns keyed by
 * user_id. The static writer opens a new helper each time, inserts or replaces the row for that
 * user, and closes it. It builds the database from the application held by Constants, which
 * App.onCreate attaches before anything else runs.
 */
package com.dorvivia.game.channel.hardgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvivia.game.Constants;

/**
 * 渠道账号本地库：每个用户一行
 */
public class HardDataBase extends SQLiteOpenHelper {
    public static final String NAME = "hardgame.db";
    public static final String TABLE = "channel_user";
    /**
     * Order must match the argument order of writeChannelUserInfoToDataBase, because the two
     * arrays are paired by index. The first column becomes the primary key.
     */
    private static final String[] COLUMNS = {"user_id", "open_id", "channel_name", "account_id", "token", "user_name",
            "password", "role_name", "server_name", "user_type", "ext1", "ext2", "ext3", "ext4"};

    private HardDataBase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Produces CREATE TABLE channel_user (user_id TEXT PRIMARY KEY, open_id TEXT, …, ext4
        // TEXT), with one TEXT column per name after the first.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (" + COLUMNS[0] + " TEXT PRIMARY KEY");
        for (int i = 1; i < COLUMNS.length; i++) {
            sql.append(", ").append(COLUMNS[i]).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void writeChannelUserInfoToDataBase(String userId, String openId, String channelName, String accountId,
                                                      String token, String userName, String password, String roleName,
                                                      String serverName, String userType, String ext1, String ext2,
                                                      String ext3, String ext4) {
        String[] values = {userId, openId, channelName, accountId, token, userName, password, roleName, serverName,
                userType, ext1, ext2, ext3, ext4};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        HardDataBase helper = new HardDataBase(Constants.getApplication());
        try {
            // On a clash, CONFLICT_REPLACE drops the old row with the same user_id and inserts the
            // new one, so each user keeps exactly one row holding only the latest values. Null
            // arguments are stored as SQL NULL.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            // Closed in finally, so the database is released even when getting it or inserting
            // throws.
            helper.close();
        }
    }
}
