package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceMasterTest {
	// An asset every Android system image carries; with folder 0 empty the game's paths reach it.
	private static final String ASSET = "images/clock_font.png";

	@Before
	public void init() throws IOException {
		initWithStructureFileOnSd();
	}

	/** Names folder i "d<i>/" (folder 0 ""), file kind i "f<i>_" + ".e<i>", bin i "bin<i>"; the SD folder starts empty. */
	static TestApplication initWithStructureFileOnSd() throws IOException {
		TestApplication app = Robolectric.buildActivity(TestApplication.class).get();
		Crypto.initKey(app.getPackageName());
		ResourceMaster.init(app); // no structure file yet: sets the application, so the SD path is known
		File sd = new File(ResourceMaster.getSDPath());
		deleteTree(sd);
		sd.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(sd, Crypto.KEY.substring(8, 24))))) {
			for (int i = 0; i < ResourceMaster.FOLDER_MAX; i++) {
				out.writeUTF(i == 0 ? "" : "d" + i + "/");
			}
			for (int i = 0; i < ResourceMaster.FILE_MAX; i++) {
				out.writeUTF("f" + i + "_");
				out.writeUTF(".e" + i);
			}
			for (int i = 0; i < ResourceMaster.FILE_BIN_MAX; i++) {
				out.writeUTF("bin" + i);
			}
		}
		ResourceMaster.init(app);
		return app;
	}

	@Test
	public void structureFileNamesTheFoldersFilesAndBinsThePathsAreBuiltFrom() {
		assertEquals("d6/f4_3.e4", ResourceMaster.getFile_scene(new StringBuilder(), 3).toString());
		assertEquals("d6/d10/bin7", ResourceMaster.getFile_gamedatabin(new StringBuilder()).toString());
		// bins are indexed by value: the third name read is the animation bin
		assertEquals("bin2", ResourceMaster.getFile_animationbin(new StringBuilder()).toString());
		assertEquals("d8/f2_theme.e2", ResourceMaster.getFile_media(new StringBuilder(), "theme").toString());
		assertEquals("f10_icon.e10", ResourceMaster.getFile_png(new StringBuilder(), "icon.png").toString());
	}

	@Test
	public void sdFileIsReadBeforeTheAssetOfTheSameName() throws IOException {
		byte[] asset = ResourceMaster.getResourceAsBytes(ASSET);
		assertEquals((byte) 0x89, asset[0]);
		assertArrayEquals(asset, ResourceMaster.getResourceAsBytes("images/", "clock_font.png"));
		assertNull(ResourceMaster.getResourceAsBytes("images/", "missing.png"));

		byte[] sdCopy = "a newer copy on the SD card".getBytes("UTF-8");
		write(ASSET, sdCopy);
		assertArrayEquals(sdCopy, ResourceMaster.getResourceAsBytes(ASSET));
		// the two-argument form looks for the SD file by its name alone
		assertArrayEquals(asset, ResourceMaster.getResourceAsBytes("images/", "clock_font.png"));
		write("clock_font.png", sdCopy);
		assertArrayEquals(sdCopy, ResourceMaster.getResourceAsBytes("images/", "clock_font.png"));
	}

	private static void write(String name, byte[] data) throws IOException {
		File file = ResourceMaster.getSDFile(name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
