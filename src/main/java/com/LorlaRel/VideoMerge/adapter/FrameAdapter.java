/*
 * RecyclerView adapter that offers eleven frame drawables, with the selected one marked. Binding
 * draws each entry, shows the marker only on selectedIndex, and tags the frame with the drawable
 * id and position. A click reads those tags, moves selectedIndex, refreshes the rows and passes
 * the drawable id and position to the ItemSelectListener.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.util.ItemSelectListener;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    /**
     * Eleven drawables in fixed order; index 0 is smallnone, and each index is the position
     * reported on click.
     */
    private int[] frameResIds = {R.drawable.smallnone, R.drawable.smallverframe1, R.drawable.smallverframe2,
            R.drawable.smallverframe3, R.drawable.smallverframe4, R.drawable.smallverframe5, R.drawable.smallverframe6,
            R.drawable.smallverframe7, R.drawable.smallverframe8, R.drawable.smallverframe9, R.drawable.smallverframe10
    };


    private ItemSelectListener listener;
    /**
     * Starts at 0, so smallnone is marked before any click.
     */
    int selectedIndex = 0;

    public FrameAdapter(Context context, ItemSelectListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return frameResIds.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int resId = frameResIds[position];
        holder.imageView.setImageResource(resId);

        // The marker is hidden first because recycled holders may carry it over from another row.
        holder.btnSelect.setVisibility(View.INVISIBLE);
        if (selectedIndex == position) {
            holder.btnSelect.setVisibility(View.VISIBLE);
        }

        // These two keys must match the ones read in onClick.
        holder.frame.setTag(R.string.zero, resId);
        holder.frame.setTag(R.string.one, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.btnClose)
        ImageView btnSelect;

        @BindView(R.id.frame)
        FrameLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        protected void onClick(View view) {

            // Example: with 0 selected, a click on item 3 refreshes rows 0 and 3, then the full
            // list, then calls onItemSelected(R.drawable.smallverframe3, 3).
            int selectedPos = (int) view.getTag(R.string.one);
            FrameAdapter.this.notifyItemChanged(selectedIndex);
            selectedIndex = selectedPos;
            FrameAdapter.this.notifyItemChanged(selectedPos);

            FrameAdapter.this.notifyDataSetChanged();

            listener.onItemSelected(view.getTag(R.string.zero), (Integer) view.getTag(R.string.one));
        }
    }

}
