package com.privenex.sdk;

/** Told when a document fails to load; true lets the editor show its own error. */
public interface ILoadFail {
    enum LOAD_FAIL_TYPE { NONE, OPEN_FAIL, PASSWORD_DIFF, UNSUPPORTED_FILE, ALREADY_OPEN, ETC }

    boolean onLoadFail(LOAD_FAIL_TYPE type);
}
