/*
 * RecyclerView adapter that lists the colors of the rainbow integer array as tinted circles, with
 * a stronger ring around the selected one. The constructor starts the selection at the color
 * SettingsStore reports. onBindViewHolder draws each row and tags it with its color and position,
 * and a click moves the selection and hands the color int to the ResultCallback.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.util.ResultCallback;
import com.LorlaRel.VideoMerge.util.SettingsStore;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    private int[] colors;
    private ResultCallback listener;
    private SettingsStore colorPrefs;
    private int selectedIndex = 0;

    public ColorsListAdapter(Context context, ResultCallback listener) {
        super();
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.listener = listener;
        colorPrefs = SettingsStore.getInstance();

        // Takes the first matching index; if the stored color is not in the array, selectedIndex
        // stays 0.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == colorPrefs.getColor(context)) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors[position];
        holder.viewColor.setBackgroundResource(R.drawable.color_cicle);
        // SRC mode paints the shape's pixels in the row's color, replacing the drawable's own
        // color.
        holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

        if (selectedIndex == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }

        // The untagged tag holds the color int passed to the listener; the keyed tag holds the
        // position read back on click.
        holder.cont.setTag(colors[position]);
        holder.cont.setTag(R.string.action_settings, position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        View viewColor;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        protected void onClick(View view) {
            // The whole list is redrawn after the listener call, so the old and new rings both
            // update.
            selectedIndex = (int) view.getTag(R.string.action_settings);
            listener.onResult(view.getTag());
            ColorsListAdapter.this.notifyDataSetChanged();
        }
    }
}
