/*
 * Shows the FilterType values as thumbnails with names and highlights the one at selectedIndex.
 * Each bind picks a preview drawable by enum ordinal and writes the enum name with underscores
 * turned into spaces. It then attaches an ItemClickListener in mode 0. That listener builds the
 * matching filter, stores the new selectedIndex and calls notifyDataSetChanged, so the highlight
 * moves on the next bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.FilterType;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List filters;
    /**
     * Index of the highlighted filter; starts at 0 and is changed by ItemClickListener.
     */
    public int selectedIndex = 0;

    public FilterAdapter(Context context, List filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        int imageRes;
        // The drawable is chosen by ordinal, so reordering FilterType shifts every thumbnail;
        // ordinal 0 and any ordinal above 30 fall to img_default.
        switch (((FilterType) filters.get(position)).ordinal()) {
            case 1:
                imageRes = R.drawable.img_bilateral_blur;
                break;
            case 2:
                imageRes = R.drawable.img_box_blur;
                break;
            case 3:
                imageRes = R.drawable.img_brightness;
                break;
            case 4:
                imageRes = R.drawable.img_bulge;
                break;
            case 5:
                imageRes = R.drawable.img_cga;
                break;
            case 6:
                imageRes = R.drawable.img_contrast;
                break;
            case 7:
                imageRes = R.drawable.img_filter_grp_sample;
                break;
            case 8:
                imageRes = R.drawable.img_gamma;
                break;
            case 9:
                imageRes = R.drawable.img_gaus_filter;
                break;
            case 10:
                imageRes = R.drawable.img_gray_scale;
                break;
            case 11:
                imageRes = R.drawable.img_haze;
                break;
            case 12:
                imageRes = R.drawable.img_high_light_shadow;
                break;
            case 13:
                imageRes = R.drawable.img_hue;
                break;
            case 14:
                imageRes = R.drawable.img_invert;
                break;
            case 15:
                imageRes = R.drawable.img_luminance;
                break;
            case 16:
                imageRes = R.drawable.img_lumin_thresh;
                break;
            case 17:
                imageRes = R.drawable.img_mono;
                break;
            case 18:
                imageRes = R.drawable.img_opacity;
                break;
            case 19:
                imageRes = R.drawable.img_posterize;
                break;
            case 20:
                imageRes = R.drawable.img_rgb;
                break;
            case 21:
                imageRes = R.drawable.img_saturation;
                break;
            case 22:
                imageRes = R.drawable.img_sepia;
                break;
            case 23:
                imageRes = R.drawable.img_sharp;
                break;
            case 24:
                imageRes = R.drawable.img_solarize;
                break;
            case 25:
                imageRes = R.drawable.img_tone_curve;
                break;
            case 26:
                imageRes = R.drawable.img_tone;
                break;
            case 27:
                imageRes = R.drawable.img_vibrance;
                break;
            case 28:
                imageRes = R.drawable.img_vignete;
                break;
            case 29:
                imageRes = R.drawable.img_white_balance;
                break;
            case 30:
                imageRes = R.drawable.img_zoom_blur;
                break;
            default:
                imageRes = R.drawable.img_default;
                break;
        }

        holder.image.setImageResource(imageRes);

        // The label comes from the constant's name, e.g. a constant named A_B is shown as "A B".
        holder.name.setText(((FilterType) this.filters.get(position)).name().replace("_", " "));
        int selected = this.selectedIndex;

        TextView filterNameView = holder.name;

        // The selected filter name is drawn with a gradient, the others in white.
        if (position == selected) {
            String startColor = "#00F2FE";
            String endColor = "#4FACFE";
            float origin = 0.0F;

            float lineHeight = filterNameView.getLineHeight();

            int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};

            float[] positions = new float[]{origin, 1.0F};

            Shader.TileMode tileMode = Shader.TileMode.CLAMP;

            // A vertical gradient from the top of the text (y 0) down one line height, so a
            // single-line name runs from the first colour at the top to the second at the bottom;
            // CLAMP extends the end colours beyond that band.
            LinearGradient linearGradient = new LinearGradient(origin, origin, origin, lineHeight, colors, positions, tileMode);
            filterNameView.getPaint().setShader(linearGradient);
        } else {
            // The shader must be cleared because a recycled holder may still carry the gradient of
            // a previously selected row; the white colour only shows once the shader is gone.
            filterNameView.getPaint().setShader(null);
            filterNameView.setTextColor(Color.WHITE);
        }

        View itemView = holder.itemView;

        // The listener keeps the bind-time position, so the list relies on the full rebind after
        // each click to keep positions and highlight current.
        ItemClickListener itemClickListener = new ItemClickListener(this, position, 0);

        itemView.setOnClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutRes = R.layout.layout_filter;

        // Inflated with the adapter's context; attachToRoot false lets RecyclerView add the view
        // itself.
        LayoutInflater layoutInflaterFromContext = LayoutInflater.from(this.context);

        View inflatedView = layoutInflaterFromContext.inflate(layoutRes, parent, false);

        return new FilterViewHolder(inflatedView);
    }
}
