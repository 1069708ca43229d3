/*
 * Adds nothing to FileProvider and inherits all of its behaviour unchanged.
 */
package com.tormetor.fresh.widget;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
