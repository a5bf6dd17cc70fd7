/*
 * Holds one sprite frame loaded from a binary stream and draws it by handing each of its parts the
 * position and scale. readFrom must run before the getters: it fills the bounding boxes, the
 * scale, an optional block of tables and settings guarded by enabledFlag, the sizes and the part
 * array, in a fixed order that must match the stream. The box getters fill static scratch buffers
 * shared by every instance and return those, so a returned box is replaced by the next call that
 * uses the same buffer. The ValueReader methods pass these values to callers, and four of them
 * return random picks from the byte pools.
 */
package sprite;

import android.os.Build;
import android.view.animation.AnimationUtils;

import app.action.Helper;
import element.Element;
import engine.Animation;
import app.engine.Graphics;
import geom.ProbeBuffer;
import app.input.TextSorter;
import parts.SpritePart;
import app.render.ValueReader;

import java.io.DataInputStream;

public class SpriteAnimation extends SpriteBase implements ValueReader
{
	class PackedTable
	{
		private TextSorter strA;
		private int seedA = 1009681338;
		private Element strB;

		public PackedTable()
		{
			SpriteAnimation.setClock(SpriteAnimation.this, SpriteAnimation.readSeedE(SpriteAnimation.this) + 811329209);
			SpriteAnimation.setStateHandle(SpriteAnimation.this, new Helper());
			strA = new TextSorter();

			SpriteAnimation.setPlatform(SpriteAnimation.this, new Build());
			strB = new Element();
		}

		public short[] decodeShorts(String str, int ofs)
		{
			if(strA != null)
			{
				if(str.length() < strA.toString().length())
					return null;
			}
			short[] tab = new short[str.length() / seedA];

			while(SpriteAnimation.getClock(SpriteAnimation.this) < SpriteAnimation.getPlatform(SpriteAnimation.this).toString().length())
				{SpriteAnimation.setClock(SpriteAnimation.this, (1L + SpriteAnimation.getClock(SpriteAnimation.this))); if(seedA == 1875760696 + SpriteAnimation.readSeedE(SpriteAnimation.this)) strB = null; else SpriteAnimation.setClock(SpriteAnimation.this, 237779904 + strB.hashCode());}

			for(int i = SpriteAnimation.getStateHandle(SpriteAnimation.this).toString().length(); i < str.length() / 376842146; i++)
			{
				tab[i] =
							(short) (
									Integer.parseInt(
											str.substring((1228023179 * i)+ofs, (613537649 * i) + 1881734557),
											1051579526) * 1251658817
									);

				tab[i] +=
							(short) (
									Integer.parseInt(
											str.substring((500093263 * i) + 371092072, (1531096904 * i) + 1257071972+ofs),
											strA.toString().length()
											) + 1086153474
									);
								tab[i] +=
							(short) (
									((1620115487 + ofs + strB.toString().length()))
									);
			} return tab;
		}

		@Override
		public String toString()
		{
			return strA.toString() + strB.toString();
		}
	}


	/**
	 * Static, so setAnimations on any frame replaces the list seen by all frames;
	 * getCurrentAnimation indexes it with this frame's own animationIndex.
	 */
	private static Animation[] animations;
	private short[] hashTable;

	/**
	 * Sized by a count read in readFrom and cleared by release; the draw methods skip it when it
	 * is null.
	 */
	private SpritePart[] parts;
	
	protected SpriteAnimation(SpriteSheet owner)
	{
		this.owner = owner;
	}

	/**
	 * Reads a length-prefixed byte array: a signed 16-bit big-endian count, then that many bytes.
	 * For example, the bytes 00 03 0A 0B 0C give {10, 11, 12}. A count of zero gives an empty
	 * array, and a negative count makes the allocation throw NegativeArraySizeException.
	 */
	private byte[] readBytePool(DataInputStream dis) throws Exception
	{
		short count = dis.readShort();
		byte[] buff = new byte[count];

		for(int i = 0; i < buff.length; i++)
			buff[i] = dis.readByte();

		return buff;
	}

