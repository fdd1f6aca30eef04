/*
 * Shows each stream in a list row with its title, its address and a format label taken from that
 * address. The list and the listener come from the caller and are kept as given. Each bind of a
 * row sets a click handler that passes that row's item back to the listener.
 */
package com.elvora.myplayer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvora.myplayer.databinding.ItemExampleBinding;
import com.elvora.myplayer.model.VideoItem;

import java.util.List;

/**
 * Lists the example streams with their title, address and a type label read from the address.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VideoItem item);
    }

    /**
     * Read at each bind and count, so any change to it needs a matching notify call before the
     * list redraws.
     */
    private final List<VideoItem> items;
    private final OnItemClickListener listener;

    public ExampleAdapter(List<VideoItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemExampleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.binding.tvTitle.setText(item.getTitle());
        holder.binding.tvDescription.setText(item.getUrl());
        // Lowercasing lets an address such as ".../LIVE.M3U8" match the lowercase checks below.
        String url = item.getUrl().toLowerCase();
        // The checks run in order, so an address with both ".m3u8" and ".mpd" in it is labelled
        // HLS, and one matching neither, for example ".../clip.webm", gets the fallback label
        // "MP4".
        holder.binding.tvType.setText(url.contains(".m3u8") ? "HLS" : url.contains(".mpd") ? "DASH" : "MP4");
        // The lambda captures this item, so a recycled holder gets a new handler at each bind and
        // never reports the row it showed before.
        holder.binding.getRoot().setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemExampleBinding binding;

        ViewHolder(ItemExampleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
