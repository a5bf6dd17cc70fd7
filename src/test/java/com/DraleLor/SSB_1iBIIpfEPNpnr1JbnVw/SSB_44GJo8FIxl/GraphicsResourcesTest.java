package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp.ShaderLoader;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.app.core.world.building.BuildingModel;
import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.framework.core.sprite.MLG;
import com.framework.core.sprite.Module;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.engine.spine.SpineAnimation;
import com.game.platform.app.DisplayView;
import com.google.android.gles_jni.StubGL;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The device layer's GL jobs on the stand-in GL, run on the thread the game takes for its GL thread, with the
 * data laid out under the names of ResourceMasterTest's structure file.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicsResourcesTest {

	/** libGDX's Android host with nothing to run, so that Gdx.app, Gdx.graphics and the natives are the real ones. */
	public static class Host extends AndroidApplication {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			initialize(new ApplicationAdapter() {});
		}
	}

	@Before
	public void init() throws IOException {
		ResourceMasterTest.initWithStructureFileOnSd();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		((AndroidGraphics) host.getGraphics()).setGL20(StubGL.gl20());
		DisplayView.glThread = Thread.currentThread();
	}

	@Test
	public void shaderSourcesAreReadByKindFromTheShaderFolder() throws IOException {
		ShaderLoader.BasePath = ResourceMaster.s_FolderNames[2];
		write("f13_grayscale.e13", "void main() { gl_Position = vec4(0.0); }".getBytes(StandardCharsets.UTF_8));
		write("f12_grayscale.e12", "void main() { gl_FragColor = vec4(0.5); }".getBytes(StandardCharsets.UTF_8));
		ShaderProgram program = ShaderLoader.fromFile("grayscale", "grayscale");
		assertEquals("void main() { gl_Position = vec4(0.0); }", program.getVertexShaderSource());
		assertEquals("void main() { gl_FragColor = vec4(0.5); }", program.getFragmentShaderSource());
	}

	@Test
	public void imageTextureIsDecodedAgainFromItsFileWhenTheGlContextIsLost() throws IOException {
		write("img/a.png", png(2, 3));
		Texture texture = DeviceImage.createImage("img/a.png").getAndroidImage();
		assertEquals(2, texture.getWidth());
		write("img/a.png", png(4, 5));
		Texture.invalidateAllTextures(Gdx.app);
		assertEquals(4, texture.getWidth());
		assertEquals(5, texture.getHeight());
	}

	@Test
	public void moduleRecordsReadTheirOptionalFieldsAndPaintTheirMlgRegionMirrored() throws Exception {
		write("d5/f1_0.e1", data(out -> {
			out.writeShort(0); out.writeShort(2);                               // image 0, two modules
			for (int v : new int[] {0, 0, 4, 4, 4, 0, 6, 8}) out.writeShort(v);
		}));
		write("d5/f10_0.e10", png(16, 8));
		Module.setMLGs(new MLG[] {MLG.load("d5/", ResourceMaster.getFile_MLG(new StringBuilder(), 0))});
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data(out -> {
			out.writeShort(0); out.writeShort(1); out.writeFloat(10); out.writeFloat(20);
			out.writeByte(0); out.writeBoolean(false); out.writeByte(128);      // no rotation, half alpha
			out.writeBoolean(true); out.writeShort(150); out.writeShort(200);   // scale 1.5, 2
			out.writeFloat(0);                                                  // no angle, so no origin
			out.writeShort(0); out.writeShort(1); out.writeFloat(10); out.writeFloat(20);
			out.writeByte(6); out.writeBoolean(false); out.writeByte(255);      // turned 90 degrees, opaque
			out.writeBoolean(false);
			out.writeFloat(30); out.writeFloat(5); out.writeFloat(6);           // angle and its origin
		})));
		Module scaled = Module.read(in), turned = Module.read(in);
		assertEquals(0, in.available());

		Object[][] drawn = new Object[1][];
		IGraphics g = (IGraphics) Proxy.newProxyInstance(IGraphics.class.getClassLoader(), new Class<?>[] {IGraphics.class},
				(proxy, m, a) -> { if (m.getName().equals("drawRegion")) drawn[0] = a; return null; });
		// mirrored about x 0: a module 6 wide at x 10 and scale 1.5 ends at -10, so it starts at -19
		scaled.paint(g, 100, 50, true, 1f, 1f, (byte) 128);
		assertArrayEquals(new Object[] {100 - 19f, 70f, 4, 0, 6, 8, 0x14, 4, 1.5f, 2f, 0f, 0f, 0f, (byte) 64},
				java.util.Arrays.copyOfRange(drawn[0], 1, 15));
		// a turned module is as wide as it is high; its scales swap, its angle turns the other way
		turned.paint(g, 0, 0, true, 2f, 1f, (byte) -1);
		assertArrayEquals(new Object[] {(-10 - 8) * 2f, 20f, 4, 0, 6, 8, 0x14, 1, 1f, 2f, -30f, 5f, 6f, (byte) -1},
				java.util.Arrays.copyOfRange(drawn[0], 1, 15));
	}

	@Test
	public void particleEffectNamedInTheEffectBinLoadsEveryEmitterWithItsImage() throws IOException {
		write("d6/d12/bin9", data(out -> { out.writeInt(1); out.writeUTF("fire"); }));
		com.badlogic.gdx.graphics.g2d.ParticleEffect saved = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
		for (String image : new String[] {"C:\\effects\\spark.png", "glow.jpg"}) {
			ParticleEmitter emitter = new ParticleEmitter();
			emitter.setImagePaths(Array.with(image));
			emitter.getDuration().setLow(image.endsWith("png") ? 100 : 1000);
			saved.getEmitters().add(emitter);
		}
		StringWriter text = new StringWriter();
		saved.save(text);
		// in the layout of the libGDX the game was made with (up to 1.9.6): one image path, no sprite mode
		String oldLayout = text.toString().replace("spriteMode: single\n", "").replace("- Image Paths -", "- Image Path -");
		write("d6/d12/f7_0.e7", oldLayout.getBytes(StandardCharsets.UTF_8));
		write("d6/d12/f10_spark.e10", png(2, 2));
		write("d6/d12/f11_glow.e11", png(2, 2));

		ParticleEffectAddin addin = new ParticleEffectAddin();
		addin.onLoad(null);
		IParticleEffect effect = addin.getParticleEffect("fire");
		assertTrue(effect.equals(addin.getSrcParticleEffect(0)));
		effect.start();
		effect.update(0.5f);
		assertFalse("the second emitter runs for a second", effect.isComplete());
		effect.update(0.6f);
		assertTrue(effect.isComplete());
	}

	@Test
	public void animationsSpineBlockLoadsItsAtlasAndSkeletonByTheirOwnNamesFromTheSpineFolder() throws Exception {
		writeSpine("r/");
		// an animation with no actions and a spine block: skeleton name, atlas name, scale, play speed
		write("r/anim", data(out -> {
			out.writeByte(1); out.writeBoolean(false); out.writeBoolean(false); out.writeShort(0);
			out.writeUTF("heroSkel"); out.writeUTF("hero"); out.writeFloat(2); out.writeFloat(1);
		}));
		SpineAnimation spine = Animation.load("r/", "r/anim", null).getSpineAnimation();
		assertEquals(1, spine.getActionCount());
		assertEquals("spin", spine.getSkeletonData().getAnimations().first().getName());
		// read at scale 2
		assertEquals(32f, ((RegionAttachment) spine.getSkeletonData().getDefaultSkin().getAttachment(0, "img")).getWidth(), 0f);
	}

	@Test
	public void aBuildingsSpineIsSetUpAndRunsFromItsFirstTickWhileItsFrameWaits() throws Exception {
		writeSpine(ResourceMaster.s_FolderNames[5]);
		BuildingModel model = new BuildingModel(null);
		model.read(new DataInputStream(new ByteArrayInputStream(data(out -> {
			out.writeShort(0); out.writeShort(0); out.writeShort(16); out.writeShort(16);
			out.writeShort(1);                                   // one frame of delay 3 at 100 %, with no modules
			out.writeShort(3); out.writeShort(100); out.writeShort(100); out.writeShort(0);
			out.writeByte(BuildingModel.ADDITIONAL_TYPE_SPINE_FRONT);
			out.writeUTF("heroSkel"); out.writeUTF("hero"); out.writeFloat(1); out.writeFloat(2);
		}))));
		model.logic(new short[2], 0);
		assertEquals(2f, model.getSpinePlaySpeed(), 0f);
	}

	/** The spine fixture (atlas, its page, skeleton) under root's spine folder. */
	private static void writeSpine(String root) throws IOException {
		write(root + "d15/f14_hero.e14", ("\nhero.png\nsize: 32,16\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n"
				+ region("img", 0) + region("mesh", 16)).getBytes(StandardCharsets.UTF_8));
		write(root + "d15/hero.png", png(32, 16));
		write(root + "d15/f15_heroSkel.e15", skeleton());
	}

	private static String region(String name, int x) {
		return name + "\n  rotate: false\n  xy: " + x + ", 0\n  size: 16, 16\n  orig: 16, 16\n  offset: 0, 0\n  index: -1\n";
	}

	/** A Spine 3.6 binary skeleton: one bone, a region and a mesh attachment, one rotate animation. */
	private static byte[] skeleton() throws IOException {
		return data(out -> {
			str(out, "hash"); str(out, "3.6.53"); out.writeFloat(16); out.writeFloat(16); out.writeBoolean(false);
			out.writeByte(1); str(out, "root");                                  // bones
			for (float v : new float[] {0, 0, 0, 1, 1, 0, 0, 0}) out.writeFloat(v);
			out.writeByte(0);
			out.writeByte(2);                                                    // slots
			for (String slot : new String[] {"img", "mesh"}) {
				str(out, "s_" + slot); out.writeByte(0); out.writeInt(-1); out.writeInt(-1); str(out, slot); out.writeByte(0);
			}
			out.writeByte(0); out.writeByte(0); out.writeByte(0);                // ik, transform, path constraints
			out.writeByte(2);                                                    // default skin
			out.writeByte(0); out.writeByte(1); str(out, "img"); str(out, null); out.writeByte(0);
			str(out, null);
			for (float v : new float[] {0, 0, 0, 1, 1, 16, 16}) out.writeFloat(v);
			out.writeInt(-1);
			out.writeByte(1); out.writeByte(1); str(out, "mesh"); str(out, null); out.writeByte(2);
			str(out, null); out.writeInt(-1); out.writeByte(3);
			for (float v : new float[] {0, 0, 1, 0, 0, 1}) out.writeFloat(v);
			out.writeByte(3); out.writeShort(0); out.writeShort(1); out.writeShort(2);
			out.writeBoolean(false);
			for (float v : new float[] {0, 0, 16, 0, 0, 16}) out.writeFloat(v);
			out.writeByte(3);
			out.writeByte(0); out.writeByte(0);                                  // other skins, events
			out.writeByte(1); str(out, "spin");                                  // one animation
			out.writeByte(0);                                                    // slot timelines
			out.writeByte(1); out.writeByte(0); out.writeByte(1); out.writeByte(0); out.writeByte(2);  // bone 0 rotate
			out.writeFloat(0); out.writeFloat(0); out.writeByte(0); out.writeFloat(1); out.writeFloat(90);
			for (int i = 0; i < 6; i++) out.writeByte(0);                        // ik .. events
		});
	}

	/** A Spine string: its length + 1 as one varint byte, then the bytes; 0 for none. */
	private static void str(DataOutputStream out, String s) throws IOException {
		out.writeByte(s == null ? 0 : s.length() + 1);
		if (s != null) out.writeBytes(s);
	}

	interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	private static byte[] data(Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			body.write(out);
		}
		return bytes.toByteArray();
	}

	private static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", bytes);
		return bytes.toByteArray();
	}

	private static void write(String name, byte[] data) throws IOException {
		File file = ResourceMaster.getSDFile(name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
