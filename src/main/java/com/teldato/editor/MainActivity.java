/*
 * Provides an editor screen with its own on-screen keyboard for composing Mongolian script text.
 * Letter keys do not type directly: they build a Latin string that is shown in latinView. Each
 * change to latinView is debounced through MyHandler into reloadData, which fills the candidate
 * list from the SQLite word tables and the Controller lookups. Choosing a candidate, or pressing
 * space or enter, inserts text at the caret and calls clear. The editor text is saved to
 * SharedPreferences "Config" under "myContext" on pause and restored on resume, and an update
 * check runs once at startup.
 */
package com.teldato.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qiangxi.checkupdatelibrary.CheckUpdateOption;
import com.qiangxi.checkupdatelibrary.Q;
import com.qiangxi.checkupdatelibrary.callback.DownloadCallback;
import com.qiangxi.checkupdatelibrary.callback.StringCallback;
import com.qiangxi.checkupdatelibrary.constants.UpGradeBean;
import com.qiangxi.checkupdatelibrary.imageloader.ImageLoader;
import com.qiangxi.checkupdatelibrary.utils.UpGradeTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.studymongolian.mongollibrary.MongolEditText;

import org.json.JSONObject;

/**
 * The activity is the click listener for every keyboard button (through keybean.setListener(this))
 * and for the candidate list. It also receives the update-check string and download callbacks.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,HorizontalRecyclerViewAdapter.ItemClickListener, StringCallback, DownloadCallback, ImageLoader {

    private MongolEditText specialEd;
    /**
     * Holds the 34 key models, and a key's position in this list is its index. Button tags are
     * parsed back into these indexes, and loadButtons lays the keys out in rows of 10, 9, 9 and 6.
     */
    private List<KeyboardBean> keybeanList = new ArrayList<KeyboardBean>();
    private HorizontalRecyclerViewAdapter adapter;
    private LinearLayout keyboardRow01;
    private LinearLayout keyboardRow02;
    private LinearLayout keyboardRow03;
    private LinearLayout keyboardRow04;
    private TextView latinView;
    /**
     * This is the message code used to debounce candidate reloads, so the same value must be used
     * when scheduling and when handling.
     */
    private static final int WHAT_ID = 101;
    private MyHandler mhandle = new MyHandler();
    /**
     * Candidate words shared by reference with the adapter. They are only mutated in place and
     * then followed by notifyDataSetChanged, so reassigning the field would detach it from the
     * list on screen.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    /**
     * Latin letters typed but not yet turned into Mongolian text; latinView always mirrors this
     * buffer.
     */
    private StringBuffer latinText = new StringBuffer("");
    private  Controller wordController = new Controller();
    /**
     * Set to true only when reloadData ran with pending Latin input. While true, the space key
     * commits the first candidate instead of inserting a bare space.
     */
    public boolean spaceToSubmit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        specialEd = findViewById(R.id.id_my_edittext);

        // Sharing starts ShareActivity with the text under "content", but only when the editor is
        // non-empty.
        ImageButton btnShare = findViewById(R.id.id_right_button);
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bodyText = specialEd.getText().toString();
                if (bodyText.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, ShareActivity.class);
                    intent.putExtra("content", bodyText);
                    startActivity(intent);
                }
            }
        });
        Button btnRemove = findViewById(R.id.id_float_button);
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/FontAwesome.ttf");
        btnRemove.setTypeface(tf);
        btnRemove.setText(String.valueOf('\uF057'));
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved "myContext" is blanked as well, otherwise onResume would put the
                // cleared text back.
                specialEd.setText("");
                SharedPreferences settings = getSharedPreferences("Config", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("myContext", "");
                editor.commit();
            }
        });

        findViewById(R.id.id_focus_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the caret one position left and clamps it at 0. For example, a selection
                // end of 0 stays at 0 rather than becoming -1.
                int selectionPos = specialEd.getSelectionEnd() -1 < 0 ? 0 : specialEd.getSelectionEnd() -1;
                specialEd.setSelection(selectionPos);
            }
        });

        findViewById(R.id.id_focus_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the caret one position right and clamps it at the text length. For
                // example, with length 5 and caret 5 it stays at 5.
                int nextPos = specialEd.getSelectionEnd() + 1 < specialEd.getText().length() ?  specialEd.getSelectionEnd() + 1 : specialEd.getText().length() ;
                specialEd.setSelection(nextPos);
            }
        });
        latinView = findViewById(R.id.id_keyboard_latin_view);
        latinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels any pending reload and schedules a new one 50 ms later. A
                // burst of letters therefore produces a single reloadData once typing pauses.
                mhandle.removeMessages(WHAT_ID);
                mhandle.sendEmptyMessageDelayed(WHAT_ID, 50);
            }
        });

        Typeface tf1 = Typeface.createFromAsset(getAssets(),"fonts/z52haratig.ttf");
        specialEd.setTypeface(tf1);
        specialEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // 初始化显示键盘
        initMoveKeyBoard();

        keyboardRow01 = findViewById(R.id.id_keyboard_row01);
        keyboardRow02 = findViewById(R.id.id_keyboard_row02);
        keyboardRow03 = findViewById(R.id.id_keyboard_row03);
        keyboardRow04 = findViewById(R.id.id_keyboard_row04);

        // Key i is created with its own index, which onClick later recovers from the button tag,
        // so insertion order here must match the index.
        for (int i = 0; i < 34; i++) {
            KeyboardBean keybean = new KeyboardBean(this, i);
            keybean.setListener(this);
            keybeanList.add(keybean);
        }
        loadButtons();

        // The text restored here can still be overwritten by onResume when the preference holds
        // non-empty text.
        if (null != savedInstanceState){
            String bodyText = savedInstanceState.getString("myContext");
            if(bodyText!=null && !"".equals(bodyText)){
                specialEd.setText(bodyText);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.rvNumbers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter receives the same datas list object that reloadData and clear later mutate.
        adapter = new HorizontalRecyclerViewAdapter(this, datas);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));

        // With no pending Latin input, this fills the candidate bar with the fixed "v" list and
        // leaves spaceToSubmit false.
        reloadData();
        checkUpdateInfo();
    }

    private void loadButtons() {
        // The rows are emptied first because loadButtons runs again after every mode change, and
        // the same button views are re-added. Adding a view that still has a parent throws
        // IllegalStateException.
        keyboardRow01.removeAllViews();
        keyboardRow02.removeAllViews();
        keyboardRow03.removeAllViews();
        keyboardRow04.removeAllViews();

        // The row ranges 0–9, 10–18, 19–27 and 28–33 together cover all 34 keys exactly once.
        for (int i = 0; i < 10; i++) {
            KeyboardBean keybean = keybeanList.get(i);
            keyboardRow01.addView(keybean.getButton());
        }

        for (int i = 10; i < 19; i++) {
            KeyboardBean keybean = keybeanList.get(i);
            keyboardRow02.addView(keybean.getButton());
        }

        for (int i = 19; i < 28; i++) {
            KeyboardBean keybean = keybeanList.get(i);
            keyboardRow03.addView(keybean.getButton());
        }

        for (int i = 28; i < 34; i++) {
            KeyboardBean keybean = keybeanList.get(i);
            keyboardRow04.addView(keybean.getButton());
        }

    }

    // 禁用系统软键盘
    private void initMoveKeyBoard() {
        specialEd.setAllowSystemKeyboard(false);
    }

    public void onClick(View v) {
        // A tag such as "12#3" (a '#' after the first character) is a variant pick and goes
        // straight to onKeydown. Any other tag must be a plain key index.
        String tag = v.getTag().toString();
        if (tag.indexOf("#") > 0) {
            onKeydown(v);
        } else {
            int vCode = Integer.parseInt(tag);
            KeyboardBean keybean = keybeanList.get(vCode);
            // The change, shift and quote keys only switch layouts; they insert no text and play
            // no click sound.
            if (keybean.getKeyTag().equals("change")) {
                setEnglishKeyboard();
            } else if (keybean.getKeyTag().equals("shift")) {
                setShiftKeyboard();
            } else if(keybean.getKeyTag().equals("quote")){
                setQuoteKeyboard();
            }  else{
                onKeydown(v);
                // 添加点击音
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // The click sound plays only on this branch, so variant picks arriving through the
                // '#' path are silent.
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5F);
            }
        }
    }
    // 切换符号键盘
    public void setQuoteKeyboard() {
        // Each key is flipped on its own: keys in either symbol mode go back to 0 and all other
        // keys enter SYMBOL. The whole keyboard therefore toggles together only while the keys
        // share one state.
        for (KeyboardBean keybean : keybeanList) {
            if (keybean.getSymbol() == KeyboardBean.SYMBOL || keybean.getSymbol() == KeyboardBean.SYMBOL_EN) {
                keybean.setSymbol(0);
            } else {
                keybean.setSymbol(KeyboardBean.SYMBOL);
            }

        }
        loadButtons();
    }
    public void resetShiftKeyboard() {
        for (KeyboardBean keybean : keybeanList) {
            // Called after a character is inserted, so a shift press lasts for a single key.
            if (keybean.isShift()) {
                keybean.setShift(false);
            }
        }
        loadButtons();
    }
    // 切换到shift键盘
    public void setShiftKeyboard() {
        for (KeyboardBean keybean : keybeanList) {
            // While in a symbol layout, shift swaps between SYMBOL and SYMBOL_EN instead of
            // changing case. Outside symbol layouts it toggles each key's shift flag.
            if (keybean.getSymbol() == KeyboardBean.SYMBOL){
                keybean.setSymbol(KeyboardBean.SYMBOL_EN);
            }else if (keybean.getSymbol() == KeyboardBean.SYMBOL_EN){
                keybean.setSymbol(KeyboardBean.SYMBOL);
            }else if (keybean.isShift()) {
                keybean.setShift(false);
            } else {
                keybean.setShift(true);
            }
        }
        loadButtons();
    }

    // 切换到字母键盘
    public void setEnglishKeyboard() {
        for (KeyboardBean keybean : keybeanList) {
            // The English flag is inverted per key, and the buttons are rebuilt to show the new
            // labels.
            if (keybean.isEnglish()) {
                keybean.setEnglish(false);
            } else {
                keybean.setEnglish(true);
            }
        }
       loadButtons();
    }


    /**
     * 拿到键盘上按键隐藏的值
     */
    public void onKeydown(View v) {
        Editable editable = specialEd.getText();
        int start = specialEd.getSelectionStart();
        int end = specialEd.getSelectionEnd();
        String tag = v.getTag().toString();

        // For tag "12#3", the code looks up key 12, takes element 3 of the keyMap list for that
        // key's tag, and inserts it at the selection start. It then calls dismiss on that key.
        if (tag.indexOf("#") > 0) {
            String[] vArray = tag.split("#");
            // 如果键盘类型是蒙文类型 则根据#传过来的值拿到蒙文内容
            int vCode = Integer.parseInt(vArray[0]);
            KeyboardBean keybean = keybeanList.get(vCode);
            editable.insert(start,
                    getKeyValue(keybean.getKeyTag()).get(Integer.parseInt(vArray[1])));
            keybean.dismiss();
        } else {
            int vCode = Integer.parseInt(tag);
            KeyboardBean keybean = keybeanList.get(vCode);
            // Delete first removes the last pending Latin letter, so with latinText "ab" it
            // becomes "a" and the editor is untouched. Only with no pending input does it delete
            // the selection, or else the character before the caret.
            if (keybean.getKeyTag().equals("delete")) {
                if(latinText.length()>0){
                    latinText.deleteCharAt(latinText.length()-1);
                    // Updating latinView fires its watcher, which schedules a candidate reload for
                    // the shortened input.
                    latinView.setText(latinText);
                }else{
                    if (editable != null && editable.length() > 0) {
                        if (start != end) {
                            editable.delete(start, end);
                        } else if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                }
            } else if (keybean.getKeyTag().equals("enter")) {
                // Enter with pending input inserts the raw Latin letters themselves and then
                // clears. Otherwise it inserts a newline.
                if(latinText.length()>0){
                    editable.insert(start
                            , latinText);
                    this.clear();
                }else {
                    editable.insert(start, "\n");
                }
            } else if (keybean.getKeyTag().equals("space")) {
                if(keybean.isEnglish()){
                    editable.insert(start, " ");
                }else if(datas.size()>0 && spaceToSubmit){
                    editable.insert(start, datas.get(0)+ " ");
                    this.clear();
                }else{
                    editable.insert(start, " ");
                }

            } else if (keybean.isEnglish()) {
                if (keybean.isShift()) {
                    editable.insert(start, (keybean.getTitle()).toUpperCase());
                } else {
                    editable.insert(start, (keybean.getTitle()).toLowerCase());
                }
            } else if ((keybean.getKeyTag().equals("comma")||keybean.getKeyTag().equals("period"))||keybean.getSymbol()==KeyboardBean.SYMBOL||keybean.getSymbol()==KeyboardBean.SYMBOL_EN) {
                editable.insert(start, (keybean.getTitle()) + " ");
                resetShiftKeyboard();
            } else {
                // Mongolian letter keys append their key tag, upper-cased when shifted, to
                // latinText. Candidates follow through latinView's watcher.
                if (keybean.isShift()) {
                    latinText.append(keybean.getKeyTag().toUpperCase());
                    latinView.setText(latinText.toString());
                } else {
                    latinText.append(keybean.getKeyTag().toLowerCase());
                    latinView.setText(latinText.toString());
                }
                resetShiftKeyboard();
            }

        }

    }
    /**
     * 清理候选字区
     */
    public void clear(){
        // Resetting latinView fires its watcher, so about 50 ms later reloadData runs with empty
        // input and refills the bar with the "v" list.
        datas.clear();
        latinText.setLength(0);
        latinView.setText(latinText);
        adapter.notifyDataSetChanged() ;
    }
    /**
     * 显示候选字区
     */
    public void reloadData(){
        String topLetter = null;
        if(latinText !=null &&latinText.length()>0){
            topLetter = latinText.substring(0,1);
            datas.clear();
            // The inputs "q" and "v" alone use fixed lists from Controller.teinIlgal instead of
            // the database.
            if(latinText.toString().equals("q") || latinText.toString().equals("v") ){
                datas.addAll(Controller.teinIlgal.get(latinText.toString()));
            }else {
                datas.addAll(queryAllWordData(topLetter,latinText.toString()));
                // Each boosted word is removed before being inserted at 0, which avoids a
                // duplicate entry. Because the regex result is inserted last, the final order is
                // regex word, then the Controller.databases entry, then the database order.
                if(Controller.databases.containsKey(latinText.toString())){
                    datas.remove(Controller.databases.get(latinText.toString()));
                    datas.add(0,Controller.databases.get(latinText.toString()));
                }
                String wordFromRegex = wordController.excute(latinText.toString());
                if(wordFromRegex!=null && !"".equals(wordFromRegex)){
                    datas.remove(wordFromRegex);
                    datas.add(0,wordFromRegex);
                }
            }
            adapter.notifyDataSetChanged();
            spaceToSubmit = true;
        }else {
            datas.clear();
            datas.addAll(Controller.teinIlgal.get("v"));
            adapter.notifyDataSetChanged();
            spaceToSubmit = false ;
        }
    }
    /**
     * 查询匹配的字词
     * @param tabName　首字母
     * @param lat 完整字母
     */
    public List<String> queryAllWordData(String tabName,String lat) {
        // The table is chosen by the first Latin letter, since a query parameter cannot name a
        // table. LIKE matches values starting with lat, and GLOB matches values containing a comma
        // followed by lat. Results are ordered by LATIN_LENGTH, then ACTIVE descending, with at
        // most 20 rows.
        String sql = "select ID,MONGOL,LATIN from @ where (LATIN like ? or LATIN GLOB ?) ORDER BY LATIN_LENGTH ASC,ACTIVE DESC LIMIT 0,20";
        sql = sql.replaceAll("@", tabName);
        //默认排序(length,active)
        Cursor cursor = SplashActivity.database.rawQuery(sql, new String[]{lat + "%", "*," + lat + "*"});
        List<String> list = new ArrayList<String>();
        // An empty cursor yields an empty list, and the cursor is still closed afterwards.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                list.add(cursor.getString(cursor.getColumnIndex("MONGOL")).trim());
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
    /**
     * 拿到各个键盘对应属性值
     */
    public  List<String> getKeyValue(String keyTag){
        // Returns the variant list for a key tag from SplashActivity.keyMap. onKeydown indexes
        // into it with the number after '#'.
        return   SplashActivity.keyMap.get(keyTag);
    }

    /**
     * 插入选中的候选词
     */
    @Override
    public void onItemClick(View view, int position) {
        // The chosen word is inserted at the selection start with a trailing space, and then the
        // pending input and candidates are cleared.
        String recordWord = adapter.getItem(position).trim();
        Editable editable = specialEd.getText();
                int start = specialEd.getSelectionStart();
        editable.insert(start
                , recordWord  + " ");
        this.clear();
    }

    @Override
    protected void onPause() {
        SharedPreferences settings = getSharedPreferences("Config", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the text is stored before the activity is paused.
        String bodyText =   specialEd.getText()!=null  ?  specialEd.getText().toString() : "";
        editor.putString("myContext", bodyText);
        editor.commit();
        super.onPause();
    }
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the debounce message triggers a reload; other message codes are passed to the
            // base handler only.
            if (msg.what == WHAT_ID) {
                reloadData();
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
            SharedPreferences settings = getSharedPreferences("Config", MODE_PRIVATE);
            String   bodyText  = settings.getString("myContext", null);
            // Empty saved text never replaces what is already in the editor. specialEd is checked
            // because this method reads it directly.
            if(specialEd!=null && bodyText!=null && !"".equals(bodyText)){
                specialEd.setText(bodyText);
            }
        super.onResume();
    }
    public void checkUpdateInfo(){
        // The update check is sent with an empty parameter map. Its result returns through
        // checkUpdateSuccess or checkUpdateFailure on this activity.
        Q.get(Api.CHECK_UPDATE_URL, new HashMap<String, String>())
                .callback(this)
                .execute();
    }
    /**
     * Maps the server's update fields onto the dialog options and stores the download under
     * Api.FILE_NAME in the external cache directory.
     */
    private CheckUpdateOption generateOption(UpGradeBean entity) {
        return new CheckUpdateOption.Builder()
                .setAppName(entity.getAppname())
                .setFileName(Api.FILE_NAME)
                .setFilePath(this.getExternalCacheDir().getAbsolutePath())
                .setIsForceUpdate(entity.getIsforceupdate())
                .setNewAppSize(entity.getNewappsize())
                .setNewAppUpdateDesc(entity.getNewappupdatedesc())
                .setNewAppUrl(entity.getNewappurl())
                .setNewAppVersionName(entity.getNewappversionname())
                .setNotificationSuccessContent(entity.getNotificationsuccesscontent())
                .setNotificationFailureContent(entity.getNotificationfailurecontent())
                .setNotificationIconResId(R.mipmap.ic_launcher)
                .setNotificationTitle(entity.getNotificationtitle())
                .build();
    }
    @Override
    public void checkUpdateSuccess(String result) {
        String code = "";
        String msg = "";
        String data = "";
        // The response must be JSON with string fields code, msg and data, where data holds JSON
        // for UpGradeBean. If parsing throws, code stays empty, so the non-200 branch then shows a
        // server-error toast as well.
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getString("code");
            msg = jsonObject.getString("msg");
            data =  jsonObject.getString("data");
        } catch (Exception e) {
            Toast.makeText(this, "Server Connect Error:" +msg, Toast.LENGTH_SHORT).show();
        }
        if (!code.equals("200")) {
            Toast.makeText(this, "Server Error:" +msg, Toast.LENGTH_SHORT).show();
        }else{
            Gson gson = new Gson();
            UpGradeBean entity  = gson.fromJson(data, UpGradeBean.class);
            String latestVerVarName = entity.getNewappversionname();
            String oldverVarName = new UpGradeTool().getVersionName(this);
            String oldverCode = Integer.toString(new UpGradeTool().getVersion(this));
            Log.e("本地版本名字",oldverVarName);
            Log.e("本地版本号",oldverCode);
            Log.e("远程版本名字",latestVerVarName);
            // Only the version names are compared; the local version code is logged and nothing
            // more. The update prompt appears only when compareVersion returns a positive value.
            int checkUpdate = UpGradeTool.compareVersion( latestVerVarName, oldverVarName);
            Log.e("比较结果","checkUpdateSuccess: " + checkUpdate);
             if(checkUpdate > 0){
                  Q.show(this, generateOption(entity), this);
             }
        }
    }

    /**
     * A failed update check produces no message and no retry.
     */
    @Override
    public void checkUpdateFailure(Throwable error) {
    }

    @Override
    public void checkUpdateStart() {

    }

    @Override
    public void checkUpdateFinish() {

    }

    @Override
    public void downloadSuccess(File file) {

    }

    @Override
    public void downloadProgress(long currentSize, long totalSize) {

    }

    public void loadImage(ImageView imgView, String url) {
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
