/*
 * Declares DataBindingInfo, a public class with no fields or methods.
 */
package com.galnelor.youmi;

public class DataBindingInfo {

}
