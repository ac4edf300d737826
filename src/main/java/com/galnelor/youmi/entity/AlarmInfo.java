package com.galnelor.youmi.entity;

/**
 * 闹钟信息
 */
public class AlarmInfo {
}
