/*
 * Callback that takes a result as an Object and returns an Object.
 */
package com.example.com.dravador.library.PageGetter;

public interface OnSimpleActionEnd {
	public Object simpleActionEnd(Object result);
}
