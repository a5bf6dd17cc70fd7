/*
 * Posted through app.UiThread by FrameStepper after its last step; it finishes the view's steps
 * with the shared RadixSorter, then schedules the pending removal under the view's schedule key if
 * one exists.
 */
package app.input;

class StepDoneTask implements Runnable {

    final FrameStepper stepper;

    StepDoneTask(FrameStepper frameStepper) {
        this.stepper = frameStepper;
    }

    @Override
    public void run() {
        this.stepper.outer.finishSteps(RadixSorter.INSTANCE);
        if (this.stepper.removeStep != null) {
            this.stepper.outer.getScheduler().schedule(ControlView.getScheduleKey(), this.stepper.removeStep);
        }
    }
}
