package com.privenex.sdk;

/** The host's answers to save-flow questions. */
public interface IUserResponse {
    enum RESPONSE_TYPE { ONLY_SAVE_IN_CLOSE, ALWAYS_SHOW_SAVEAS_POPUP }

    boolean getUserResponse(RESPONSE_TYPE type);
}
