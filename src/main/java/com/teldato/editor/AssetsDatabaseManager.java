/*
 * Copies an SQLite file shipped in assets into the app's database directory the first time it is
 * asked for, then opens that copy. initManager must run before getManager, which otherwise returns
 * null; calling it again replaces the single instance and the Context it keeps.
 */
package com.teldato.editor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens databases shipped in assets: each is copied once into the app's database folder and
 * opened from there.
 */
public class AssetsDatabaseManager {
    private static AssetsDatabaseManager manager;
    private final Context context;

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    public static void initManager(Context context) {
        manager = new AssetsDatabaseManager(context);
    }

    public static AssetsDatabaseManager getManager() {
        return manager;
    }

    public SQLiteDatabase getDatabase(String assetPath) throws IOException {
        // The copy is named after the last segment of assetPath, so "db/words.db" becomes
        // "words.db"; once that file exists it is opened as is and never copied again.
        File file = context.getDatabasePath(new File(assetPath).getName());
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(assetPath);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}
