/*
 * Single-method interface taking any number of arguments and returning an Object.
 */
package com.example.com.dravador.library.PageGetter;

public interface SimpleMethod {
	public Object simpleMethod(Object... params);

}
