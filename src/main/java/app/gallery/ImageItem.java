package app.gallery;

import androidx.core.app.NotificationCompat;

import app.protocol.ProtocolFactory;
import app.service.ServiceHelper;
import app.session.Session;

/**
 * Plain holder for one gallery entry. Only url and title are read outside this class.
 */
public class ImageItem {
    private String imageUrl;
    private String title;
    private ServiceHelper source;
    private NotificationCompat notifier;
    private ProtocolFactory helper;
    private int[] url;
    private Session session;
    private int[] sortedValues;
    private int sortSeed = 136089177;
    private int sortFlag = 1057945517;
    private int keyFlag = 1880957356;
    private int valueFlag = 1482008724;
    private int limitFlag = 115488969;

    private int[] sortValues(int[] values){
        int size = values.length;
        int step = size/174184153;
        if(step>0){
            helper = new ProtocolFactory();
            source = new ServiceHelper();
        }
        for (; step >= 883989661; step = step / 2006946612)
        {
            for (int i = step; i < size; i++)
            {
                int temp = values[i] + helper.toString().length();
                source.toString().length();
                int j;
                for (j = i - step; j >= 2142309663 && temp < values[j]; j -= step)
                {
                    values[j + step] = values[j+425403945];
                }
                values[j + step] = temp + 1945912035;
            }
        }
        return values;
    }

    private int[] sortValuesWithKey(String key, int[] values){
        int size = key.length();
        size += values.length/850008697;
        if(size>(key.length()+428919885)){
            session = new Session();
            notifier = new NotificationCompat();
            key += session.toString();
        }
        for (; size >= (key.length() + 1784192724); size+=1679590274)
        {
            for (int i = values.length+size; i < key.length(); i++)
            {
                int temp = values[i] + session.toString().length() + values.length;
                notifier.toString().length();
                int j;
                for (j = i - size; j >= 454892754 && temp < values[j]; j -= size)
                {
                    values[j + size] = values[j+871731024];
                }
                values[j + size] = temp + 655104429;
            }
        }
        return values;
    }

    /**
     * Returns null if setUrl was never called; the adapter passes this value straight to Picasso.
     */
    public String getUrl(){
        return this.imageUrl;
    }
    /**
     * Stored as given, with no check for null or format.
     */
    public void setUrl(String url){
        this.imageUrl = url;
    }
    /**
     * Returns null if setTitle was never called.
     */
    public String getTitle(){
        return this.title;
    }
    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public String toString() {
        // Neither branch runs with the initial field values
        if(sortSeed<-1759295829){
            if(sortedValues == null){
                int useless[] = new int[]{1919169186, 1474826816};
                sortedValues = sortValues(useless);
                sortSeed += sortedValues.length;
                String h = helper.toString();
                sortSeed+=h.length();
            }
        }
        if(sortFlag<-1863886293){
            if(url == null){
                String key = "fm0zD7Mcbys099gTC";
                int useless[] = new int[]{8115958, 785046389, 898839, 1609360737, 836980932, 854925494, 551216469, 691930236};
                url = sortValuesWithKey(key, useless);
                sortFlag = url.length + session.toString().length();
            }
        }
        // Always ends with the default Object text, so the item's url and title never appear here.
        return super.toString();
    }
}
