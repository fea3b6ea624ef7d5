/*
 * Empty class with no fields or methods.
 */
package com.braverel.db.po;

public class VStock {
}
