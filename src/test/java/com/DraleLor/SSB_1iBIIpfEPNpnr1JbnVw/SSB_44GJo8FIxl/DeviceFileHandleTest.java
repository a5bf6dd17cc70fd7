package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceFileHandleTest {
	@Rule
	public TemporaryFolder sd = new TemporaryFolder();

	@Before
	public void init() {
		TestApplication app = Robolectric.buildActivity(TestApplication.class).get();
		Crypto.initKey(app.getPackageName());
		ResourceMaster.init(app);
	}

	@Test
	public void atlasOnSdNamesAPageThatIsFoundBesideItAndDecoded() throws IOException {
		String atlas = "\npage.png\nsize: 4,4\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n"
				+ "hero\n  rotate: false\n  xy: 0, 0\n  size: 4, 4\n  orig: 4, 4\n  offset: 0, 0\n  index: -1\n";
		write("spine/hero.atlas", atlas.getBytes(StandardCharsets.UTF_8));
		// the image format: a PNG mark, the key, then the body without its fixed header and trailer
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		stored.write(0);
		stored.write(Crypto.getKeyByStr());
		stored.write("BODY".getBytes(StandardCharsets.UTF_8));
		write("spine/page.png", stored.toByteArray());

		FileHandle handle = new DeviceFileHandle(new File(sd.getRoot(), "spine/hero.atlas"), Files.FileType.Absolute);
		assertTrue(handle.exists());
		TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(handle, handle.parent(), false);
		assertEquals("hero", data.getRegions().first().name);
		FileHandle page = data.getPages().first().textureFile;
		assertTrue(page instanceof DeviceFileHandle);

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(Crypto.PNG_HEAD);
		expected.write("BODY".getBytes(StandardCharsets.UTF_8));
		expected.write(Crypto.PNG_END);
		assertArrayEquals(expected.toByteArray(), page.readBytes());
	}

	@Test
	public void internalHandleReadsAssetsThroughResourceMaster() {
		DeviceFileHandle handle = new DeviceFileHandle(new File("images/missing.png"), Files.FileType.Internal);
		assertFalse(handle.exists());
		FileHandle sibling = handle.sibling("clock_font.png");
		assertTrue(sibling.exists());
		assertEquals((byte) 0x89, sibling.readBytes()[0]);
	}

	private void write(String name, byte[] bytes) throws IOException {
		File file = new File(sd.getRoot(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}
}
