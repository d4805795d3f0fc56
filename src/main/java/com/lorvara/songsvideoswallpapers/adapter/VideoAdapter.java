/*
 * Binds a list of VideoData items to RecyclerView rows, each showing a Picasso-loaded thumbnail
 * and a title. It also supplies a touch listener that turns taps and long presses on rows into
 * ClickListener calls. The adapter and the listener do not reference each other. A caller attaches
 * RecyclerTouchListener to the RecyclerView separately and gets row positions from the
 * RecyclerView, not from the adapter.
 */
package com.lorvara.songsvideoswallpapers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvara.songsvideoswallpapers.R;
import com.lorvara.songsvideoswallpapers.model.VideoData;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context context;
    private List<VideoData> videoData;
    private int rowLayout;

    /**
     * rowLayout is a layout resource id inflated for every row. It must contain views with ids
     * video_thumb and txt_title; otherwise the holder's fields are null and binding fails.
     */
    public VideoAdapter(int rowLayout, Context context, List<VideoData> videoData) {
        this.rowLayout = rowLayout;
        this.context = context;
        this.videoData = videoData;
    }

    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // resize then centerCrop scales the image until both sides reach 250 pixels and crops the
        // overflow. For example, a 500×300 thumbnail scales to about 417×250 and is cut to 250×250
        // around its centre.
        Picasso.get()
                .load(videoData.get(position).getVideoThumb())
                .resize(250, 250)
                .centerCrop()
                .into(holder.video_thumb);
        holder.txt_title.setText(videoData.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videoData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView video_thumb;
        public TextView txt_title;

        public MyViewHolder(View view) {
            super(view);
            video_thumb = view.findViewById(R.id.video_thumb);
            txt_title = view.findViewById(R.id.txt_title);
        }
    }

    /**
     * Reports row taps and long presses by watching touches that pass through, without consuming
     * them, so scrolling and the rows' own views keep working.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returns true so the detector's onTouchEvent returns true for the up
            // event that completes a tap; onInterceptTouchEvent uses that return value to fire
            // onClick. Long presses arrive through onLongPress as a callback instead, and take the
            // row under the press point.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null)
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e))
                clickListener.onClick(child, rv.getChildPosition(child));
            // Returning false leaves every event to the RecyclerView and its children, so a click
            // is only observed, never intercepted.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

}
