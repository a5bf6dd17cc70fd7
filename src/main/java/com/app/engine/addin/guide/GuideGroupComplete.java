/*
 * Callback that GuideGroup runs, with its unique ID, when its last step is passed, and that it
 * disposes along with the group.
 */
package com.app.engine.addin.guide;

import com.game.common.util.Disposable2;

public interface GuideGroupComplete extends Disposable2 {

    public void complete(int GuideGroupUniqueID);
    
}
