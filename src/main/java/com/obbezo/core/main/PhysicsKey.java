/*
 * Translates platform physical key codes into game key bit flags for the input framework. Each
 * recognised key returns exactly one power of two, so callers can OR several held keys into a
 * single int mask. The bits are laid out as follows: arrows use bits 0 to 3, digits 0 to 9 use
 * bits 4 to 13, star and pound use 14 and 15, enter uses 16, and letters A to O use 17 to 31.
 * Top-row digits and keypad digits share the same bit, so either key press reads the same to the
 * game. Any code without a case yields 0, meaning no bit.
 */
package com.obbezo.core.main;

import com.framework.core.input.GameKeyProvider;

public class PhysicsKey implements GameKeyProvider {

    /**
     * No case matches this value, so it falls to the default and yields 0.
     */
    public static final int PHY_KEY_NONE = -1;
    /**
     * The top-row digit codes run consecutively from 7 to 16, and digit n maps to bit 4+n; for
     * example, NUM5 (12) returns 512, which is 1 << 9.
     */
    public static final int PHY_KEY_NUM0 = 7;
    public static final int PHY_KEY_NUM1 = 8;
    public static final int PHY_KEY_NUM2 = 9;
    public static final int PHY_KEY_NUM3 = 10;
    public static final int PHY_KEY_NUM4 = 11;
    public static final int PHY_KEY_NUM5 = 12;
    public static final int PHY_KEY_NUM6 = 13;
    public static final int PHY_KEY_NUM7 = 14;
    public static final int PHY_KEY_NUM8 = 15;
    public static final int PHY_KEY_NUM9 = 16;
    public static final int PHY_KEY_STAR = 17;
    public static final int PHY_KEY_POUND = 18;
    /**
     * The arrow codes run from 19 to 22 in the order up, down, left, right, and they map to 1, 2,
     * 4 and 8 in that same order.
     */
    public static final int PHY_KEY_LEFT = 21;
    public static final int PHY_KEY_RIGHT = 22;
    public static final int PHY_KEY_UP = 19;
    public static final int PHY_KEY_DOWN = 20;
    public static final int PHY_KEY_ENTER = 66;
    /**
     * The letter codes run consecutively from 29 to 54. A maps to bit 17 and each following letter
     * takes the next bit, up to O at bit 31.
     */
    public static final int PHY_KEY_A = 29;
    public static final int PHY_KEY_B = 30;
    public static final int PHY_KEY_C = 31;
    public static final int PHY_KEY_D = 32;
    public static final int PHY_KEY_E = 33;
    public static final int PHY_KEY_F = 34;
    public static final int PHY_KEY_G = 35;
    public static final int PHY_KEY_H = 36;
    public static final int PHY_KEY_I = 37;
    public static final int PHY_KEY_J = 38;
    public static final int PHY_KEY_K = 39;
    public static final int PHY_KEY_L = 40;
    public static final int PHY_KEY_M = 41;
    public static final int PHY_KEY_N = 42;
    public static final int PHY_KEY_O = 43;
    public static final int PHY_KEY_P = 44;
    public static final int PHY_KEY_Q = 45;
    public static final int PHY_KEY_R = 46;
    public static final int PHY_KEY_S = 47;
    public static final int PHY_KEY_T = 48;
    public static final int PHY_KEY_U = 49;
    public static final int PHY_KEY_V = 50;
    public static final int PHY_KEY_W = 51;
    public static final int PHY_KEY_X = 52;
    public static final int PHY_KEY_Y = 53;
    public static final int PHY_KEY_Z = 54;
    
    //Keys from keypad
    public static final int PHY_KEY_PAD_NUM0 = 144;
    /**
     * The keypad digit codes run from 144 to 153 and share their bits with the top-row digits; for
     * example, PAD_NUM5 (149) also returns 512.
     */
    public static final int PHY_KEY_PAD_NUM1 = 145;
    public static final int PHY_KEY_PAD_NUM2 = 146;
    public static final int PHY_KEY_PAD_NUM3 = 147;
    public static final int PHY_KEY_PAD_NUM4 = 148;
    public static final int PHY_KEY_PAD_NUM5 = 149;
    public static final int PHY_KEY_PAD_NUM6 = 150;
    public static final int PHY_KEY_PAD_NUM7 = 151;
    public static final int PHY_KEY_PAD_NUM8 = 152;
    public static final int PHY_KEY_PAD_NUM9 = 153;

    // Maps a physical key code to a single game key bit; keys P to Z have no bit and map to 0.
    @Override
    public int getGameKey(int physicsKey) {
        // Each return value is a single bit. No two cases return the same bit unless they are the
        // top-row and keypad forms of one digit.
        switch (physicsKey) {
            case PHY_KEY_STAR:
                return 16384;
                
            case PHY_KEY_POUND:
                return 32768;
                
            case PHY_KEY_NUM1:
            case PHY_KEY_PAD_NUM1:
                return 32;
                
            case PHY_KEY_NUM2:
            case PHY_KEY_PAD_NUM2:
                return 64;
                
            case PHY_KEY_NUM3:
            case PHY_KEY_PAD_NUM3:
                return 128;
                
            case PHY_KEY_NUM4:
            case PHY_KEY_PAD_NUM4:
                return 256;
                
            case PHY_KEY_NUM5:
            case PHY_KEY_PAD_NUM5:
                return 512;
                
            case PHY_KEY_NUM6:
            case PHY_KEY_PAD_NUM6:
                return 1024;
                
            case PHY_KEY_NUM7:
            case PHY_KEY_PAD_NUM7:
                return 2048;
                
            case PHY_KEY_NUM8:
            case PHY_KEY_PAD_NUM8:
                return 4096;

            case PHY_KEY_NUM9:
            case PHY_KEY_PAD_NUM9:
                return 8192;

            case PHY_KEY_UP:
                return 1;

            case PHY_KEY_DOWN:
                return 2;

            case PHY_KEY_LEFT:
                return 4;

            case PHY_KEY_RIGHT:
                return 8;

            case PHY_KEY_ENTER:
                return 65536;

            case PHY_KEY_NUM0:
            case PHY_KEY_PAD_NUM0:
                return 16;

            case PHY_KEY_A:
                return 131072;

            case PHY_KEY_B:
                return 262144;

            case PHY_KEY_C:
                return 524288;

            case PHY_KEY_D:
                return 1048576;

            case PHY_KEY_E:
                return 2097152;

            case PHY_KEY_F:
                return 4194304;

            case PHY_KEY_G:
                return 8388608;

            case PHY_KEY_H:
                return 16777216;

            case PHY_KEY_I:
                return 33554432;

            case PHY_KEY_J:
                return 67108864;

            case PHY_KEY_K:
                return 134217728;

            case PHY_KEY_L:
                return 268435456;

            case PHY_KEY_M:
                return 536870912;

            case PHY_KEY_N:
                return 1073741824;

            case PHY_KEY_O:
                // O takes bit 31, which is the sign bit, so the mask is negative. A test such as
                // mask > 0 would miss O, while (mask & bit) != 0 still finds it.
                return Integer.MIN_VALUE;
                
            default:
                // Zero sets no bit, so ORing it into a mask leaves the mask unchanged.
                return 0;
        }
    }
}
