package com.privenex.sdk;

/** A clipboard event as INotification hands it on: before or after the copy, and its text. */
public class SClipData {
    public INotification.CLIP_TIME time;
    public String data;
}
