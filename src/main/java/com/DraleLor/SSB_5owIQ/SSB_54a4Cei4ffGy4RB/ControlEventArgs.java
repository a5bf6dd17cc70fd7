package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

/**
 * Holds a control supplied from outside, such as the child added to or removed from a parent, or
 * the control that has just been given its parent form. It never creates that control or clears
 * the reference.
 */
public class ControlEventArgs extends EventArgs {

    private Control control;

    public void setControl(Control control) {
        this.control = control;
    }

    /**
     * Returns null until setControl has been called.
     */
    public Control getControl() {
        return control;
    }
}
