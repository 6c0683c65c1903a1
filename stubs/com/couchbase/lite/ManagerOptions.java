package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.ManagerOptions (Couchbase Lite 1.x): the options of a Manager.
 * The stand-in Manager has none to set.
 */
public class ManagerOptions {
}
