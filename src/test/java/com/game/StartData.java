package com.game;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Crypto;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Writes the minimal start data set (test input, not game content) in the layouts the readers define:
 * one scene (id 0) with one hero on an empty 40x20 map of 32-px tiles, and a ui.js whose hs_main(engine)
 * sets a load handler and starts a new game, whose load shows the game form. Files are laid out as
 * ResourceMaster finds them on the SD path, with the names of the structure file written here (folder 0 is ""
 * so the Gdx.files paths and the ResourceMaster paths agree). Every file is plain, as Decrypt passes it through.
 */
public final class StartData {
    /** The app's package name, from which Application derives the key that names the structure file. */
    public static final String PACKAGE = "com.bitgamesoft.SuperBillyBros";
    public static final int VIRTUAL_W = 800, VIRTUAL_H = 480;
    public static final int HERO_X = 200, HERO_Y = 320, HERO_SPEED = 4;

    static final String[] FOLDERS = {"", "configs/", "shaders/", "animation/", "characters/", "map/", "scene/", "ui/",
            "media/", "ai/", "gamedata/", "particle/", "particleeffect/", "path/", "script/", "spine/"};
    /** front and extension of each file kind: animation, mlg, mp3, map, scene, scene config, ai, particle effect,
     *  script, ui, png, jpg, fragment, vertex, atlas, skel. */
    static final String[][] FILES = {{"a", ".anim"}, {"m", ".mlg"}, {"", ".mp3"}, {"map", ".map"}, {"scene", ".scene"},
            {"scene", ".properties"}, {"ai", ".ai"}, {"effect", ".p"}, {"script", ".script"}, {"", ""}, {"", ".png"},
            {"", ".jpg"}, {"", ".frag"}, {"", ".vert"}, {"", ".atlas"}, {"", ".skel"}};
    /** bin names by value: config, network, animation, multilanguage, text, map, scene, gamedata, particle,
     *  particle effect, path, guide, multifonts, ui js, anti-cheating xml, shape png, startup jpg. */
    static final String[] BINS = {"config.bin", "network.bin", "animation.bin", "multilanguage.bin", "text.bin",
            "map.bin", "scene.bin", "gamedata.bin", "particle.bin", "particleeffect.bin", "path.bin", "guide.bin",
            "fonts.bin", "ui.js", "genuine.xml", "shape.png", "startup.jpg"};

    /** The new game starts on the next frame, once initialize has made the states that the load hands the scene;
     *  the game form, which paints that scene, shows once the load is complete; its back key ends the game. */
    static final String UI_JS = String.join("\n",
            "var game;",
            "function hs_main(engine) {",
            "  game = engine;",
            "  engine.setJsGameLoadEventHandler('start_loaded', 'start_progress', 'start_failed');",
            "  engine.postRunnable(new java.lang.Runnable({ run: function() { game.newGameLoad(0); } }));",
            "}",
            "function start_loaded(type, hero) {",
            "  game.showGameEngineForm();",
            "  game.getGameForm().addBackKey('start_back');",
            "  java.lang.System.out.println('[ui.js] loaded ' + type);",
            "}",
            "function start_back(sender, e) { game.notifyDestroyed(); }",
            "function start_progress(progress) { }",
            "function start_failed() { java.lang.System.out.println('[ui.js] load failed'); }",
            "");

    static final String VERTEX = String.join("\n",
            "attribute vec4 a_position; attribute vec4 a_color; attribute vec2 a_texCoord0;",
            "uniform mat4 u_projTrans; varying vec4 v_color; varying vec2 v_texCoords;",
            "void main() { v_color = a_color; v_texCoords = a_texCoord0; gl_Position = u_projTrans * a_position; }", "");
    static final String GRAYSCALE = String.join("\n",
            "#ifdef GL_ES\nprecision mediump float;\n#endif",
            "varying vec4 v_color; varying vec2 v_texCoords; uniform sampler2D u_texture;",
            "void main() { vec4 c = v_color * texture2D(u_texture, v_texCoords);",
            "  gl_FragColor = vec4(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.a); }", "");
    static final String BRIGHTNESS = String.join("\n",
            "#ifdef GL_ES\nprecision mediump float;\n#endif",
            "varying vec4 v_color; varying vec2 v_texCoords; uniform sampler2D u_texture; uniform float u_brightness;",
            "void main() { vec4 c = v_color * texture2D(u_texture, v_texCoords);",
            "  gl_FragColor = vec4(c.rgb + u_brightness, c.a); }", "");

    private StartData() {
    }

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /** The structure file's name: characters 8 to 23 of the key, derived from PACKAGE unless a key is set. */
    public static String structureName() {
        Crypto.initKey(PACKAGE);
        return Crypto.KEY.substring(8, 24);
    }

    public static File write(File dir) throws IOException {
        return write(dir, null);
    }

