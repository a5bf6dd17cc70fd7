/*
 * RecyclerView adapter that shows one icon per GalleryAdData and forwards item taps to a listener
 * set with setOnItemClickListener. Each icon is loaded with Picasso at a size scaled from screen
 * width, and narrow screens bypass the memory cache.
 */
package com.soldazo.platform.addins.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bitgamesoft.SuperBillyBros.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GalleryAdData> datas;
    private OnItemClickListener onItemClickListener;
    private int screenWidth;

    public GalleryAdapter(Context context, List<GalleryAdData> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        // Screen width is read once here; it later sets the icon size and the caching choice for
        // every bind.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.imageView = v.findViewById(R.id.icon_ImageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // 设置item的点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time instead of capturing the bound one, so a
                    // moved item reports where it is now. It can be -1, which the listener has to
                    // reject.
                    int pos = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            }
        });

        GalleryAdData galleryAdData = datas.get(position);
        // Icon edge scales at 128 px per 1280 px of width, capped at 128. For example, 720 px wide
        // gives 72 px and 1920 px gives 128.
        int iconSize = screenWidth * 128 / 1280;
        if (iconSize > 128) iconSize = 128;

        // RGB_565 uses two bytes per pixel and has no alpha.
        RequestCreator creator = Picasso.with(context).load(galleryAdData.getIconUrl())
                .config(Bitmap.Config.RGB_565)
                .resize(iconSize, iconSize);

        // Below 1280 px width, Picasso neither reads from nor writes to its memory cache, so each
        // bind loads the icon again.
        if (screenWidth < 1280) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.imageView);
        }else {
            creator.into(viewHolder.imageView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        public ViewHolder(View itemView) {

            super(itemView);

        }
    }
}
