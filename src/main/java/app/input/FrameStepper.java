package app.input;

// Moves the view one step along the motion path per event; after the last step the saved
// state is restored and the pending task, if any, is handed to the scheduler.
class FrameStepper extends InputEventHandler {

    final ControlView outer;
    final effect.MotionPath stepData;
    final PendingTask removeStep;

    FrameStepper(ControlView view, effect.MotionPath effectFrame, PendingTask removeItemTask) {
        this.outer = view;
        this.stepData = effectFrame;
        this.removeStep = removeItemTask;
    }

    @Override
    public void handleEvent(Object source, EventInfo event) {
        // Only ax.length bounds the index, so ay must be at least as long as ax or the lookup
        // below throws.
        short ax[] = this.stepData.getXSteps();
        short ay[] = this.stepData.getYSteps();
        // The index is advanced before it is read, so the entry at the starting index is never
        // applied here. Starting at 0 with 4 steps, three events move the view to entries 1 to 3,
        // and the fourth restores the state.
        ControlView.setStepIndex(this.outer, ControlView.getStepIndex(this.outer) + 1);
        if (ControlView.getStepIndex(this.outer) >= ax.length) {
            ControlView anim = this.outer;
            // Restores the saved state before clearing it. Clearing first would hand applyState a
            // null.
            this.outer.applyState(ControlView.getSavedState(anim));
            ControlView.setSavedState(this.outer, null);
            // Completion runs later on the UI thread, not inside this event callback.
            app.UiThread.getInstance().post(new StepDoneTask(this));
        } else {
            // Each step is scaled and added to the view's current left and top, not to a fixed
            // origin. The int cast truncates toward zero, so 2.7 pixels becomes 2.
            int x = (int) (this.outer.getLeft() + ax[ControlView.getStepIndex(this.outer)]
                    * ControlView.getStepScaleX(this.outer));
            int y = (int) (this.outer.getTop() + ay[ControlView.getStepIndex(this.outer)]
                    * ControlView.getStepScaleY(this.outer));
            this.outer.setFrameX(x);
            this.outer.setFrameY(y);
        }
    }
}
