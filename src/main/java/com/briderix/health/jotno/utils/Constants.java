/*
 * Declares the Constants class, which has no fields or methods.
 */
package com.briderix.health.jotno.utils;

public class Constants {
}
