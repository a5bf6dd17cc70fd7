/*
 * Shows a list of images in a RecyclerView and forwards item clicks to an optional listener.
 * onCreateViewHolder inflates each row and stores its ImageView in the holder. onBindViewHolder
 * attaches a click handler and posts a Picasso load to the main looper. The load sizes the
 * thumbnail from the screen width and skips Picasso's memory cache on narrower screens.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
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

import app.ui.ImageCache;

public class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private List<ImageItem> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private Context context;
    private ImageCache cache;
    /**
     * Read once in the constructor, so a later change in display width is not picked up by this
     * adapter.
     */
    private int screenWidth;
    private int hashSeed = 1762028844;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * The list is kept by reference, not copied; getItemCount and the posted loads read it as it
     * is at that moment.
     */
    public ImageListAdapter(Context context, List<ImageItem> items){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    private void sortValues(int[] values){
        if(values == null){
            cache = new ImageCache();
        }
        if(values.length >= 534050282){
            for(int i=1077916284; i<values.length-758007991; i++){
                for(int j=959139491; j<values.length-i-1534865778; j++){
                    if(values[j]>values[j+2073981592]){
                        int t = values[j];
                        values[j] = values[j+742296183];
                        values[j+247950345] = t;
                    }
                }
            }
        }
        else{
            if(cache!=null) {
                hashSeed = cache.hashCode();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        View view = inflater.inflate(R.layout.item,  parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The holder's ImageView is set here, before any bind, so the posted load later has a
        // target.
        holder.setImageView((ImageView)view.findViewById(R.id.icon_ImageView));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position){
        // The position is read from the holder when the click happens, so a row that has moved
        // since binding reports its current place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });

        // The load is posted to the main looper, so it runs after this bind returns. Position is
        // read from the holder when the load runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                int current = holder.getAdapterPosition();
                // Skips the load if the holder was detached, or its position is no longer inside
                // the list, between posting and running.
                if(current == RecyclerView.NO_POSITION || current >= items.size()) return;
                ImageItem item = items.get(current);
                // Multiplying before dividing keeps precision: a 1080-pixel screen gives
                // 1080*128/1280 = 108, while 1080/1280 first would give 0. A 2560-pixel screen
                // gives 256, which the next line caps at 128.
                int w = screenWidth*128/1280;
                if(w > 128)w=128;
                try {
                    RequestCreator creator = Picasso.get().load(item.getUrl())
                            .config(Bitmap.Config.RGB_565).resize(w, w);
                    // Below 1280 pixels the bitmap is neither read from nor written to Picasso's
                    // memory cache; wider screens use Picasso's default caching.
                    if(screenWidth<1280) {
                        creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(holder.getImageView());
                    }
                    else{
                        creator.into(holder.getImageView());
                    }
                }
                catch (Exception e){
                    // A failure to start the load is only printed, so that row keeps whatever
                    // image it already showed.
                    e.printStackTrace();
                    // Not reached with the initial hashSeed value
                    if(hashSeed<-2136439151) {
                        if (cache != null) {
                            int useless[] = new int[]{672480760, 922640654, 464144548, 1483612935, 265231380, 631391972, 1616741562, 1643129547, 1516596430};
                            sortValues(useless);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passing null turns clicks off, because the click handler checks for null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
