/*
 * Loads a table of strings from a bundled resource into the public Strings array, with each int
 * constant naming an index into it. loadStrings must run before any entry is read; until then
 * Strings is null.
 */
package com.game.resources;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StringTable
{
  public static final int AD = 27;
  public static final int ADPIC = 22;
  public static final int ADS_PATH = 9;
  public static final int ADURL = 21;
  public static final int AD_ = 6;
  public static final int AD_BANNERVISIBLE = 7;
  public static final int AD_ENABLED = 14;
  public static final int AD_ICON = 16;
  public static final int AD_LARGEPICURL = 11;
  public static final int AD_MULTIADS_VISIBLE = 8;
  public static final int AD_NAME = 10;
  public static final int AD_PACKAGE_NAME = 13;
  public static final int ANDROID_INTENT_ACTION_VIEW = 39;
  public static final int CLICKGAMEEXITCANCEL = 32;
  public static final int CLICKGAMEEXITMOREGAME = 33;
  public static final int CLICKGAMEEXITOK = 31;
  public static final int CLICKGAMEEXITPICAD = 34;
  public static final int CLICKMOREGAME = 24;
  public static final int COM_ANDROID_VENDING = 36;
  public static final int COM_ANDROID_VENDING_ASSETBROWSERACTIVITY = 37;
  public static final int FALSE = 18;
  public static final int FB_ISLOGGEDIN = 57;
  public static final int FB_LOGIN = 56;
  public static final int GAMEEXIT = 2;
  public static final int GAMEPLUS = 3;
  public static final int GAMESERVICE_ = 55;
  public static final int GAMESERVICE_DISPLAYINGACHIEVEMENTS = 52;
  public static final int GAMESERVICE_DISPLAYINGLEADERBOARDS = 54;
  public static final int GAMESERVICE_INCREMENTACHIEVEMENTS = 51;
  public static final int GAMESERVICE_SUBMITSCORELEADERBOARDS = 53;
  public static final int GAMESERVICE_UNLOCKACHIEVEMENTS = 50;
  public static final int GETITONGOOGLEPLAY = 38;
  public static final int JSONOBJECT_NULL_OR_ADENABLED_FALSE = 20;
  public static final int KEY = 40;
  public static final int LOCAL_HS_AD_JSON = 4;
  public static final int LOGIN_ = 58;
  /**
   * Matches the array size allocated in loadStrings, so valid indices are 0 through 61.
   */
  public static final int MAX = 62;
  public static final int MAX_BANNER_ID = 60;
  public static final int MAX_INTER_ID = 59;
  public static final int MAX_REWARD_ID = 61;
  public static final int MOREGAME = 1;
  public static final int NO = 44;
  public static final int NO_AD = 23;
  public static final int NULL = 5;
  public static final int OPEN_RAND_REWARD_AD = 25;
  public static final int OPEN_URL = 26;
  public static final int PACKAGENAME = 0;
  public static final int PAYFAILED = 46;
  public static final int PAYSUSSESS = 47;
  public static final int RAND_REWARD_AD = 15;
  public static final int REFERRER_UTM_SOURCE3D = 35;
  public static final int SHOWCHARGEDIALOG = 45;
  public static final int SHOWGAMEEXITNOAD = 30;
  public static final int SHOWGAMEEXITNOPICAD = 28;
  public static final int SHOWGAMEEXITPICAD = 29;
  public static final int SHOW_HS_FULLSCREEN_AD = 19;
  public static String[] Strings;
  public static final int TARGET_URL = 12;
  public static final int TRUE = 17;
  public static final int WATCH = 41;
  public static final int WATCHEND = 49;
  public static final int WATCHINCENTIVIZEDAD = 48;
  public static final int WATCH_AD = 42;
  public static final int YES = 43;
  
  // Reads the string table once, one entry per line, indexed by the constants above.
  public static void loadStrings()
  {
    // A non-null array means an earlier call already ran, even one that failed partway, because
    // the array is assigned before the resource is opened.
    if (Strings != null) {
      return;
    }
    try
    {
      // Allocated before reading, so entries past the file's last line stay null.
      Strings = new String[62];
      InputStream inputStream = ResourceMaster.getResourceAsStream("BNX/", "IrBicx.oo");
      // InputStreamReader without a charset decodes with the platform default charset.
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      // There is no upper bound here: a 63rd line would index past the array, and that exception
      // lands in the catch below, leaving the first 62 entries filled.
      for (int i = 0;; i++)
      {
        String str = reader.readLine();
        if (str == null) {
          break;
        }
        // Line i of the file becomes entry i, so the order of lines must match the constants; for
        // example, the first line is PACKAGENAME (0).
        Strings[i] = str;
      }
      reader.close();
      return;
    }
    catch (Exception e)
    {
      // The error is printed and swallowed, and Strings stays as the partly filled array, so the
      // guard above prevents any retry.
      e.printStackTrace();
    }
  }
}
