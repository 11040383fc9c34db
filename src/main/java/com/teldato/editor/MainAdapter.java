/*
 * Previews one text once per typeface, all rows sharing one style kept as five indices that the
 * getters turn into a size, two colors and a gravity through fixed tables. onBindViewHolder reads
 * that style on every bind, so a changed setting shows only in rows bound after the change.
 */
package com.teldato.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.studymongolian.mongollibrary.MongolTextView;

/**
 * One row per typeface, each previewing the text in the current style. The setters take the
 * 1-based position of the chosen button in its segmented group; tapping a row chooses its typeface.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Each table is indexed by choice minus 1: size choice 3 gives SIZES[2] = 28, which
     * setTextSize treats as scaled pixels.
     */
    private static final float[] SIZES = {20, 24, 28, 32, 36};
    private static final int[] TEXT_COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.GREEN};
    private static final int[] BACKGROUND_COLORS = {Color.WHITE, Color.BLACK, Color.YELLOW, Color.CYAN, Color.GRAY};
    /**
     * Horizontal and vertical gravity flags use separate bits, so one entry from each table can be
     * OR-ed into a single gravity.
     */
    private static final int[] H_GRAVITY = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
    private static final int[] V_GRAVITY = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};

    private final LayoutInflater inflater;
    private final List<Typeface> fonts;
    private String text;
    /**
     * Every choice starts at 1, the first table entry: size 20, black text on white, left and top.
     */
    private int fontSize = 1;
    private int hAlign = 1;
    private int vAlign = 1;
    private int fontColor = 1;
    private int backgroundColor = 1;
    private Typeface currentTypeface;

    public MainAdapter(Context context, List<Typeface> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
        // The first typeface is current until a row is tapped; an empty list throws here.
        this.currentTypeface = fonts.get(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.preview.setText(text);
        // Only the typeface depends on the row's position; text, size, colors and gravity are the
        // same for every row.
        holder.preview.setTypeface(fonts.get(position));
        holder.preview.setTextSize(getTextSize());
        holder.preview.setTextColor(getTextColor());
        holder.preview.setBackgroundColor(getBackgroundColor());
        holder.preview.setGravity(getTextVerticalAligment());
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setHAlign(int hAlign) {
        this.hAlign = hAlign;
    }

    public void setVAlign(int vAlign) {
        this.vAlign = vAlign;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getTextSize() {
        // A choice outside 1 to 5 throws ArrayIndexOutOfBoundsException here, when a row is bound,
        // not when the setter stores it.
        return SIZES[fontSize - 1];
    }

    public int getTextColor() {
        return TEXT_COLORS[fontColor - 1];
    }

    public int getBackgroundColor() {
        return BACKGROUND_COLORS[backgroundColor - 1];
    }

    public Typeface getCurrentTypeface() {
        return currentTypeface;
    }

    /**
     * The horizontal and the vertical alignment together, as one gravity.
     */
    public int getTextVerticalAligment() {
        // For example hAlign 3 and vAlign 1 give RIGHT | TOP.
        return H_GRAVITY[hAlign - 1] | V_GRAVITY[vAlign - 1];
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final MongolTextView preview;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.id_font_preview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This only records the choice; no row is rebound or redrawn.
                    currentTypeface = fonts.get(getAdapterPosition());
                }
            });
        }
    }
}
