/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.af.benchaf.test;

public class TestModel {
}
