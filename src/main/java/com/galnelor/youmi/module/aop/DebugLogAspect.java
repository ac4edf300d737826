/*
 * Surrounds each method annotated with DebugLog. It logs the short signature and the arguments,
 * runs the original body, then logs the elapsed whole milliseconds and returns the body's result
 * unchanged.
 */
package com.galnelor.youmi.module.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * {@link DebugLog} 切面：打印进入的方法和参数，执行方法，再打印耗时
 */
@Aspect
public class DebugLogAspect {

    private static final String TAG = "DebugLog";

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    /**
     * Always hands back the single static instance, so every join point shares one aspect object.
     */
    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.galnelor.youmi.module.aop.DebugLog * *(..)) && @annotation(debugLog)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        String name = joinPoint.getSignature().toShortString();
        // Arrays.toString prints the argument array, using each argument's own toString and "null"
        // for null arguments.
        Log.d(TAG, "⇢ " + name + " " + Arrays.toString(joinPoint.getArgs()));
        // nanoTime is monotonic, so the measurement is unaffected by changes to the wall clock.
        long startNanos = System.nanoTime();
        // If the body throws, the exception propagates and the exit line is not logged.
        Object result = joinPoint.proceed();
        // toMillis truncates, so 1,900,000 ns is logged as 1ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        Log.d(TAG, "⇠ " + name + " [" + tookMs + "ms]");
        return result;
    }
}
