package com.privenex.common.progress;

/** The long steps a document screen shows progress for. */
public enum ProgressType {
    OPEN,
    SEARCH
}
