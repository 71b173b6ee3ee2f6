/*
 * Empty class in the map package, with no fields or methods.
 */
package com.dravador.library.map;

public class PolyLine {
}
