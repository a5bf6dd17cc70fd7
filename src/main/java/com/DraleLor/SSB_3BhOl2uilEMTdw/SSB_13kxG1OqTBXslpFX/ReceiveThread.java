/*
 * A Callable that sleeps one millisecond per loop until count equals -1, then returns "end"; an
 * interrupt during sleep ends it with InterruptedException.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX;

import java.util.concurrent.Callable;

public class ReceiveThread implements Callable<String> {

    private int count = 0;

    @Override
    public String call() throws Exception {
        while(count != -1){
            Thread.sleep(1L);
        }
        return "end";
    }

}
