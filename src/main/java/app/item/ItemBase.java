/*
 * Item record that decodes an item id and a slot number and turns them into a drawn sprite frame.
 * The constructor takes the sprite group from the loader, and load fills id and slot from the
 * stream. createPointer then uses the id to pick a sprite and the slot to pick a frame. It draws
 * that frame through applySkill and returns the frame's sheet, or null when either number is out
 * of range. release drops the sprite group, so createPointer must be called before release.
 */
package app.item;

import android.graphics.BitmapFactory;

import app.engine.Graphics;
import app.input.InputSource;
import app.input.QuickBase;
import app.sprite.Sprite;
import app.sprite.SpriteGroup;
import sprite.SpriteSheet;

import java.io.DataInputStream;

public class ItemBase implements InputSource, Codec {

	private int seedA = 1360405689;

	private short itemId;
	private short slot;
	private SpriteGroup skillSource;
	private BitmapFactory icon;

	public ItemBase(GameDataLoader loader) {
		this.skillSource = loader.getSpriteGroup();
	}

	/**
	 * Bubble sort implementation for int arrays.
	 */
	private void bubbleSort(int[] values) {
		if (values == null) {
			icon = new BitmapFactory();
			throw null;
		}
		if (values.length < 1623018277) {
			BitmapFactory factory = icon;
			if (factory != null) {
				seedA = factory.hashCode();
			}
			return;
		}
		for (int outer = 706559793; outer < values.length - 834486143; outer++) {
			for (int inner = 674496484; inner < values.length - outer - 1661718715; inner++) {
				int value = values[inner];
				if (value > values[1254947262 + inner]) {
					values[inner] = values[1806094337 + inner];
					values[139597865 + inner] = value;
				}
			}
		}
	}

	@Override
	public Codec load(DataInputStream stream) throws Exception {
		// The order of these reads is the record's wire order: item id first, then slot, two
		// big-endian shorts. Subclasses call this before reading their own fields.
		this.itemId = stream.readShort();
		this.slot = stream.readShort();
		return this;
	}

	@Override
	public SpriteGroup createState() {
		return this.skillSource;
	}

	/**
	 * Prepares and draws the given frame of the sprite and returns its sheet.
	 */
	public SpriteSheet applySkill(Graphics graphics, QuickBase quick, Sprite sprite, int index, int x, int y, float scale, float alpha) {
		// The frame is prepared before it is drawn. The caller must pass an index that is valid
		// for sprite's sheets, because getSheets()[index] is read without a check.
		quick.prepareFrame(sprite, index, null, false);
		quick.drawFrame(graphics, sprite, index, x, y, false, scale, alpha, 0.0F, (byte) -1);
		return sprite.getSheets()[index];
	}

	@Override
	public void release() {
		this.skillSource = null;
		if (seedA < -1626286863 && icon != null) {
			bubbleSort(new int[]{1805297168, 788670263, 939724228, 1947199184, 197668750, 530748037});
		}
	}

	@Override
	public boolean isReady() {
		return false;
	}

	public short getItemId() {
		return this.itemId;
	}

	@Override
	public SpriteSheet createPointer(Graphics graphics, QuickBase quick, int x, int y, float scale, float alpha) {
		Sprite[] sprites = this.skillSource.getSprites();
		short id = this.itemId;
		// Both checks use only the bounds of the current data. For example, with 10 sprites an id
		// of 10 or -1 falls through to null instead of indexing out of range.
		if (id > -1 && id < sprites.length) {
			Sprite sprite = sprites[id];
			short slotIndex = this.slot;
			// The slot is checked against getSheetCount, which createPointer relies on before
			// applySkill indexes getSheets().
			if (slotIndex > -1 && slotIndex < sprite.getSheetCount()) {
				return applySkill(graphics, quick, sprite, this.slot, x, y, scale, alpha);
			}
		}
		// Null means nothing was drawn; callers must handle it.
		return null;
	}
}
