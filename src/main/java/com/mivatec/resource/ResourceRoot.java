/*
 * Declares a final class with no members, so it cannot be subclassed and holds no constants.
 */
package com.mivatec.resource;

public final class ResourceRoot {
}
