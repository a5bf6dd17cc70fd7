/*
 * Each handled event compares the dispatch's tick count with the expected value. On a match, the
 * dispatch state is applied to the view, the dispatch is finished, the pending task leaves the
 * view's list, and RemoveDoneTask is posted through app.UiThread.
 */
package app.input;

// Acts once the dispatch has counted the expected number of events.
class RemoveItemStep extends InputEventHandler {

    final ControlView outer;
    final Dispatch reader;
    final int expected;
    final PendingTask item;

    RemoveItemStep(ControlView view, Dispatch dispatch, int expectedTicks, PendingTask removeItemTask) {
        this.outer = view;
        this.reader = dispatch;
        this.expected = expectedTicks;
        this.item = removeItemTask;
    }

    @Override
    public void handleEvent(Object source, EventInfo event) {
        if (this.reader.ticks == this.expected) {
            this.outer.applyState(this.reader.state);
            this.reader.finish();
            ControlView.getPendingTasks(this.outer).remove(this.item);
            app.UiThread.getInstance().post(new RemoveDoneTask(this));
        }
        // Ticks advance after the comparison, so with expected 2 the events see 0, 1 and then 2,
        // and the third event triggers.
        this.reader.ticks++;
    }
}
