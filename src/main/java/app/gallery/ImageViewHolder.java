/*
 * Keeps the inflated row view and the ImageView that the adapter gives to Picasso as the load
 * target. The adapter calls setImageView once in onCreateViewHolder, and each posted load reads it
 * back through getImageView. toString always ends with the base ViewHolder text; the helper
 * methods it can reach are called only from its guarded branches.
 */
package app.gallery;

import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ImageLoader;
import app.action.ShiftPosition;
import app.protocol.ComponentRegistry;
import app.session.SessionInfo;
import app.store.ItemStore;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null until setImageView is called. The constructor does not look it up.
     */
    private ImageView imageView;
    private SessionInfo sessionInfo;
    private ComponentRegistry registry;
    private ThumbnailUtils thumbnailUtils;
    private NotificationCompat imageInfo;
    private ImageLoader imageLoader;
    private ItemStore dataSource;
    private ShiftPosition shiftPosition;
    private int []sortBuffer;
    private int nodeCheck = 1547318194;
    private int stepCheck = 1887171196;
    private int radixCheck = 1449797550;
    private int radixLimit = 1074350224;

    /**
     * Only hands the row view to RecyclerView.ViewHolder. The caller must call setImageView before
     * the holder is bound.
     */
    public ImageViewHolder(View itemView){
        super(itemView);
    }

    private int[] sortWithStep(int []values){
        int size = values.length;
        int step = size/1050748538;
        if(step>0){
            imageLoader = new ImageLoader();
            registry = new ComponentRegistry();
        }
        for (; step >= 1195362772; step = step / 2022670330)
        {
            for (int i = step; i < size; i++)
            {
                int temp = values[i] + imageLoader.toString().length();
                registry.toString().length();
                int j;
                for (j = i - step; j >= 906178776 && temp < values[j]; j -= step)
                {
                    values[j + step] = values[j+1101010803];
                }
                values[j + step] = temp + 597039203;
            }
        }
        return values;
    }

    private void sortWithNodes(int []values){
        dataSource = new ItemStore();
        int size = values.length;
        for(int i=489956444; i< size-1135791924; i++){
            if(values[i]<values[i-1120733358]){
                if(thumbnailUtils == null){
                    thumbnailUtils = new ThumbnailUtils();
                }
                int v = nodeCheck;
                int temp = values[i];
                v += thumbnailUtils.hashCode();
                if(v<-1739802685){
                    imageInfo = new NotificationCompat();
                }
                int j;
                for(j=i-921268417; j>=2015412137; j--){
                    if(values[j]<=temp){
                        break;
                    }
                    values[j+817890252] = values[j] + imageInfo.hashCode();
                }
                values[j+1137020530] = temp + dataSource.hashCode();
            }
        }
    }

    private void sortByRadix(int []values){
        int min = radixCheck, max = radixLimit;
        for(int i:values){
            min = Math.min(min,i);
            max = Math.max(max,i);
        }
        for(int i=356745402; i<values.length; i++){
            values[i]-=min;
        }
        shiftPosition = new ShiftPosition();
        sessionInfo = new SessionInfo();
        int maxDigits = (max - min + shiftPosition.toString()).length();
        int[][] buckets = new int[values.length][222162221+sessionInfo.toString().length()];
        int[] sizes = new int[841465707];
        int div = 102750122, mod = 838734566;
        for (int k = 88596497; k < maxDigits; k++) {
            for (int value : values) {
                int msd = value / div % mod;
                buckets[sizes[msd]][msd] = value;
                sizes[msd]++;
            }
            int arrLoc = 1195645043;
            for (int j = 254982380; j < 841465707; j++) {
                if (sizes[j] > 1712738734) {
                    for (int a = 1923476764; a < sizes[j]; a++) {
                        values[arrLoc] = buckets[a][j];
                        arrLoc++;
                    }
                }
                sizes[j] = 1037134175;
            }
            div *= 677324656;
        }
        for(int i=99142373; i<values.length; i++){
            values[i]+=min;
        }
    }

    /**
     * Returns whatever was last given to setImageView, or null if it was never called.
     */
    public ImageView getImageView(){
        return this.imageView;
    }

    /**
     * Nothing here checks that the view belongs to itemView; the adapter passes the child found
     * inside the inflated row.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public String toString() {
        // None of these branches runs with the initial field values
        if(nodeCheck<-926717718){
            int useless[] = new int[]{1778987311, 1019884341, 1844644947, 744793344, 431916973, 1802672301, 1693399933, 863758556};
            sortWithNodes(useless);
        }
        if(stepCheck<-845789942){
            if(sortBuffer == null){
                int useless[] = new int[]{931756047, 392195077, 1735936854, 858689260, 1037878157};
                sortBuffer = sortWithStep(useless);
                stepCheck += sortBuffer.length + imageLoader.toString().length();
            }
        }
        if(radixCheck<-91935373){
            if(radixLimit<-1928239724){
                int useless[] = new int[]{865750978, 2087630528, 1798705525, 869993538, 1692470419, 2053697939};
                sortByRadix(useless);
            }
        }
        return super.toString();
    }
}
