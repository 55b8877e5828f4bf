/*
 * Empty subclass of FileProvider that adds no behaviour and inherits all of it.
 */
package com.telsalin.sdk.provider;

import androidx.core.content.FileProvider;

public class XPFileProvider extends FileProvider {

}
