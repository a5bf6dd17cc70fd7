/*
 * Static helpers that split a file name at its last dot, returning the input unchanged when it is
 * null, empty or has no dot.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_55OPvtITHCuCSYmtS;

public final class Path
{
  public static String getExtension(String str)
  {
    if ((str != null) && (str.length() > 0))
    {
      int i = str.lastIndexOf('.');
      // A trailing dot keeps the whole string, so "a." is returned as "a.".
      if ((i > -1) && (i < str.length() - 1)) {
        str = str.substring(i + 1);
      }
    }
    return str;
  }
  
  public static String getFileNameWithoutExtension(String str)
  {
    if ((str != null) && (str.length() > 0))
    {
      int i = str.lastIndexOf('.');
      if ((i > -1) && (i < str.length())) {
        str = str.substring(0, i);
      }
    }
    return str;
  }
}
