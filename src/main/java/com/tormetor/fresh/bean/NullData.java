/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.tormetor.fresh.bean;

public class NullData {
}
