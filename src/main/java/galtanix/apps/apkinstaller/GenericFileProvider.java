package galtanix.apps.apkinstaller;

import G.c_2;

/**
 * Empty subclass that adds no members of its own to c_2.
 */
public class GenericFileProvider extends c_2 {
}
