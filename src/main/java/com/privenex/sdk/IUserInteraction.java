package com.privenex.sdk;

/** Told of every user interaction, so the host can keep its session alive. */
public interface IUserInteraction {
    void onUserInteraction();
}
