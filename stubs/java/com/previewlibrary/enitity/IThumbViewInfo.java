/** Stand-in for previewlibrary's IThumbViewInfo (not served): a picture to preview. */
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
