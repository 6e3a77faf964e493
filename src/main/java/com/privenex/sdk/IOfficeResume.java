package com.privenex.sdk;

/** Told when the editor comes to the foreground or leaves it. */
public interface IOfficeResume {
    void onOfficeResume();

    void onOfficePause();
}
