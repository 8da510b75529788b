/*
 * RecyclerView adapter that lists the font asset paths from FontList.fontFiles, each row showing
 * the font's file name rendered in that font. The selected row's text uses colorPrimary and the
 * rest are white. selectedIndex drives this during binding, while selectedTextView lets a click
 * recolor the previous and new rows directly without notifying the adapter. A click reports the
 * clicked font's asset path to the ResultCallback.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.assets.FontList;
import com.LorlaRel.VideoMerge.util.ResultCallback;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private ArrayList<String> fontPaths;
    private Context context;
    private ResultCallback listener;
    /**
     * The TextView most recently bound or clicked as selected; null until one is.
     */
    private TextView selectedTextView;

    private int selectedIndex = 0;


    public FontListAdapter(Context context, ResultCallback listener) {
        super();
        this.context = context;
        this.fontPaths = FontList.fontFiles;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Keeps the text between the last '/' and the last '.', so "fonts/Lobster.ttf" gives
        // "Lobster"; a path without '/' starts at index 0, while a path without '.' makes
        // substring throw.
        String fontName = fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/") + 1, fontPaths.get(position).lastIndexOf("."));
        holder.txt.setText(fontName);
        // A new Typeface is loaded from assets on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
        holder.txt.setTypeface(typeface);
        if (selectedIndex == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        holder.cont.setTag(fontPaths.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        TextView txt;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        protected void onClick(View view) {
            // The listener receives the path before the highlight moves.
            listener.onResult(view.getTag());

            if (selectedTextView != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            // selectedIndex is updated so later binds, such as after scrolling, keep the highlight
            // on this row.
            selectedIndex = (int) view.getTag(R.string.action_settings);
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            selectedTextView = txt;
        }
    }
}
