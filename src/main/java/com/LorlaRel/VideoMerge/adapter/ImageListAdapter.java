/*
 * Shows image paths as fixed-size square thumbnails and tracks one selected position. Each bind
 * stores the row's position as a tag on the card and edit views. A tap reads the tag back, stores
 * it in selectedPosition and informs the ThumbnailCallback. It then rebinds every row, and the
 * edit view is shown only on the selected row.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.util.ThumbnailCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private ArrayList<String> paths;
    private Context context;
    private ThumbnailCallback listener;
    /**
     * -1 means no selection, so no row shows edit until the first tap.
     */
    private int selectedPosition=-1;

    public ImageListAdapter(Context context, ArrayList<String> paths, ThumbnailCallback listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ViewHolder holder, int pos) {
        String dataPath = paths.get(pos);
        if (selectedPosition == pos) {
            holder.edit.setVisibility(View.VISIBLE);
        } else {
            holder.edit.setVisibility(View.GONE);
        }
        Glide.with(context)
                .asBitmap()
                .apply(new RequestOptions().override((int) context.getResources().getDimension(R.dimen.size), (int) context.getResources().getDimension(R.dimen.size)).diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(dataPath)
                .into(holder.img);

        // Hidden on every bind, whatever state the reused view had.
        holder.ivPro.setVisibility(View.GONE);
        // The position is boxed as an Integer under this resource-id key, and onClick casts it
        // back. It is fixed at bind time, so it matches the list only while rows are rebound after
        // changes.
        holder.cont.setTag(R.string.action_settings, pos);
        holder.edit.setTag(R.string.action_settings, pos);
    }

    @Override
    public ImageListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.edit) TextView edit;
        @BindView(R.id.cont) CardView cont;
        @BindView(R.id.ivPro) View ivPro;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cont, R.id.edit})
        protected void onClick(View view) {
            // A tap on either the card or edit makes this position selected. The card reports it
            // through onThumbnailSelected and edit through onEditClick.
            switch (view.getId()) {
                case R.id.cont:
                    // Recorded before the callback, so a callback that reads the adapter already
                    // sees the new selection.
                    selectedPosition = (int) view.getTag(R.string.action_settings);
                    listener.onThumbnailSelected((int) view.getTag(R.string.action_settings));
                    break;
                case R.id.edit:
                    selectedPosition = (int) view.getTag(R.string.action_settings);
                    listener.onEditClick(selectedPosition);
                    break;
                default:
                    return;
            }
            // Rebinds all rows, so edit hides on the old selection and shows on the new one.
            notifyDataSetChanged();
        }
    }
}
