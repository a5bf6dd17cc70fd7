package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import android.content.res.AssetManager;
import android.os.Environment;

import com.game.platform.app.Application;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;
import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Decrypt;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/*
 * 资源总管理类，负责资源的加载、卸载以及解密
 */
public final class ResourceMaster {
	public static final byte FOLDER_RES = 0;
	public static final byte FOLDER_CONFIGS = 1;
	public static final byte FOLDER_SHADERS = 2;
	public static final byte FOLDER_ANIMATION = 3;
	public static final byte FOLDER_CHARACTERS = 4;
	public static final byte FOLDER_MAP = 5;
	public static final byte FOLDER_SCENE = 6;
	public static final byte FOLDER_UI = 7;
	public static final byte FOLDER_MEDIA = 8;
	public static final byte FOLDER_AI = 9;
	public static final byte FOLDER_GAMEDATA = 10;
	public static final byte FOLDER_PARTICLE = 11;
	public static final byte FOLDER_PARTICLEEFFECT = 12;
	public static final byte FOLDER_PATH = 13;
	public static final byte FOLDER_SCRIPT = 14;
	public static final byte FOLDER_SPINE = 15;
	public static final byte FOLDER_MAX = 16;
	
	public static final byte FILE_ANIMATION = 0;
	public static final byte FILE_MLG = 1;
	public static final byte FILE_MP3 = 2;
	public static final byte FILE_MAP = 3;
	public static final byte FILE_SCENE = 4;
	public static final byte FILE_SCENE_CUSTOM_CONFIG = 5;
	public static final byte FILE_AI = 6;
	public static final byte FILE_PARTICLEEFFECT = 7;
	public static final byte FILE_SCRIPT = 8;
	public static final byte FILE_UI = 9;
	public static final byte FILE_PNG = 10;
	public static final byte FILE_JPG = 11;
	public static final byte FILE_FRAGMENT = 12;
	public static final byte FILE_VERTEX = 13;
	public static final byte FILE_ATLAS = 14;
	public static final byte FILE_SKEL = 15;
	public static final byte FILE_MAX = 16;
	
	public static final byte FILE_CONFIG_BIN = 0;
	public static final byte FILE_NETWORK_BIN = 1;
	public static final byte FILE_MULTILANGUAGE_BIN = 3;
	public static final byte FILE_TEXT_BIN = 4;
	public static final byte FILE_MAP_BIN = 5;
	public static final byte FILE_SCENE_BIN = 6;
	public static final byte FILE_GAMEDATA_BIN = 7;
	public static final byte FILE_PARTICLE_BIN = 8;
	public static final byte FILE_PARTICLEEFFECT_BIN = 9;
	public static final byte FILE_PATH_BIN = 10;
	public static final byte FILE_GUIDE_BIN = 11;
	public static final byte FILE_MULTIFONTS_BIN= 12;
	public static final byte FILE_UI_JS = 13;
	/**
	 * Bin indices are the values, not the declaration order: 2 sits here and 14 is
	 * FILE_ANTI_CHEATING_CONFIG_XML below. Each value must stay unique and below FILE_BIN_MAX.
	 */
	public static final byte FILE_ANIMATION_BIN = 2;
	public static final byte FILE_SHAPE_PNG = 15;
	public static final byte FILE_STARTUP_JPG = 16;
	public static final byte FILE_BIN_MAX = 17;
	
	public static final byte FILE_ANTI_CHEATING_CONFIG_XML = 14;
	

	
	private static String s_SDPath;
	private static AssetManager s_AssetManager;
	private static long s_ResDate;
	
	private static Application s_Application;
	private static  HashMap<byte[], String> stringHashMap;
	
	public static String[]  s_FolderNames = new String[FOLDER_MAX];
	public static String[] s_FileFrontNames = new String[FILE_MAX];
	public static String[] s_FileExtNames = new String[FILE_MAX];
	public static String[] s_FileBinNames = new String[FILE_BIN_MAX];

