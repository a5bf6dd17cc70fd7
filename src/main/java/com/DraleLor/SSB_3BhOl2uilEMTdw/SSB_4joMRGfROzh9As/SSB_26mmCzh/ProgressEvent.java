package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

/**
 * The event ProgressEventDelegate hands to onEvent.
 */
public class ProgressEvent {
}
