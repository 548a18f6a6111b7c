/*
 * Inherits all of FileProvider's behaviour unchanged and adds no members of its own.
 */
package com.belteza.common.util;

import androidx.core.content.FileProvider;

public class HLFileProvider extends FileProvider {
}
