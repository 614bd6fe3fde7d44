/*
 * Declares an interface with no methods or constants.
 */
package com.cybevia.utils;

public interface EmptyMarker {
}