    /** The same set; with a script, a script actor (class 1) beside the hero runs it as scene script 0. */
    public static File write(File dir, Body script) throws IOException {
        file(dir, structureName(), out -> {
            for (String f : FOLDERS) out.writeUTF(f);
            for (String[] f : FILES) { out.writeUTF(f[0]); out.writeUTF(f[1]); }
            for (String b : BINS) out.writeUTF(b);
        });
        // Application and DisplayView: virtual size and resource date
        file(dir, BINS[0], out -> { out.writeShort(VIRTUAL_W); out.writeShort(VIRTUAL_H); out.writeLong(0); });
        // DeviceGraphics: the white texel that lines and shapes sample
        BufferedImage white = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        white.setRGB(0, 0, 0xFFFFFFFF);
        ImageIO.write(white, "png", target(dir, FOLDERS[1] + BINS[15]));
        // DeviceFont: one font, a copy of libGDX's own default font
        file(dir, FOLDERS[7] + BINS[12], out -> { out.writeShort(1); out.writeUTF("lsans-15.fnt"); out.writeByte(15); });
        copy("com/badlogic/gdx/utils/lsans-15.fnt", target(dir, FOLDERS[1] + "lsans-15.fnt"));
        copy("com/badlogic/gdx/utils/lsans-15.png", target(dir, FOLDERS[1] + "lsans-15.png"));
        // ShaderLoader: the SD file is looked up by its name alone, so the shaders sit at the top
        for (String name : new String[] {"grayscale", "brightness"}) {
            text(dir, name + FILES[13][1], VERTEX);
            text(dir, name + FILES[12][1], name.equals("grayscale") ? GRAYSCALE : BRIGHTNESS);
        }
        // TextAddin: no texts; master language "en", the language Robolectric's locale gives, with no text ids
        file(dir, FOLDERS[4] + BINS[4], out -> { });
        file(dir, FOLDERS[4] + BINS[3], out -> out.writeUTF("en"));
        file(dir, FOLDERS[4] + "en", out -> out.writeInt(0));
        // NetAddin: upload, download and update URLs, none set
        file(dir, BINS[1], out -> { out.writeUTF(""); out.writeUTF(""); out.writeUTF(""); });
        // StringTable (looked up on the SD path by its name alone): 62 placeholder lines, and the ad settings,
        // whose interstitial, banner and rewarded unit (keys 59, 60, 61) are off (the value of entry 5)
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < 62; i++) table.append('s').append(i).append('\n');
        text(dir, "IrBicx.oo", table.toString());
        text(dir, "xqt.E9", "s59=s5\ns60=s5\ns61=s5\n");
        // JsAddin
        text(dir, FOLDERS[7] + BINS[13], UI_JS);
        // SceneAddin: one hero, start scene 0, one scene, action states for animation 0
        file(dir, FOLDERS[6] + BINS[6], out -> {
            out.writeInt(1); out.writeInt(0); out.writeInt(0);
            out.writeShort(0); out.writeByte(0); out.writeByte(1); out.writeShort(0); out.writeShort(0);
            out.writeShort(0);                                  // animations of actors outside the scene
            out.writeShort(1);                                  // scene count
            out.writeShort(1);                                  // animations with action states
            out.writeShort(1); out.writeShort(0); out.writeByte(0); out.writeByte(0);
        });
        // GameDataAddin: 16 blocks, all empty but HERO (block 9), and its empty animation project
        file(dir, FOLDERS[6] + FOLDERS[10] + BINS[7], out -> {
            for (int i = 0; i < 5; i++) out.writeByte(0);
            out.writeInt(0);
            out.writeShort(-1); out.writeShort(-1);             // price icon: no animation
            out.writeByte(0);                                   // equipment slots
            out.writeShort(0);                                  // combo time
            for (int block = 0; block < 16; block++) {
                out.writeShort(block == 1 || block == 9 ? 1 : 0);
                if (block == 1) out.writeByte(1);               // one global system variate
                if (block == 9) {
                    out.writeByte(0); out.writeShort(1); out.writeShort(1); out.writeShort(0);
                    for (int p = 0; p < 39; p++) {              // a, b, c, d, min, max: every property 100
                        out.writeFloat(0); out.writeFloat(0); out.writeFloat(0); out.writeFloat(100);
                        out.writeFloat(0); out.writeFloat(10000);
                    }
                }
            }
        });
        animationProject(dir, FOLDERS[6] + FOLDERS[10], 0);
        animationProject(dir, FOLDERS[7], 0);
        // the scene's animation project: animation 0, one action of one frame with a 32x32 body, no modules
        animationProject(dir, FOLDERS[3], 1);
        file(dir, FOLDERS[3] + FILES[0][0] + 0 + FILES[0][1], out -> {
            out.writeByte(0); out.writeBoolean(false); out.writeBoolean(false);
            out.writeShort(1); out.writeShort(1);
            out.writeBoolean(false);
            out.writeShort(-16); out.writeShort(-32); out.writeShort(32); out.writeShort(32);
            for (int box = 0; box < 5; box++) out.writeBoolean(true);
            out.writeShort(0); out.writeShort(0); out.writeShort(100); out.writeShort(100); out.writeByte(0);
            out.writeShort(-16); out.writeShort(-32); out.writeShort(32); out.writeShort(32);
            out.writeShort(0);
        });
        // MapLoaderAddin: no MLG; the map of scene 0: 40x20 empty tiles, no buildings, a wall (class 1) as the last row
        file(dir, FOLDERS[5] + BINS[5], out -> { out.writeShort(0); out.writeShort(0); });
        file(dir, FOLDERS[5] + FILES[3][0] + 0 + FILES[3][1], out -> {
            int cols = 40, rows = 20;
            out.writeInt(1); out.writeShort(32); out.writeShort(32); out.writeShort(cols); out.writeShort(rows);
            out.writeShort(1); out.writeShort(1);               // partitions
            out.writeShort(0); out.writeShort(0);               // flags
            out.writeShort(100); out.writeShort(100);           // x and y speed factors, in percent
            out.writeInt(0); out.writeInt(0);                   // replacement pairs, map items
            for (int i = 0; i < cols * rows; i++) out.writeShort(-1);
            out.writeShort(0); out.writeShort(0);               // building models, buildings
            for (int i = 0; i < cols * rows; i++) out.writeShort(i < cols * (rows - 1) ? 0 : 1);
        });
        // Scene 0: the hero (class 0, hero data 0) at HERO_X, HERO_Y
        file(dir, FOLDERS[6] + FILES[4][0] + 0 + FILES[4][1], out -> {
            out.writeBoolean(false); out.writeBoolean(true); out.writeShort(script == null ? 1 : 2);
            short[] base = new short[33];
            base[5] = 32; base[6] = 32;                          // activate rectangle
            base[7] = HERO_X; base[8] = HERO_Y;
            base[15] = HERO_SPEED;                              // move speed, px per frame
            base[17] = -1;                                      // no script
            base[18] = 2 | 8 | 16;                              // ignore gravity, do logic, visible
            base[27] = -1; base[28] = 100; base[29] = 100; base[30] = 255;
            out.writeShort(base.length);
            for (short s : base) out.writeShort(s);
            out.writeShort(0); out.writeShort(0); out.writeBoolean(true);
            if (script != null) {
                base[0] = 1; base[1] = 1; base[17] = 0;
                out.writeShort(base.length);
                for (short s : base) out.writeShort(s);
                out.writeShort(0); out.writeShort(0); out.writeBoolean(true);
            }
            out.writeShort(0);                                  // animations of actors outside the scene
        });
        // ScriptAddin: the scene scripts, if any
        file(dir, FOLDERS[6] + FOLDERS[14] + FILES[8][0] + 0 + FILES[8][1], script != null ? script : out -> out.writeShort(0));
        // AIAddin, the hero's animation 0: one rule, IF key RIGHT (bit 3) is held THEN move right (dir 3)
        file(dir, FOLDERS[6] + FOLDERS[9] + FILES[6][0] + 0 + FILES[6][1], out -> {
            out.writeShort(1);
            out.writeByte(0); out.writeByte(0);                 // IF, AND
            out.writeShort(1); out.writeShort(0);               // KeyCondition
            out.writeByte(0); out.writeByte(3); out.writeBoolean(true);  // held, RIGHT, true
            out.writeShort(1); out.writeShort(0);               // DoMoveTerminal
            out.writeShort(-1); out.writeByte(3); out.writeBoolean(false); out.writeShort(0);
        });
        // particles, particle effects, paths, guides: none
        for (String bin : new String[] {FOLDERS[6] + FOLDERS[11] + BINS[8], FOLDERS[6] + FOLDERS[12] + BINS[9],
                FOLDERS[6] + FOLDERS[13] + BINS[10], FOLDERS[7] + BINS[11]}) {
            file(dir, bin, out -> out.writeInt(0));
        }
        return dir;
    }

    private static void animationProject(File dir, String folder, int animations) throws IOException {
        file(dir, folder + BINS[2], out -> { out.writeShort(0); out.writeShort(-1); out.writeShort(animations); });
    }

    private static File target(File dir, String path) {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        return f;
    }

    private static void file(File dir, String path, Body body) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(target(dir, path)))) {
            body.write(out);
        }
    }

    private static void text(File dir, String path, String text) throws IOException {
        Files.write(target(dir, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(String resource, File to) throws IOException {
        try (InputStream in = StartData.class.getClassLoader().getResourceAsStream(resource);
             OutputStream out = new FileOutputStream(to)) {
            in.transferTo(out);
        }
    }
}
