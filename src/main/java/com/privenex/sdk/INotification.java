package com.privenex.sdk;

/** Editor events told to the host; a true answer means the host handled it. */
public interface INotification {
    enum NOTIFICATION_TYPE { VIEW_MODE_CHANGE, EDIT_CHECK, PRINT, BACK_KEY, CLIPBOARD }

    enum CLIP_TIME { BEFORE, AFTER }

    boolean onNotificationChange(NOTIFICATION_TYPE type, boolean value, Object data);

    boolean onNotificationChange(boolean copy, SClipData data);
}
