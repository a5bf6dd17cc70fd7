/*
 * Loads a Spine skeleton from a binary skeleton file and its texture atlas, then poses and draws
 * its animations on skeletons held by SpineSkeleton objects. For each file it tries a copy on the
 * SD card first and falls back to internal storage. Loading has to run on the GL thread, so
 * skeletonData can stay null until a posted runnable runs, and isSkeletonDataSetup reports when it
 * is ready. All instances share one static SkeletonRenderer until destroy clears it, and paint
 * switches to a PolygonSpriteBatch when load has found a mesh attachment.
 */
package com.game.engine.spine;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFileHandle;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.platform.app.DisplayView;
import com.game.common.util.Disposable2;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;

import java.io.File;

/**
 * 骨骼动画
 * Spine 
 * */
public class SpineAnimation implements Disposable2 {
	
	/**
	 * Set once by load and read by paint to choose the batch.
	 */
	private boolean containsMesh = false;	
	private SkeletonData skeletonData;	
	private float    playSpeed;
	private TextureAtlas atlas;
	
	//Default configuration
	private static SkeletonRenderer s_Renderer;
	
	/**
	 * scale goes to SkeletonBinary, so every bone and attachment size is multiplied by it.
	 * playSpeed is only stored and read back through getPlaySpeed.
	 */
	public SpineAnimation(final String rootPath,final String atlasName, final String skName,final float scale, float playSpeed ){
		
		// The renderer is created by the first construction at startup, and again by the first one
		// after destroy.
		if ( s_Renderer == null )
		{
			s_Renderer = new SkeletonRenderer();
		}
		this.playSpeed = playSpeed;
		
		//需要在OpenGL线程中加载
		Thread curThread = Thread.currentThread();
		// TextureAtlas creates GL textures, so loading must happen on the GL thread. Called from
		// any other thread, the load is posted to run later, and the fields stay unset until it
		// does.
		if ( DisplayView.glThread == curThread )
		{
			load(rootPath , atlasName , skName , scale);
		}else
		{
		    Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {			
					load(rootPath , atlasName , skName , scale);
				}
			});
		}
		
	}
	
	private void load(final String rootPath,final String atlasName, final String skName,final float scale)
	{
		/**
		 * Read Atlas File
		 */
		StringBuilder tmpPathBuilder = new StringBuilder(rootPath);
		// Both the atlas and the skeleton file are looked up in the folder named by this fixed
		// entry of ResourceMaster.s_FolderNames, under rootPath.
		tmpPathBuilder.append(ResourceMaster.s_FolderNames[15]);
		
		StringBuilder file_atlas = ResourceMaster.getFile_atlas(tmpPathBuilder, atlasName);
				
		/** 
		 * Try the absolute path on the SD card first.
		 */
		file_atlas.insert(0, ResourceMaster.getSDPath());
		
		DeviceFileHandle fileHandler = new DeviceFileHandle( new File(file_atlas.toString()),Files.FileType.Absolute);
		
       	// With no SD copy, the SD prefix is cut off by its length and replaced with the first
       	// entry of s_FolderNames. Only the prefix changes, and the relative path stays the same.
       	if( ! fileHandler.exists() ) {
    		// Reset and use Internal instead
    		file_atlas.delete(0, ResourceMaster.getSDPath().length());
    		file_atlas.insert(0, ResourceMaster.s_FolderNames[0]);
    		fileHandler.set(new File(file_atlas.toString()), Files.FileType.Internal);
    	}
		// The atlas must exist before SkeletonBinary is built, because the binary reader resolves
		// region names through it.
		atlas = new TextureAtlas(fileHandler);
				
		SkeletonBinary tmpSkeletonBinary = new SkeletonBinary(atlas);
		tmpSkeletonBinary.setScale(scale);
		
		/** 
		 * Read SK File
		 */
		tmpPathBuilder.delete(0, tmpPathBuilder.length());
		// The builder is emptied and rebuilt from rootPath, so the skeleton path starts from the
		// same folder as the atlas path.
		tmpPathBuilder.append(rootPath);
		tmpPathBuilder.append(ResourceMaster.s_FolderNames[15]);

		StringBuilder file_skel = ResourceMaster.getFile_skel(tmpPathBuilder, skName);
		
		//Try the absolute path on the SD card first.
		file_skel.insert(0, ResourceMaster.getSDPath());
		DeviceFileHandle skelFileHandler = new DeviceFileHandle( new File(file_skel.toString()),Files.FileType.Absolute);
       	if( ! skelFileHandler.exists() ) {
    		// Reset and use Internal instead
       		file_skel.delete(0, ResourceMaster.getSDPath().length());
    		file_skel.insert(0, ResourceMaster.s_FolderNames[0]);
    		skelFileHandler.set(new File(file_skel.toString()), Files.FileType.Internal);
    	}
		// skeletonData becomes non-null only here. Until then the getters and logic see null.
		skeletonData = tmpSkeletonBinary.readSkeletonData(skelFileHandler);

		this.containsMesh = containsMesh( skeletonData );
		
		tmpPathBuilder.delete(0, tmpPathBuilder.length());
	}
	
	/**
	 * Walks every slot of every skin and returns true at the first MeshAttachment, or false when
	 * there are no slots or skins. The list is cleared before each lookup because
	 * findAttachmentsForSlot appends to it.
	 */
	private boolean containsMesh( SkeletonData data ) 
	{
		final Array<Attachment> tmpAttachments = new Array<Attachment>();
		for (int i = 0 , iEnd = data.getSlots().size ; i < iEnd ; ++i )
		{
	        for ( Skin skin : data.getSkins() ) {
	            tmpAttachments.clear();
	            skin.findAttachmentsForSlot(i, tmpAttachments);
	            for ( Attachment att : tmpAttachments ) 
	            {
	                if ( att instanceof MeshAttachment ) {

	                	tmpAttachments.clear();
	                    return true;
	                }
	            }
	        }
		}
		tmpAttachments.clear();
		return false;
	}
	
	
	public float getPlaySpeed() { return playSpeed; }
	
	//获取操作的个数
	public int getActionCount()
	{
		// Throws NullPointerException if it is called before load has run.
		return skeletonData.getAnimations().size;
	}
	
	public Object getAnimation( int id )
	{
		// id must lie in 0 to getActionCount() - 1.
		return skeletonData.getAnimations().get(id);
	}
	
	//获取当前动画的SkeletonData实例
	public SkeletonData getSkeletonData() {
		return skeletonData;
	}
	
	public boolean isSkeletonDataSetup() {
		if ( skeletonData == null ) return false;
		return true;
	}
	
	/**
	 * Poses the skeleton at the given time of one animation, with loop set to true, so times past
	 * the duration wrap around. The null events list means no events are collected.
	 * skeleton.update then moves the skeleton's own clock forward by the frame delta. Nothing
	 * happens until skeletonData is loaded.
	 */
	public void logic( SpineSkeleton sk , int actionId , float time , boolean mirror )
	{
		if ( skeletonData != null )
		{
			Animation activeAnimation = skeletonData.getAnimations().get(actionId);
			Skeleton  skeleton = sk.getSkeleton();
			
			activeAnimation.apply(skeleton, time, time, true, null, 1 , Animation.MixPose.setup, Animation.MixDirection.in);
			
			skeleton.update(Gdx.graphics.getDeltaTime());
		}
	}
	
	public void paint( IGraphics g, SpineSkeleton skeleton, int x,int y, boolean mirror, float scale , float anchorXScale , float anchorYScale , byte alpha)
	{
		Skeleton skeleton_ = skeleton.getSkeleton();
	    
		skeleton.setScale(scale, anchorXScale);
		skeleton.setRotation(anchorYScale);
		skeleton_.setX( x  + ((DeviceGraphics)g).getTranslateX());
		// The y axis is flipped against the virtual height because libGDX draws with y increasing
		// upward. For example, y = 100 with no translation puts the skeleton at VIRTUAL_HEIGHT -
		// 100.
		skeleton_.setY( DeviceGraphics.VIRTUAL_HEIGHT - y - ((DeviceGraphics)g).getTranslateY());
		
		skeleton_.setFlipX(mirror);
		// The world transform must be rebuilt after the position and flip change and before
		// drawing.
		skeleton_.updateWorldTransform();
		SpriteBatch spriteBatch = ((DeviceGraphics)g).getSpriteBatch();
		
		boolean needResetAlpha = false;
        Color color = skeleton_.getColor();
        // getColor returns the skeleton's own Color, which is changed in place below. The parts
        // are saved so they can be put back after drawing, which keeps the tint from building up
        // frame after frame.
        float aBack = color.a;
        float rBack = color.r;
        float gBack = color.g;
        float bBack = color.b; //R G B
        //Set Alpha
		if ( alpha!=-1 ) {
        	needResetAlpha = true;
        	
        	float a = (alpha&0xff)/255f;
        	
        	color.a *= a;
        	skeleton_.setColor(color); 
        }
        
       
        // mixColor is read as ARGB: its alpha is multiplied in, while r, g and b replace the
        // skeleton's color. For example, 0x80FF0000 halves the alpha and sets the color to pure
        // red. White packs to all bits set, so the tint is skipped for it.
        int mixColor = g.getMixedColor();
        if ( mixColor != Color.WHITE.toIntBits() ) {
        	
        	needResetAlpha = true;
        	
        	byte a = (byte)((mixColor>>24)&0xff);
        	byte r = (byte)((mixColor>>16)&0xff);
        	byte gt = (byte)((mixColor>>8)&0xff);
        	byte b = (byte)(mixColor&0xff);
        	
        	color.a *= (a&0xff)/255f;
        	color.r = (r&0xff)/255f;
        	color.g = (gt&0xff)/255f;
        	color.b = (b&0xff)/255f;
        	
        	skeleton_.setColor(color); 
        }
        
        // Mesh attachments need a PolygonSpriteBatch, so the graphics batch is ended, the polygon
        // batch draws, and then the graphics batch is begun again. This keeps two batches from
        // being open at once.
        if ( containsMesh ) {
        	PolygonSpriteBatch pSpriteBatch = ((DeviceGraphics)g).getPolygonSpriteBatch();
        	((DeviceGraphics)g).end();
        	pSpriteBatch.begin();
        	s_Renderer.draw(pSpriteBatch , skeleton_);
        	pSpriteBatch.end();
        	((DeviceGraphics)g).begin();
        }
        else {
        	s_Renderer.draw( spriteBatch,skeleton_ );
        }
        
		// Restores the saved color only when one of the tints above changed it.
		if ( needResetAlpha ) {
        	color.a = aBack;
        	color.r = rBack;
        	color.g = gBack;
        	color.b = bBack;
        	skeleton_.setColor(color); 
		}
        
	}   
	
	/**
	 * Clearing skeletonData right away makes logic and isSkeletonDataSetup stop at once. Disposing
	 * the atlas is posted to the GL thread because its textures are GL objects.
	 */
	@Override
	public void dispose()
	{
		skeletonData = null;
	    Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {			
				skeletonData = null;
				atlas.dispose();
				atlas = null;
			}
		});
	}
	
	/**
	 * Clears the shared renderer, and the next constructor creates a new one.
	 */
	public static void destroy() {
		s_Renderer = null;
	}
}
