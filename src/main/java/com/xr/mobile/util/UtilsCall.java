/*
 * A one-method callback on plain Object, so callers must cast both the argument and the result.
 */
package com.xr.mobile.util;

public interface UtilsCall {

    Object execution(Object object);
}
