/*
 * Loads image files into textures once per file name and hands back the same texture on later
 * calls. Each texture is cached in a LongMap under a hash of the file name and is also registered
 * as owned in a shared ItemsManager. Both fields are static, so every caller shares one cache, and
 * a single dispose call frees every texture at once.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.LongMap;

/**
 * 管理资源的加载工具类  
 * 
 * */
public class ShaderResourceFactory {
	
	/* 用于管理加载的Texture */
    private static ItemsManager<Texture> textures = new ItemsManager<Texture>();
    /* 缓存，避免同一张图片重复创建 */
    private static LongMap<Texture> textureCache = new LongMap<Texture>();
    
    /**
     * 创建一个新的Texture
     */
	public static Texture newTexture( String sFileName, final boolean mipMaps )
	{
		// A cached texture is returned as it is, so the mipMaps flag of the first call for a name
		// sets the filtering for every later call with that name.
		Texture rst = textureCache.get(Hash.APHash(sFileName));
		
		if ( rst != null ) {
			return rst;
		}
		

		
		final byte[] buf = ResourceMaster.getResourceAsBytes( ShaderLoader.BasePath , sFileName );
		final Pixmap pixmap = new Pixmap( buf , 0 , buf.length );
		rst = new Texture(pixmap, Pixmap.Format.RGBA8888, mipMaps);
		// The pixels were uploaded when the Texture was built, so the Pixmap is no longer needed.
		pixmap.dispose();//release
		
		if ( mipMaps )
			rst.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Nearest);
		else
			rst.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		// Added as owned, so textures.dispose() in dispose frees it.
		textures.add(rst);
		textureCache.put(Hash.APHash(sFileName), rst);
		return rst;
	}

	/* 释放所有资源 */
	public static void dispose()
	{
		textures.dispose();
		textures = null;
		
		textureCache.clear();
		textureCache = null;
	}
}
