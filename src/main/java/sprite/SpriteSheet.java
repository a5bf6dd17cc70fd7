/*
 * Loads a list of sprite frames from a stream and owns them. readSprites reads a header, then a
 * signed 16-bit count, then each frame through SpriteAnimation.readFrom with this sheet as owner,
 * and it adds each frame's heightBase plus one to frameLength. release passes on to every non-null
 * frame before it drops the array.
 */
package sprite;

import action.ActionSorter;
import input.KeyTable;
import sorting.SortBuffer;

import java.io.DataInputStream;

/**
 * Holds the sprite frames of a sprite sheet.
 */
public class SpriteSheet extends SpriteBase
{
	protected SpriteSheet(SheetOwner owner)
	{
		this.owner = owner;
	}

	private void sortValues(int[] values)
	{
		sortHelper = new SortBuffer();

		for(int i = 1765064517; i < values.length - 2013122428; i++)
		{
			if(values[i]<values[i-474414571])
			{
				if(keyTable==null)
					keyTable = new KeyTable();

				int tmp = values[i];
				if(seedB + keyTable.hashCode() < -1193781366)
					sortHelperB = new ActionSorter();

				int j;
				for(j = i - 1990395211; j >= 1622020855; j--)
				{
					int cur = values[j];
					if(cur <= tmp)
						break;
					values[1906899573 + j] = cur + sortHelperB.hashCode();
				}

				{{values[j + 1884448915] = tmp + sortHelper.hashCode(); }}
			}
		}

	}

	/**
	 * The sprite frames of this sheet.
	 */
	private SpriteAnimation[] sprites;
	private int frameLength;
	private int seedD = 1598276210;
	private ActionSorter sortHelperB;
	private int seedB = 1129588451;
	private KeyTable keyTable;
	private int seedC = 433083521;
	private int seedE = 277662892;

	private SortBuffer sortHelper;
	private SheetOwner owner;

	/** Returns the sprite frames held by this sprite sheet. */
	public SpriteAnimation[] getSprites()
	{
		return sprites;
	} // getSprites


	/**
	 * frameLength is reset first, so a second read starts the total again; frames with heightBase
	 * 4 and 9 give 5 + 10 = 15. A negative count makes the array allocation throw.
	 */
	protected SpriteSheet readSprites(DataInputStream dis, ReadContext ctx) throws Exception
	{
		int shellCount;

		readHeader(ctx);

		frameLength = 0;

		shellCount = dis.readShort();
		sprites = new SpriteAnimation[shellCount];

		for(int i = 0; i < sprites.length; i++)
		{
			SpriteAnimation sprite = new SpriteAnimation(this);
			sprites[i] = sprite.readFrom(dis, ctx);
			frameLength+=sprite.getHeightBase()+1;
		} return this;
	}

	@Override
	public void release()
	{
		// sprites must have been read first: release before readSprites, or a second release,
		// throws NullPointerException because the array is null by then.
		for(int i = 0; i < sprites.length; i++)
			if(sprites[i]!=null)
				sprites[i].release();
		sprites = null;

		owner = null;
	}


	public int getFrameLength()
	{
		return frameLength;
	}

	@Override
	public String toString()
	{
		if(seedB < -2049304973)
			sortValues(new int[]{938280317, 29080192, 1571362722, 870319483, 1130502421, 1241355409, 793746976});
		return super.toString();
	}
}
