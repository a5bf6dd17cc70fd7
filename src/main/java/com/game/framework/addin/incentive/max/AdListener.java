package com.game.framework.addin.incentive.max;

/**
 * Told when a rewarded ad starts and when it ends; rewarded is true only if the view earned the
 * reward.
 */
public interface AdListener {
    void onAdStart();

    void onAdEnd(boolean rewarded, boolean clicked);
}
