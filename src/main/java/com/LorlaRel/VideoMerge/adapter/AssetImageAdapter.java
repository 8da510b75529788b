/*
 * Shows images read from the app's assets, one for each entry of paths, each opened as folder +
 * "/" + name. The adapter holds the context, folder and path list. Each holder keeps a reference
 * to its adapter and asks it for the listener only when tapped, so setOnItemClickListener works
 * whether it is called before or after holders exist. Every bind opens and decodes the asset
 * synchronously on the calling thread.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.VideoMerge.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetImageAdapter extends RecyclerView.Adapter<AssetImageAdapter.AssetImageHolder> {

    /**
     * Built once from the constructor context and reused for every row.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;
    ArrayList<String> paths;
    String folder;

    public AssetImageAdapter(Context ctx, ArrayList<String> paths, String folder){
        inflater = LayoutInflater.from(ctx);
        this.context=ctx;
        // The caller's list is stored by reference, not copied, so later changes to it are seen on
        // the next bind or getItemCount.
        this.paths = paths;
        this.folder = folder;
    }

    @Override
    public AssetImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item1, parent, false);
        AssetImageHolder holder = new AssetImageHolder(view, this);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public OnItemClickListener getOnItemClickListener(){
        return  listener;
    }

    @Override
    public void onBindViewHolder(AssetImageHolder holder, int position) {
        holder.loadImage(context, folder, paths.get(position));
    }

    public static class AssetImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        LinearLayout parentLayout;
        InputStream stream = null;
        Drawable drawable;
        private AssetImageAdapter adapter;

        public AssetImageHolder(View view, AssetImageAdapter adp) {
            super(view);
            view.setOnClickListener(this);
            adapter = adp;
            imageView = view.findViewById(R.id.item_name);
            parentLayout = view.findViewById(R.id.parentmain);
            // Forces the row root to fill the parent's width, whatever width layout_item1
            // declares.
            parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        /**
         * Opens and decodes the asset again on every bind. The stream field is replaced on each
         * call, and closed once decoded.
         */
        public void loadImage(Context context, String folder, String name) {
            try {
                // The path is relative to the assets root; for example, folder "frames" and name
                // "a.png" open "frames/a.png".
                stream = context.getAssets().open(folder + "/" + name);
                drawable = Drawable.createFromStream(stream, null);
                stream.close();
            } catch (IOException e) {
                // If opening fails, drawable keeps its value from this holder's previous bind
                // (null on the first), and that is what is shown below.
                e.printStackTrace();
            }
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = adapter.getOnItemClickListener();
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is tapped
                // during a layout change; the listener receives that value unchanged.
                listener.onItemClick(this, this.getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AssetImageHolder holder, int position);
    }
}
