/*
 * Subtype of ClassNamesProvider that adds no members of its own.
 */
package com.mivorio.dev692039.app755873;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
