/*
 * Shows the text from the launching intent's "content" extra as ten font previews and turns the
 * current styling into a JPEG to save or share. Five segmented groups feed onCheckedChanged, which
 * passes each choice to the shared adapter as a small index and redraws the list. Save and share
 * run one chain: createImageLayout builds an off-screen view from the adapter's getters,
 * layoutView sizes it, loadBitmapFromView draws it, and saveImageToGallery writes the file and
 * returns a Uri. The image copies the list's measured height, which stays 0 until the list has
 * been laid out.
 */
package com.teldato.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.studymongolian.mongollibrary.MongolTextView;

public class ShareActivity extends AppCompatActivity  implements RadioGroup.OnCheckedChangeListener {
    /**
     * Text from the "content" extra. It is null when the extra is missing, and it is used
     * unchanged for both the previews and the saved image.
     */
    private String textContent;
    /**
     * Holds the current size, alignment, font and color choices. createImageLayout reads them back
     * so the saved image matches the selection.
     */
    private MainAdapter adapter;
    private RecyclerView recyclerView;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_share);
        // Asking here puts the prompt up when the screen opens, before any save.
        verifyStoragePermissions(this);
        Intent intent = getIntent();
        this.textContent = intent.getStringExtra("content");
        Button backButton = findViewById(R.id.id_back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageButton shareButton = findViewById(R.id.id_right_button2);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("image/jpg");
                // The image is rebuilt on every tap, so it reflects the choices made since the
                // last one.
                View imageView = createImageLayout();
                layoutView(imageView);
                MongolTextView contentView = imageView.findViewById(R.id.id_save_image_content);
                contentView.requestLayout();
                contentView.invalidate();
                Bitmap contentBitmap = loadBitmapFromView(imageView);
                Uri uri = saveImageToGallery(ShareActivity.this, contentBitmap);
                // A null Uri means the write failed and saveImageToGallery has already shown a
                // toast, so no chooser is opened.
                if (uri == null) {
                    return;
                }
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share_intent, "Share"));
            }
        });

        View saveButton = findViewById(R.id.id_btn_save_image);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View imageView = createImageLayout();
                layoutView(imageView);
                MongolTextView contentView = imageView.findViewById(R.id.id_save_image_content);
                contentView.requestLayout();
                contentView.invalidate();
                Bitmap contentBitmap = loadBitmapFromView(imageView);
                // The returned Uri is ignored here. A failed write shows only the toast, and a
                // successful one gives no feedback of its own.
                saveImageToGallery(ShareActivity.this, contentBitmap);
            }
        });

        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        List<Typeface> fonts = new ArrayList<>();
        SegmentedGroup sg1 = findViewById(R.id.id_segment01);
        // All five groups share this one listener, so onCheckedChanged tells them apart only by
        // the checked button's id.
        sg1.setOnCheckedChangeListener(this);

        SegmentedGroup sg2 = findViewById(R.id.id_segment02);
        sg2.setOnCheckedChangeListener(this);

        SegmentedGroup sg3 = findViewById(R.id.id_segment03);
        sg3.setOnCheckedChangeListener(this);

        SegmentedGroup sg4 = findViewById(R.id.id_segment04);
        sg4.setOnCheckedChangeListener(this);

        SegmentedGroup sg5 = findViewById(R.id.id_segment05);
        sg5.setOnCheckedChangeListener(this);

        fonts.add(ResourcesCompat.getFont(this, R.font.z55chimegtig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55haratig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55hawangtig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55amglangtig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55buduntig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55qingmingtig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55tsagaantig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55solibotig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55sonintig));
        fonts.add(ResourcesCompat.getFont(this, R.font.z55egulentig));
        adapter = new MainAdapter(this, fonts);
        adapter.setText(this.textContent);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Within each group, the buttons map to indexes starting at 1: sizes and colors use 1 to
        // 5, and the two alignment groups use 1 to 3. For example, checking id_halign_center calls
        // setHAlign(2). An id that matches no case changes nothing but still triggers the redraw
        // below.
        switch (checkedId) {
            case R.id.id_font_size01 :
                adapter.setFontSize(1);
                break;
            case R.id.id_font_size02 :
                adapter.setFontSize(2);
                break;
            case R.id.id_font_size03 :
                adapter.setFontSize(3);
                break;
            case R.id.id_font_size04 :
                adapter.setFontSize(4);
                break;
            case R.id.id_font_size05 :
                adapter.setFontSize(5);
                break;
            case R.id.id_halign_left:
                adapter.setHAlign(1);
                break;
            case R.id.id_halign_center:
                adapter.setHAlign(2);
                break;
            case R.id.id_halign_right:
                adapter.setHAlign(3);
                break;
            case R.id.id_valign_top:
                adapter.setVAlign(1);
                break;
            case R.id.id_valign_center:
                adapter.setVAlign(2);
                break;
            case R.id.id_valign_bottom:
                adapter.setVAlign(3);
                break;
            case R.id.id_color_font01:
                adapter.setFontColor(1);
                break;
            case R.id.id_color_font02:
                adapter.setFontColor(2);
                break;
            case R.id.id_color_font03:
                adapter.setFontColor(3);
                break;
            case R.id.id_color_font04:
                adapter.setFontColor(4);
                break;
            case R.id.id_color_font05:
                adapter.setFontColor(5);
                break;
            case R.id.id_color_background01:
                adapter.setBackgroundColor(1);
                break;
            case R.id.id_color_background02:
                adapter.setBackgroundColor(2);
                break;
            case R.id.id_color_background03:
                adapter.setBackgroundColor(3);
                break;
            case R.id.id_color_background04:
                adapter.setBackgroundColor(4);
                break;
            case R.id.id_color_background05:
                adapter.setBackgroundColor(5);
                break;
        }
        // Rebinds every row so the previews pick up the new setting.
        adapter.notifyDataSetChanged();
    }
    public View createImageLayout () {
        // Inflated with no parent, so the view stays off-screen and only gets a size from
        // layoutView. The root's layout_ attributes from XML are not applied.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_save_picture, null);
        LinearLayout containerLayout = contentView.findViewById(R.id.id_save_image_container);
        MongolTextView imageContent = contentView.findViewById(R.id.id_save_image_content);
        imageContent.setText(this.textContent);
        // Size, color, typeface, background and vertical gravity all come from the adapter, so the
        // image follows the list's current state.
        imageContent.setTextSize(adapter.getTextSize());
        imageContent.setTextColor(adapter.getTextColor());
        imageContent.setTypeface(adapter.getCurrentTypeface());
        imageContent.setBackgroundColor(adapter.getBackgroundColor());
        // The container gets the same background as the text, so any space around the text matches
        // it.
        containerLayout.setBackgroundColor(adapter.getBackgroundColor());
        imageContent.setGravity(adapter.getTextVerticalAligment());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.e("Height:", recyclerView.getMeasuredHeight()+" <--> "+recyclerView.getHeight());
        if (height > 800) {
            // Giving the container the list's measured height makes the image as tall as the
            // preview area. Before the list is first measured, this value is 0.
            lp.height = recyclerView.getMeasuredHeight();
        } else {
            lp.height = recyclerView.getMeasuredHeight()-0;
        }
        containerLayout.setLayoutParams(lp);
        contentView.forceLayout();
        return contentView;
    }



    /**
     * Sizes the detached view by hand, since it is never attached to a window. Width is measured
     * under AT_MOST with a limit of 10000 px, so the text takes its natural width. Height is
     * measured EXACTLY at 692 px, and the final width is raised to at least 330. For example,
     * content 250 px wide is laid out as 330 by 692, and content 900 px wide as 900 by 692.
     */
    private void layoutView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        view.layout(0, 0, screenWidth, 692); //Set the size of the layout
        int widthSpec = View.MeasureSpec.makeMeasureSpec(10000,View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(692,View.MeasureSpec.EXACTLY);
        view.measure(widthSpec,heightSpec);
        int w = view.getMeasuredWidth();
        if (w < 330) {
            w = 330;
        }
        int h = view.getMeasuredHeight();
        view.layout(0,0,w,h);
    }

    /**
     * Must run after layoutView, because it uses the view's laid-out width and height.
     * Bitmap.createBitmap throws IllegalArgumentException if either one is 0.
     */
    private Bitmap loadBitmapFromView(View view) {
        final int width = view.getWidth();
        final int height = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with the chosen background first gives every pixel an opaque color, since the
        // JPEG written later has no alpha channel.
        canvas.drawColor(adapter.getBackgroundColor());
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG in the public DCIM directory, named by the current
     * time in milliseconds. A write failure shows a toast and returns null.
     */
    public Uri saveImageToGallery(Context context, Bitmap bitmap) {
        // Because the permission request does not wait, a save right after a first-time prompt can
        // still fail with the toast below.
        verifyStoragePermissions(this);
        Uri url = null;
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!sdCardDir.exists()) {
            sdCardDir.mkdir();
        }

        // Naming by the millisecond clock gives each save a new file instead of overwriting the
        // last one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File bmpFile = new File(sdCardDir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(bmpFile);
            // Quality 100 is the highest JPEG setting. Flush and close come next so the bytes are
            // on disk before the media store reads the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Save Error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

        try {
            // Also registers the file with the media store. A FileNotFoundException here is only
            // logged, and the method still returns a Uri for the written file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmpFile.getAbsolutePath(), fileName, null);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        url = getUriForFile(context, new File(bmpFile.getPath()));
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url));
        return url;
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested together.
     * The request returns at once and does not wait for the user's answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared for this app, and the file must lie
            // under one of its configured paths. Otherwise FileProvider throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.teldato.editor.provider.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
