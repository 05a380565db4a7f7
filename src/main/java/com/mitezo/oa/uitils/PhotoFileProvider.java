/*
 * Empty FileProvider subclass; inherits all file-sharing behavior unchanged.
 */
package com.mitezo.oa.uitils;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
