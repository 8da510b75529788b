/*
 * Lists video clips as full-width rows a quarter of the screen tall, each showing a thumbnail and
 * the clip's path, and lets the user select several. Each row's cont view carries its VideoClip as
 * a tag. A long press toggles the clip's selected flag, shows or hides the viewAlpha overlay,
 * keeps selectedItems in step and notifies the ActionCallback. While selectedItems is non-empty, a
 * plain tap also toggles selection; otherwise it passes the clip to the callback. Rows slide up as
 * they appear while scrolling forward.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.model.VideoClip;
import com.LorlaRel.VideoMerge.util.ActionCallback;
import com.LorlaRel.VideoMerge.util.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private ArrayList<VideoClip> items;
    /**
     * Public so callers can read the chosen clips. It is created on the first selection, so null
     * and empty both mean nothing is selected.
     */
    public ArrayList<VideoClip> selectedItems;
    private Context context;
    /**
     * Position of the most recently bound row; it starts at 0, so row 0 never animates.
     */
    private int lastAnimatedPosition;
    private ActionCallback listener;
    private int screenWidth;
    private int screenHeight;

    public GalleryAdapter(Context context, ArrayList<VideoClip> items, ActionCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        DisplayMetrics displayMetrics = ShareHelper.getInstance().getDisplayMetrics(context);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void animateItem(RecyclerView.ViewHolder holder, int pos) {
        // Only a row below the previous bind animates. For example, after binding 4 and then 5,
        // row 5 animates. Scrolling back to 3 does not animate and resets the mark to 3, so 4
        // animates again when it returns.
        if (pos > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
        }
        lastAnimatedPosition = pos;
    }

    private void setSelectedVisibility(VideoClip item, View v) {
        v.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder viewHolder, final int pos) {
        VideoClip galleryItem = items.get(pos);
        Glide.with(context)
                .load(galleryItem.getPath())
                .apply(new RequestOptions().override(screenWidth, screenHeight/4))
                .into(viewHolder.imageView);

        // Click handlers read the clip back from this tag, because holders are reused for
        // different positions.
        viewHolder.cont.setTag(galleryItem);
        viewHolder.title.setText(galleryItem.getPath());
        // Applied on every bind because a recycled row may still show the previous clip's overlay.
        setSelectedVisibility(galleryItem, viewHolder.viewAlpha);
        animateItem(viewHolder, pos);
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gallery, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Stops a slide-in that is still running, so the reused view starts without it.
        holder.clearItemAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img) ImageView imageView;
        @BindView(R.id.tittle) TextView title;
        @BindView(R.id.cont) View cont;
        @BindView(R.id.view_alpha) View viewAlpha;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Integer division, matching the Glide override, so the image and the row have the
            // same height.
            cont.getLayoutParams().height = screenHeight/4;
            cont.getLayoutParams().width = screenWidth;
        }

        public void clearItemAnimation() {
            itemView.clearAnimation();
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // While any clip is selected, a tap toggles selection like a long press. Otherwise the
            // tapped clip is passed to listener.onItemClick.
            if (selectedItems != null && selectedItems.size() > 0) {
                onLongClick(view);
            } else {
                listener.onItemClick(view.getTag());
            }
        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View view) {
            VideoClip item = (VideoClip) view.getTag();
            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }
            setSelectedVisibility(item, viewAlpha);
            if(selectedItems == null) {
                selectedItems = new ArrayList<VideoClip>();
            }
            // Keeps the list in step with the flag. Because add happens only on the off-to-on
            // toggle, a clip toggled here is listed once.
            if (item.selected) {
                selectedItems.add(item);
            } else {
                // Removal uses VideoClip's equals to find the entry.
                selectedItems.remove(item);
            }
            listener.onSelectionChanged(view.getTag());
            return true;
        }
    }

}
