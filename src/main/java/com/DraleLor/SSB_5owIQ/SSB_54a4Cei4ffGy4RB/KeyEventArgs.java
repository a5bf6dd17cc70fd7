package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

/**
 * The device key code of a key event on a control.
 */
public class KeyEventArgs extends EventArgs {

    private int keyCode;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
