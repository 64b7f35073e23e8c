/*
 * Declares the DBManager class, which has no fields or methods.
 */
package com.af.benchaf.data.db;

public class DBManager {
}
