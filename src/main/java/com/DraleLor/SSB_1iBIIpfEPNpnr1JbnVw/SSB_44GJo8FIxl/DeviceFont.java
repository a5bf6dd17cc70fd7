/*
 * Loads the fonts listed in a binary font list and wraps each one as an IFont that can measure
 * text and be resized. The static initialize reads a count from the list, and each instance's
 * initialize then reads its own font name and default size from the same stream, so the entries
 * must be read in order. The loaded fonts are kept in one static array that the lookup methods
 * share, and destroy disposes them all. Sizes are applied as a scale relative to the default size
 * read for that font.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceFont implements IFont {

  /**
   * size is the size last applied by setSize and starts at 0; defaultSize is the size the font
   * file was built for.
   */
  private int size, defaultSize;
  private BitmapFont bitmapFont;
  private GlyphLayout glyphLayout;
  private float scale;
  private static DeviceFont[] deviceFonts;

  private DeviceFont() {
  }

  /**
   * The font file is taken from the first of these that exists: SD path plus data folder, internal
   * data folder, SD path plus base folder, internal base folder. The last internal handle is used
   * without a further check.
   */
  private void initialize(DataInputStream dis, String s_sDataPath) throws IOException {
    glyphLayout = new GlyphLayout();

    // Initialize bitmap font
    StringBuilder sb = new StringBuilder();
    String fontName = dis.readUTF();
    defaultSize = dis.readByte();
    StringBuilder fontPath = ResourceMaster.getFolder(sb, (byte) 1).append(s_sDataPath).append("/").append(fontName);
    String fontPathStr = fontPath.toString();
    // insert(0, ...) changes fontPath itself, so fontPathStr was captured beforehand to keep the
    // relative form for the internal lookup.
    FileHandle fontFile = Gdx.files.absolute(fontPath.insert(0, ResourceMaster.getSDPath()).toString());
    // If custom resource not exist, use Default one. 
    if (!fontFile.exists()) {
      fontFile = Gdx.files.internal(fontPathStr);
      if (!fontFile.exists()) {
        // The builder is cleared so that the base folder path is rebuilt without the data path.
        fontPath.delete(0, fontPath.length());
        fontPath = ResourceMaster.getFolder(fontPath, (byte) 1).append(fontName);
        fontPathStr = fontPath.toString();
        fontFile = Gdx.files.absolute(ResourceMaster.getSDPath() + fontPathStr);
        // If custom resource not exist, use Default one. 
        if (!fontFile.exists()) {
          fontFile = Gdx.files.internal(fontPathStr);
        }
      }
    }
    bitmapFont = new BitmapFont(fontFile);
    // Fractional positions keep scaled glyphs from snapping to whole pixels.
    bitmapFont.setUseIntegerPositions(false);
    
    // Linear filtering on every page texture smooths the glyphs when the font is scaled.
    for (TextureRegion tr : bitmapFont.getRegions()) {
        tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
   
  }

  /**
   * initialize must have loaded at least one font first, because the array is null until a font
   * list is read.
   */
  public static IFont getDefaultFont() {
    return deviceFonts[0];
  }

  public static IFont getFont(int fontIndex) {
    return deviceFonts[fontIndex];
  }

  public static DeviceFont[] getDeviceFonts() {
    return deviceFonts;
  }

  /**
   * Any exception is printed and swallowed. Fonts that were read before the failure stay in the
   * array, and the later slots remain null.
   */
  public static void initialize(String s_sDataPath) {
    try {
      StringBuilder sb = new StringBuilder();
      String binFontPath = ResourceMaster.getFile_multifontsbin(sb).toString();
      InputStream is = ResourceMaster.getResourceAsStream(binFontPath);

      if (is != null) {
        DataInputStream dis = new DataInputStream(is);
        int binFontCount = dis.readShort();

        deviceFonts = new DeviceFont[binFontCount];
        for (int i = 0; i < binFontCount; i++) {
          deviceFonts[i] = new DeviceFont();
          deviceFonts[i].initialize(dis, s_sDataPath);
        }
        dis.close();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void destroy() {
    if (deviceFonts != null) {
      for (int i = 0; i < deviceFonts.length; i++) {
        if (deviceFonts[i] != null) {
          deviceFonts[i].dispose();
        }
        deviceFonts[i] = null;
      }
      deviceFonts = null;
    }
  }
  
  @Override
  public int stringWidth(CharSequence s) {
    glyphLayout.setText(bitmapFont, s);
    // The width is truncated, so 12.7 becomes 12.
    return (int) glyphLayout.width;
  }
  
  public int substringWidth(String s, int offset, int length) {
    // The font's shared cache is cleared first so that earlier text does not affect the measured
    // block. Characters from offset up to offset + length (exclusive) are laid out.
    bitmapFont.getCache().clear();
    return (int) bitmapFont.getCache().addText(s, 0, 0, offset, offset + length, 0, Align.left, false).width;
  }

  @Override
  public int getHeight() {
    // This is the cap height of capital letters, not the line spacing returned by getLineHeight.
    return (int) bitmapFont.getCapHeight();
  }

  @Override
  public int getLineHeight() {
    return (int) bitmapFont.getLineHeight();
  }

  public BitmapFont getBitmapFont() {
    return bitmapFont;
  }

  @Override
  public void setSize(int size) {
    if (this.size != size) {
      // For example, with defaultSize 16 and size 24 the scale is 1.5. The work is skipped when
      // the size is unchanged.
      scale = (float)size / defaultSize;
      bitmapFont.getData().setScale(scale, scale);
      this.size = size;
    }
  }
  
  @Override
  public void setScale(float scaleX, float scaleY) {
    // The factors multiply the size scale, so a size scale of 1.5 with scaleX 2 gives 3.
    bitmapFont.getData().setScale(scaleX * scale, scaleY * scale);
  }

  @Override
  public int getSize() {
    return size;
  }
  
  @Override
  public void dispose() {
    glyphLayout = null;
    if (bitmapFont != null) {
      bitmapFont.dispose();
      bitmapFont = null;
	}
  }
}
