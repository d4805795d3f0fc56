/*
 * Shows WallpaperData pictures as RecyclerView rows of square Picasso thumbnails. Tapping a row
 * opens DetailWallpaper, passing that row's picture value as the "pic" extra.
 */
package com.lorvara.songsvideoswallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.model.WallpaperData;
import com.lorvara.songsvideoswallpapers.ui.DetailWallpaper;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WallpaperData> wallpaperData;
    private int rowLayout;

    public WallpaperAdapter(int rowLayout, Context context, List<WallpaperData> listData) {
        this.rowLayout = rowLayout;
        this.context = context;
        this.wallpaperData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(rowLayout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getViewHolder always builds a MyViewHolder, so this cast holds for every row.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Each picture is scaled and centre-cropped to 250 by 250 pixels, so every row shows a
        // square thumbnail whatever the source shape.
        Picasso.get()
                .load(wallpaperData.get(position).getPic())
                .resize(250, 250)
                .centerCrop()
                .into(viewHolder.image);
    }

    @Override
    public int getItemCount() {
        return wallpaperData.size();
    }

    /**
     * Non-static so the click handler can read wallpaperData from the enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), DetailWallpaper.class);
                    // getLayoutPosition is read at click time, not bind time, so the extra matches
                    // the row as currently laid out even after the holder has been rebound to
                    // another item.
                    intent.putExtra("pic", wallpaperData.get(getLayoutPosition()).getPic());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }
}
