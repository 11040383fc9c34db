/*
 * Shows a list of candidate strings, one item_candidate row each, and passes a tapped row's
 * position to the listener given by setClickListener. The adapter reads the very list it was
 * constructed with, so changes to that list appear once the adapter is notified, and getItem maps
 * a reported position back to its word.
 */
package com.teldato.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The candidate bar: one row per candidate word, reporting taps to the click listener.
 */
public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.ViewHolder> {
    private final List<String> datas;
    private final LayoutInflater inflater;
    private ItemClickListener clickListener;

    public HorizontalRecyclerViewAdapter(Context context, List<String> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_candidate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public String getItem(int position) {
        return datas.get(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.id_candidate_text);
            // The holder is its own click listener, so a recycled row reports whichever position
            // it is bound to when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before a listener is set are dropped; the position is read at tap time and can
            // be RecyclerView.NO_POSITION (-1) while the list is being updated.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