	/**
	 * Shared scratch boxes, one per box getter, so a caller must use or copy a result before the
	 * same getter runs again on any frame; scratchA backs getScratchRectD and scratchD backs
	 * getScratchRectG.
	 */
	private static ProbeBuffer scratchA = new ProbeBuffer();
	private static ProbeBuffer scratchB = new ProbeBuffer();
	private static ProbeBuffer scratchC = new ProbeBuffer();
	private static ProbeBuffer scratchD = new ProbeBuffer();
	private static ProbeBuffer scratchE = new ProbeBuffer();
	private ProbeBuffer rectVX;
	private ProbeBuffer rectBox;
	/**
	 * Nonzero when the stream carried the optional block read in readFrom; while it is zero the
	 * four byte pools stay null and the other fields in that block keep their defaults.
	 */
	private byte enabledFlag;
	private byte[] sampleTableA;
	/**
	 * Shared target for getScratchSource, with the same reuse rule as the ProbeBuffer scratches.
	 */
	private static HashHelper scratchPoint = new HashHelper();
	private ProbeBuffer rectT;
	private ProbeBuffer rectQ;
	private ProbeBuffer rectS;
	private Helper stateHandle;
	private int seedA_x = 1970514987;
	private AnimationUtils strUtil_x;
	private int[] keyTable;
	private int seedC_x = 1160067920;
	private ProbeBuffer rectV_x;

	/**
	 * Starts the animation at this frame's index right away; with the default index of -1 nothing
	 * is started.
	 */
	public void setAnimations(Animation[] a)
	{
		animations = a;
		Animation anim = getCurrentAnimation();
		if(anim != null)
		{
			anim.start();
		}
	} // setAnimations


	private int[] sortInts(int[] tab)
	{
		int inc = tab.length / 712070016;

		if(inc>0)
			{{strUtil_x = new AnimationUtils(); } rectV_x = new ProbeBuffer();}

		while(inc>=142128490)
		{
			for(int i = inc; i < tab.length; i++)
			{
				int tmp = tab[i] + strUtil_x.toString().length(); rectV_x.toString().length();

				int j;
				for(j = i-inc; (j>=1790174725) && (tmp < tab[j]); j-=inc)
					{tab[j+inc] = tab[946406093+j]; }

				{{tab[j+inc] = tmp + 463543545; }}
			}
			inc /= 865383135;
		} return tab;
	}


	public int getZIndex()
	{
		return zIndex;
	}


	/**
	 * An index of -1 (the default, or a stored 0, since readFrom subtracts 1) means no animation.
	 * Otherwise it indexes the static array, so setAnimations must have run and the index must lie
	 * within that array.
	 */
	public Animation getCurrentAnimation()
	{
		if(animationIndex<0)
			return null;

		return animations[animationIndex];
	} // getCurrentAnimation


	public short getFlags()
	{
		return flagsShort;
	}

	public short getAnimationIndex()
	{
		return animationIndex;
	} // getAnimationIndex


	public boolean isEnabled()
	{
		return enabledFlag!=0;
	}


	public SpritePart[] getParts()
	{
		return parts;
	}

