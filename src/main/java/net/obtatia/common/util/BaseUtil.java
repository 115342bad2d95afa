/*
 * Declares nothing of its own; all members come from JsonUtils.
 */
package net.obtatia.common.util;

import net.obtatia.data.util.JsonUtils;

public class BaseUtil extends JsonUtils {

}
