/*
 * Declares an empty GroupUserInfo class with no fields or methods.
 */
package com.galnelor.youmi.entity;

public class GroupUserInfo {
}