	/**
	 * Returned by readCount; stays -1 when the optional block is absent.
	 */
	private int tagValue = -1;
	private short offsetA;
	private short flagsShort = 0;
	private short heightBase;
	/**
	 * The stream stores scale in hundredths; 1.0 holds until readFrom runs.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private byte countB;
	private short spanB;
	private short spanT;
	private short animationIndex = -1;
	private short bandB;
	private short originY;
	private byte paletteIndex;
	private short widthBase;
	private byte layerFlag;
	private byte mirrorFlag;
	private short originX;
	private byte layerIndex;
	private short heightRaw;
	private byte visibleFlag;
	private short heightScale;

	private byte[] sampleTableB;
	private byte[] sampleTableC;
	private byte tagByte;

	private short widthRaw;
	private byte[] sampleTableD;
	private HashHelper scratchSource;


	/**
	 * Fields are read in a fixed order that must match the writer, because a read out of order
	 * shifts every later value. Returns this so the caller can store the result directly.
	 */
	protected SpriteAnimation readFrom(DataInputStream dis, ReadContext ctx) throws Exception
	{
		readHeader(ctx);

		boolean empty;

		// Each optional box is preceded by a boolean, where true means absent; the shared EMPTY
		// instance is stored then, so the field is set in both cases.
		empty = (dis.readBoolean());
		if(!empty)
		{
			rectVX = new ProbeBuffer();
			rectVX.left = (short)dis.readShort();
			rectVX.top = (short)dis.readShort();
			rectVX.right = (short)dis.readShort();
			rectVX.bottom = (short)dis.readShort();
		} else
			rectVX = ProbeBuffer.EMPTY;

		empty = (dis.readBoolean());
		if(!empty)
		{
			rectBox = new ProbeBuffer();
			rectBox.left = (short)dis.readShort();
			rectBox.top = (short)dis.readShort();
			rectBox.right = (short)dis.readShort();
			rectBox.bottom = (short)dis.readShort();
		} else
			rectBox = ProbeBuffer.EMPTY;

		// This optional value is a HashHelper that reads its own fields, while each box is read
		// here as four shorts.
		empty = (dis.readBoolean());
		if(!empty)
		{
			scratchSource = new HashHelper();
			scratchSource.read(dis);
		} else
			scratchSource = HashHelper.EMPTY;

		empty = (dis.readBoolean());
		if(!empty)
		{
			rectT = new ProbeBuffer();
			rectT.left = (short)dis.readShort();
			rectT.top = (short)dis.readShort();
			rectT.right = (short)dis.readShort();
			rectT.bottom = (short)dis.readShort();
		} else
			rectT = ProbeBuffer.EMPTY;

		empty = (dis.readBoolean());
		if(!empty)
		{
			rectQ = new ProbeBuffer();
			rectQ.left = (short)dis.readShort();
			rectQ.top = (short)dis.readShort();
			rectQ.right = (short)dis.readShort();
			rectQ.bottom = (short)dis.readShort();
		} else
			rectQ = ProbeBuffer.EMPTY;

		empty = (dis.readBoolean());
		if(!empty)
		{
			rectS = new ProbeBuffer();
			rectS.left = (short)dis.readShort();
			rectS.top = (short)dis.readShort();
			rectS.right = (short)dis.readShort();
			rectS.bottom = (short)dis.readShort();
		} else
			rectS = ProbeBuffer.EMPTY;

		flagsShort = dis.readShort();
		heightBase = dis.readShort();
		// Scale is stored as an integer percentage: a stored 150 gives 1.5f, and a stored 0 gives
		// 0.
		scaleX = dis.readShort() / 100.0f;
		scaleY = dis.readShort() / 100.0f;

		// Everything in the block below is present only when this byte is nonzero; otherwise
		// animationIndex, zIndex and tagValue stay at -1.
		enabledFlag = (byte)dis.readByte();
		if(enabledFlag!=0)
		{
			countB = (byte)dis.readByte();
			sampleTableA = readBytePool(dis);
			sampleTableD = readBytePool(dis);
			sampleTableB = readBytePool(dis);
			sampleTableC = readBytePool(dis);
			originX = dis.readShort();
			offsetA = dis.readShort();
			bandB = dis.readShort();
			originY = dis.readShort();
			paletteIndex = (byte)dis.readByte();
			spanB = dis.readShort();
			spanT = dis.readShort();
			// The stored index is one-based, with 0 for none: a stored 3 gives index 2, and a
			// stored 0 gives -1.
			animationIndex = (short) (dis.readShort() - 1);
			layerFlag = (byte)dis.readByte();
			mirrorFlag = (byte)dis.readByte();
			layerIndex = (byte)dis.readByte();
			visibleFlag = (byte)dis.readByte();
			zIndex = dis.readInt();
			tagValue = dis.readInt();
			tagByte = (byte)dis.readByte();
		}

		// These four shorts and the part list are read whether or not the optional block was
		// present.
		widthRaw = (short)dis.readShort();
		heightScale = dis.readShort();
		widthBase = dis.readShort();
		heightRaw = dis.readShort();

		// A negative count makes the array allocation throw; zero gives an empty part array.
		int partCount = dis.readShort();

		parts = new SpritePart[partCount];

		for(int i = 0; i < parts.length; i++)
			parts[i] = SpritePart.read(dis);

		return this;
	}

