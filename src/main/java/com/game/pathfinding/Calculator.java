/*
 * Static helpers for game scripts: direction codes, reading and writing values chosen by a
 * data-type code, and small arithmetic and bit helpers. getData, getDataDouble and setData map the
 * codes (0 base info, 1 property, 2 custom data, 3 system variable, 4 task, 5 special, 6 goods, 7
 * equipment, 8 unified custom data) either to the actor or to the engine's game data addin.
 * setData reads the old value, combines it with calc under a targetType code, and stores the
 * result. calc and calc2 number their targetType codes differently, so a code must match the
 * method it is passed to.
 */
package com.game.pathfinding;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Task;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.Hero;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

import java.util.List;

public final class Calculator {
	
	/**
	 * Codes 0 to 3 equal the values Astar.getMoveDirection returns, and only these four have an
	 * opposite in getOppositeDirection.
	 */
	public final static byte DIR_UP = 0;
	
	public final static byte DIR_DOWN = 1;
	
	public final static byte DIR_LEFT = 2;
	
	public final static byte DIR_RIGHT = 3;
	
	public final static byte DIR_RAND = 4;
	
	public final static byte DIR_ORIGINAL = 5;
	
	public final static byte DIR_OPPOSITE = 6;
	
	public final static byte DIR_FACE = 7;
	
	public final static byte DIR_FACE_OPPOSITE = 8;
	
	public final static byte DIR_LEFT_UP = 9;
	
	public final static byte DIR_LEFT_DOWN = 10;

	public final static byte DIR_RIGHT_UP = 11;
	
	public final static byte DIR_RIGHT_DOWN = 12;
	
	/**
	 * Returned by getOppositeDirection for any code other than the four cardinal ones.
	 */
	public final static byte DIR_NONE = -1;

    /**
     * Replaces every occurrence of the literal token playerName. The contains test skips the
     * facade lookup when the token is absent, and a null string throws.
     */
    public static String replacePlayerName(String str) {
        if (str.contains("playerName")) {
            str = str.replace("playerName", EngineFacade.getInstance().getPlayerName());
        }
        return str;
    }