	public static void init(final Application application) {
		s_Application = application;
		
		// The asset manager and map must be set before loadResourceStructure, because it reads
		// through getResourceAsBytes.
		s_AssetManager = s_Application.getResources().getAssets();
		stringHashMap = new HashMap<byte[],String>();
		loadResourceStructure();
	}

	public static AssetManager getAssetManager() {
		return s_AssetManager;
	}
	
	private static void loadResourceStructure() {
		if(Crypto.KEY != null) {
			// Characters 8 to 23 of the key, 16 in all, name the structure file, which is read
			// with an empty folder prefix. This line runs outside the try, so a key shorter than
			// 24 characters throws out of init.
			String encryptionKey = Crypto.KEY.substring(8, 24);
			try {
				InputStream inputStream = getResourceAsStream("",encryptionKey);
				if(inputStream != null) {
					DataInputStream dis = new DataInputStream(inputStream);
					
					// The stream holds names in a fixed order: FOLDER_MAX folder names, then
					// FILE_MAX front and extension pairs, then FILE_BIN_MAX bin names, each in
					// readUTF form. Changing any of these counts shifts every later name.
					for(int i = 0; i < ResourceMaster.FOLDER_MAX; i++) {
						ResourceMaster.s_FolderNames[i] = dis.readUTF();
					}
					
					for(int i = 0; i < ResourceMaster.FILE_MAX; i++) {
						ResourceMaster.s_FileFrontNames[i] = dis.readUTF();
						ResourceMaster.s_FileExtNames[i] = dis.readUTF();
					}
					
					for(int i=0;i<ResourceMaster.FILE_BIN_MAX;i++)
					{
						ResourceMaster.s_FileBinNames[i]=dis.readUTF();
					}
					dis.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public static void setResDate(long date) {
		s_ResDate = date;
	}
	
	public static long getResDate() {
		return s_ResDate;
	}

	/**
	 * 先从SD卡读取资源，SD卡没有则从Assets读取
	 */
	public static InputStream getResourceAsStream(final String name) {
		final byte[] bytes = getResourceAsBytes(name);
		if (bytes != null) {
			return new ByteArrayInputStream(bytes);
		}
		return null;
	}
	
	public static String getResourceFullPath(final String name) {
		// Before the structure is loaded the slot is null, and string concatenation then yields
		// "null" followed by name.
		return s_FolderNames[FOLDER_RES] + name;
	}

	/**
	 * 從assets或SD卡读取资源
	 * @return  byte[]
	 */
	public static byte[] getResourceAsBytes(final String name) {
		InputStream is = null;
		try {
		    final File sdFile = getSDFile(name);
		    if (sdFile.exists()) {
		    	is = new FileInputStream(sdFile);
		    }else {
	        	try {
	        	    is = s_AssetManager.open(s_FolderNames[FOLDER_RES] + name);
	        	} catch (IOException ex) {
	        	    ex.printStackTrace();
	        	}
		    }
		} 
		catch (Exception ex) {
			try {
			    is = s_AssetManager.open(s_FolderNames[FOLDER_RES] + name);
			} catch (IOException ex2) {
			    ex2.printStackTrace();
			}
		}
		
		return is == null ? null : Decrypt.getInstance().decrypt(is);
    }		
    
	/**
	 * 從assets或SD卡读取资源
	 * @return byte[]
	 */
	public static byte[] getResourceAsBytes(String resFolderName,String filename) {
		InputStream is = null;
		try {
			// The SD lookup uses filename alone, and resFolderName is only prefixed for the asset
			// path. Unlike the one-argument overload, a failing SD open does not fall back to
			// assets.
			final File sdFile = getSDFile(filename);
			if (sdFile.exists()) {
				is = new FileInputStream(sdFile);
			}else {
				is = s_AssetManager.open(resFolderName +filename);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return is == null ? null : Decrypt.getInstance().decrypt(is);
	}
	
	/**
	 * 从assets或SD卡读取资源
	 * @return InputStream
	 */
	public static InputStream getResourceAsStream(final String resFolderName,final String filename) {
		final byte[] bytes =  getResourceAsBytes(resFolderName,filename);
		if (bytes != null) {
			return new ByteArrayInputStream(bytes);
		}
		return null;
	}
	
	
	/**
	 * 返回游戏存储路径下的虚拟存档文件
	 */
	public static File getVirtualArchiveSDFile(String name) {
		// This uses the Application's storage path, which is separate from the resource path used
		// by getSDFile.
		return new File(s_Application.getStorageSDPath(), name);
	}
	
	public static void deleteVirtualArchiveSDFile(final String name) {
		final File sdFile = getVirtualArchiveSDFile(name);
		if (sdFile.exists()) {
			sdFile.delete();
		}
	}
	
	public static String getResSDPath() {
		if (s_SDPath == null) {
			// The path is computed once and cached until dispose clears it.
			s_SDPath = Environment.getExternalStorageDirectory().toString()+"/bitgame/bin/"+s_Application.getPackageName()+"/";
		}
		return s_SDPath;
	}
	
	public static String getSDPath() {
		// This goes through the Application, so the path cached by getResSDPath here does not
		// affect getSDFile.
		return s_Application.getResSDPath();
	}
	
	/**
	 * 从 getSDPath()return 的路径中找到name
	 */
	public static File getSDFile(String name) {
	   return new File(getSDPath(), name);
	}
	public static void deleteSDFile(final String name) {
		final File sdFile = getSDFile(name);
		if (sdFile.exists()) {
			sdFile.delete();
		}
	}
    public static void deleteSDFile(File rootPath) {
    	if (rootPath.exists()) {
			if (rootPath.isFile()) {
				rootPath.delete();
			} else if(rootPath.isDirectory()){
				final File [] list = rootPath.listFiles();
				if (list == null || list.length == 0) {
					rootPath.delete();
				} else {
					// Children are deleted first because File.delete fails on a non-empty
					// directory. listFiles returns null on an I/O error, and then only the
					// directory delete is tried.
					for (final File file : list) {
						deleteSDFile(file);
					}
					rootPath.delete();
				}	
			}
		}
    }
    
    /**
     * 获得解密后的字符串，并按数组缓存
     */
    public static String getString(byte[] val){
    	// Arrays hash by identity, so the cache hits only when the same array object is passed
    	// again. An equal array held in another instance is decrypted and stored anew. A failed
    	// decryption caches null, and the next call retries it.
    	String s = stringHashMap.get(val);
    	if(s == null){
    		s = decryptString(val);
    		stringHashMap.put(val, s);
    	}
    	return s;
    }
    
    private static String decryptString(byte[] val){
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		 try {
			bais = new ByteArrayInputStream(val);
			 dis = new DataInputStream(bais);
			 // Layout is a signed 16-bit count, then one 32-bit int per char holding the char code
			 // shifted left by one. For example, count 1 and int 130 give "A", since 130 >> 1 =
			 // 65. A negative count yields an empty string. Missing ints raise EOFException, and
			 // the method then returns null.
			 int val_len = dis.readShort();
			 StringBuilder sb = new StringBuilder();
			 for(int i=0; i< val_len; i++){
				 int temp = dis.readInt();
				 sb.append((char)(temp >> 1));
			 }
			 dis.close();
			 bais.close();
			 return sb.toString();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return null;
	}
    
    /**
     * After this, getFolder, getFileExt and getString throw NullPointerException. The name arrays
     * are only allocated in their field initializers, so a later init cannot refill them.
     */
    public static void dispose() {
    	s_SDPath = null;
    	stringHashMap.clear();
    	stringHashMap=null;
    	
    	s_FileBinNames=null;
    	s_FolderNames=null;
    	s_FileFrontNames=null;
    	s_FileExtNames=null;
    }
    
    //多语言国际化文件路径和文件名
    public static StringBuilder getFile_multilanguagebin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)4).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_MULTILANGUAGE_BIN]);
    }
    
    public static StringBuilder getFile_textbin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)4).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_TEXT_BIN]);
    }
    
    //多语言字体atlas文件
    public static StringBuilder getFile_multifontsbin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)7).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_MULTIFONTS_BIN]);
    }
    
    public static StringBuilder getFile_uijs(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)7).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_UI_JS]);
    }
    
    public static StringBuilder getFile_gamedatabin(StringBuilder fileNameBuilder){
    	// Folder segments append in call order. Folder names "a/" and "b/" with bin name "c" give
    	// "a/b/c".
    	fileNameBuilder = getFolder(fileNameBuilder, (byte)6);
    	return getFolder(fileNameBuilder, (byte)10).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_GAMEDATA_BIN]);
    }
    
    public static StringBuilder getFile_animationbin(StringBuilder fileNameBuilder){
    	// No folder is added, so the result is relative to whatever the builder already holds.
    	fileNameBuilder.append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_ANIMATION_BIN]);
    	return fileNameBuilder;
    }
    
    public static StringBuilder getFile_mapbin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)5).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_MAP_BIN]);
    }
    
    public static StringBuilder getFile_scenebin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)6).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_SCENE_BIN]);
    } 
    
    public static StringBuilder getFile_particlebin(StringBuilder fileNameBuilder){
    	fileNameBuilder =	getFolder(fileNameBuilder, (byte)6);
    	return getFolder(fileNameBuilder, (byte)11).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_PARTICLE_BIN]);
    }
    
    public static StringBuilder getFile_particleeffectbin(StringBuilder fileNameBuilder){
    	fileNameBuilder =	getFolder(fileNameBuilder, (byte)6);
    	return getFolder(fileNameBuilder, (byte)12).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_PARTICLEEFFECT_BIN]);
    }

    public static StringBuilder getFile_pathbin(StringBuilder fileNameBuilder){
    	fileNameBuilder =	getFolder(fileNameBuilder, (byte)6);
    	return getFolder(fileNameBuilder, (byte)13).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_PATH_BIN]);
    }
    
    public static StringBuilder getFile_guidebin(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)7).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_GUIDE_BIN]);
    }
    
    public static StringBuilder getFile_shadepng(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)1).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_SHAPE_PNG]);
    }
    
    public static StringBuilder getFile_startupjpg(StringBuilder fileNameBuilder){
    	return getFolder(fileNameBuilder, (byte)1).append(ResourceMaster.s_FileBinNames[ResourceMaster.FILE_STARTUP_JPG]);
    }
    
    public static StringBuilder getFile_animation(StringBuilder fileNameBuilder, int index){
    	// The name is built as front name, number, then extension. Front "f", index 3 and
    	// extension ".e" give "f3.e".
    	fileNameBuilder = getFileFront(fileNameBuilder, (byte)0);
    	fileNameBuilder.append(index);
    	return getFileExt(fileNameBuilder, (byte)0);
    }

    public static StringBuilder getFile_MLG(StringBuilder fileNameBuilder, int index){
    	fileNameBuilder = getFileFront(fileNameBuilder, (byte)1);
    	fileNameBuilder.append(index);
    	return getFileExt(fileNameBuilder, (byte)1);
    }

	public static StringBuilder getFile_media(StringBuilder fileNameBuilder, String name){
		// The media folder is prepended, then the mp3 front name, the name and the extension.
		return getFile_mp3(getFolder(fileNameBuilder, (byte)8), name);
	}
	
	public static StringBuilder getFile_mp3(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)2);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)2);
	}

    public static StringBuilder getFile_atlas(StringBuilder fileNameBuilder, String name){
    	fileNameBuilder = getFileFront(fileNameBuilder, (byte)14);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)14);
    }

    public static StringBuilder getFile_skel(StringBuilder fileNameBuilder, String name){
    	fileNameBuilder = getFileFront(fileNameBuilder, (byte)15);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)15);
    }
	
	public static StringBuilder getFile_ui(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)7);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)9);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)9);
	}
	
	public static String getFileNameNoEx(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			// This strips from the last dot: "a.b.png" gives "a.b" and ".png" gives an empty
			// string. A dot in a directory part also counts, so "d.x/f" gives "d". Null, empty or
			// dotless names come back unchanged.
			int dot = filename.lastIndexOf('.');
			if ((dot >-1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}
	
	/**
	 * 拼接png文件名，去掉name原有的扩展名
	 */
	public static StringBuilder getFile_png(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)10);
    	// The extension of name is dropped first so the configured PNG extension is not doubled.
    	// "icon.png" becomes front + "icon" + extension.
    	fileNameBuilder.append(getFileNameNoEx(name));
    	return getFileExt(fileNameBuilder, (byte)10);
	}

	public static StringBuilder getFile_png(StringBuilder fileNameBuilder, short idx){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)10);
		fileNameBuilder.append(idx);
		return getFileExt(fileNameBuilder, (byte)10);
	}
	
	public static StringBuilder getFile_jpg(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)11);
    	fileNameBuilder.append(getFileNameNoEx(name));
    	return getFileExt(fileNameBuilder, (byte)11);
	}
	
	public static StringBuilder getFile_jpg(StringBuilder fileNameBuilder, short idx){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)11);
		fileNameBuilder.append(idx);
		return getFileExt(fileNameBuilder, (byte)11);
	}
	
	public static StringBuilder getFile_fragment(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)12);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)12);
	}
	
	public static StringBuilder getFile_vertex(StringBuilder fileNameBuilder, String name){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)13);
    	fileNameBuilder.append(name);
    	return getFileExt(fileNameBuilder, (byte)13);
	}
	
	public static StringBuilder getFile_particleeffect(StringBuilder fileNameBuilder, int index){
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)7);
    	fileNameBuilder.append(index);
    	return getFileExt(fileNameBuilder, (byte)7);	
	}
	
	public static StringBuilder getFile_map(StringBuilder fileNameBuilder, int index){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)5);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)3);
		fileNameBuilder.append(index);
		return getFileExt(fileNameBuilder, (byte)3);
	}
	
	public static StringBuilder getFile_script(StringBuilder fileNameBuilder, int index){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)6);
		fileNameBuilder = getFolder(fileNameBuilder, (byte)14);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)8);
		fileNameBuilder.append(index);
		return getFileExt(fileNameBuilder, (byte)8);
	}
	
	public static StringBuilder getFile_scene(StringBuilder fileNameBuilder, int index){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)6);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)4);
		fileNameBuilder.append(index);
		return getFileExt(fileNameBuilder, (byte)4);
	}
	
	public static StringBuilder getFile_scenecustomconfig(StringBuilder fileNameBuilder, int index){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)6);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)5);
		fileNameBuilder.append(index);
		return getFileExt(fileNameBuilder, (byte)5);
	}
	
	public static StringBuilder getFile_ai(StringBuilder fileNameBuilder, short idx){
		fileNameBuilder = getFolder(fileNameBuilder, (byte)6);
		fileNameBuilder = getFolder(fileNameBuilder, (byte)9);
		fileNameBuilder = getFileFront(fileNameBuilder, (byte)6);
		fileNameBuilder.append(idx);
		return getFileExt(fileNameBuilder, (byte)6);
	}
	
	public static StringBuilder getFolder(StringBuilder fileNameBuilder, byte folderType){
		String folderName = ResourceMaster.s_FolderNames[folderType];
		if(folderName != null)
			fileNameBuilder.append(folderName);
		return fileNameBuilder;
	}

	private static StringBuilder getFileFront(StringBuilder fileNameBuilder, byte fileType){
		// Only this helper tolerates the arrays being nulled by dispose; getFolder and getFileExt
		// do not.
		if(ResourceMaster.s_FileFrontNames != null){
			String frontName = ResourceMaster.s_FileFrontNames[fileType];
			if(frontName != null)
				fileNameBuilder.append(frontName);
		}
		return fileNameBuilder;
	}
	
	private static StringBuilder getFileExt(StringBuilder fileNameBuilder, byte fileType){
		String extName = ResourceMaster.s_FileExtNames[fileType];
		if(extName != null)
			fileNameBuilder.append(extName);
		return fileNameBuilder;
	}

   /**
    * 获取属性值，始终返回默认值
    */
   public static  String getProperty(String key, String defValue){
       // The key is ignored and the default is always returned.
       return defValue;
   }

}