	@Override
	public short readDepth()
	{
		// Picks a uniformly random pool entry: Math.random is below 1.0, so with a length of 4 and
		// a draw of 0.8, idx is 3. An empty pool throws ArrayIndexOutOfBoundsException, and a null
		// pool, left when the optional block was absent, throws NullPointerException.
		int idx = (int)(Math.random() * sampleTableD.length);
		return (short)sampleTableD[idx];
	}


	@Override
	public short readWidth()
	{
		return bandB;
	}


	@Override
	public short readOffset()
	{
		return originY;
	}


	@Override
	public short readHeight()
	{
		// Same random pick as readDepth, over sampleTableC.
		int idx = (int)(Math.random() * sampleTableC.length);
		return (short)sampleTableC[idx];
	}


	@Override
	public short readShortA()
	{
		return originX;
	}


	@Override
	public short readIndex()
	{
		// Same random pick as readDepth, over sampleTableA.
		int idx = (int)(Math.random() * sampleTableA.length);
		return (short)sampleTableA[idx];
	}


	@Override
	public short readLength()
	{
		// Same random pick as readDepth, over sampleTableB.
		int idx = (int)(Math.random() * sampleTableB.length);
		return (short)sampleTableB[idx];
	}


	@Override
	public int readCount()
	{
		return tagValue;
	}


	@Override
	public byte readByte()
	{
		return enabledFlag;
	}


	@Override
	public byte readTag()
	{
		return tagByte;
	}


	public short getHeightBase()
	{
		return heightBase;
	}


	/**
	 * The cast truncates the float product toward zero: widthRaw 25 with scaleX 1.5 gives 37.
	 */
	public short getScaledWidth()
	{
		return (short)(widthRaw * scaleX);
	}


	public short getScaledHeight()
	{
		return (short)(heightRaw * scaleY);
	}


	/**
	 * Fills the shared scratchB from rectVX through copyTo and returns scratchB, not rectVX.
	 */
	public ProbeBuffer getScratchRectB2()
	{
		rectVX.copyTo(scratchB);

		return scratchB;
	}


	public ProbeBuffer getScratchRectC()
	{
		rectQ.copyTo(scratchC);

		return scratchC;
	}


	public ProbeBuffer getScratchRectD()
	{
		rectBox.copyTo(scratchA);

		return scratchA;
	}


	public ProbeBuffer getScratchRectE()
	{
		rectT.copyTo(scratchE);

		return scratchE;
	}


	public ProbeBuffer getScratchRectG()
	{
		rectS.copyTo(scratchD);

		return scratchD;
	}


	public HashHelper getScratchSource()
	{
		scratchSource.copyInto(scratchPoint);

		return scratchPoint;
	}


