package com.galnelor.youmi.module.helper;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The day arithmetic the band sync stamps and sweeps by (months counted from 1), over month and year ends. */
public class DateRulesTest {

    @Test
    public void daysBackCountAndNameTheDateAcrossMonthAndYearEnds() {
        LocalDate today = LocalDate.now();
        LocalDate back = today.minusDays(400);
        assertEquals(400, DateUtils.disparityDays(back.getYear(), back.getMonthValue(), back.getDayOfMonth()));
        assertEquals(back.toString(), DateUtils.getCurrentDayDate(400));
        assertTrue(DateUtils.isCurrentDay(today.getYear(), today.getMonthValue(), today.getDayOfMonth()));
    }
}
