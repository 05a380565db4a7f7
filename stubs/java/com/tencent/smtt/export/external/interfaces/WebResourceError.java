/** Plain stand-in for Tencent X5's WebResourceError (not rebuilt): the platform error's code and text. */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
