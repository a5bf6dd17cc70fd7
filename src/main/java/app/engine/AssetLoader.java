/*
 * Static helpers for loading raw bytes and building text from four string tables. init must run
 * first: it stores the activity and its asset manager, creates the cache, makes sure the tables
 * exist, then fills them through loadTables. The many append methods write into the caller's
 * StringBuilder by joining table entries: header entries as keys, a value entry and a fallback
 * entry on either side of an argument, or fixed footer entries. The byte readers look in the
 * activity's data directory before the bundled assets and read the whole stream into memory
 * through StreamReader. release nulls the tables, and append calls then throw until init runs
 * again.
 */
package app.engine;

import android.content.res.AssetManager;
import android.os.Environment;

import com.SelleNex.SBB1Vruefyb6bdoBm.appcore.BaseGameActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.data.PackageRegistry;
import app.data.StreamReader;

public final class AssetLoader
{
    private static BaseGameActivity game;
    private static AssetManager assets;
    private static String basePath;
    private static long timestamp;
    /**
     * Created in init and cleared in release, so release before any init throws
     * NullPointerException.
     */
    private static HashMap<byte[], String> cache;

    public static void init (BaseGameActivity activity)
    {
        game = activity;
        assets = activity.getResources ().getAssets ();
        cache = new HashMap <>();

        // The arrays are rebuilt here only when release has nulled them, so init after release
        // restores lookups before loadTables writes into them.
        if (headerNames == null) headerNames = new String [16];
        if (valueNames == null) valueNames = new String [16];
        if (fallbackNames == null) fallbackNames = new String [16];
        if (footerNames == null) footerNames = new String [17];

        loadTables ();
    }

    /**
     * Appends headerNames[i] only when set, so an unloaded entry adds nothing; i must be 0..15,
     * and a negative byte throws.
     */
    public static StringBuilder appendKey (StringBuilder stringBuilder, byte i)
    {
        if (headerNames [i] != null)
        {
            stringBuilder.append (headerNames [i]);
        }

        return stringBuilder;
    }

    /**
     * Unlike appendKey, this also tolerates a null array, so it still works after release.
     */
    private static StringBuilder appendValue (StringBuilder stringBuilder, byte i)
    {
        if (valueNames != null)
        {
            if (valueNames [i] != null)
            {
                stringBuilder.append (valueNames [i]);
            }
        }

        return stringBuilder;
    }

    private static StringBuilder appendFallback (StringBuilder stringBuilder, byte i)
    {
        if (fallbackNames [i] != null)
        {
            stringBuilder.append (fallbackNames [i]);
        }

        return stringBuilder;
    }

    /**
     * Footer entries are appended without a null check: an unset entry adds the text "null", as
     * StringBuilder does for a null String.
     */
    public static StringBuilder appendStart (StringBuilder stringBuilder)
    {
        stringBuilder.append (footerNames [2]);
        return stringBuilder;
    }

