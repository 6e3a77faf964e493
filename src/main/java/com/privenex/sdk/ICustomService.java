package com.privenex.sdk;

/** The host's replacement for Context.getSystemService (the secure editor's clipboard). */
public interface ICustomService {
    Object getSystemService(String name);
}
