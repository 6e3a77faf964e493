package com.privenex.sdk;

/** Opens a hyperlink the user taps in a document. */
public interface IUserHyperLink {
    void setHyperlinkInfo(String url);
}
