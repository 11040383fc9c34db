/*
 * Exercises ShareActivity, opened from the editor's share button or directly with a "content"
 * extra: the font preview list, how each size, color and alignment button changes the MainAdapter
 * style, saving the styled text as a JPEG in DCIM, and sharing it through a chooser as a
 * FileProvider content URI. Native graphics mode makes the saved bitmap hold real pixels that can
 * be decoded and checked. @Before empties DCIM, so each test finds only the files it wrote.
 */
package com.teldato.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share screen's previews and style controls, saving and sharing the image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Save and share tests compare the authority of the URIs the app sends against this value.
     */
    private static final String AUTHORITY = "com.teldato.editor.provider.FileProvider";

    /**
     * One external storage with DCIM inside, as on a device, kept for the whole run: Robolectric
     * puts public directories apart from it, and FileProvider keeps the first roots it finds.
     */
    @Before
    public void emptyExternalStorage() {
        File storage = new File("target/storage").getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // listFiles returns null when DCIM does not exist yet, so the loop checks for null first.
        File[] files = new File(storage, Environment.DIRECTORY_DCIM).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private static ShareActivity open(String content) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("content", content)).setup().get();
    }

    private static void click(ShareActivity share, int... ids) {
        for (int id : ids) {
            share.findViewById(id).performClick();
        }
        // All ids are clicked first, then the main looper runs once so posted work finishes before
        // the asserts.
        Editor.idle();
    }

    @Test
    public void editorShareOpensFontPreviewsThatFollowTheStyle() {
        MainActivity main = Editor.start().get();
        // With the text empty the share button starts nothing; after "sain" is typed it starts
        // ShareActivity, built here from that intent.
        main.findViewById(R.id.id_right_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Editor.editText(main).setText("sain");
        main.findViewById(R.id.id_right_button).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = share.findViewById(R.id.recycle_view);
        // Ten typefaces, so ten preview rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Size 3 maps to SIZES[2] = 28 and font color 3 to red; with right alignment and the
        // default vertical choice the gravity is RIGHT | TOP.
        click(share, R.id.id_font_size03, R.id.id_color_font03, R.id.id_color_background04, R.id.id_halign_right);
        TextView preview = list.getChildAt(1).findViewById(R.id.id_font_preview);
        assertEquals("sain", preview.getText().toString());
        // setTextSize works in scaled pixels, so the stored size is 28 times scaledDensity.
        assertEquals(28 * share.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Gravity.RIGHT | Gravity.TOP, preview.getGravity());

        // Tapping row 1 makes its typeface the adapter's current one.
        list.getChildAt(1).performClick();
        assertSame(preview.getTypeface(), ((MainAdapter) list.getAdapter()).getCurrentTypeface());
        click(share, R.id.id_back_btn);
        assertTrue(share.isFinishing());
    }

    @Test
    public void eachControlSetsItsPartOfTheStyle() {
        ShareActivity share = open("sain");
        MainAdapter adapter = (MainAdapter) ((RecyclerView) share.findViewById(R.id.recycle_view)).getAdapter();
        // The buttons go from 05 down to 01 so each click changes every choice, ending back on the
        // default 1; expected values are MainAdapter's tables reversed, e.g. size05 gives 36.
        int[] sizeIds = {R.id.id_font_size05, R.id.id_font_size04, R.id.id_font_size03, R.id.id_font_size02, R.id.id_font_size01};
        int[] fontIds = {R.id.id_color_font05, R.id.id_color_font04, R.id.id_color_font03, R.id.id_color_font02, R.id.id_color_font01};
        int[] backgroundIds = {R.id.id_color_background05, R.id.id_color_background04, R.id.id_color_background03,
                R.id.id_color_background02, R.id.id_color_background01};
        float[] sizes = {36, 32, 28, 24, 20};
        int[] fontColors = {Color.GREEN, Color.BLUE, Color.RED, Color.WHITE, Color.BLACK};
        int[] backgroundColors = {Color.GRAY, Color.CYAN, Color.YELLOW, Color.BLACK, Color.WHITE};
        for (int i = 0; i < 5; i++) {
            click(share, sizeIds[i], fontIds[i], backgroundIds[i]);
            assertEquals(sizes[i], adapter.getTextSize(), 0);
            assertEquals(fontColors[i], adapter.getTextColor());
            assertEquals(backgroundColors[i], adapter.getBackgroundColor());
        }
        // Three pairs use every horizontal and every vertical option once, each OR-ed into one
        // gravity.
        click(share, R.id.id_halign_center, R.id.id_valign_bottom);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adapter.getTextVerticalAligment());
        click(share, R.id.id_halign_right, R.id.id_valign_center);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, adapter.getTextVerticalAligment());
        click(share, R.id.id_halign_left, R.id.id_valign_top);
        assertEquals(Gravity.LEFT | Gravity.TOP, adapter.getTextVerticalAligment());
    }

    @Test
    public void saveWritesJpegInDcimAndBroadcastsItsContentUri() {
        ShareActivity share = open("sain");
        // Opening the screen requests storage permission with request code 1.
        assertEquals(1, shadowOf(share).getLastRequestedPermission().requestCode);
        click(share, R.id.id_color_background03, R.id.id_btn_save_image);

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, files.length);
        Bitmap image = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(692, image.getHeight());
        assertTrue(image.getWidth() >= 330);
        // Background 3 is yellow, so the bottom-right pixel should be near (255,255,0); ranges
        // allow for JPEG compression.
        int corner = image.getPixel(image.getWidth() - 1, image.getHeight() - 1);
        assertTrue(Color.red(corner) > 240 && Color.green(corner) > 240 && Color.blue(corner) < 16);

        // After saving, the last broadcast asks the media scanner to index the file by a content
        // URI whose path ends with the file's name.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(AUTHORITY, scan.getData().getAuthority());
        assertTrue(scan.getData().getPath().endsWith(files[0].getName()));
    }

    @Test
    public void shareSendsTheSavedImageThroughTheChooser() {
        ShareActivity share = open("sain");
        // Sharing saves first, so the chooser's ACTION_SEND carries a FileProvider URI, typed
        // image/jpg, to the file just written in DCIM.
        click(share, R.id.id_right_button2);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY, stream.getAuthority());
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(stream.getPath().endsWith(files[0].getName()));
    }

    @Test
    public void failedWriteShowsAnErrorAndSharesNothing() throws Exception {
        // DCIM is a link to /proc, where no new file can be written, even by root. Storage access
        // is granted, so no permission request starts an activity.
        Path storage = Files.createDirectories(Paths.get("target/unwritable-storage").toAbsolutePath());
        Path dcim = storage.resolve(Environment.DIRECTORY_DCIM);
        // A link left by an earlier run is removed first, since createSymbolicLink fails with
        // FileAlreadyExistsException when the path exists.
        Files.deleteIfExists(dcim);
        Files.createSymbolicLink(dcim, Paths.get("/proc"));
        // Only the public directory moves here; the external storage directory stays where @Before
        // put it.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShareActivity share = open("sain");
        // Broadcasts are counted before the click so the last assert can show no media scan was
        // sent.
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        click(share, R.id.id_right_button2);
        // The failure shows as a toast starting "Save Error:", and no chooser is started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save Error:"));
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
