/*
 * RecyclerView adapter that shows a fixed set of twenty color drawables, with one marked as
 * selected. onBindViewHolder draws each entry and stores its drawable id and position as tags on
 * the frame. The holder's onClick reads those tags back, moves the selection and reports the
 * drawable id and position to the ItemSelectListener given to the constructor. selectedIndex is
 * the only state shared between binding and clicks.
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    /**
     * Item order is fixed; an entry's index here is the position reported to the listener.
     */
    private int[] colorResIds = {R.drawable.color1, R.drawable.color2, R.drawable.color3,
            R.drawable.color4, R.drawable.color5, R.drawable.color6, R.drawable.color7,
            R.drawable.color8, R.drawable.color9, R.drawable.color10, R.drawable.color11, R.drawable.color12,
            R.drawable.color13, R.drawable.color14, R.drawable.color15, R.drawable.color16, R.drawable.color17,
            R.drawable.color18, R.drawable.color19, R.drawable.color20};


    private ItemSelectListener listener;
    /**
     * Starts at 0, so the first color shows the marker before any click.
     */
    int selectedIndex = 0;

    public ColorAdapter(Context context, ItemSelectListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colorResIds.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int resId = colorResIds[position];
        holder.imageView.setImageResource(resId);

        // The marker is hidden first because a recycled holder may still show it from an earlier
        // row.
        holder.btnSelect.setVisibility(View.INVISIBLE);
        if (selectedIndex == position) {
            holder.btnSelect.setVisibility(View.VISIBLE);
        }

        // Resource ids serve as tag keys, and the click handler reads back these same two keys.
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

            // Example: with item 0 selected, a click on item 5 refreshes rows 0 and 5, then calls
            // onItemSelected(R.drawable.color6, 5).
            int selectedPos = (int) view.getTag(R.string.one);
            ColorAdapter.this.notifyItemChanged(selectedIndex);
            selectedIndex = selectedPos;
            ColorAdapter.this.notifyItemChanged(selectedPos);

            ColorAdapter.this.notifyDataSetChanged();

            listener.onItemSelected(view.getTag(R.string.zero), (Integer) view.getTag(R.string.one));
        }
    }

}
