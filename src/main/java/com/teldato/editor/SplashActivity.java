/*
 * Loads a key map from a bundled plist and opens the word database into static fields, then hands
 * over to MainActivity after two seconds. Any exception while parsing or opening is printed, and
 * the handoff is then never scheduled, so the splash stays up.
 */
package com.teldato.editor;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    public static SQLiteDatabase database;
    /**
     * Each top-level plist key maps to its array's entries as trimmed strings. Running onCreate
     * again replaces the lists for the same keys rather than adding to them.
     */
    public static final Map<String, List<String>> keyMap = new HashMap<String, List<String>>();
    /**
     * As written, '@', '?' and '#' are literal characters, not bind parameters. The filter keeps
     * rows whose LATIN begins with the '?' slot's text or holds the '#' slot's text right after a
     * comma. Rows are sorted by ascending LATIN_LENGTH, then descending ACTIVE, and at most 20 are
     * returned from offset 0.
     */
    public static final String SQL_SELECT_FROM_ONE = "select ID,MONGOL,LATIN from @ where (LATIN like '?%' or LATIN GLOB '*,#*') ORDER BY LATIN_LENGTH ASC,ACTIVE DESC LIMIT 0,20";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream inputStream = getAssets().open("keymap/keymaps.plist")) {
            NSDictionary rootDic = (NSDictionary) PropertyListParser.parse(inputStream);
            for(String key : rootDic.allKeys()) {
                NSArray nsArray = ((NSArray) rootDic.objectForKey(key));
                List<String> latinList = new ArrayList<>();
                for (int i =0; i < nsArray.count(); i++) {
                    latinList.add(nsArray.objectAtIndex(i).toJavaObject().toString().trim());
                }
                keyMap.put(key, latinList);
            }
            // Create database
            AssetsDatabaseManager.initManager(getApplicationContext());
            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
            database = mg.getDatabase("words/words52_20200821.db");
            // Holds the splash for two seconds without blocking the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