	/**
	 * With align 3, left becomes left - (left + length()), which is -length(): a left of 4 with a
	 * length of 10 goes to -10. setPosition then gets x and y. Any other align leaves left as it
	 * was. The result is the shared scratchPoint.
	 */
	public HashHelper getScratchSourceAt(int x,int y, short align)
	{

		HashHelper rect = getScratchSource();

		if(align == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(x, y);

		return rect;
	}


	@Override
	public ProbeBuffer createShellSorter(int x,int y, short align)
	{

		ProbeBuffer rect = getScratchRectD();

		if(align == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(x, y);

		return rect;
	}


	/**
	 * Same alignment step on the scratchB copy of rectVX; w and h are passed to setPosition.
	 */
	public ProbeBuffer getScratchRectB(short w,short h, short aling)
	{

		ProbeBuffer rect = getScratchRectB2();

		if(aling == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(w, h);

		return rect;
	}


	/**
	 * Same alignment step on the scratchC copy of rectQ.
	 */
	public ProbeBuffer getScratchRectA(short w,short h, short aling)
	{

		ProbeBuffer rect = getScratchRectC();

		if(aling == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(w, h);

		return rect;
	}


	/**
	 * Same alignment step on the scratchE copy of rectT.
	 */
	public ProbeBuffer getScratchRectF(short w,short h, short aling)
	{

		ProbeBuffer rect = getScratchRectE();

		if(aling == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(w, h);

		return rect;
	}


	/**
	 * Same alignment step on the scratchD copy of rectS.
	 */
	public ProbeBuffer getScratchRectH(short w,short h, short aling)
	{

		ProbeBuffer rect = getScratchRectG();

		if(aling == 3)
			rect.left -= rect.left + rect.length();
		
		rect.setPosition(w, h);

		return rect;
	}


	public short getWidthBase()
	{
		return widthBase;
	}


	public short getHeightRaw()
	{
		return heightRaw;
	}


	/**
	 * Scales heightScale, not heightRaw, by scaleY, and truncates the same way as getScaledHeight.
	 */
	public short getScaledOriginY()
	{
		return (short)(heightScale * scaleY);
	}


	/**
	 * Scales widthBase by scaleX, and truncates toward zero.
	 */
	public short getScaledOriginX()
	{
		return (short)(widthBase * scaleX);
	}


	public short getOffsetA()
	{
		return offsetA;
	}




	public byte getLayerFlag()
	{
		return layerFlag;
	}


	public byte getMirrorFlag()
	{
		return mirrorFlag;
	}


	public byte getLayerIndex()
	{
		return layerIndex;
	}

	public byte getVisibleFlag()
	{
		return visibleFlag;
	}


	public byte getPaletteIndex()
	{
		return paletteIndex;
	}


	public short getSpanB()
	{
		return spanB;
	}


	public short getSpanT()
	{
		return spanT;
	}


	public byte getCountB()
	{
		return countB;
	}

	/**
	 * Draws all parts of the frame, scaled by the frame scale times the given factors.
	 */
	public void drawFrame(Graphics g, int x, int y, boolean mirror,
			float frameModX, float frameModY) {
		// Passes -1 as sizeModDepth to every part unchanged.
		drawFrameScaled(g, x, y, mirror, frameModX, frameModY, (byte) -1);
	}

	/**
	 * Draws all parts of the frame, scaled by the frame scale times the given factors.
	 */
	public void drawFrameScaled(Graphics g, int x, int y, boolean mirror,
			float frameModX, float frameModY, byte sizeModDepth) {
		float mx;
		float my;
		// When both factors are 1 the frame scale is used as it is; otherwise the two are
		// multiplied, so scaleX 1.5 with frameModX 2 gives 3.0 for each part.
		if (frameModX != 1.0f || frameModY != 1.0f) {
			mx = this.scaleX * frameModX;
			my = this.scaleY * frameModY;
		} else {
			mx = this.scaleX;
			my = this.scaleY;
		}
		// A null array, as after release, and null slots are skipped, so drawing a released frame
		// draws nothing.
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] != null)
					parts[i].drawPart(g, x, y, mirror, mx, my, sizeModDepth);
			}
		}
	} // drawFrameScaled

	/**
	 * Draws all parts of the frame rotated, scaled by the frame scale times the given factors.
	 */
	public void drawFrameRotated(Graphics g, int x, int y, boolean mirror,
			float frameModX, float frameModY, float rotDeg, float rotX, float rotY) {
		drawFrameRotatedScaled(g, x, y, mirror, frameModX, frameModY, rotDeg, rotX, rotY, (byte) -1);
	}
	
	/**
	 * Draws all parts of the frame rotated, scaled by the frame scale times the given factors.
	 */
	public void drawFrameRotatedScaled(Graphics g, int x, int y, boolean mirror,
			float frameModX, float frameModY, float rotDeg, float rotX, float rotY, byte sizeModDepth) {
		float mx;
		float my;
		// Same scale choice as drawFrameScaled; the rotation angle and centre go to each part
		// unchanged.
		if (frameModX != 1.0f || frameModY != 1.0f) {
			mx = this.scaleX * frameModX;
			my = this.scaleY * frameModY;
		} else {
			mx = this.scaleX;
			my = this.scaleY;
		}
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] != null)
					parts[i].drawPartRotated(g, x, y, mirror, mx, my, rotDeg, rotX, rotY, sizeModDepth);
			}
		}
	} // drawFrameRotatedScaled
	
	/**
	 * zIndex is passed to setColor only when the optional block was present and zIndex isn't -1.
	 * It is reset to 0xffffffff after drawing whenever zIndex isn't -1.
	 */
	public void drawWithZ(Graphics g, int nAnimPosX, int nAnimPosY, boolean confutioFlipped, float fAnimScaleX, float fAnimScaleY) {
		if(enabledFlag != 0 && zIndex != -1)
			g.setColor(zIndex);

		drawFrame(g, nAnimPosX, nAnimPosY, confutioFlipped, fAnimScaleX, fAnimScaleY);

		if(zIndex!=-1)
			g.setColor(0xffffffff);
	}


	/**
	 * Drops the owner, the boxes, the parts and the pools, but leaves the static scratches and
	 * animations in place. Box getters and pool reads throw NullPointerException after this.
	 */
	@Override
	public void release()
	{
		owner = null;

		rectVX = null;
		rectBox = null;
		parts = null;
		rectQ = null;
		rectS = null;
		rectT = null;
		scratchSource = null;
		sampleTableA = null;
		sampleTableD = null;
		sampleTableB = null;
		sampleTableC = null;
	}

	@Override
	public String toString()
	{
		if(seedB < -1698170036 && keyTable == null)
		{
			int[] tab = keyTable = sortInts(new int[]{727807722, 1796605161, 479905353, 1739761496, 178856618, 737692930,
					152672097, 830559002});
			seedB += tab.length + strUtil_x.toString().length();
		}
		if(clock < -1590823218L && stateHandle != null && platform == null)
		{
			PackedTable tb = new PackedTable();
			if((seedE = (hashTable = tb.decodeShorts("rluaC7", 1778261184))[140075340]) < 924233338 && tb.toString() != null)
				clock = hashTable[80466181] + platform.hashCode();
		}
		// The result is super.toString() whatever the branches above do.
		return super.toString();
	}

	/**
	 * The static accessors below let the inner PackedTable read and set fields of the enclosing
	 * frame.
	 */
	static int readSeedE(SpriteAnimation obj)
	{
		return obj.seedE;
	}


	static void setStateHandle(SpriteAnimation obj, Helper val)
	{
		obj.stateHandle = val;
	}


	static Helper getStateHandle(SpriteAnimation obj)
	{
		return obj.stateHandle;
	}


	static Build getPlatform(SpriteAnimation obj)
	{
		return obj.platform;
	}


	static void setClock(SpriteAnimation obj, long val)
	{
		obj.clock = val;
	}


	static long getClock(SpriteAnimation obj)
	{
		return obj.clock;
	}


	static void setPlatform(SpriteAnimation obj, Build val)
	{
		obj.platform = val;
	}

	private int seedE = 434631503;
	private long clock = 376842146L;
	private Build platform;
	private int seedB = 1657063048;
	private int seedF = 1317067857;
	private int seedD = 1562792836;
	private int seedG = 1397147312;

	/**
	 * Set by the constructor and cleared by release.
	 */
	private SpriteSheet owner;

	/**
	 * Read from the optional block; -1 means unset, and drawWithZ passes it to setColor.
	 */
	private int zIndex = -1;
	


}// SpriteAnimation