    /**
     * Codes 0, 1, 2, 5 and 8 are read from the actor, and 3, 4 and 6 from the game data addin,
     * keyed by id. Code 7 always gives 0, and any other code gives -1.
     */
    public static int getData(Actor actor, byte dataType, int id) {
        switch (dataType) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                return actor.getData(dataType, id);
            case 3: // system variable
                return EngineFacade.getInstance().getGameDataAddin().getSystemVariate(id).getValue();
            case 4: // task
                return EngineFacade.getInstance().getGameDataAddin().getTask(id).getValue();
            case 6: // goods count
                return EngineFacade.getInstance().getGameDataAddin().getGoods(id).getCount();
            case 7: // equipment
                return 0;
        }
        new Exception();
        return -1;
    }
    
    /**
     * Only special data (5) has a double reading; every other code gives NaN, which never compares
     * equal, so test it with Double.isNaN.
     */
    public static double getDataDouble(Actor actor, byte dataType, int id) {
    	switch (dataType) {
        case 5:
            return actor.getDataDouble(dataType, id);
        }
        return Double.NaN;
    }

    /**
     * Vertical speed keeps its fractional part. Every other target goes to the int overload with
     * num truncated toward zero, e.g. 2.9 becomes 2 and -2.9 becomes -2.
     */
    public static void setData(Actor actor, byte dataType, short type, double num, byte targetType) {
        // special data 18 is the actor's vertical speed
        if (dataType == 5 && type == 18) {
            double speedv = actor.getVSpeed();
            speedv = calc(targetType, speedv, num);
            actor.setVSpeed(speedv);
        } else {
            setData(actor, dataType, type, (int) num, targetType);
        }
    }

    /**
     * Reads the current value, applies calc with its targetType codes (0 add, 1 set, 2 subtract, 3
     * to 6 clamp) and writes the result back. Goods and equipment are instead changed on the
     * current hero by a delta.
     */
    public static void setData(Actor actor, byte dataType, short type, int num, byte targetType) {
        switch (dataType) {
            case 0: { // base info
                int base = actor.baseInfos[type];
                base = calc(targetType, base, num);
                // Base info is stored as a short, so results outside -32768..32767 wrap.
                actor.setBaseInfo(type, (short) base);
                break;
            }
            case 1: { // property
                int base = actor.properties[type];
                base = calc(targetType, base, num);
                actor.setProperty(type, base);
                break;
            }
            case 2: { // custom data
                int cusData = actor.customDatas[type];
                cusData = calc(targetType, cusData, num);
                actor.customDatas[type] = cusData;
                break;
            }
            case 3: { // system variable
                SystemVariate sv = EngineFacade.getInstance().getGameDataAddin().getSystemVariate(type);
                int value = sv.getValue();
                value = calc(targetType, value, num);
                sv.setValue(value);
                break;
            }
            case 4: { // task
                Task task = EngineFacade.getInstance().getGameDataAddin().getTask(type);
                int value = task.getValue();
                value = calc(targetType, value, num);
                // Task values are also narrowed to short.
                task.setValue((short) value);
                break;
            }
            case 5: // special data
                if (type == 18) {
                    double speedv = actor.getVSpeed();
                    speedv = calc(targetType, speedv, num);
                    actor.setVSpeed(speedv);
                } else {
                    int base = actor.getSpecialData(type);
                    base = calc(targetType, base, num);
                    actor.setSpecialData(type, base);
                }
                break;
            case 6: { // goods count
                GameDataAddin gameDataAddin = EngineFacade.getInstance().getGameDataAddin();
                Hero player = Scene.getCurHero();
                Goods goods = gameDataAddin.getGoods(type);
                // Goods accept only 0 add, 1 set and 2 remove. Set adds the difference from the
                // current count, e.g. count 3 set to 10 adds 7. Other codes change nothing.
                if (targetType == 0) {
                    player.addGoods(type, num);
                } else if (targetType == 1) {
                    player.addGoods(type, num - goods.getCount());
                } else if (targetType == 2) {
                    player.addGoods(type, -num);
                }
                break;
            }
            case 7: { // equipment
                Hero player = Scene.getCurHero();
                // Equipment supports add (0) and remove (2); set (1) and any other code leave it
                // unchanged.
                if (targetType == 0) {
                    player.addEquipment(type, num);
                } else if (targetType == 1) {

                } else if (targetType == 2) {
                    player.addEquipment(type, -num);
                }
                break;
            }
            case 8: // unified custom data
            	actor.unifiedCustomDatas[type] = calc(targetType, actor.unifiedCustomDatas[type], num);
            	break;
        }
    }

    /**
     * Unlike calc, code 4 subtracts here, and codes 2, 3 and 5 set, add or subtract a random whole
     * number from n to m. Math.random() * (m - n + 1) + n lies in [n, m + 1), so for 0 <= n <= m
     * truncation gives n..m, e.g. n 2 and m 5 give 2 to 5. Codes 6 and 9 lower source to n, 7 and
     * 8 raise it to n, and other codes return source unchanged.
     */
    public static int calc2(byte targetType, int source, int n, int m) {
        switch (targetType) {
            case 4:
                source -= n;
                break;
            case 0:
                source += n;
                break;
            case 1:
                source = n;
                break;
            case 2:
                source = (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 3:
                source += (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 5:
                source -= (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 6:
                if (source > n) {
                    source = n;
                }
                break;
            case 7:
                if (source < n) {
                    source = n;
                }
                break;
            case 8:
                if (n > source) {
                    source = n;
                }
                break;
            case 9:
                if (n < source) {
                    source = n;
                }
                break;
        }
        return source;
    }
    
    /**
     * Same codes as the int calc2. The random amounts are still whole numbers; only source keeps a
     * fraction.
     */
    public static double calc2(byte targetType, double source, int n, int m) {
        switch (targetType) {
            case 4:
                source -= n;
                break;
            case 0:
                source += n;
                break;
            case 1:
                source = n;
                break;
            case 2:
                source = (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 3:
                source += (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 5:
                source -= (int) (Math.random() * (m - (n - 1)) + n);
                break;
            case 6:
                if (source > n) {
                    source = n;
                }
                break;
            case 7:
                if (source < n) {
                    source = n;
                }
                break;
            case 8:
                if (n > source) {
                    source = n;
                }
                break;
            case 9:
                if (n < source) {
                    source = n;
                }
                break;
        }
        return source;
    }

    /**
     * Linear scan. Each element is unboxed for the comparison, so a null element throws
     * NullPointerException.
     */
    public static boolean contains(List<Integer> id, int mapScriptId) {
        for (int i = 0; i < id.size(); i++) {
            if (mapScriptId == id.get(i)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same scan for short ids, with the same unboxing of each element.
     */
    public static boolean contains(List<Short> id, short follower) {
        for (int i = 0; i < id.size(); i++) {
            if (follower == id.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes: 0 add, 1 set, 2 subtract. Codes 3 and 6 both lower source to n when it is larger, and
     * 4 and 5 both raise it to n when it is smaller. Other codes return source unchanged, e.g.
     * source 8 and n 5 give 5 for code 3 and 8 for code 4.
     */
    public static double calc(byte targetType, double source, double n) {
        switch (targetType) {
            case 2:
                source -= n;
                break;
            case 0:
                source += n;
                break;
            case 1:
                source = n;
                break;
            case 3:
                if (source > n) {
                    source = n;
                }
                break;
            case 4:
                if (source < n) {
                    source = n;
                }
                break;
            case 5:
                if (n > source) {
                    source = n;
                }
                break;
            case 6:
                if (n < source) {
                    source = n;
                }
                break;
        }
        return source;
    }
    
    /**
     * Int twin of the double calc with the same codes; add and subtract wrap on overflow as int
     * arithmetic does.
     */
    public static int calc(byte targetType, int source, int n) {
        switch (targetType) {
            case 2:
                source -= n;
                break;
            case 0:
                source += n;
                break;
            case 1:
                source = (int) n;
                break;
            case 3:
                if (source > n) {
                    source = n;
                }
                break;
            case 4:
                if (source < n) {
                    source = n;
                }
                break;
            case 5:
                if (n > source) {
                    source = n;
                }
                break;
            case 6:
                if (n < source) {
                    source = n;
                }
                break;
        }
        return source;
    }

    /**
     * The mask keeps a negative flag from sign-extending. Flag (short) 0x8001 with flags 0x10000
     * gives false, whereas the unmasked widened value 0xFFFF8001 would share bit 16.
     */
    public static boolean checkFlag(short flag, int flags) {
        return ((0 | (flag & 0xffff)) & flags) != 0;
    }

    /**
     * Only the low 16 bits of flags count; e.g. flag 0x0007 with flags 0x0002 gives 0x0005.
     */
    public static short clearFlag(short flag, int flags) {
        return (short) (flag & (short) ~(flags & 0xffff));
    }

    /**
     * Same 16-bit mask; e.g. flag 0x0001 with flags 0x0004 gives 0x0005.
     */
    public static short setFlag(short flag, int flags) {
        return (short) (flag | (short) (flags & 0xffff));
    }

    /**
     * Diagonal and special codes such as DIR_RAND have no opposite here and give DIR_NONE.
     */
    public static byte getOppositeDirection(byte direction) {
        switch (direction) {
            case DIR_DOWN:
                return DIR_UP;
            case DIR_UP:
                return DIR_DOWN;
            case DIR_LEFT:
                return DIR_RIGHT;
            case DIR_RIGHT:
                return DIR_LEFT;
            default:
                return DIR_NONE;
        }
    }

    // system variables, tasks, goods and equipment need no actor
    public static boolean isNullActorDataType(byte dataType) {
        // For these codes neither getData nor setData dereferences actor. setData's goods and
        // equipment branches act on Scene.getCurHero() instead.
        return dataType == 3 || dataType == 4 || dataType == 6 || dataType == 7;
    }
}
