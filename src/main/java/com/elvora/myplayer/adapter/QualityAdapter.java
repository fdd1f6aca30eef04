/*
 * Shows the track choices of one type as rows with a name and a radio button that mirrors each
 * item's selected flag. Tapping a row makes that item the only selected one, redraws every row,
 * and then reports the item to the listener. The adapter changes the selected flags of the
 * caller's items in place, so the caller's list shows the new choice too.
 */
package com.elvora.myplayer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvora.myplayer.databinding.ItemQualityBinding;
import com.elvora.myplayer.model.QualityItem;

import java.util.List;

/**
 * Lists the track choices of one type. A tap moves the check to the tapped item and reports it.
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(QualityItem item);
    }

    private final List<QualityItem> items;
    private final OnItemClickListener listener;

    public QualityAdapter(List<QualityItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemQualityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QualityItem item = items.get(position);
        holder.binding.tvQualityName.setText(item.getName());
        // The radio button only shows the item's flag; the row's click handler below is what
        // changes it.
        holder.binding.rbSelected.setChecked(item.isSelected());
        holder.binding.getRoot().setOnClickListener(v -> {
            // Comparing by identity leaves exactly one item selected even if two items hold the
            // same values; with four items, tapping the third sets the flags to false, false,
            // true, false.
            for (QualityItem other : items) other.setSelected(other == item);
            // Every row is rebound because the row that was checked before may be anywhere in the
            // list, not only next to the tapped one.
            notifyDataSetChanged();
            // The listener runs after the flags change, so it already sees the tapped item as
            // selected.
            listener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemQualityBinding binding;

        ViewHolder(ItemQualityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
