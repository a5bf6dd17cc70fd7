package com.framework.core.sprite;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceImage;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IImage;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Module image library: one image cut into numbered rectangles (modules) that Module, the
 * animation frames and the map tiles paint.
 * <p>
 * File layout (folder + ResourceMaster.getFile_MLG name), big-endian:
 * <pre>
 *   short imageId                       the image: folder + ResourceMaster.getFile_png(imageStartId + imageId)
 *   short moduleCount
 *   moduleCount x (short x, short y, short width, short height)   module rectangles in the image
 * </pre>
 * A replacement table given to load maps an image id to the id of the image drawn instead (a map
 * MLG's image id is its MLG id); getReplacementId returns that id, or -1 when none applied.
 */
public final class MLG {

	private IImage image;
	private short[] modules;	// x, y, width, height per module
	private short replacementId = -1;

	private MLG() {
	}

	public static MLG load(String folder, StringBuilder file) throws IOException {
		return load(folder, file, (short) 0, null);
	}

	public static MLG load(String folder, StringBuilder file, short imageStartId, HashMap<Short, Short> replacement)
			throws IOException {
		DataInputStream in = new DataInputStream(ResourceMaster.getResourceAsStream(folder + file));
		try {
			MLG mlg = new MLG();
			short imageId = mlg.read(in, replacement);
			StringBuilder png = ResourceMaster.getFile_png(new StringBuilder(folder), (short) (imageStartId + imageId));
			mlg.image = DeviceImage.createImage(png.toString());
			return mlg;
		} finally {
			in.close();
		}
	}

	/** Reads the module table and returns the id of the image to draw. */
	short read(DataInputStream in, HashMap<Short, Short> replacement) throws IOException {
		short imageId = in.readShort();
		Short replaced = replacement == null ? null : replacement.get(imageId);
		if (replaced != null) {
			replacementId = replaced;
			imageId = replaced;
		}
		modules = new short[in.readShort() * 4];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = in.readShort();
		}
		return imageId;
	}

	public short getReplacementId() {
		return replacementId;
	}

	public short getModuleWidth(short moduleId) {
		return modules[moduleId * 4 + 2];
	}

	public short getModuleHeight(short moduleId) {
		return modules[moduleId * 4 + 3];
	}

	/**
	 * Paints module moduleId at (x, y); transform is the rotation/flip code (0 to 7), sx/sy the
	 * scale, angle the rotation around (cx, cy), alpha 0..255 as a byte.
	 */
	public void paint(IGraphics g, short moduleId, float x, float y, int anchor, int transform, float sx, float sy,
			float angle, float cx, float cy, byte alpha) {
		int i = moduleId * 4;
		g.drawRegion(image, x, y, modules[i], modules[i + 1], modules[i + 2], modules[i + 3], anchor, transform, sx, sy,
				angle, cx, cy, alpha);
	}

	public void dispose() {
		if (image != null) {
			image.dispose();
			image = null;
		}
	}
}
