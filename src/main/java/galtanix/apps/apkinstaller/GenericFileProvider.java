package galtanix.apps.apkinstaller;

import androidx.core.content.FileProvider;

/**
 * Empty subclass that adds no members of its own to FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
