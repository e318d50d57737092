/*
 * Fills a RecyclerView with 100 rows of five colour swatches, all derived from the one base colour
 * the adapter holds. Each row's position picks a ColorCreator scheme, which fills a five-slot
 * array that binding copies onto the swatch backgrounds. Tapping a swatch reads its colour back,
 * passes it to the activity as the new colour and then asks it to show the detail state.
 */
package com.beldano.color.picker.huey.colorList;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldano.color.picker.R;
import com.beldano.color.picker.huey.MainActivity;
import com.beldano.color.picker.huey.colorMagic.ColorCreator;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    private final MainActivity activity;
    private int color;

    public ColorListAdapter(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the row layout's layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] colors = new int[5];

        ColorCreator.createColors(color, ColorCreator.ANALOGOUS, colors);

        // position % 3 is always 0, 1 or 2, matching the three scheme constants, so the schemes
        // repeat every three rows: position 7 gives 1, an Analogous row.
        switch (position % 3) {
            case ColorCreator.COMPLEMENTARY:
                ColorCreator.createColors(color, ColorCreator.COMPLEMENTARY, colors);
                holder.title.setText("Complementary");
                break;
            case ColorCreator.ANALOGOUS:
                ColorCreator.createColors(color, ColorCreator.ANALOGOUS, colors);
                holder.title.setText("Analogous");
                break;
            case ColorCreator.MONOCHROMATIC:
                ColorCreator.createColors(color, ColorCreator.MONOCHROMATIC, colors);
                holder.title.setText("Monochromatic");
                break;
        }

        // Slot 2 holds the base colour itself, so it always appears in the middle swatch.
        holder.left.setBackgroundColor(colors[0]);
        holder.leftMiddle.setBackgroundColor(colors[1]);
        holder.middle.setBackgroundColor(colors[2]);
        holder.rightMiddle.setBackgroundColor(colors[3]);
        holder.right.setBackgroundColor(colors[4]);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBackgroundColor leaves a ColorDrawable on the swatch, whose single colour can
                // be read back; any other background is ignored.
                if(v.getBackground() instanceof ColorDrawable) {
                    activity.onColorChanged(((ColorDrawable) v.getBackground()).getColor());
                    activity.showStateDetail();
                }
            }
        };
        holder.left.setOnClickListener(listener);
        holder.leftMiddle.setOnClickListener(listener);
        holder.middle.setOnClickListener(listener);
        holder.rightMiddle.setOnClickListener(listener);
        holder.right.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and not tied to any data, so the three schemes cycle down all 100
        // rows.
        return 100;
    }

    /**
     * Only stores the base colour; rows already on screen keep their swatches until they are bound
     * again.
     */
    public void setColor(int color) {
        this.color = color;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View container;
        final View left;
        final View leftMiddle;
        final View middle;
        final View rightMiddle;
        final View right;
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.row_container);
            this.left = itemView.findViewById(R.id.row_left);
            this.leftMiddle = itemView.findViewById(R.id.row_left_middle);
            this.middle = itemView.findViewById(R.id.row_middle);
            this.rightMiddle = itemView.findViewById(R.id.row_right_middle);
            this.right = itemView.findViewById(R.id.row_right);
            this.title = itemView.findViewById(R.id.row_title);
        }
    }
}
