package com.engine.rpg.core.scene.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.RectangleConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Item;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorNearActorConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.badlogic.gdx.Gdx;
import com.framework.core.input.ChargeManager;
import com.game.GameActivity;
import com.game.engine.core.world.skill.BeAttacked;
import com.game.GdxDriver;
import com.game.StartData;
import com.obbezo.core.main.PhysicsKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The actor rules on a started game: the start data set with an enemy beside the hero, a buff, and a
 * blocked cell right of the hero. Actors are worked on the render thread with the game paused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorRulesTest {
    private Game game;
    private Hero hero;
    private Enemy enemy;

    /** The game as the device starts it: GameActivity, its render thread, and ui.js's new game. */
    private static final class Game {
        final ActivityController<GameActivity> activity;
        final GdxDriver driver;

        Game() throws Exception {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "bitgame/bin/" + RuntimeEnvironment.getApplication().getPackageName());
            StartData.write(dir);
            writeGameData(new File(dir, "scene/gamedata/gamedata.bin"));
            writeScene(new File(dir, "scene/scene0.scene"));
            writeMap(new File(dir, "map/map0.map"));
            // the new game starts after hs_main (the engine makes its states after it), and the game form is
            // shown once the scene has loaded, so no frame paints a game state without a scene
            Files.write(new File(dir, "ui/ui.js").toPath(), String.join("\n",
                    "var game;",
                    "function hs_main(engine) {",
                    "  game = engine;",
                    "  engine.setJsGameLoadEventHandler('loaded', 'progress', 'failed');",
                    "}",
                    "function loaded(type, hero) { game.showGameEngineForm(); java.lang.System.setProperty('actor.test', 'loaded'); }",
                    "function progress(progress) { }",
                    "function failed() { }").getBytes(StandardCharsets.UTF_8));
            System.clearProperty("actor.test");
            activity = Robolectric.buildActivity(GameActivity.class).setup();
            driver = new GdxDriver(activity.get()).startThread(StartData.VIRTUAL_W, StartData.VIRTUAL_H, 16);
            run(() -> EngineFacade.getInstance().newGameLoad(0));
            for (int i = 0; i < 1000 && System.getProperty("actor.test") == null; i++) Thread.sleep(10);
            assertNotNull("the new game loads", System.getProperty("actor.test"));
            run(() -> EngineFacade.getInstance().gamePause());
        }
    }

    @Before
    public void start() throws Exception {
        game = new Game();
        hero = Scene.getCurHero();
        enemy = (Enemy) hero.getScene().getActor(1);
    }

    @After
    public void finish() throws InterruptedException {
        if (game != null) game.driver.finish(game.activity);
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs a step on the render thread, where the game's own logic runs, and rethrows what it throws. */
    static void run(Step step) throws Exception {
        FutureTask<Void> task = new FutureTask<>(() -> { step.run(); return null; });
        Gdx.app.postRunnable(task);
        try {
            task.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void heroAndEnemyTakeTheirLevelPropertiesFromGameData() throws Exception {
        run(() -> {
            // hero data: start level 1, max level 5; defence (6) is 10 per level
            assertEquals(1, hero.properties[13]);
            assertEquals(10, hero.properties[6]);
            assertEquals(100, hero.properties[0]);
            hero.setProperty(14, 250);               // experience: 100 a level, the rest is kept
            assertEquals(3, hero.properties[13]);
            assertEquals(50, hero.properties[14]);
            assertEquals(30, hero.properties[6]);
            hero.setProperty(13, 9);                 // clamped to the data's range, 5
            assertEquals(5, hero.properties[13]);
            assertEquals(50, hero.properties[6]);
            hero.setProperty(13, 3);                 // a hero never loses a level
            assertEquals(5, hero.properties[13]);

            // enemy data: type 3, level range 0..9
            assertEquals(3, enemy.getType());
            assertEquals(0, enemy.properties[13]);
            assertEquals(0, enemy.properties[6]);
            enemy.setProperty(13, 4);
            assertEquals(40, enemy.properties[6]);
            enemy.setProperty(13, 20);
            assertEquals(9, enemy.properties[13]);
            assertEquals(90, enemy.properties[6]);
            enemy.setProperty(13, 2);
            assertEquals(20, enemy.properties[6]);
        });
    }

    private static boolean hit(Actor target, Actor attacker, int attack) {
        return target.hasBeAttacked(attacker, attacker, null, attack, 0, (byte) 0, false, false, false, false,
                false, false, false, false, false, false, false, true, false, false, null, null);
    }

    @Test
    public void attackLessDefenceComesOffHpAndAFatalHitHidesTheBloodBar() throws Exception {
        run(() -> {
            Enemy target = (Enemy) enemy.clone();
            target.setProperty(13, 4);               // defence 40
            assertTrue(hit(target, hero, 30));       // defence above the attack: at least 1
            assertEquals(99, target.properties[0]);
            assertTrue(hit(target, hero, 70));
            assertEquals(69, target.properties[0]);
            assertEquals(0, target.bloodDisplayMode);
            hit(target, hero, 200);
            assertEquals(0, target.properties[0]);
            assertEquals(1, target.bloodDisplayMode);
        });
    }

    @Test
    public void aBuffAddsItsPropertiesUntilItsTimeRunsOut() throws Exception {
        run(() -> {
            Buff buff = hero.addBuff((short) 0, hero, 3, false, (short) 1);
            assertEquals(120, hero.properties[5]);
            assertEquals(3, buff.time);
            // the same buff again: its time accumulates, capped at the data's maximum 5
            assertSame(buff, hero.addBuff((short) 0, hero, 3, false, (short) 1));
            assertEquals(5, buff.time);
            assertEquals(120, hero.properties[5]);
            hero.pauseBuffs();                       // as the save does: no buff in the saved values, no time passes
            assertEquals(100, hero.properties[5]);
            hero.logic();
            assertEquals(5, buff.time);
            hero.resumeBuffs();
            assertEquals(120, hero.properties[5]);
            for (int i = 0; i < 4; i++) hero.logic();
            assertEquals(120, hero.properties[5]);
            hero.logic();
            assertEquals(100, hero.properties[5]);
            assertTrue(hero.getBuffs().isEmpty());
        });
    }

    private static String ids(List<? extends Item> items) {
        StringBuilder s = new StringBuilder();
        for (Item item : items) s.append(item.getId());
        return s.toString();
    }

    /** Goods 0, 1, 2 with prices 30, 10, 20 and orders 2, 2, 1, sorted by the keys the caller names. */
    @Test
    public void theHeroSortsGoodsByTheKeysItIsGiven() throws Exception {
        run(() -> {
            hero.setGoodsMaxSize(10);
            for (int id = 0; id < 3; id++) hero.addGoods(id, 1);
            hero.sortGoods("price", true);
            assertEquals("120", ids(hero.getGoodsList()));
            hero.sortGoods("order,price", true);
            assertEquals("210", ids(hero.getGoodsList()));
            hero.sortGoods("price", false);
            assertEquals("021", ids(hero.getGoodsList()));
        });
    }

    /** Goods already held stack in a full bag, since stacking takes no new slot. */
    @Test
    public void goodsAlreadyHeldStackInAFullBag() throws Exception {
        run(() -> {
            Goods goods = (Goods) EngineFacade.getInstance().getGameDataAddin().getGoodsDatas()[0];
            int before = goods.getCount();
            hero.setGoodsMaxSize(1);
            hero.addGoods(0, 1);
            hero.addGoods(0, 2);
            assertEquals(before + 3, goods.getCount());
        });
    }

    /** A hero saved with the scene (flag 32) has no save record, and the save leaves its buffs in effect. */
    @Test
    public void theScenesSaveLeavesASavedHerosBuffsInEffect() throws Exception {
        run(() -> {
            hero.baseInfos[18] |= 32;
            hero.addBuff((short) 0, hero, 3, false, (short) 1);
            hero.getScene().addSaveInfo();
            assertEquals(120, hero.properties[5]);
        });
    }

    /** Relations 0 (enemies), 1 (our side), 6 (anyone else) and 4 (anyone) against data types, enemy types and flag 16. */
    @Test
    public void whoMayBeAttackedFollowsTheDataTypes() throws Exception {
        run(() -> {
            Enemy other = (Enemy) enemy.clone();
            assertTrue(enemy.checkCanbeAttacked(hero, Actor.AO_ENEMY));
            assertFalse(enemy.checkCanbeAttacked(hero, Actor.AO_WE));
            assertFalse(enemy.checkCanbeAttacked(other, Actor.AO_ENEMY));
            assertTrue(enemy.checkCanbeAttacked(other, Actor.AO_WE));
            assertFalse(enemy.checkCanbeAttacked(enemy, (byte) 6));
            other.clearFlag(16);                     // flag 16 off: not hit at all
            assertFalse(other.checkCanbeAttacked(hero, (byte) 4));
        });
    }

    /** A be-attacked list as AI data holds it: subtract 15 from property 4, then remove one buff of order 1. */
    @Test
    public void aBeAttackedListChangesDataAndRemovesABuff() throws Exception {
        BeAttacked[] list = BeAttacked.load(data(out -> {
            out.writeInt(2);
            out.writeByte(0); out.writeByte(1); out.writeShort(4); out.writeByte(2); out.writeInt(-15);
            out.writeByte(2); out.writeInt(1); out.writeInt(1); out.writeInt(1);
        }));
        run(() -> {
            Enemy target = (Enemy) enemy.clone();
            target.addBuff((short) 0, hero, 3, false, (short) 1);
            assertEquals(120, target.properties[5]);
            for (BeAttacked b : list) b.execute(hero, hero, target);
            assertEquals(85, target.properties[4]);
            assertEquals(100, target.properties[5]);
            assertTrue(target.getBuffs().isEmpty());
        });
    }

    @Test
    public void aStepIntoABlockedCellIsRefused() throws Exception {
        run(() -> {
            hero.setMoveDir((byte) 3);
            assertFalse(hero.moveAStepTowards(false, (short) 30));   // x 230 lies in the blocked cell
            assertEquals(StartData.HERO_X, hero.getX());
            assertTrue(hero.moveAStepTowards(false, (short) 20));
            assertEquals(StartData.HERO_X + 20, hero.getX());
        });
    }

    @Test
    public void anEnemyCloneCopiesTheStateAndIsNotSaved() throws Exception {
        run(() -> {
            Enemy source = (Enemy) enemy.clone();
            source.setProperty(13, 4);
            source.customDatas[0] = 7;
            Enemy copy = (Enemy) source.clone();
            assertEquals(40, copy.properties[6]);
            assertEquals(400, copy.getX());
            assertEquals(7, copy.customDatas[0]);
            assertEquals(-1, copy.baseInfos[24]);
            assertEquals(1, copy.parentActorId);
            assertFalse(copy.checkFlag(32));
            assertTrue(enemy.checkFlag(32));
            // the save keeps the listed base infos and every property and custom array
            byte[][] save = enemy.getSaveInfo();
            assertSame(Actor.DEFAULT_SAVE_INFO_BASEINFO, save[0]);
            assertNotNull(save[1]);
            assertNotNull(save[2]);
            assertNotNull(save[3]);
        });
    }

    /** A clone made as the CloneActor terminal makes it is set up as the scene's own actors are: drawn and run by its AI. */
    @Test
    public void aClonedEnemyIsActivatedAndRunsItsAI() throws Exception {
        run(() -> {
            Actor copy = enemy.clone((short) 300, (short) StartData.HERO_Y, true);
            assertNotNull(copy.getAnimation());
            ChargeManager.keyPressed(PhysicsKey.PHY_KEY_RIGHT);  // the AI of animation 0: move right while RIGHT is held
            ChargeManager.updateKeys();
            hero.getScene().logic();
            ChargeManager.keyReleased(PhysicsKey.PHY_KEY_RIGHT);
            ChargeManager.updateKeys();
            assertTrue(copy.getX() > 300);
        });
    }

    private static DataInputStream data(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    /** The script's near condition (actor 2 inside actor 1's activate box) and the AI's box condition on two actors. */
    @Test
    public void twoActorConditionsLookAtBothActors() throws Exception {
        ActorNearActorConditionAddin near = new ActorNearActorConditionAddin();
        near.read(data(out -> { out.writeShort(1); out.writeByte(0); out.writeShort(0); }));
        RectangleConditionAddin bodies = new RectangleConditionAddin();     // body box (3) against body box (2), true
        bodies.read(data(out -> { out.writeShort(-1); out.writeShort(-1); out.writeByte(3); out.writeByte(2); out.writeBoolean(true); }));
        run(() -> {
            assertFalse(near.checkCondition(hero));
            enemy.baseInfos[3] = 190; enemy.baseInfos[4] = 300;  // the enemy's activate box now holds the hero
            assertTrue(near.checkCondition(hero));
            assertFalse(bodies.scan(hero, enemy));            // 184-216 and 384-416
            enemy.setXY((short) 220, StartData.HERO_Y);
            assertTrue(bodies.scan(hero, enemy));
        });
    }

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private static void file(File f, Body body) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            body.write(out);
        }
    }

    /** 39 level rows: 0..5 and the experience a level takes (12) are 100, defence (6) is 10 a level, the level (13) lies in [min, max]. */
    private static void levelCurve(DataOutputStream out, int minLevel, int maxLevel, boolean percentFlags) throws IOException {
        for (int p = 0; p < 39; p++) {
            out.writeFloat(0); out.writeFloat(0);
            out.writeFloat(p == 6 ? 10 : 0);
            out.writeFloat(p <= 5 || p == 12 ? 100 : 0);
            out.writeFloat(p == 13 ? minLevel : 0);
            out.writeFloat(p == 13 ? maxLevel : 10000);
            if (percentFlags) out.writeBoolean(false);
        }
    }

    /** Game data: three goods (block 6), a buff (7), the hero (9), an enemy (10) and its blood bar (13); the rest are empty. */
    static void writeGameData(File f) throws IOException {
        file(f, out -> {
            for (int i = 0; i < 5; i++) out.writeByte(0);
            out.writeInt(0);                                    // no defence adjustment: plain subtraction
            out.writeShort(-1); out.writeShort(-1); out.writeByte(0); out.writeShort(0);
            for (int block = 0; block < 16; block++) {
                out.writeShort(block == 6 ? 3 : block == 7 || block == 9 || block == 10 || block == 13 ? 1 : 0);
                for (int id = 0; block == 6 && id < 3; id++) {     // goods: id, order, price
                    out.writeShort(-1); out.writeShort(-1); out.writeShort(id);
                    out.writeInt(0); out.writeInt(id == 2 ? 1 : 2); out.writeInt(0); out.writeInt(0);
                    out.writeInt(new int[] {30, 10, 20}[id]);
                    out.writeShort(0); out.writeShort(0); out.writeShort(0);   // no parts, nothing composed
                    for (int p = 0; p < 39; p++) out.writeInt(0);
                    out.writeShort(0); out.writeShort(-1); out.writeShort(-1); out.writeByte(0); out.writeShort(0);
                }
                if (block == 7) {                               // buff: +20 on property 5, time accumulates to 5
                    out.writeShort(-1); out.writeShort(-1);     // icon
                    out.writeInt(0); out.writeInt(1);           // name, order
                    out.writeShort(2); out.writeByte(1);        // accumulate; covered by the same actor
                    out.writeInt(5); out.writeInt(0);           // max time, interval
                    for (int p = 0; p < 39; p++) {
                        for (int k = 0; k < 3; k++) out.writeFloat(0);
                        out.writeFloat(p == 5 ? 20 : 0); out.writeFloat(0); out.writeFloat(1000);
                        out.writeBoolean(false);
                    }
                    for (int k = 0; k < 3; k++) out.writeShort(0);
                } else if (block == 9) {
                    out.writeByte(0); out.writeShort(1); out.writeShort(5); out.writeShort(0);
                    levelCurve(out, 1, 5, false);
                } else if (block == 10) {
                    out.writeByte(3); out.writeByte(0); out.writeByte(0);   // type, skills, drop rate
                    out.writeInt(0); out.writeInt(0); out.writeShort(1);    // money, description, blood bar 0
                    out.writeByte(0); out.writeByte(0);                     // drops
                    levelCurve(out, 0, 9, false);
                } else if (block == 13) {                       // blood bar: shown (mode 0), a colour box
                    out.writeByte(0); out.writeShort(0); out.writeShort(0); out.writeShort(0);
                    out.writeInt(0xFF0000); out.writeInt(0xFFFFFF); out.writeShort(32); out.writeShort(4);
                }
            }
        });
    }

    private static short[] baseInfos(int cls, int id, int dataType, int x, int flags) {
        short[] base = new short[33];
        base[0] = (short) cls; base[1] = (short) id; base[12] = (short) dataType;
        base[5] = 32; base[6] = 32;
        base[7] = (short) x; base[8] = StartData.HERO_Y;
        base[15] = 4; base[17] = -1; base[18] = (short) flags; base[24] = (short) id;
        base[27] = -1; base[28] = 100; base[29] = 100; base[30] = 255;
        return base;
    }

    /** Scene 0: the hero (class 0) and an enemy (class 7, enemy data 0, one custom value, saved). */
    static void writeScene(File f) throws IOException {
        file(f, out -> {
            out.writeBoolean(false); out.writeBoolean(true); out.writeShort(2);
            for (short[] base : new short[][] {baseInfos(0, 0, Actor.ACTOR_DATA_TYPE_HERO, StartData.HERO_X, 2 | 8 | 16),
                    baseInfos(7, 1, Actor.ACTOR_DATA_TYPE_ENEMY, 400, 2 | 8 | 16 | 32)}) {
                out.writeShort(base.length);
                for (short s : base) out.writeShort(s);
                out.writeShort(base[0] == 7 ? 1 : 0);
                if (base[0] == 7) out.writeInt(0);
                out.writeShort(0); out.writeBoolean(true);
            }
            out.writeShort(0);
        });
    }

    /** The 40x20 map of 32-px tiles with one blocked cell (class 1) right of the hero: column 7, row 10. */
    static void writeMap(File f) throws IOException {
        file(f, out -> {
            int cols = 40, rows = 20;
            out.writeInt(1); out.writeShort(32); out.writeShort(32); out.writeShort(cols); out.writeShort(rows);
            out.writeShort(1); out.writeShort(1); out.writeShort(0); out.writeShort(0);
            out.writeShort(100); out.writeShort(100);           // speed factors in percent
            out.writeInt(0); out.writeInt(0);
            for (int i = 0; i < cols * rows; i++) out.writeShort(-1);
            out.writeShort(0); out.writeShort(0);
            for (int i = 0; i < cols * rows; i++) out.writeShort(i == 10 * cols + 7 ? 1 : 0);
        });
    }
}
