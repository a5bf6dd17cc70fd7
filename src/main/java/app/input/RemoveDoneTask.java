/*
 * Posted through app.UiThread by RemoveItemStep; it finishes the view's removal with the shared
 * RadixSorter, then starts the pending task if one was given.
 */
package app.input;

class RemoveDoneTask implements Runnable {

    final RemoveItemStep step;

    RemoveDoneTask(RemoveItemStep removeItemTask) {
        this.step = removeItemTask;
    }

    @Override
    public void run() {
        this.step.outer.finishRemoval(RadixSorter.INSTANCE);
        if (this.step.item != null) {
            this.step.outer.startTask(this.step.item);
        }
    }
}