    public static StringBuilder appendHeader (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 4).append (footerNames [4]);
    }

    public static StringBuilder appendGap (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 4).append (footerNames [3]);
    }

    public static StringBuilder appendMarker (StringBuilder stringBuilder)
    {
        // Two key entries, 6 and then 10, go before the footer.
        return appendKey (appendKey (stringBuilder, (byte) 6), (byte) 10).append (footerNames [7]);
    }

    public static StringBuilder appendTail (StringBuilder stringBuilder)
    {
        return appendKey (appendKey (stringBuilder, (byte) 6), (byte) 11).append (footerNames [8]);
    }

    public static StringBuilder appendFooter (StringBuilder stringBuilder)
    {
        return appendKey (appendKey (stringBuilder, (byte) 6), (byte) 12).append (footerNames [9]);
    }

    public static StringBuilder appendSuffixTag (StringBuilder stringBuilder)
    {
        return appendKey (appendKey (stringBuilder, (byte) 6), (byte) 13).append (footerNames [10]);
    }

    public static StringBuilder appendShortValue (StringBuilder stringBuilder, short i)
    {
        // Value appenders share one shape, with keys first and then the value entry, the argument,
        // and the fallback entry of the same index; here that is key 6, key 9, value 6, i,
        // fallback 6.
        return appendFallback (appendValue (appendKey (appendKey (stringBuilder, (byte) 6), (byte) 9), (byte) 6).append (i), (byte) 6);
    }

    public static StringBuilder appendPairInt (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (appendKey (appendKey (stringBuilder, (byte) 6), (byte) 14), (byte) 8).append (i), (byte) 8);
    }

    public static StringBuilder appendZero (StringBuilder stringBuilder, int i)
    {
        // Takes no key prefix, only the pair at index 0 around the argument.
        return appendFallback (appendValue (stringBuilder, (byte) 0).append (i), (byte) 0);
    }

    public static StringBuilder appendIndexInt (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 1).append (i), (byte) 1);
    }

    public static StringBuilder appendCount (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (appendKey (stringBuilder, (byte) 5), (byte) 3).append (i), (byte) 3);
    }

    public static StringBuilder appendLongInt (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (appendKey (stringBuilder, (byte) 6), (byte) 4).append (i), (byte) 4);
    }

    public static StringBuilder appendNumber (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (appendKey (stringBuilder, (byte) 6), (byte) 5).append (i), (byte) 5);
    }

    public static StringBuilder appendInt (StringBuilder stringBuilder, int i)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 7).append (i), (byte) 7);
    }

    public static StringBuilder appendShortSeparator (StringBuilder stringBuilder, short s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 10).append (s), (byte) 10);
    }

    public static StringBuilder appendStrippedSeparator (StringBuilder stringBuilder, String s)
    {
        // The argument passes through stripExtension, so "icon.png" is appended as "icon".
        return appendFallback (appendValue (stringBuilder, (byte) 10).append (stripExtension (s)), (byte) 10);
    }

    public static StringBuilder appendShort (StringBuilder stringBuilder, short s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 11).append (s), (byte) 11);
    }

    public static StringBuilder appendStripped (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 11).append (stripExtension (s)), (byte) 11);
    }

    public static StringBuilder appendRaw (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 13).append (s), (byte) 13);
    }

    public static StringBuilder appendStringValue (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 14).append (s), (byte) 14);
    }

    public static StringBuilder appendLabel (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 15).append (s), (byte) 15);
    }

    public static StringBuilder appendTokenString (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 12).append (s), (byte) 12);
    }

    public static StringBuilder appendString (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (stringBuilder, (byte) 2).append (s), (byte) 2);
    }

    public static StringBuilder appendKeyed (StringBuilder stringBuilder, String s)
    {
        // Key 8 comes first, then appendString wraps s in value 2 and fallback 2.
        return appendString (appendKey (stringBuilder, (byte) 8), s);
    }

    public static StringBuilder appendTaggedString (StringBuilder stringBuilder, String s)
    {
        return appendFallback (appendValue (appendKey (stringBuilder, (byte) 7), (byte) 9).append (s), (byte) 9);
    }

    public static StringBuilder appendTrailer (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 7).append (footerNames [13]);
    }

    public static StringBuilder appendEnd (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 1).append (footerNames [15]);
    }

    public static StringBuilder appendLineEnd (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 1).append (footerNames [16]);
    }

    public static StringBuilder appendSpace (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 7).append (footerNames [11]);
    }

    public static StringBuilder appendSeparator (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 5).append (footerNames [5]);
    }

    public static StringBuilder appendPrefix (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 6).append (footerNames [6]);
    }

    public static StringBuilder appendSuffix (StringBuilder stringBuilder)
    {
        return appendKey (stringBuilder, (byte) 7).append (footerNames [12]);
    }

    /**
     * Cuts from the last '.' on, so "a.b.png" becomes "a.b" and ".png" becomes ""; null, empty and
     * dotless names come back unchanged.
     */
    public static String stripExtension (String s)
    {
        if ((s != null) && (s.length () > 0))
        {
            int i = s.lastIndexOf ('.');
            if (i > -1 && i < s.length ())
            {
                s = s.substring (0, i);
            }
        }

        return s;
    }

    /**
     * Returns the manager stored by init, and null before init.
     */
    public static AssetManager getAssets2 ()
    {
        return assets;
    }

    /**
     * Afterwards any append that reaches appendKey, appendFallback or a footer throws
     * NullPointerException until init recreates the arrays.
     */
    public static void release ()
    {
        basePath = null;
        cache.clear ();
        cache = null;

        fallbackNames = null;
        footerNames = null;
        headerNames = null;
        valueNames = null;
    }

    public static void setTimestamp (long ts)
    {
        timestamp = ts;
    }

    /**
     * Works under the activity's files root, not the data directory that the readers check;
     * nothing happens when the file is absent.
     */
    public static void deleteFile (String name)
    {
        File external = externalFile (name);
        if (external.exists ())
        {
            external.delete ();
        }
    }

    public static File externalFile (String name)
    {
        return new File (game.getFilesRoot (), name);
    }

    /**
     * The readers look here first, before the bundled assets.
     */
    public static File dataFile (String name)
    {
        return new File (getDataDirectory (), name);
    }

    public static String getBasePath ()
    {
        // Built once from the external storage directory and the package name, then reused for
        // later calls.
        if (basePath == null)
        {
            basePath = Environment.getExternalStorageDirectory ().toString () + "/bitgame/bin/" + game.getPackageName () + "/";
        }

        return basePath;
    }

    public static String getDataDirectory ()
    {
        return game.getDataRoot ();
    }

    /**
     * Holds the whole content in memory; returns null when neither the data file nor the asset
     * could be opened.
     */
    public static InputStream openStream (String path, String name)
    {
        byte [] data = readBytes (path, name);

        if (data != null)
        {
            return new ByteArrayInputStream (data);
        }

        return null;
    }

    public static InputStream openInputStream (String name)
    {
        byte [] data = readAssetBytes (name);

        if (data != null)
        {
            return new ByteArrayInputStream (data);
        }

        return null;
    }

    /**
     * A file in the data directory wins; otherwise the asset named headerNames[0] plus assetPath
     * is opened. If opening the file throws, the outer catch tries that same asset, so either
     * failure path ends in the asset lookup, and null is returned when it fails too.
     */
    public static byte [] readAssetBytes (String assetPath)
    {
        InputStream inputStream = null;

        try
        {
            File buf = dataFile (assetPath);
            if (buf.exists ())
            {
                inputStream = new FileInputStream (buf);
            }
            else
            {
                try
                {
                    inputStream = assets.open (headerNames [0] + assetPath);
                }
                catch (IOException e)
                {
                    e.printStackTrace ();
                }
            }
        }
        catch (Exception e)
        {
            try
            {
                inputStream = assets.open (headerNames [0] + assetPath);
            }
            catch (IOException exc)
            {
                exc.printStackTrace ();
            }
        }

        if (inputStream != null)
        {
            StreamReader stream = StreamReader.getInstance ();
            return stream.readAll(inputStream);
        }

        return null;
    }

    /**
     * Same lookup as readAssetBytes, but the asset path is path plus name with no table prefix,
     * and one catch covers both sources.
     */
    public static byte [] readBytes (String path, String name)
    {
        InputStream inputStream = null;

        try
        {
            File buf = dataFile (name);

            if (buf.exists ())
            {
                inputStream = new FileInputStream (buf);
            }
            else
            {
                inputStream = assets.open (path + name);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }

        if (inputStream != null)
        {
            StreamReader stream = StreamReader.getInstance ();
            return stream.readAll(inputStream);
        }

        return null;
    }

    /**
     * Returns filename unchanged; key plays no part in the result.
     */
    public static String resolveString (String key, String filename)
    {
        return filename;
    }

    // Reads the string tables: 16 keys, 16 value/fallback pairs, then 17 footers.
    private static void loadTables ()
    {
        // Without a data key the tables keep their current entries.
        String dataKey = PackageRegistry.dataKey;
        if (dataKey != null)
        {
            // Characters 8 to 23 of the key name the table file. A key shorter than 24 characters
            // throws here, outside the try, so the exception leaves init.
            String tableFile = dataKey.substring (8, 24);

            try
            {
                // An empty path makes the asset fallback look for tableFile at the assets root.
                InputStream inputStream = AssetLoader.openStream ("", tableFile);

                if (inputStream != null)
                {
                    DataInputStream dataStream = new DataInputStream (inputStream);

                    // readUTF calls must follow the file's order exactly. A short file throws
                    // EOFException partway, so entries read before it stay set, the rest keep
                    // earlier values, and the catch only prints.
                    for (int i = 0; i < 16; i++)
                    {
                        String key = dataStream.readUTF ();
                        headerNames [i] = key;
                    }

                    for (int i = 0; i < 16; i++)
                    {
                        String value = dataStream.readUTF ();
                        valueNames [i] = value;

                        String fall = dataStream.readUTF ();
                        fallbackNames [i] = fall;
                    }

                    for (int i = 0; i < 17; i++)
                    {
                        String str = dataStream.readUTF ();
                        footerNames [i] = str;
                    }

                    // Closing happens only when every read succeeds.
                    dataStream.close ();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace ();
            }
        }
    }

    /**
     * Allocated when the class loads, so appends before init add nothing for key, value and
     * fallback entries and add "null" for footers.
     */
    public static String [] headerNames = new String [16];
    public static String [] valueNames = new String [16];
    public static String [] fallbackNames = new String [16];
    public static String [] footerNames = new String [17];
}
